/*
 * Reports whether a cloud backup run by createBackup succeeded.
 */
package com.meldaro.kids.breastfeeding.storages.api.local.backup.create;

public interface BackupCallback {
    void cloudBackupFinished(boolean isSuccess);
}
