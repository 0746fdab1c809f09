package com.sysazo.local.speedometer.ui.screen.logdetail

import android.content.Context
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.data.DateFormat
import com.sysazo.local.data.MapCopyright
import com.sysazo.local.data.SearchStatus
import com.sysazo.local.data.Time
import com.sysazo.local.data.ad.AdUnitId
import com.sysazo.local.data.setting.DistanceUnit
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.data.ToolbarButton
import com.sysazo.local.speedometer.ext.contentBackground
import com.sysazo.local.speedometer.ui.common.AdBannerWidget
import com.sysazo.local.speedometer.ui.common.BottomSheetWidget
import com.sysazo.local.speedometer.ui.common.CommonCircularProgressIndicator
import com.sysazo.local.speedometer.ui.common.HalfExpandableBottomSheetValue
import com.sysazo.local.speedometer.ui.common.MapCopyrightWidget
import com.sysazo.local.speedometer.ui.common.SimpleMessageDialog
import com.sysazo.local.speedometer.ui.common.ToolbarWidget
import com.sysazo.local.speedometer.ui.common.ZoomControllerWidget
import com.sysazo.local.speedometer.ui.screen.editlogdialog.EditLogDialog
import com.sysazo.local.speedometer.ui.screen.editlogdialog.EditLogViewModel
import com.sysazo.local.speedometer.ui.screen.logdetail.widget.LogDetailFromToWidget
import com.sysazo.local.speedometer.ui.screen.logdetail.widget.LogDetailGraphWidget
import com.sysazo.local.speedometer.ui.screen.logdetail.widget.LogDetailSimpleValueWidget
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Hosts the whole screen. It reads screen state from viewModel, sends edit actions to
 * editLogViewModel, and reports playback, snackbar text and closing through the three callbacks.
 */
@Composable
fun LogDetailScreen(
    viewModel: LogDetailViewModel,
    editLogViewModel: EditLogViewModel,
    onClickPlayback: (String, Boolean) -> Unit,
    snack: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // Each observeAsState default is used until the LiveData first emits. The LOADING default
    // keeps both toolbar actions inert and shows the progress indicator in the sheet.
    val isBottomSheetCollapsed by viewModel.isBottomSheetCollapsed.observeAsState(false)
    val searchStatus by viewModel.searchStatus.observeAsState(SearchStatus.LOADING)
    val isHudMode by viewModel.isHudMode.observeAsState(false)
    val isShowAd by viewModel.isShowAd.observeAsState(false)
    val name by viewModel.logTitle.observeAsState("")
    val localAddress by viewModel.localAddress.observeAsState(null)
    // Starts transparent so the map shows through. onChangedScaffoldState flips it to opaque only
    // while the sheet is fully expanded.
    var isToolbarTransparent by remember { mutableStateOf(true) }
    // Animates between the two colours instead of switching at once whenever isToolbarTransparent
    // changes.
    val toolbarColor by animateColorAsState(
        if (isToolbarTransparent) Color.Transparent else Theme.colors.primary
    )
    // Fall back to a title built from the local addresses when the log has no title
    val title = name.ifEmpty { null } ?: localAddress?.createTitleString(LocalContext.current)
    BackHandler(false) {
        // Goes through onBack so the map condition is cleared before the screen is dismissed.
        onBack(viewModel, onDismiss)
    }
    Column {
        // weight(1f) gives this box all the height the ad banner leaves. The toolbar is declared
        // after the sheet, so it is drawn on top of it.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // targetBottomSheetValue is Collapsed only while the view model's collapse flag is
            // set, and null otherwise.
            BottomSheetWidget(
                halfExpandedHeightFraction = 0.64f,
                sheetPeekHeight = dimensionResource(id = R.dimen.log_detail_bottom_sheet_peek_height),
                sheetPaddingTop = dimensionResource(id = R.dimen.toolbar_height),
                targetBottomSheetValue = if (isBottomSheetCollapsed) HalfExpandableBottomSheetValue.Collapsed else null,
                bottomSheetContent = {
                    LogDetailBottomSheet(
                        viewModel = viewModel,
                        logTitle = title,
                    )
                },
                baseContent = {
                    LogDetailBase(
                        viewModel = viewModel,
                        onClickZoomIn = {
                            viewModel.mapZoomIn()
                        },
                        onClickZoomOut = {
                            viewModel.mapZoomOut()
                        }
                    )
                },
                onChangedScaffoldState = {
                    viewModel.setCenterOffsetRatioByBottomSheetScaffoldState(it.fractionFromCollapseToHalfExpand())
                    viewModel.clearIsBottomSheetCollapsed()
                    isToolbarTransparent = !it.isExpanded()
                }
            )
            // Each right button ignores taps until the log has loaded successfully. A tap before
            // then does nothing and shows no feedback.
            ToolbarWidget(
                leftButton = ToolbarButton(painterResource(id = R.drawable.arrow_back), action = {
                    onBack(viewModel, onDismiss)
                }),
                rightButton1 = ToolbarButton(painterResource(id = R.drawable.icon_more_horizontal), action = {
                    if (searchStatus == SearchStatus.SUCCESS) {
                        // getLogId yields a pair of the log UUID and whether it is a server log. A
                        // null title is sent to the edit menu as an empty string.
                        val (logUUID, isServerLog) = viewModel.getLogId()
                        editLogViewModel.onClickEditMenu(logUUID, title ?: "", isServerLog, "ログ詳細画面")
                    }
                }),
                rightButton2 = ToolbarButton(painterResource(id = R.drawable.icon_play), action = {
                    if (searchStatus == SearchStatus.SUCCESS) {
                        val (logUUID, isServerLog) = viewModel.getLogId()
                        // Playback receives the same UUID and server flag that the edit menu uses.
                        // The map condition is then cleared and the tap is logged under the screen
                        // name used by logEvent.
                        onClickPlayback.invoke(logUUID, isServerLog)
                        viewModel.clearMapCondition()
                        logEvent("ログ再生タップ")
                    }
                }),
                color = toolbarColor,
            )
        }
        // Sits in the Column below the map box, so the banner takes its own height instead of
        // covering the map or the sheet.
        AdBannerWidget(
            unitId = AdUnitId.LOG_DETAIL_FOOTER,
            isShow = isShowAd,
            isHudMode = isHudMode,
        )
    }
    //ダイアログの表示
    EditLogDialog(
        viewModel = editLogViewModel,
        snack = snack,
        doneDelete = {
            if (it) {
                // Closes the screen only when the dialog reports true. A false result leaves the
                // detail screen open.
                onDismiss()
            }
        },
        doneEditTitle = { titleText ->
            viewModel.onChangedLogTitle(titleText)
        }
    )
    // Has no positive button. Both touching outside and the negative action call onDismiss
    // directly, without the clearMapCondition step that onBack performs.
    SimpleMessageDialog(
        isShow = searchStatus == SearchStatus.FAILED,
        message = stringResource(id = R.string.loading_error_message),
        positiveText = null,
        onTouchOutside = onDismiss,
        onNegative = onDismiss
    )
}

@Composable
private fun LogDetailBase(
    viewModel: LogDetailViewModel,
    onClickZoomIn: () -> Unit,
    onClickZoomOut: () -> Unit,
) {
    // An empty MapCopyright is shown until the view model emits one.
    val mapCopyright by viewModel.copyright.observeAsState(MapCopyright())
    ConstraintLayout(
        modifier = Modifier.fillMaxSize(),
    ) {
        val (mapView, copyrightWidget, zoomController) = createRefs()
        val marginMedium = Theme.sizes.medium
        // The map view is constrained to all four parent edges with fillToConstraints, so it
        // covers the whole base area under the sheet.
        AndroidView(
            modifier = Modifier.constrainAs(mapView) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            factory = { context: Context ->
                FrameLayout(context).also {
                    // The frame is handed to the view model first, then showLogDetail is called.
                    // This pair runs each time the factory builds a new frame, not on
                    // recomposition.
                    viewModel.addMapView(it)
                    viewModel.showLogDetail()
                }
            }
        )
        val mapCopyrightMarginBottom = dimensionResource(id = R.dimen.log_detail_map_copyright_margin_bottom)
        MapCopyrightWidget(
            modifier = Modifier.constrainAs(copyrightWidget) {
                end.linkTo(parent.end)
                // Pinned to the bottom-end corner, raised by a dimension resource so it stays
                // visible above the collapsed sheet's peek area.
                bottom.linkTo(parent.bottom, mapCopyrightMarginBottom)
            },
            copyright = mapCopyright,
        )
        ZoomControllerWidget(
            modifier = Modifier.constrainAs(zoomController) {
                start.linkTo(parent.start, marginMedium)
                bottom.linkTo(copyrightWidget.top, marginMedium)
            },
            onClickZoomIn = onClickZoomIn,
            onClickZoomOut = onClickZoomOut,
        )
    }
}

/**
 * Renders the sheet's content from view-model LiveData. logTitle arrives already resolved by
 * LogDetailScreen, so the sheet does not repeat the address fallback.
 */
@Composable
private fun LogDetailBottomSheet(
    viewModel: LogDetailViewModel,
    logTitle: String?,
) {
    val searchStatus by viewModel.searchStatus.observeAsState(SearchStatus.LOADING)
    val fromDateTime by viewModel.fromDateTime.observeAsState(null)
    val toDateTime by viewModel.toDatetime.observeAsState(null)
    val fromAddressName by viewModel.fromAddressName.observeAsState(null)
    val toAddressName by viewModel.toAddressName.observeAsState(null)
    val localAddress by viewModel.localAddress.observeAsState(null)
    // Until a distance arrives, the no-data string is shown, still followed by the kilometre unit
    // on the distance cell.
    val totalDistanceKm by viewModel.totalDistanceKm.observeAsState(stringResource(id = R.string.no_data))
    // -1 marks a missing speed. The value cells below show the no-data text for any negative
    // value.
    val maxSpeedKph by viewModel.maxSpeedKph.observeAsState(-1)
    val averageSpeedKph by viewModel.averageSpeedKph.observeAsState(-1)
    val altList by viewModel.altList.observeAsState(emptyList())
    val speedList by viewModel.speedList.observeAsState(emptyList())
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .contentBackground()
    ) {
        // Ten references are created, one per constrained child. The progress reference is used
        // only while loading.
        val (
            dateView,
            titleView,
            fromToWidget,
            totalTimeWidget,
            totalDistanceWidget,
            maxSpeedWidget,
            averageSpeedWidget,
            speedGraphWidget,
            bottomGraphWidget,
            progress,
        ) = createRefs()
        val marginMedium = Theme.sizes.medium
        val marginLarge = Theme.sizes.large
        Text(
            modifier = Modifier.constrainAs(dateView) {
                start.linkTo(parent.start, marginMedium)
                top.linkTo(parent.top, marginMedium)
            },
            text = fromDateTime?.let {
                // A null start time shows the invalid-date string instead of a formatted date.
                DateFormat.DATE_SPLIT_JAPANESE_WITH_DAY_OF_WEEK.toString(it)
            } ?: stringResource(id = R.string.log_detail_invalid_date),
            fontSize = Theme.sizes.textSizeSmall,
            style = Theme.typography.logValueTextStyle,
        )
        Text(
            modifier = Modifier.constrainAs(titleView) {
                start.linkTo(dateView.start)
                top.linkTo(dateView.bottom, marginMedium)
                end.linkTo(parent.end, marginMedium)
                width = Dimension.fillToConstraints
            },
            text = logTitle ?: stringResource(id = R.string.no_title),
            fontSize = Theme.sizes.textSizeXLarge,
            style = Theme.typography.normalText,
        )
        LogDetailFromToWidget(
            modifier = Modifier.constrainAs(fromToWidget) {
                top.linkTo(titleView.bottom, marginMedium)
                start.linkTo(parent.start, marginMedium)
                end.linkTo(parent.end, marginMedium)
                width = Dimension.fillToConstraints
            },
            fromTime = fromDateTime,
            toTime = toDateTime,
            fromAddress = fromAddressName,
            toAddress = toAddressName,
            localAddress = localAddress,
        )
        // Stays null unless both endpoints exist; null then shows the invalid-time string. For
        // example, time values 1000 and 61000 pass a difference of 60000 to Time.
        val totalTimeStr = fromDateTime?.let { from ->
            toDateTime?.let { to ->
                Time(to.time - from.time).displayTimeJapanese(LocalContext.current)
            }
        }
        // Time and distance form one row of two half-width cells. Each cell's start or end links
        // to its partner, and distance copies time's top.
        LogDetailSimpleValueWidget(
            modifier = Modifier
                .constrainAs(totalTimeWidget) {
                    start.linkTo(parent.start, marginMedium)
                    top.linkTo(fromToWidget.bottom, marginLarge)
                    end.linkTo(totalDistanceWidget.start)
                }
                .fillMaxWidth(0.5f),
            title = stringResource(id = R.string.time),
            value = totalTimeStr ?: stringResource(id = R.string.log_detail_invalid_time),
        )
        LogDetailSimpleValueWidget(
            modifier = Modifier
                .constrainAs(totalDistanceWidget) {
                    start.linkTo(totalTimeWidget.end)
                    top.linkTo(totalTimeWidget.top)
                    end.linkTo(parent.end, marginMedium)
                }
                .fillMaxWidth(0.5f),
            title = stringResource(id = R.string.distance),
            value = "$totalDistanceKm ${stringResource(DistanceUnit.KILO_METER.nameResId)}",
        )
        LogDetailSimpleValueWidget(
            modifier = Modifier
                .constrainAs(maxSpeedWidget) {
                    start.linkTo(parent.start, marginMedium)
                    top.linkTo(totalTimeWidget.bottom, marginMedium)
                    end.linkTo(averageSpeedWidget.start)
                }
                .fillMaxWidth(0.5f),
            title = stringResource(id = R.string.max_speed),
            value = "${maxSpeedKph.takeIf { it >= 0 } ?: stringResource(id = R.string.no_data)} ${stringResource(id = R.string.speed_unit_kph)}",
        )
        // Mirrors the max-speed cell: it starts at that cell's end and shares its top, completing
        // the second half-width row.
        LogDetailSimpleValueWidget(
            modifier = Modifier
                .constrainAs(averageSpeedWidget) {
                    start.linkTo(maxSpeedWidget.end)
                    top.linkTo(maxSpeedWidget.top)
                    end.linkTo(parent.end, marginMedium)
                }
                .fillMaxWidth(0.5f),
            title = stringResource(id = R.string.average_speed),
            value = "${averageSpeedKph.takeIf { it >= 0 } ?: stringResource(id = R.string.no_data)} ${stringResource(id = R.string.speed_unit_kph)}",
        )
        // The speed graph passes an explicit ARGB accent colour. The altitude graph below passes
        // none and so uses the widget's default.
        LogDetailGraphWidget(
            modifier = Modifier.constrainAs(speedGraphWidget) {
                start.linkTo(parent.start, marginMedium)
                top.linkTo(maxSpeedWidget.bottom, marginLarge)
                end.linkTo(parent.end, marginMedium)
                width = Dimension.fillToConstraints
            },
            title = stringResource(id = R.string.log_detail_value_title_speed),
            list = speedList,
            color = colorResource(id = R.color.log_playback_accent).toArgb(),
        )
        LogDetailGraphWidget(
            modifier = Modifier.constrainAs(bottomGraphWidget) {
                start.linkTo(parent.start, marginMedium)
                top.linkTo(speedGraphWidget.bottom, marginMedium)
                end.linkTo(parent.end, marginMedium)
                width = Dimension.fillToConstraints
            },
            title = stringResource(id = R.string.log_detail_value_title_altitude),
            list = altList,
        )
        val progressMarginTop = dimensionResource(id = R.dimen.log_detail_progress_margin_top)
        // The indicator exists only while loading, centred horizontally at a fixed top margin. It
        // is declared last, so it draws over the sheet content.
        if (searchStatus == SearchStatus.LOADING) {
            CommonCircularProgressIndicator(
                modifier = Modifier.constrainAs(progress) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top, progressMarginTop)
                    end.linkTo(parent.end)
                }
            )
        }
    }
}

/**
 * Every event from this file is logged under the same screen-name literal that is passed to the
 * edit menu.
 */
private fun logEvent(eventName: String) {
    FirebaseAnalyticsUtils.logEvent("ログ詳細画面", eventName)
}

/**
 * Clears the map condition before calling onDismiss, so the view model is reset before the caller
 * closes the screen.
 */
private fun onBack(model: LogDetailViewModel, onDismiss: () -> Unit) {
    model.clearMapCondition()
    onDismiss()
}
