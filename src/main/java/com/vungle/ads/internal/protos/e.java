/*
 * Tells protobuf whether an int is a known SDKMetricType number by checking that forNumber finds a
 * constant.
 */
package com.vungle.ads.internal.protos;

import com.google.protobuf.Internal;

public final class e implements Internal.EnumVerifier {
    static final Internal.EnumVerifier INSTANCE = new e();

    @Override
    public boolean isInRange(int number) {
        return Sdk.SDKMetric.SDKMetricType.forNumber(number) != null;
    }

    private e() {
    }
}
