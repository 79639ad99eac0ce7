/*
 * Command-line entry point that has OrmLiteConfigUtil write the ORMLite table config to
 * ormlite_config.txt.
 */
package com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.config;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

public class OrmLiteConfig extends OrmLiteConfigUtil {

    public static void main(String[] args) throws Exception {
        writeConfigFile("ormlite_config.txt");
    }
}
