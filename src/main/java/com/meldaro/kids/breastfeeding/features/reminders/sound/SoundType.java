package com.meldaro.kids.breastfeeding.features.reminders.sound;

/**
 * First value is a string resource for the label, second a raw sound resource; -1 means there is
 * no bundled clip.
 */
public enum SoundType {
    DEFAULT(2131952606, -1),
    SOUND_1(2131952609, 2131886099),
    SOUND_2(2131952612, 2131886100),
    SOUND_3(2131952610, 2131886101),
    SOUND_4(2131952607, 2131886102),
    CUSTOM(2131952605, -1),
    NONE(2131952608, -1);

    private final int nameId;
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
