package com.meldaro.kids.breastfeeding.storages.impl.remote.parse;

/**
 * A task ParseServerDataSource runs now or queues until the Parse SDK is initialised.
 */
public interface LastEditorUserCallback {

    /**
     * Queued tasks run even when the SDK failed to start, so a task may find the source BROKEN.
     */
    void execute();
}
