/*
 * Reports whether deleting the cloud backup succeeded, as a single boolean.
 */
package com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks;

public interface DeleteCallback {
    void deleteFinished(boolean result);
}
