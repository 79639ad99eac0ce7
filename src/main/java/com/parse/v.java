package com.parse;

import java.io.File;

/**
 * Adapts a generic callback to GetFileCallback. A null file or error passes through, but a
 * non-ParseException error throws ClassCastException.
 */
public abstract class v {
    public static void a(GetFileCallback getFileCallback, Object data /* file */, Throwable e) {
        getFileCallback.done((File) data, (ParseException) e);
    }
}
