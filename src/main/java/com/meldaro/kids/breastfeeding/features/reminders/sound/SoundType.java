/*
 * Reminder sound choices, each pairing a label string resource with a raw audio resource; DEFAULT,
 * CUSTOM and NONE use -1 for no bundled audio.
 */
package com.meldaro.kids.breastfeeding.features.reminders.sound;

import com.meldaro.kids.breastfeeding.R;

public enum SoundType {
    DEFAULT(R.string.sound_default, -1),
    SOUND_1(R.string.sound_1, R.raw.sound_1),
    SOUND_2(R.string.sound_2, R.raw.sound_2),
    SOUND_3(R.string.sound_3, R.raw.sound_3),
    SOUND_4(R.string.sound_4, R.raw.sound_4),
    CUSTOM(R.string.sound_custom, -1),
    NONE(R.string.sound_none, -1);

    private final int nameId;
    /**
     * Raw resource id or -1; SoundPickerAdapter plays only values above zero.
     */
    private final int fileName;

    SoundType(int nameId, int fileName) {
        this.nameId = nameId;
        this.fileName = fileName;
    }

    public int getFileName() {
        return fileName;
    }

    public int getName() {
        return nameId;
    }
}
