/*
 * Holds the class name and field keys for a user-invitation record with guest id, current user id
 * and a confirmation flag; the private constructor keeps it a constants holder.
 */
package com.meldaro.kids.breastfeeding.entities;

public final class ParseUserInvitation {
    public static final String CLASS_NAME = "UserInvite";
    public static final String INVITATION_ID = "guestId";
    public static final String CURRENT_USER_ID = "userId";
    public static final String CONFIRMED = "confirmed";

    private ParseUserInvitation() {
        // do not instantiate
    }
}
