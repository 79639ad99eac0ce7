/*
 * Callable that runs one of four static OrmLiteBackupProvider queries on the given provider,
 * chosen by variant, and returns whatever that method returns.
 */
package com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.backup;

import java.util.concurrent.Callable;

public final class BackupQueryTask implements Callable {

    public final int variant;
    public final OrmLiteBackupProvider provider;

    public BackupQueryTask(OrmLiteBackupProvider provider, int variant) {
        this.variant = variant;
        this.provider = provider;
    }

    @Override
    public final Object call() {
        // A variant of 0 creates the folder, 1 reads file info and 2 searches for the file; any
        // other value searches for the folder.
        switch (this.variant) {
            case 0:
                return OrmLiteBackupProvider.createBackupFolder(provider);
            case 1:
                return OrmLiteBackupProvider.getBackupFileInfo(provider);
            case 2:
                return OrmLiteBackupProvider.searchBackupFile(provider);
            default:
                return OrmLiteBackupProvider.searchBackupFolder(provider);
        }
    }
}
