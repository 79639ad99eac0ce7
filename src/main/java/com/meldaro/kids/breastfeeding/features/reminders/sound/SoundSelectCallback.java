/*
 * Contract for reading the current reminder sound and receiving a newly chosen one.
 */
package com.meldaro.kids.breastfeeding.features.reminders.sound;

import androidx.annotation.NonNull;

public interface SoundSelectCallback {

    SoundType selectedSoundType();

    void soundSelected(@NonNull SoundType soundType);
}
