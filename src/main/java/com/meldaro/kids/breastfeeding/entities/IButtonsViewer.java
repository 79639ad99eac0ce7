/*
 * Callback contract for a view that reacts to feeding buttons starting and stopping and to volume
 * arrow changes.
 */
package com.meldaro.kids.breastfeeding.entities;

public interface IButtonsViewer {
    void start(int type, int source, int rightVolume);

    void stop(int type, int source, int volume);

    void handleArrows(int volume);
}
