/*
 * Outcomes of an authentication attempt, passed to AuthTarget callbacks.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets;

public enum AuthResult {
    SUCCESS, ERROR_EMAIL_USING, ERROR_EMAIL_NOT_FOUND, ERROR_PASSWORD,
    ERROR_USER_DATA_DELETING, ERROR
}
