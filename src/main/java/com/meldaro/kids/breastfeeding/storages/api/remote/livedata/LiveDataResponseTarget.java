/*
 * Listener told when a baby is refreshed or deleted, or records are refreshed.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote.livedata;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.entities.db.Baby;

public interface LiveDataResponseTarget {

    void babyRefreshed();

    void babyDeleted(@NonNull Baby babyWas);

    void recordsRefreshed();
}
