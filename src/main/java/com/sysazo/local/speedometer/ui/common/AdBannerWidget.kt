/*
 * Renders an ad banner in Compose by hosting an Android ad view created for the given unit inside
 * a full-width box. When hidden it emits nothing; otherwise it resolves an optional fixed height,
 * applies the background and HUD mirroring to the container, and keeps the embedded view's
 * rotation in step with HUD mode.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import com.sysazo.local.ads.MobileAdsUtils
import com.sysazo.local.data.ad.AdUnitId
import com.sysazo.local.speedometer.ext.flipHorizontal

@Composable
fun AdBannerWidget(
    modifier: Modifier = Modifier,
    unitId: AdUnitId,
    isShow: Boolean,
    isHudMode: Boolean,
    isFixedHeight: Boolean = false,
    backgroundColor: Color? = null,
) {
    // Returning before any layout means a hidden banner occupies no space.
    if (!isShow) return
    // Without a fixed height (or without a height resource) the height stays unspecified
    val height = if (isFixedHeight) {
        // Only ad size types that supply a height resource get a fixed height here.
        unitId.adSizeType.heightResId?.let { dimensionResource(it) } ?: Dp.Unspecified
    } else {
        Dp.Unspecified
    }

    val backgroundModifier = modifier
        .height(height)
        .fillMaxWidth()
        .background(
            color = backgroundColor ?: Color.Transparent,
            shape = RectangleShape,
        )
    Box(
        modifier = backgroundModifier.flipHorizontal(isHudMode),
        contentAlignment = Alignment.Center
    ) {
        // The factory creates the ad view once, while update reruns on recomposition, so toggling
        // isHudMode rotates the existing view instead of recreating it.
        AndroidView(
            factory = { context ->
                MobileAdsUtils.createAdManagerAdView(context, unitId)
            },
            update = { view ->
                view.rotationY = if (isHudMode) 180f else 0f
            }
        )
    }
}
