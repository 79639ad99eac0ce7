/*
 * Lists the backup sources a backup can be taken from; only CLOUD exists.
 */
package com.meldaro.kids.breastfeeding.storages.api.local.backup;

public enum Backup {
    CLOUD
}
