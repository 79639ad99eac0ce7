/*
 * Shows a notification of a given PushType with a text body.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote.push;

import androidx.annotation.NonNull;

public interface RemoteDataSourcePush {

    void showNotification(@NonNull PushType pushType, @NonNull String body);
}
