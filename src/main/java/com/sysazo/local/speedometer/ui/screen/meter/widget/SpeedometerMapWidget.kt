package com.sysazo.local.speedometer.ui.screen.meter.widget

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ui.common.MapCopyrightWidget
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerMapDisplayData
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * The map of the default pages. Collapsed it is a small framed map and a tap expands it; expanded
 * it is taller and shows the tracking-mode compass, the current-position button (only while the
 * map is not following), the copyright and the collapse button. The map view itself is attached by
 * the caller into the FrameLayout handed to onMapLayoutPrepared, once.
 */
@Composable
fun SpeedometerMapWidget(
    modifier: Modifier = Modifier,
    mapDisplayData: SpeedometerMapDisplayData,
    color: Color = Color.Unspecified,
    onMapLayoutPrepared: (ViewGroup) -> Unit,
    onClickExpandMap: () -> Unit,
    onClickCollapseMap: () -> Unit,
    onClickCompass: () -> Unit,
    onClickMapCurrent: () -> Unit,
) {
    // Negated so the compass icon turns opposite to the map's heading.
    val animateMapDirection by animateFloatAsState(-mapDisplayData.mapDirection)
    val height by animateFloatAsState(
        if (mapDisplayData.isMapExpand) EXPANDED_HEIGHT_DP else COLLAPSED_HEIGHT_DP,
    )
    val shape = RoundedCornerShape(size = dimensionResource(id = R.dimen.speedometer_map_corner_radius))
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height.dp)
            .padding(top = dimensionResource(id = R.dimen.speedometer_map_padding)),
    ) {
        AndroidView(
            factory = { context ->
                FrameLayout(context).apply {
                    foreground = ContextCompat.getDrawable(context, R.drawable.map_frame)
                    onMapLayoutPrepared(this)
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .clip(shape),
        )
        if (!mapDisplayData.isMapExpand) {
            // A transparent cover over the collapsed map so any tap expands it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape)
                    .clickable { onClickExpandMap() },
            )
        }
        AnimatedVisibility(
            visible = mapDisplayData.isMapExpand,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Box {
                Image(
                    painter = painterResource(mapDisplayData.trackingMode.iconResId),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(Theme.sizes.medium)
                        .rotate(animateMapDirection)
                        .clickable { onClickCompass() },
                )
                if (!mapDisplayData.isFollowMap) {
                    Image(
                        painter = painterResource(R.drawable.speedometer_map_current),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(Theme.sizes.medium)
                            .clickable { onClickMapCurrent() },
                    )
                }
                MapCopyrightWidget(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    copyright = mapDisplayData.copyright,
                )
                Image(
                    painter = painterResource(R.drawable.speedometer_map_collapse),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .clickable { onClickCollapseMap() },
                )
            }
        }
    }
}

private const val COLLAPSED_HEIGHT_DP = 96f
private const val EXPANDED_HEIGHT_DP = 104f
