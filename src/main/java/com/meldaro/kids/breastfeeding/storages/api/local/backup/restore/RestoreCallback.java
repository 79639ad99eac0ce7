/*
 * Receives the RestoreResult of a restore, such as LocalRestoreTask delivers in onPostExecute.
 */
package com.meldaro.kids.breastfeeding.storages.api.local.backup.restore;

import com.meldaro.kids.breastfeeding.storages.api.local.backup.RestoreResult;

public interface RestoreCallback {
    void restoreFinished(RestoreResult result);
}
