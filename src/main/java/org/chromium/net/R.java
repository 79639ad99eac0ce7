package org.chromium.net;

public final class R {
    public static final class raw {
        public static final int keep_cronet_api = 2131886089;

        private raw() {
        }
    }

    private R() {
    }
}
