/*
 * Chooses a Chartboost BannerSize from width and height values read by the mediation data parser.
 * The server pair is used when both of its values are present, otherwise the local pair.
 * configureAdSize rejects requests that fail the screen-bounds check, then lets
 * ChartboostBannerSizeUtils pick the largest of three listed sizes that passes isFitIn and maps
 * that key back to its BannerSize, or returns null.
 */
package com.yandex.mobile.ads.mediation.banner.size

import com.chartboost.sdk.ads.Banner.BannerSize
import com.yandex.mobile.ads.mediation.base.ChartboostMediationDataParser

internal class ChartboostAdSizeConfigurator(
    private val bannerSizeUtils: ChartboostBannerSizeUtils = ChartboostBannerSizeUtils()
) {

    fun calculateAdSize(
        mediationDataParser: ChartboostMediationDataParser
    ): BannerSize? {
        val serverAdWidth = mediationDataParser.parseServerAdWidth()
        val serverAdHeight = mediationDataParser.parseServerAdHeight()
        val localAdWidth = mediationDataParser.parseLocalAdWidth()
        val localAdHeight = mediationDataParser.parseLocalAdHeight()

        // A partial server pair, such as width 300 with height null, is dropped entirely in favour
        // of the local pair.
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
        // Receives either pair; if the chosen pair has a null value the result is null with no
        // screen check.
        return if (serverAdWidth != null && serverAdHeight != null) {
            val requestedSize = ChartboostBannerSize(
                serverAdWidth,
                serverAdHeight,
            )

            if (bannerSizeUtils.isBannerFitInScreenBounds(requestedSize)) {
                // Keys copy width and height of LEADERBOARD, MEDIUM and STANDARD; associateBy
                // keeps this order, so on equal areas the size listed earlier wins.
                val bannerSizesMap = listOf(BannerSize.LEADERBOARD, BannerSize.MEDIUM, BannerSize.STANDARD).associateBy { bannerSize ->
                    ChartboostBannerSize(
                        bannerSize.width,
                        bannerSize.height,
                    )
                }

                val adSize = bannerSizeUtils.findLargestSupportedSize(
                    requestedSize = requestedSize,
                    supportedSizes = bannerSizesMap.keys,
                )
                // findLargestSupportedSize returns null when no candidate passes isFitIn, and the
                // lookup then yields null.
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
