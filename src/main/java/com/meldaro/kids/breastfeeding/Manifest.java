/*
 * Exposes the package-scoped C2D_MESSAGE permission name as a string constant for code to
 * reference.
 */
package com.meldaro.kids.breastfeeding;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.meldaro.kids.breastfeeding.permission.C2D_MESSAGE";
    }
}
