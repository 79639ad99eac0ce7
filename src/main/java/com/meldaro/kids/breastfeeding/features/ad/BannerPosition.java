/*
 * Enum of banner positions whose byName returns TOP only for the exact lowercase "top"; anything
 * else, including null, gives BOTTOM.
 */
package com.meldaro.kids.breastfeeding.features.ad;

public enum  BannerPosition {
    TOP,BOTTOM;

    public static BannerPosition byName(String name) {
        if ("top".equals(name)) {
            return TOP;
        } else {
            return BOTTOM;
        }
    }
}
