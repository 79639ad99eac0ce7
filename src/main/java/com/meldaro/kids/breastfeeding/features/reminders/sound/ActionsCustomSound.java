/*
 * Host callbacks for picking a custom sound file and confirming the pick.
 */
package com.meldaro.kids.breastfeeding.features.reminders.sound;

public interface ActionsCustomSound {

    void openSoundSelector();

    void checkSoundFile(boolean soundSelected);
}
