/*
 * Listener with a single refresh action, as passed to subscribeForInit.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote;

public interface RemoteDataSourceActionTarget {
    void refresh();
}
