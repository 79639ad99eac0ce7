/*
 * A Runnable that defers a position-based action on BackupFragment. Mode 0 runs handlePosition,
 * and any other mode runs handleAlternatePosition, both with the stored position.
 */
package com.meldaro.kids.breastfeeding.features.settings.backup;

public final class BackupFragmentTask implements Runnable {

    public final int mode;
    public final BackupFragment fragment;
    public final int position;

    public BackupFragmentTask(BackupFragment fragment,
                       int position,
                       int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: BackupFragment.handlePosition(fragment, position); break;
            default: BackupFragment.handleAlternatePosition(fragment, position); break;
        }
    }
}
