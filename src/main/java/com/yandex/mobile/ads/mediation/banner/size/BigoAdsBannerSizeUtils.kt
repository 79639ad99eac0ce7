/*
 * Compares BigoAdsBannerSize values with a requested size and with the current screen, for
 * BigoAdsAdSizeConfigurator to pick a supported banner size.
 */
package com.yandex.mobile.ads.mediation.banner.size

import android.content.res.Resources

import kotlin.math.roundToInt

class BigoAdsBannerSizeUtils {

    /**
     * Find the largest supported ad size that fits requested size, or null if no such size exists.
     */
    fun findLargestSupportedSize(
        requestedSize: BigoAdsBannerSize,
        supportedSizes: Collection<BigoAdsBannerSize>
    ): BigoAdsBannerSize? {
        // Filters candidates by isFitIn against the requested width and height and returns the one
        // with the largest area. No match or an empty collection gives null, and equal areas keep
        // the first in iteration order.
        return supportedSizes.asSequence()
            .filter { bannerSize: BigoAdsBannerSize ->
                bannerSize.isFitIn(
                    requestedSize.width,
                    requestedSize.height,
                )
            }
            .maxByOrNull {
                it.area
            }
    }

    fun isBannerFitInScreenBounds(
        requestedSize: BigoAdsBannerSize,
    ): Boolean {
        // Pixel dimensions are divided by density and rounded, e.g. 2400 px at density 2.75 gives
        // 872.7, then 873.
        val displayMetrics = Resources.getSystem().displayMetrics
        return requestedSize.isFitIn(
            (displayMetrics.widthPixels / displayMetrics.density).roundToInt(),
            (displayMetrics.heightPixels / displayMetrics.density).roundToInt(),
        )
    }
}
