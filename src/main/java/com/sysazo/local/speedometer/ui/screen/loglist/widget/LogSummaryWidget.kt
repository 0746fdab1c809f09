/*
 * Renders one log entry as a tappable card: a bold title, an optional not-synced icon, a
 * more-options icon, the start date, distance and time values, and a thumbnail. Everything is
 * placed in a single ConstraintLayout in which the title is the anchor: the icons align to its
 * vertical span, and the values and thumbnail stack beneath its start edge. The thumbnail comes
 * from an in-memory bitmap when one is given, otherwise from the URL loaded with the caller's
 * headers, and a shimmer fills the slot until a loaded image exists. Each interactive region
 * forwards to its own callback, and the caller owns all state.
 */
package com.sysazo.local.speedometer.ui.screen.loglist.widget

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.ImagePainter
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import coil.size.OriginalSize
import com.sysazo.local.data.DateFormat
import com.sysazo.local.data.Distance
import com.sysazo.local.data.Time
import com.sysazo.local.data.setting.DistanceUnit
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.common.CommonShimmer
import com.sysazo.local.speedometer.ui.theme.Theme
import okhttp3.Headers.Companion.toHeaders
import java.util.Date

/**
 * The card, the sync icon, the menu icon and a displayed thumbnail each report taps through their
 * own callback. requestHeader is used only when the thumbnail is loaded from thumbnailUrl.
 */
@Composable
internal fun LogSummaryWidget(
    modifier: Modifier = Modifier,
    title: String,
    startTime: Date,
    totalTime: Long,
    distance: Long,
    thumbnailUrl: String?,
    thumbnailBitmap: Bitmap?,
    requestHeader: Map<String, String>,
    isShowNotSyncedIcon: Boolean,
    onClick: () -> Unit,
    onClickThumbnail: () -> Unit,
    onClickSync: () -> Unit,
    onClickMenu: () -> Unit
) {
    Box {
        // Padding is applied through the caller's modifier, so any size or offset the caller
        // passes is combined with this inset around the card.
        Card(
            modifier = modifier.padding(Theme.sizes.medium, Theme.sizes.small),
            shape = RoundedCornerShape(Theme.sizes.medium),
            backgroundColor = Color.Transparent,
            elevation = dimensionResource(R.dimen.log_summary_card_elevation)
        ) {
            // The gradient is drawn behind the content before clickable is applied, so a tap
            // anywhere on the card not consumed by a child goes to onClick.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                colorResource(R.color.log_summary_card_background_color_start),
                                colorResource(R.color.log_summary_card_background_color_end)
                            )
                        )
                    )
                    .clickable { onClick() }
            ) {
                // All seven references are created even when the sync icon is hidden;
                // notSyncedIconView is then left unconstrained and never referenced.
                val (titleView, notSyncedIconView, moreView, startDateView, distanceView, timeView, thumbnailView) = createRefs()
                // The context is read here because Time.displayTimeJapanese needs it to format the
                // duration.
                val context = LocalContext.current

                val smallMargin = Theme.sizes.small
                val mediumMargin = Theme.sizes.medium
                val largeMargin = Theme.sizes.large

                Text(
                    text = title,
                    modifier = Modifier
                        .constrainAs(titleView) {
                            start.linkTo(parent.start, mediumMargin)
                            // The title stops at whichever icon is nearest to it, so it never
                            // overlaps the sync icon when that icon is visible.
                            end.linkTo(if (isShowNotSyncedIcon) notSyncedIconView.start else moreView.start)
                            top.linkTo(parent.top, mediumMargin)
                            // With fillToConstraints, the title's width is the space between its
                            // start and end links rather than its text width.
                            width = Dimension.fillToConstraints
                        },
                    fontSize = Theme.sizes.textSizeLarge,
                    fontWeight = FontWeight.Bold,
                    style = Theme.typography.normalText,
                )
                // This check must match the one in the title's end link: if the title linked to
                // notSyncedIconView while the icon was absent, its end would have no placed
                // anchor.
                if (isShowNotSyncedIcon) {
                    Image(
                        painter = painterResource(R.drawable.log_summary_not_synced_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .constrainAs(notSyncedIconView) {
                                // Linking both top and bottom to the title centres the icon
                                // vertically on the title row.
                                top.linkTo(titleView.top)
                                end.linkTo(moreView.start, smallMargin)
                                bottom.linkTo(titleView.bottom)
                            }
                            .clickable { onClickSync() },
                    )
                }
                Image(
                    painter = painterResource(R.drawable.icon_more_vertical),
                    contentDescription = null,
                    modifier = Modifier
                        .size(size = dimensionResource(R.dimen.icon_size_large))
                        .constrainAs(moreView) {
                            top.linkTo(titleView.top)
                            // The menu icon sits at the right edge with a small margin, and the
                            // other icons and the title are laid out leftwards from it.
                            end.linkTo(parent.end, smallMargin)
                            bottom.linkTo(titleView.bottom)
                        }
                        .clickable { onClickMenu() },
                    contentScale = ContentScale.Fit,
                )
                // startTime is formatted in a single fixed date pattern, whatever the device
                // locale.
                Text(
                    text = DateFormat.DATE_SPLIT_JAPANESE_WITH_DAY_OF_WEEK_TIME.toString(startTime),
                    modifier = Modifier
                        .constrainAs(startDateView) {
                            start.linkTo(titleView.start)
                            top.linkTo(titleView.bottom, smallMargin)
                        },
                    color = Theme.colors.textGray,
                    fontSize = Theme.sizes.textSizeSmall,
                    style = Theme.typography.logValueTextStyle
                )
                LogSummarySimpleValueWidget(
                    modifier = Modifier
                        .constrainAs(distanceView) {
                            start.linkTo(titleView.start)
                            top.linkTo(startDateView.bottom, smallMargin)
                        },
                    Alignment.Start,
                    stringResource(R.string.distance),
                    Distance(distance.toInt()).displayDistanceByUnit() + " " + stringResource(
                        DistanceUnit.KILO_METER.nameResId
                    )
                )
                LogSummarySimpleValueWidget(
                    modifier = Modifier
                        .constrainAs(timeView) {
                            // The time block sits to the right of the distance block and shares
                            // its bottom edge, so both baselines of differing heights align at the
                            // bottom.
                            start.linkTo(distanceView.end, largeMargin)
                            bottom.linkTo(distanceView.bottom)
                        },
                    Alignment.Start,
                    stringResource(R.string.time),
                    Time(totalTime).displayTimeJapanese(context)
                )
                // Clipping comes before background, so the black fill and any image inside keep
                // the rounded corners; the height is a fixed dimension, and the width spans the
                // title's start to the parent's end margin.
                Box(
                    modifier = Modifier
                        .constrainAs(thumbnailView) {
                            start.linkTo(titleView.start)
                            top.linkTo(distanceView.bottom, smallMargin)
                            end.linkTo(parent.end, mediumMargin)
                            bottom.linkTo(parent.bottom, mediumMargin)
                            width = Dimension.fillToConstraints
                        }
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.log_summary_thumbnail_corner_radius)))
                        .height(dimensionResource(R.dimen.log_summary_thumbnail_height))
                        .background(Color.Black),
                    contentAlignment = Alignment.Center
                ) {
                    // A supplied bitmap takes priority, and the URL is then ignored entirely.
                    if (thumbnailBitmap != null) {
                        androidx.compose.foundation.Image(
                            bitmap = thumbnailBitmap.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize().clickable { onClickThumbnail() },
                            contentScale = ContentScale.Crop,
                        )
                        // Drawn after the thumbnail in the centre-aligned Box, the playback image
                        // appears centred on top of it.
                        Image(
                            painter = painterResource(R.drawable.playback_button_image),
                            contentDescription = null,
                        )
                    } else {
                        // With no URL there is no painter, so the else branch below shows the
                        // shimmer for as long as both bitmap and URL are absent.
                        val painter = if (thumbnailUrl == null) {
                            null
                        } else {
                            // OriginalSize asks the loader for the image at its full size rather
                            // than the size of this box, and the headers map is converted to
                            // OkHttp Headers and attached to the request.
                            rememberImagePainter(
                                imageLoader = LocalImageLoader.current,
                                request = ImageRequest.Builder(LocalContext.current).data(thumbnailUrl).size(
                                    OriginalSize
                                ).headers(
                                    requestHeader.toHeaders()
                                ).build()
                            )
                        }

                        // Only a successful load shows the image; loading, error and empty states
                        // all fall through to the shimmer, so a failed request leaves the shimmer
                        // in place.
                        if (painter?.state is ImagePainter.State.Success) {
                            Image(
                                painter = painter,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize().clickable { onClickThumbnail() },
                                contentScale = ContentScale.Crop,
                            )

                            Image(
                                painter = painterResource(R.drawable.playback_button_image),
                                contentDescription = null,
                            )
                        } else {
                            // The shimmer is clipped again to the same radius so that its own
                            // drawing matches the rounded container.
                            CommonShimmer(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(RoundedCornerShape(dimensionResource(R.dimen.log_summary_thumbnail_corner_radius)))
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Preview in design tools only, with a null bitmap so that the URL branch is used; until that load
 * succeeds, the shimmer is what appears.
 */
@Composable
@Preview(widthDp = 500)
private fun PreviewLogSummaryWidget() {
    // totalTime is 3600 * 1000L = 3,600,000, and isShowNotSyncedIcon is true so that the title's
    // width is limited by the sync icon.
    LogSummaryWidget(
        modifier = Modifier,
        title = "はじめての走行",
        startTime = Date(),
        totalTime = 3600 * 1000L,
        distance = 128000L,
        thumbnailUrl = "https://cdn.pixabay.com/photo/2014/09/16/20/52/gorilla-448731_960_720.jpg",
        thumbnailBitmap = null,
        requestHeader = emptyMap(),
        isShowNotSyncedIcon = true,
        onClick = {},
        onClickThumbnail = {},
        onClickSync = {},
        onClickMenu = {},
    )
}
