/*
 * Outcomes of a restore: success, an unreadable database, a failure, or no backup.
 */
package com.meldaro.kids.breastfeeding.storages.api.local.backup;

public enum RestoreResult { OK, INVALID_DB, FAILED, NO_BACKUP }
