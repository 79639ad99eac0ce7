/*
 * Wraps one of three static OrmLiteBackupProvider file operations as a Callable, so it can be
 * handed to anything that runs Callables. The variant picks the operation, and input is passed to
 * it as the path argument.
 */
package com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.backup;

import java.util.concurrent.Callable;

public final class BackupFileTask implements Callable {

    public final int variant;
    public final OrmLiteBackupProvider provider;
    public final String input;

    public BackupFileTask(OrmLiteBackupProvider provider, String databasePath, int variant) {
        this.variant = variant;
        this.provider = provider;
        this.input = databasePath;
    }

    @Override
    public final Object call() {
        // A variant of 0 updates and 1 deletes; any other value creates, so an unexpected variant
        // ends in createBackupFile.
        switch (this.variant) {
            case 0:
                return OrmLiteBackupProvider.updateBackupFile(provider, this.input);
            case 1:
                return OrmLiteBackupProvider.deleteBackupFile(provider, this.input);
            default:
                return OrmLiteBackupProvider.createBackupFile(provider, this.input);
        }
    }
}
