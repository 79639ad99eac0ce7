/*
 * Process-wide singleton recording which button type is currently timing and whether timing is
 * paused. A null source means nothing is running. Clearing the source through setSource also
 * resets the paused flag, while start only sets the source and leaves pause as it was.
 */
package com.meldaro.kids.breastfeeding.entities;

public class TimeUpdater {
    private volatile ButtonType source;
    private boolean isPaused = false;

    private TimeUpdater() {

    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setPaused(boolean isPaused) {
        this.isPaused = isPaused;
    }

    private static volatile TimeUpdater instance;
    private static final Object lock = new Object();

    /**
     * Double-checked locking: the volatile instance and the second null check under the lock
     * ensure only one instance is created even when threads race here.
     */
    public static TimeUpdater getInstance() {
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    instance = new TimeUpdater();
                }
            }
        }
        return instance;
    }

    public synchronized void start(final ButtonType source) {
        this.source = source;
    }

    public ButtonType getSource() {
        return source;
    }

    public void setSource(ButtonType type) {
        source = type;
        if (source == null) {
            isPaused = false;
        }
    }

    public boolean isRunning() {
        return source != null;
    }
}
