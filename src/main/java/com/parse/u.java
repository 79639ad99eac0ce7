package com.parse;

import java.io.InputStream;

/**
 * Adapts a generic callback to GetDataStreamCallback. Null data or error pass through the casts
 * unchanged, but an error that is not a ParseException throws ClassCastException.
 */
public abstract class u {
    public static void a(GetDataStreamCallback getDataStreamCallback, Object data /* InputStream */, Throwable e) {
        getDataStreamCallback.done((InputStream) data, (ParseException) e);
    }
}
