/*
 * Compares ChartboostBannerSize values with a requested size and with the current screen, for
 * ChartboostAdSizeConfigurator to choose among supported banner sizes.
 */
package com.yandex.mobile.ads.mediation.banner.size

import android.content.res.Resources

import kotlin.math.roundToInt

class ChartboostBannerSizeUtils {

    /**
     * Find the largest supported ad size that fits requested size, or null if no such size exists.
     */
    fun findLargestSupportedSize(
        requestedSize: ChartboostBannerSize,
        supportedSizes: Collection<ChartboostBannerSize>
    ): ChartboostBannerSize? {
        // Keeps candidates whose isFitIn accepts the requested width and height and returns the
        // largest by area. An empty collection or no match gives null, and with equal areas the
        // first in iteration order is kept.
        return supportedSizes.asSequence()
            .filter { bannerSize: ChartboostBannerSize ->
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
        requestedSize: ChartboostBannerSize,
    ): Boolean {
        // Pixels are divided by density and rounded to whole units, e.g. 720 px at density 2.0
        // gives 360.
        val displayMetrics = Resources.getSystem().displayMetrics
        return requestedSize.isFitIn(
            (displayMetrics.widthPixels / displayMetrics.density).roundToInt(),
            (displayMetrics.heightPixels / displayMetrics.density).roundToInt(),
        )
    }
}
