/*
 * Draws the log playback controls: a seek slider, elapsed and remaining time labels under its two
 * ends, and a centred row of rewind, skip-back, play/pause and skip-forward buttons. The slider
 * keeps its own remembered position, which follows logPosition except while the user drags it.
 * Each button calls the caller's callback first and then records an analytics event through
 * logEvent.
 */
package com.sysazo.local.speedometer.ui.screen.logplayback.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.data.Time
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.common.SliderWidget
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun LogPlaybackControllerWidget(
    modifier: Modifier = Modifier,
    logSize: Int,
    logPosition: Int,
    playbackTime: Long,
    playbackRemainingTime: Long,
    isPlaying: Boolean = true,
    onPositionChange: (Int) -> Unit,
    onPositionChangeFinished: () -> Unit,
    onClickPlay: () -> Unit,
    onClickPause: () -> Unit,
    onClickSkipBack: () -> Unit,
    onClickSkipForward: () -> Unit,
    onClickRewind: () -> Unit,
) {
    ConstraintLayout(modifier = modifier) {
        val (sliderRef, timeRef, remainingTimeRef, controllerRef) = createRefs()
        val context = LocalContext.current
        // Both values are remembered across recompositions, so a drag survives the recompositions
        // that the caller's onPositionChange updates cause.
        var sliderPosition by remember { mutableStateOf(0f) }
        var isChangingPosition by remember { mutableStateOf(false) }
        // Follow the playback position unless the user is dragging the slider
        if (!isChangingPosition) {
            // This runs during composition, so once a drag ends the slider goes back to the
            // caller's logPosition on the next recomposition.
            sliderPosition = logPosition.toFloat()
        }

        // The range is 0 to logSize, so positions map straight to log indexes; dragging to 40.7
        // with logSize 100 reports onPositionChange(40), because toInt drops the fraction.
        SliderWidget(modifier = Modifier.constrainAs(sliderRef) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }, value = sliderPosition, valueRange = 0f..logSize.toFloat(), onValueChange = {
            isChangingPosition = true
            sliderPosition = it
            onPositionChange(it.toInt())
        }, onValueChangeFinished = {
            isChangingPosition = false
            onPositionChangeFinished()
        })

        val timeMarginHorizontal = Theme.sizes.small
        val timeMarginTop = dimensionResource(R.dimen.log_playback_time_top_margin)

        // Both time labels sit the same top margin below the slider, pinned to its start and end
        // edges with the same horizontal margin.
        Text(modifier = Modifier.constrainAs(timeRef) {
            start.linkTo(sliderRef.start, margin = timeMarginHorizontal)
            top.linkTo(sliderRef.bottom, margin = timeMarginTop)
        }, text = Time(playbackTime).displayTime(context), style = Theme.typography.logValueTextStyle)

        Text(modifier = Modifier.constrainAs(remainingTimeRef) {
            end.linkTo(sliderRef.end, margin = timeMarginHorizontal)
            top.linkTo(sliderRef.bottom, margin = timeMarginTop)
        }, text = Time(playbackRemainingTime).displayTime(context), style = Theme.typography.logValueTextStyle)

        // The row is pinned below the elapsed-time label only, which shares its top offset with
        // the remaining-time label.
        Row(modifier = Modifier.constrainAs(controllerRef) {
            centerHorizontallyTo(parent)
            top.linkTo(timeRef.bottom)
        }) {
            Image(
                painter = painterResource(id = R.drawable.ic_log_playback_rewind),
                modifier = Modifier
                    .padding(horizontal = Theme.sizes.small)
                    .clickable {
                        onClickRewind()
                        logEvent("最初に戻るタップ")
                    },
            )
            Image(
                painter = painterResource(id = R.drawable.ic_log_playback_skip_15_secback),
                modifier = Modifier
                    .padding(horizontal = Theme.sizes.small)
                    .clickable {
                        onClickSkipBack()
                        logEvent("15秒戻るタップ")
                    },
            )
            // A single button switches between pause and play based on isPlaying, so the icon and
            // the callback it runs always match the state passed in.
            Image(
                painter = painterResource(id = if (isPlaying) R.drawable.ic_log_playback_pause else R.drawable.ic_log_playback_play),
                modifier = Modifier
                    .padding(horizontal = Theme.sizes.small)
                    .clickable {
                        // isPlaying is the value from the last composition, so the tap acts on the
                        // state the icon showed.
                        if (isPlaying) {
                            onClickPause()
                            logEvent("一時停止タップ")
                        } else {
                            onClickPlay()
                            logEvent("再生タップ")
                        }
                    },
            )
            Image(
                painter = painterResource(id = R.drawable.ic_log_playback_skip_15_secforward),
                modifier = Modifier
                    .padding(horizontal = Theme.sizes.small)
                    .clickable {
                        onClickSkipForward()
                        logEvent("15秒進むタップ")
                    },
            )
        }
    }
}

@Composable
private fun PreviewLogPlaybackControllerWidget() {
    // isPlaying is left at its default of true, so the preview shows the pause icon with the
    // slider at 40 of 100.
    LogPlaybackControllerWidget(logSize = 100,
        logPosition = 40,
        playbackTime = 0L,
        playbackRemainingTime = 1200L,
        onPositionChange = { },
        onPositionChangeFinished = { },
        onClickPlay = { },
        onClickPause = { },
        onClickSkipBack = { },
        onClickSkipForward = { },
        onClickRewind = { },)
}

/**
 * Every event from this widget is logged under the same screen name, with only the event name
 * changing per button.
 */
private fun logEvent(eventName: String) {
    FirebaseAnalyticsUtils.logEvent("ログ再生画面", eventName)
}
