/*
 * Outcomes an auth provider step can report: success, error or skip.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth;

public enum RemoteAuthProviderAction {
	SUCCESS,
	ERROR,
	SKIP
}
