package com.sysazo.local.speedometer.ui.screen.logplayback

import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.sysazo.local.data.DateFormat
import com.sysazo.local.data.MapCopyright
import com.sysazo.local.data.SearchStatus
import com.sysazo.local.data.ad.AdUnitId
import com.sysazo.local.data.log.LogLocation
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.data.ToolbarButton
import com.sysazo.local.speedometer.ui.common.AdBannerWidget
import com.sysazo.local.speedometer.ui.common.CommonCircularProgressIndicator
import com.sysazo.local.speedometer.ui.common.LifecycleComposable
import com.sysazo.local.speedometer.ui.common.MapCopyrightWidget
import com.sysazo.local.speedometer.ui.common.ToolbarWidget
import com.sysazo.local.speedometer.ui.screen.logplayback.widget.LogPlaybackControllerWidget
import com.sysazo.local.speedometer.ui.screen.logplayback.widget.LogPlaybackInfoWidget
import com.sysazo.local.speedometer.ui.screen.logplayback.widget.LogPlaybackSpeedGraphWidget
import com.sysazo.local.speedometer.ui.theme.Theme
import java.util.Date

/**
 * Plays a log back on the log map: the route is drawn point by point while the camera follows it,
 * with the point's date, position, speed, elevation and distance, the speed graph and the playback
 * controller below. Drawing pauses while the screen is paused. Leaving clears the drawn route.
 */
@Composable
fun LogPlaybackScreen(
    viewModel: LogPlaybackViewModel,
    navigateUp: () -> Unit,
) {
    val searchStatus by viewModel.searchStatus.observeAsState(SearchStatus.LOADING)
    val logPoint by viewModel.logPoint.observeAsState(null)
    val logDistanceKm by viewModel.logDistanceKm.observeAsState(null)
    val logSpeedList by viewModel.logSpeedList.observeAsState(emptyList())
    val currentLocationIndex by viewModel.currentLocationIndex.observeAsState(0)
    val timeSeconds by viewModel.timeSeconds.observeAsState(0L)
    val remainingTime by viewModel.remainingTime.observeAsState(0L)
    val isPlay by viewModel.isPlay.observeAsState(true)
    val copyright by viewModel.copyright.observeAsState(MapCopyright())
    val isHudMode by viewModel.isHudMode.observeAsState(false)
    val isShowAd by viewModel.isShowAd.observeAsState(false)

    val close = {
        viewModel.clearLocationsRoute()
        navigateUp()
    }
    BackHandler(onBack = close)
    LifecycleComposable(
        onResume = { viewModel.resumeDrawLocationsRoute() },
        onPause = { viewModel.pauseDrawLocationsRoute() },
    )

    Column(modifier = Modifier.fillMaxSize().background(Theme.colors.background)) {
        ToolbarWidget(
            leftButton = ToolbarButton(painterResource(R.drawable.arrow_back), action = close),
        )
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { context ->
                    FrameLayout(context).also {
                        // The factory runs once, so the map is attached and the route loaded once.
                        viewModel.initMapView(it)
                        viewModel.showLocationsRoute()
                    }
                },
            )
            MapCopyrightWidget(
                modifier = Modifier.align(Alignment.BottomEnd),
                copyright = copyright,
            )
            if (searchStatus == SearchStatus.LOADING) {
                CommonCircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
        LogPlaybackInfo(logPoint = logPoint, logDistanceKm = logDistanceKm)
        LogPlaybackSpeedGraphWidget(
            speedList = logSpeedList,
            currentIndex = currentLocationIndex,
        )
        LogPlaybackControllerWidget(
            logSize = logSpeedList.size,
            logPosition = currentLocationIndex,
            playbackTime = timeSeconds,
            playbackRemainingTime = remainingTime,
            isPlaying = isPlay,
            onPositionChange = { viewModel.onChangeSliderPosition(it) },
            onPositionChangeFinished = { viewModel.onChangeSliderPositionFinished() },
            onClickPlay = { viewModel.play() },
            onClickPause = { viewModel.pause() },
            onClickSkipBack = { viewModel.skipBack() },
            onClickSkipForward = { viewModel.skipForward() },
            onClickRewind = { viewModel.rewind() },
        )
        // Playback is opened from the log detail and has no ad unit of its own, so it shows the
        // log detail footer unit.
        AdBannerWidget(
            unitId = AdUnitId.LOG_DETAIL_FOOTER,
            isShow = isShowAd,
            isHudMode = isHudMode,
        )
    }
}

/**
 * The values of the point being drawn. Each value shows its invalid text until the point has it.
 */
@Composable
private fun LogPlaybackInfo(logPoint: LogLocation?, logDistanceKm: Int?) {
    val date = logPoint?.timeMilliSec?.let { DateFormat.DATE_TIME_SPLIT_PERIOD.toString(Date(it)) }
    val coord = logPoint?.coord()
    val speed = logPoint?.kph()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Theme.sizes.medium, vertical = Theme.sizes.small),
    ) {
        LogPlaybackInfoWidget(
            modifier = Modifier.weight(2f),
            title = stringResource(R.string.log_playback_info_title_date),
            value = date ?: stringResource(R.string.log_playback_info_invalid_value_date),
        )
        LogPlaybackInfoWidget(
            modifier = Modifier.weight(2f),
            title = stringResource(R.string.log_playback_info_title_lat_lon),
            value = coord?.let { stringResource(R.string.lat_lon, it.latDegree(true), it.lonDegree(true)) }
                ?: stringResource(R.string.log_playback_info_invalid_value_lat_lon),
        )
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Theme.sizes.medium, vertical = Theme.sizes.small),
    ) {
        LogPlaybackInfoWidget(
            modifier = Modifier.weight(1f),
            title = stringResource(R.string.log_playback_info_title_speed),
            value = speed?.let { stringResource(R.string.speed_kph, it) }
                ?: stringResource(R.string.log_playback_info_invalid_value_speed),
        )
        LogPlaybackInfoWidget(
            modifier = Modifier.weight(1f),
            title = stringResource(R.string.log_playback_info_title_elevation),
            value = logPoint?.let { stringResource(R.string.meter, it.altSafety()) }
                ?: stringResource(R.string.log_playback_info_invalid_value_elevation),
        )
        LogPlaybackInfoWidget(
            modifier = Modifier.weight(1f),
            title = stringResource(R.string.log_playback_info_title_distance),
            value = logDistanceKm?.let { stringResource(R.string.log_playback_info_value_distance, it.toString()) }
                ?: stringResource(R.string.log_playback_info_invalid_value_distance),
        )
    }
}
