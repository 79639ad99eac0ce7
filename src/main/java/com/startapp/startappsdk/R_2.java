/*
 * Holds one layout resource id constant in a class that cannot be instantiated.
 */
package com.startapp.startappsdk;

public final class R_2 {
    public static final class layout {

        public static final int com_startapp_sdk_webview = 2131558647;

        private layout() {
        }
    }

    private R_2() {
    }
}
