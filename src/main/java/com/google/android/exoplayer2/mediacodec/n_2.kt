/*
 * Compares two values in one of three ways picked by mode. Two modes pass target and both values
 * to static comparison functions, and the third walks an array of key selectors held in target.
 */
package com.google.android.exoplayer2.mediacodec

import io.appmetrica.analytics.impl.Ef
import io.appmetrica.analytics.impl.Nf
import kotlin.comparisons.compareValues

class n_2(val target: Any, val mode: Int) : Comparator<Any> {

    override fun compare(a: Any, b: Any) = when (mode) {
        0 -> MediaCodecUtil.a(target as s, a, b)
        1 -> Nf.a(target as Nf, a as Ef, b as Ef)
        else -> {
            var result = 0
            @Suppress("UNCHECKED_CAST")
            val selectors = target as Array<out (Any) -> Comparable<*>?>
            // The first selector that tells the values apart decides the order
            for (selector in selectors) {
                // compareValues puts null before any non-null value, and if every selector ties,
                // result stays 0.
                val compared = compareValues(selector(a), selector(b))
                if (compared != 0) {
                    result = compared
                    break
                }
            }
            result
        }
    }
}
