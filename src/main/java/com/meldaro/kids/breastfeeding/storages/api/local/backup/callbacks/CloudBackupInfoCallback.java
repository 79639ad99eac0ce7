/*
 * Receives the cloud backup's date and the email of its account.
 */
package com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks;

import java.util.Date;

public interface CloudBackupInfoCallback {
    void infoReceived(Date date, String email);
}
