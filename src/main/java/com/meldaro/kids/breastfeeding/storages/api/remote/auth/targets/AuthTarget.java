/*
 * Callback interface that receives one non-null AuthResult per completed authentication.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets;

import androidx.annotation.NonNull;

public interface AuthTarget {

    void onAuthComplete(@NonNull AuthResult result);
}
