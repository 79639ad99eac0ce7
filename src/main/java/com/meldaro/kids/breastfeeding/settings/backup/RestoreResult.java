/*
 * Restore outcomes; onRestoreResult restarts the activity only for OK.
 */
package com.meldaro.kids.breastfeeding.settings.backup;

public enum RestoreResult { OK, INVALID_DB, FAILED }
