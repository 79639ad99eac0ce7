/*
 * Chooses an AppNext BannerSize from width and height values read by the mediation data parser.
 * The server pair is used when both of its values are present, otherwise the local pair.
 * configureAdSize then drops requests that fail the screen-bounds check and maps the largest
 * fitting candidate from AppNextBannerSizeUtils back to a BannerSize, or returns null.
 */
package com.yandex.mobile.ads.mediation.banner.size

import com.appnext.banners.BannerSize
import com.yandex.mobile.ads.mediation.base.AppNextMediationDataParser

internal class AppNextAdSizeConfigurator(
    private val bannerSizeUtils: AppNextBannerSizeUtils = AppNextBannerSizeUtils()
) {

    fun calculateAdSize(
        mediationDataParser: AppNextMediationDataParser
    ): BannerSize? {
        val serverAdWidth = mediationDataParser.parseServerAdWidth()
        val serverAdHeight = mediationDataParser.parseServerAdHeight()
        val localAdWidth = mediationDataParser.parseLocalAdWidth()
        val localAdHeight = mediationDataParser.parseLocalAdHeight()

        // A server pair with only one value, say width 320 and height null, is ignored as a whole
        // and the local pair is used instead.
        return if (shouldUseServerAdSize(serverAdWidth, serverAdHeight)) {
            configureAdSize(serverAdWidth, serverAdHeight)
        } else {
            configureAdSize(localAdWidth, localAdHeight)
        }
    }

    private fun configureAdSize(
        serverAdWidth: Int?,
        serverAdHeight: Int?
    ): BannerSize? {
        // Called with either the server or the local pair; a missing value in the chosen pair
        // gives null before any screen check.
        return if (serverAdWidth != null && serverAdHeight != null) {
            val requestedSize = AppNextBannerSize(
                serverAdWidth,
                serverAdHeight,
            )

            if (bannerSizeUtils.isBannerFitInScreenBounds(requestedSize)) {
                // Keys are built from L() and M() of each listed size so the utils can compare
                // them with the request; the chosen key leads back to its BannerSize.
                val bannerSizesMap = listOf(BannerSize.BANNER, BannerSize.MEDIUM_RECTANGLE, BannerSize.LARGE_BANNER).associateBy { bannerSize ->
                    AppNextBannerSize(bannerSize.L(), bannerSize.M())
                }

                val adSize = bannerSizeUtils.findLargestSupportedSize(
                    requestedSize = requestedSize,
                    supportedSizes = bannerSizesMap.keys
                )
                // A null key from findLargestSupportedSize, meaning no candidate passed isFitIn,
                // yields null here.
                bannerSizesMap[adSize]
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
