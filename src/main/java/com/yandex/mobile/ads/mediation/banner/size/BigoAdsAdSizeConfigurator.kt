/*
 * Chooses a Bigo AdSize from width and height values read by the mediation data parser. The parser
 * overload takes the server pair when both values are present, otherwise the local pair, and
 * passes it to the public Int? overload, which can also be called with sizes directly. That
 * overload drops requests failing the screen-bounds check and returns the listed AdSize whose key
 * BigoAdsBannerSizeUtils picks as the largest fitting candidate, or null.
 */
package com.yandex.mobile.ads.mediation.banner.size

import com.yandex.mobile.ads.mediation.base.BigoAdsMediationDataParser

import sg.bigo.ads.api.AdSize

internal class BigoAdsAdSizeConfigurator(
    private val bannerSizeUtils: BigoAdsBannerSizeUtils = BigoAdsBannerSizeUtils()
) {

    fun calculateAdSize(
        dataParser: BigoAdsMediationDataParser
    ): AdSize? {
        val serverAdWidth = dataParser.parseServerAdWidth()
        val serverAdHeight = dataParser.parseServerAdHeight()
        val localAdWidth = dataParser.parseLocalAdWidth()
        val localAdHeight = dataParser.parseLocalAdHeight()

        // Both server values must be non-null; a server width alone does not stop the local pair
        // from being used.
        return if (shouldUseServerAdSize(serverAdWidth, serverAdHeight)) {
            calculateAdSize(serverAdWidth, serverAdHeight)
        } else {
            calculateAdSize(localAdWidth, localAdHeight)
        }
    }

    fun calculateAdSize(
        adWidth: Int?,
        adHeight: Int?
    ): AdSize? {
        // A null width or height, as with a local pair missing its height, ends the lookup with
        // null before the screen check.
        return if (adWidth != null && adHeight != null) {
            val requestedSize = BigoAdsBannerSize(
                adWidth,
                adHeight,
            )

            if (bannerSizeUtils.isBannerFitInScreenBounds(requestedSize)) {
                // Keys copy each AdSize's width and height so they can be compared with the
                // request; associateBy keeps this list order, which decides ties on equal area.
                val bannerSizesMap = listOf(
                    AdSize.BANNER,
                    AdSize.LARGE_BANNER,
                    AdSize.MEDIUM_RECTANGLE,
                    AdSize.LARGE_RECTANGLE,
                ).associateBy { bannerSize ->
                    BigoAdsBannerSize(
                        bannerSize.width,
                        bannerSize.height,
                    )
                }

                val bannerSize = bannerSizeUtils.findLargestSupportedSize(
                    requestedSize = requestedSize,
                    supportedSizes = bannerSizesMap.keys,
                )
                // A null key, when no candidate passes isFitIn, yields null.
                bannerSizesMap[bannerSize]
            } else null
        } else null
    }

    private fun shouldUseServerAdSize(
        serverAdWidth: Int?,
        serverAdHeight: Int?
    ): Boolean {
        return serverAdWidth != null && serverAdHeight != null
    }
}
