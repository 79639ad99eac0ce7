/*
 * Compares AppNextBannerSize values with a requested size and with the current screen, for
 * AppNextAdSizeConfigurator to filter and pick banner sizes.
 */
package com.yandex.mobile.ads.mediation.banner.size

import android.content.res.Resources

import kotlin.math.roundToInt

class AppNextBannerSizeUtils {

    /**
     * Find the largest supported ad size that fits requested size, or null if no such size exists.
     */
    fun findLargestSupportedSize(
        requestedSize: AppNextBannerSize,
        supportedSizes: Collection<AppNextBannerSize>
    ): AppNextBannerSize? {
        // Keeps candidates whose isFitIn returns true for the requested width and height, then
        // takes the largest area. An empty or fully filtered collection gives null, and on equal
        // areas the first in iteration order wins.
        return supportedSizes.asSequence()
            .filter { bannerSize: AppNextBannerSize ->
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
        requestedSize: AppNextBannerSize,
    ): Boolean {
        // Screen pixels are divided by density and rounded, e.g. 1080 px at density 2.75 gives
        // 392.7, then 393.
        val displayMetrics = Resources.getSystem().displayMetrics
        return requestedSize.isFitIn(
            (displayMetrics.widthPixels / displayMetrics.density).roundToInt(),
            (displayMetrics.heightPixels / displayMetrics.density).roundToInt(),
        )
    }
}
