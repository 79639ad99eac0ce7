/*
 * Abstracts a host that can start an activity and receive its result by request code.
 */
package com.meldaro.kids.breastfeeding.storages.api.local.backup;

import android.content.Intent;

import androidx.annotation.NonNull;

public interface BackupProviderTarget {
    void startActivityForResult(@NonNull Intent intent, int requestCode);
}
