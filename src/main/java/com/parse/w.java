package com.parse;

public abstract class w {
    /**
     * A null point or error passes through the casts, but a non-ParseException error throws
     * ClassCastException.
     */
    public static void a(LocationCallback locationCallback, Object geoPoint, Throwable e) {
        locationCallback.done((ParseGeoPoint) geoPoint, (ParseException) e);
    }
}
