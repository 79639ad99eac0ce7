/*
 * Gathers fixed app-wide values: avatar photo size, photo name prefix and temp name, backup
 * interval, key-package identifiers and a debug switch.
 */
package com.meldaro.kids.breastfeeding.support.config;

public final class Config {

    public static final int AVATAR_PHOTO_SIZE = 300;
    public static final String PHOTO_PREFIX = "photo_";
    public static final String PHOTO_TEMP = PHOTO_PREFIX + "temp";
    /**
     * Evaluates to 86,400,000, one day in milliseconds, which still fits in an int.
     */
    public static final int AUTO_BACKUP_INTERVAL = 24 * 60 * 60 * 1000;

    private Config() {
    }

    public interface Packages {
        String KEY_PACKAGE = "com.meldaro.kids.breastfeeding.key";
        String PACKAGE_KEY_IS_FULL_VERSION = "isFullVersion";
    }

    public static final boolean DEBUG = false;
}
