/*
 * Shows a map that animates between a small tile and the full parent size, with an overlay of
 * position, altitude, heading and buttons that appears only when expanded. The map is an empty
 * FrameLayout that is handed to the caller through onMapLayoutPrepared, and the caller fills it.
 * Size, padding, altitude, degree and compass rotation are all animated states that follow
 * mapDisplayData, so flipping isMapExpand changes every one of them together. While collapsed, a
 * clear box of the same shape sits above the map, and tapping it calls onClickMap; while expanded,
 * the overlay's icons report taps through the other callbacks.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import com.sysazo.local.data.Coord
import com.sysazo.local.data.Degree
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.common.MapCopyrightWidget
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerMapDisplayData
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * These are fractions of the parent Box. Expanded fills it in both directions, while collapsed
 * takes a third of the width and 0.32 of the height.
 */
private const val EXPANDED_FRACTION = 1f
private const val COLLAPSED_FRACTION_WIDTH = 1f / 3f
private const val COLLAPSED_FRACTION_HEIGHT = 0.32f

@Composable
fun ExpandableMapWidget(
    modifier: Modifier = Modifier,
    mapDisplayData: SpeedometerMapDisplayData,
    coord: Coord,
    alt: Int,
    degree: Int,
    onMapLayoutPrepared: (ViewGroup) -> Unit,
    onClickMap: () -> Unit,
    onClickCompass: () -> Unit,
    onClickCurrent: () -> Unit,
    onClickCollapse: () -> Unit,
) {
    // Each animate*AsState keeps its own value and moves it toward the new target on
    // recomposition. For example, when alt goes from 100 to 120, the altitude text passes through
    // the numbers in between instead of jumping.
    val animatedAlt by animateIntAsState(alt)
    val animateDegree by animateIntAsState(degree)
    // The icon is rotated by the negated map direction, so a mapDirection of 30 turns the compass
    // icon by -30 degrees.
    val animateMapDirection by animateFloatAsState(-mapDisplayData.mapDirection)
    val fractionWidth: Float by animateFloatAsState(
        targetValue = if (mapDisplayData.isMapExpand) EXPANDED_FRACTION else COLLAPSED_FRACTION_WIDTH,
    )
    val fractionHeight: Float by animateFloatAsState(
        targetValue = if (mapDisplayData.isMapExpand) EXPANDED_FRACTION else COLLAPSED_FRACTION_HEIGHT,
    )
    // Padding drops to 0 when expanded so the map reaches the top edge. When collapsed, it uses
    // the dimension resource.
    val mapPadding: Dp by animateDpAsState(
        targetValue = if (mapDisplayData.isMapExpand) 0.dp else dimensionResource(id = R.dimen.speedometer_map_padding),
    )

    // Children are drawn in order: map, then overlay, then the collapsed tap box. Later children
    // sit above earlier ones and get touches first.
    Box(modifier = modifier) {
        // Map部分
        AndroidView(
            factory = { context ->
                FrameLayout(context).apply {
                    // The frame drawable is drawn in front of whatever the caller adds to the
                    // layout.
                    foreground = ContextCompat.getDrawable(context, R.drawable.map_frame)
                    // The factory runs only when the view is created, so the caller gets this
                    // FrameLayout once. Later recompositions only apply the modifier changes.
                    onMapLayoutPrepared(this)
                }
            },
            modifier = Modifier
                .fillMaxWidth(fraction = fractionWidth)
                .fillMaxHeight(fraction = fractionHeight)
                .padding(
                    top = mapPadding,
                )
                .clip(
                    shape = RoundedCornerShape(
                        size = dimensionResource(id = R.dimen.speedometer_map_corner_radius),
                    ),
                ),
        )

        // Overlay部分
        AnimatedVisibility(
            visible = mapDisplayData.isMapExpand,
            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        ) {
            ConstraintLayout {
                // These are one reference per overlay child; each one is linked to the parent or
                // to a neighbour below.
                val (latlonView, altitudeView, compassView, degreeView, currentView, collapseView, copyrightView) =
                    createRefs()
                val marginMedium = Theme.sizes.medium
                val marginSmall = Theme.sizes.small

                SimpleValueWidget(
                    Modifier.constrainAs(latlonView) {
                        // Latitude and longitude sit at the top-start corner, inset by the medium
                        // size.
                        top.linkTo(parent.top, margin = marginMedium)
                        start.linkTo(parent.start, margin = marginMedium)
                    },
                    stringResource(R.string.lat_lon_title),
                    stringResource(R.string.lat_lon, coord.latDegree(true), coord.lonDegree(true)),
                )

                SimpleValueWidget(
                    Modifier.constrainAs(altitudeView) {
                        // Altitude shares the top line of the latitude/longitude widget and sits
                        // just to its right.
                        top.linkTo(latlonView.top)
                        start.linkTo(latlonView.end, margin = marginSmall)
                    },
                    stringResource(R.string.altitude_title),
                    stringResource(R.string.meter, animatedAlt),
                )

                Image(
                    painterResource(mapDisplayData.trackingMode.iconResId),
                    modifier = Modifier
                        .constrainAs(compassView) {
                            // The compass sits at the bottom-start corner, and its icon depends on
                            // the tracking mode.
                            bottom.linkTo(parent.bottom, margin = marginMedium)
                            start.linkTo(parent.start, margin = marginMedium)
                        }
                        .rotate(animateMapDirection)
                        .clickable { onClickCompass() },
                )

                // The direction name comes from the raw degree, the number from the animated one
                val degreeName = Degree.findByDegree(degree)?.degreeName?.let { stringResource(it) } ?: ""
                // The number comes from the animated degree and the name from the raw one, so a
                // turn from 40 to 90 shows passing numbers while the name already matches 90. The
                // name is empty when findByDegree returns null.
                val degreeText = stringResource(R.string.degree, animateDegree) + degreeName

                SimpleValueWidget(
                    Modifier.constrainAs(degreeView) {
                        // Linking both start and end to the compass centres the heading text above
                        // the icon.
                        start.linkTo(compassView.start)
                        bottom.linkTo(compassView.top, margin = marginSmall)
                        end.linkTo(compassView.end)
                    },
                    stringResource(mapDisplayData.trackingMode.displayResId),
                    degreeText,
                    Alignment.CenterHorizontally,
                )

                // The return-to-current button is shown only when the map is not following, and it
                // fades in and out.
                AnimatedVisibility(
                    visible = !mapDisplayData.isFollowMap,
                    modifier = Modifier
                        .constrainAs(currentView) {
                            // Linking top and bottom to the compass centres the button vertically
                            // beside it.
                            top.linkTo(compassView.top)
                            bottom.linkTo(compassView.bottom)
                            start.linkTo(compassView.end, margin = marginMedium)
                        }
                        .clickable { onClickCurrent() },
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    Image(painterResource(R.drawable.speedometer_map_current))
                }

                MapCopyrightWidget(
                    Modifier.constrainAs(copyrightView) {
                        centerVerticallyTo(parent)
                        end.linkTo(parent.end)
                    },
                    mapDisplayData.copyright,
                )

                Image(
                    painterResource(R.drawable.speedometer_map_collapse),
                    modifier = Modifier
                        .constrainAs(collapseView) {
                            // The collapse icon sits at the bottom-end corner with no margin.
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end)
                        }
                        .clickable { onClickCollapse() },
                )
            }
        }

        // 縮小時に表示されるもの
        if (!mapDisplayData.isMapExpand) {
            // This box uses the same fractions, padding and clip as the map, so the tap area
            // matches the tile. It appears as soon as collapsing starts and then shrinks along
            // with the map animation.
            Box(
                modifier = Modifier
                    .fillMaxHeight(fraction = fractionHeight)
                    .fillMaxWidth(fraction = fractionWidth)
                    .padding(top = mapPadding)
                    .clip(shape = RoundedCornerShape(size = dimensionResource(id = R.dimen.speedometer_map_corner_radius)))
                    .clickable { onClickMap() },
            )
        }
    }
}
