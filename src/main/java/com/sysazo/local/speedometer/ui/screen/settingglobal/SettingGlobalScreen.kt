/*
 * Builds the global settings screen: a scrolling list of setting sections above an ad banner, plus
 * the dialogs those sections open. Each dialog's visibility is a remembered boolean in
 * SettingGlobalScreen. A section callback sets it true, and the dialog's buttons or dismissal set
 * it false. Current values come from SettingGlobalViewModel LiveData observed as Compose state.
 * Confirmed choices go back through view-model calls such as onSelectedSpeedUnit,
 * onSelectGaugeType, onDecideAlertSpeed and onClickResetMeter. The HUD mode dialog also passes the
 * toggled mode to RootViewModel, so state held outside this screen follows the change.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysazo.local.data.ad.AdUnitId
import com.sysazo.local.data.setting.GaugeType
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.activity.root.RootViewModel
import com.sysazo.local.speedometer.data.RadioButtonItem
import com.sysazo.local.speedometer.data.ToolbarButton
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ext.contentBackground
import com.sysazo.local.speedometer.ext.getActivity
import com.sysazo.local.speedometer.ui.common.AdBannerWidget
import com.sysazo.local.speedometer.ui.common.CustomLayoutDialog
import com.sysazo.local.speedometer.ui.common.RadioGroup
import com.sysazo.local.speedometer.ui.common.SimpleMessageDialog
import com.sysazo.local.speedometer.ui.common.ToolbarScreen
import com.sysazo.local.speedometer.ui.screen.settingspeedalertglobal.SettingSpeedAlertManualDialog
import com.sysazo.local.speedometer.ui.theme.Theme
import kotlin.math.roundToInt

/**
 * Confirmation dialog for switching HUD mode, with an optional checkbox that controls whether the
 * view model is told to show this dialog again.
 */
@Composable
fun HudwayGlassDialog(
    isShow: Boolean,
    isShowCheckBox: Boolean = true,
    viewModel: SettingGlobalViewModel,
    rootViewModel: RootViewModel,
    dismiss: () -> Unit
){
    // Lives in the composition as long as HudwayGlassDialog stays composed, so the tick survives
    // between openings. Only the negative button clears it.
    var hudModeDialogCheckBoxState by remember { mutableStateOf(false) }
    LocalContext.current.getActivity()
    // On confirm, HUD mode is toggled first, and the callback hands the resulting value to
    // rootViewModel. The show-again flag is then saved as the inverse of the checkbox, so ticking
    // the box stores false. Cancel clears the tick before dismissing, so it does not carry over to
    // the next opening.
    CustomLayoutDialog(isShow = isShow,
        title = stringResource(id = R.string.setting_hud_mode),
        body = {
            Column(
                modifier = Modifier
            ) {
                Text(text = stringResource(id = R.string.setting_hud_mode_description),
                    Modifier.padding(0.dp, 0.dp, 0.dp, Theme.sizes.small),
                    color = Theme.colors.textGray,
                    style = Theme.typography.normalText)
                if (isShowCheckBox) {
                    // The whole row is the tap target, and the Checkbox has a null
                    // onCheckedChange. A tap on either the text or the box therefore flips the
                    // same state through this clickable.
                    Row(modifier = Modifier
                        .fillMaxWidth(1f)
                        .clickable {
                            hudModeDialogCheckBoxState = !hudModeDialogCheckBoxState
                        }
                        .padding(all = Theme.sizes.small)) {
                        Checkbox(checked = hudModeDialogCheckBoxState, onCheckedChange = null)
                        Text(
                            modifier = Modifier.padding(Theme.sizes.small,0.dp,0.dp, 0.dp),
                            text = stringResource(R.string.not_show_forever),
                            color = Theme.colors.textGray,
                            style = Theme.typography.normalText)
                    }
                }
            }
        },
        onClickPositive = {
            viewModel.toggleIsHudMode { isHudMode ->
                rootViewModel.setHudMode(isHudMode)
            }
            viewModel.setIsShowHudModeDialog(!hudModeDialogCheckBoxState)

            dismiss()
        },
        onClickNegative = {
            hudModeDialogCheckBoxState = false
            dismiss()
        }
    )
}

/**
 * Settings screen. It hosts five section items, a footer banner, and the speed unit, gauge type,
 * HUD mode, reset meter and speed alert dialogs, each driven by its own remembered flag.
 */
@Composable
fun SettingGlobalScreen(
    viewModel: SettingGlobalViewModel,
    rootViewModel: RootViewModel,
    onClickThemeColor: () -> Unit,
    onClickDebug: () -> Unit,
    onClickWebLink: (url: String, authId: String, isCanSendBotGatewayForbidden: Boolean) -> Unit,
    snack: (msg: String) -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // A safe cast, so activity is null when the composition context is not an Activity itself.
    // SettingOtherSection receives it as nullable.
    val activity = (context as? Activity)

    // The fallback values apply only until each LiveData delivers its first value. For example,
    // the alert speed reads 80 km/h and units show KPH until the view model emits.
    val speedUnit by viewModel.speedUnit.observeAsState(SpeedUnit.KPH)
    val gaugeType by viewModel.gaugeType.observeAsState(GaugeType.GAUGE_180)
    val isHudMode by viewModel.isHudMode.observeAsState(false)
    val isShowAd by viewModel.isShowAd.observeAsState(false)
    val isSpeedOverAlert by viewModel.isSpeedOverAlert.observeAsState(true)
    val alertSpeedKph by viewModel.alertSpeedKph.observeAsState(80)

    // One flag per dialog. Section callbacks only set these to true, and every dialog below resets
    // its own flag when it closes.
    var openSettingHudModeDialog by remember { mutableStateOf(false) }
    var showSettingHudModeDialogCheckBox by remember { mutableStateOf(true) }
    var isShowSpeedLimitDialog by remember { mutableStateOf(false) }
    var openSettingSpeedUnitDialog by remember { mutableStateOf(false) }
    var openSettingGaugeTypeDialog by remember { mutableStateOf(false) }
    var openClearMeterDialog by remember { mutableStateOf(false) }

    ToolbarScreen(
        modifier = Modifier
            .contentBackground(),
        title = stringResource(id = R.string.setting_title),
        navigationButton = ToolbarButton(
            icon = painterResource(id = R.drawable.arrow_back),
            action = onDismiss
        )
    ) {
        Column(
            modifier = Modifier
        ) {
            // weight(1f) gives the list all height left over after the banner, so the ad stays
            // pinned under the scrolling settings.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .contentBackground()
            ) {
                item {
                    // The speed alert section opens or closes the manual speed dialog by passing a
                    // boolean straight into isShowSpeedLimitDialog.
                    SettingSpeedAlert(
                        viewModel = viewModel,
                        isHudMode = isHudMode,
                        isSpeedOverAlert = isSpeedOverAlert,
                        speedUnit = speedUnit,
                        setManualSettingDialogOpen = {
                            isShowSpeedLimitDialog = it
                        }
                    )
                }
                item {
                    // デザイン
                    SettingDesign(
                        isHudMode = isHudMode,
                        onClickThemeColor = onClickThemeColor,
                    )
                }
                // Speed unit, gauge type and HUD mode rows do not change settings themselves. They
                // only open the matching dialogs declared after ToolbarScreen.
                item {
                    // 一般
                    SettingGlobal(
                        viewModel = viewModel,
                        rootViewModel = rootViewModel,
                        speedUnit = speedUnit,
                        gaugeType = gaugeType,
                        onClickSpeedUnit = {
                            openSettingSpeedUnitDialog = true
                        },
                        onClickGaugeType = {
                            openSettingGaugeTypeDialog = true
                        },
                        onClickSettingHudMode = {
                            openSettingHudModeDialog = true
                        }
                    )
                }
                // Only asks for the reset confirmation. The meter is cleared by the reset dialog's
                // positive button.
                item {
                    // 計測
                    SettingCount(
                        viewModel = viewModel,
                        isHudMode = isHudMode,
                        onClickClearMeterDialog = {
                            openClearMeterDialog = true
                        }
                    )
                }
                item {
                    // その他
                    SettingOtherSection(
                        activity = activity,
                        isHudMode = isHudMode,
                        onClickDebug = onClickDebug,
                        onClickWebLink = onClickWebLink,
                        snack = snack,
                    )
                }
            }
            // Kept outside the LazyColumn so it does not scroll with the settings.
            AdBannerWidget(
                adunit = AdUnitId.SETTING_FOOTER,
                isShowAd = isShowAd,
                isHudMode = isHudMode,
            )
        }
    }

    // 速度単位
    var selectedSpeedUnitIndex = speedUnit.ordinal
    // The selected index starts as the current unit's ordinal, and the radio callback overwrites
    // that local. On confirm the index is mapped back with getOrNull, so an index outside
    // SpeedUnit.values() saves nothing but still closes the dialog.
    CustomLayoutDialog(
        isShow = openSettingSpeedUnitDialog,
        title = stringResource(id = R.string.setting_speed_unit),
        body = {
            RadioGroup(
                items = SpeedUnit.values().map {
                    // Labels follow SpeedUnit.values() order, which is what lets a radio index be
                    // used as an ordinal.
                    RadioButtonItem(label = stringResource(id = it.nameResId))
                },
                checked = selectedSpeedUnitIndex,
                onCheckChanged = { newIndex ->
                    selectedSpeedUnitIndex = newIndex
                }
            )
        },
        onClickPositive = {
            SpeedUnit.values().getOrNull(selectedSpeedUnitIndex)?.let { speedUnit ->
                viewModel.onSelectedSpeedUnit(speedUnit = speedUnit)
            }
            openSettingSpeedUnitDialog = false
        },
        onClickNegative = {
            openSettingSpeedUnitDialog = false
        },
        onDismiss = {
            openSettingSpeedUnitDialog = false
        }
    )

    // ゲージ単位
    var selectedGaugeTypeIndex = gaugeType.ordinal
    // Works the same way as the speed unit dialog, using GaugeType ordinals and getOrNull on
    // confirm.
    CustomLayoutDialog(
        isShow = openSettingGaugeTypeDialog,
        title = stringResource(id = R.string.setting_gauge_type),
        body = {
            RadioGroup(
                items = GaugeType.values().map {
                    // Each label is the gauge's max number followed by the name of the currently
                    // selected speed unit. Only the unit name follows speedUnit; the number itself
                    // is not converted.
                    RadioButtonItem(
                        label = "${it.max} ${stringResource(id = speedUnit.nameResId)}"
                    )
                },
                checked = selectedGaugeTypeIndex,
                onCheckChanged = { newIndex ->
                    selectedGaugeTypeIndex = newIndex
                }
            )
        },
        onClickPositive = {
            GaugeType.values().getOrNull(selectedGaugeTypeIndex)?.let { gaugeType ->
                viewModel.onSelectGaugeType(gaugeType = gaugeType)
            }
            openSettingGaugeTypeDialog = false
        },
        onClickNegative = {
            openSettingGaugeTypeDialog = false
        },
        onDismiss = {
            openSettingGaugeTypeDialog = false
        }
    )

    // Closing by either button also sets the checkbox-visibility flag back to true, so the next
    // opening shows the checkbox again.
    HudwayGlassDialog(isShow = openSettingHudModeDialog,
        isShowCheckBox = showSettingHudModeDialogCheckBox,
        viewModel = viewModel,
        rootViewModel = rootViewModel,
        dismiss = {
            openSettingHudModeDialog = false
            showSettingHudModeDialogCheckBox = true
        }
    )



    // Resolved during composition because stringResource is composable and cannot be called inside
    // the onClick lambda that shows the snack.
    val doneResetToastMessage = stringResource(R.string.setting_reset_meter_dialog_done_message)
    // The positive button resets the meter in the view model, closes the dialog, then reports
    // completion through snack. The negative button only closes.
    SimpleMessageDialog(
        isShow = openClearMeterDialog,
        title = stringResource(R.string.setting_reset_meter),
        text = stringResource(R.string.setting_reset_meter_dialog_message),
        positiveText = stringResource(R.string.setting_reset_meter_dialog_positive),
        onClickPositive = {
            viewModel.onClickResetMeter()
            openClearMeterDialog = false
            snack(doneResetToastMessage)
        },
        onClickNegative = {
            openClearMeterDialog = false
        },
    )


    // The stored limit is in km/h, so it is converted to the selected unit and rounded for
    // display. A converted value of 49.7, for example, is shown as 50.
    val speedUnitValue = speedUnit.convertSpeed(alertSpeedKph).roundToInt()
    // The decided value is passed to the view model as speedKph. The dialog closes after saving,
    // and closing without deciding leaves the stored limit unchanged.
    SettingSpeedAlertManualDialog(
        isShow = isShowSpeedLimitDialog,
        alertSpeed = speedUnitValue,
        speedUnit = speedUnit,
        onDecideSpeed = {
            viewModel.onDecideAlertSpeed(speedKph = it)
            isShowSpeedLimitDialog = false
        },
        onDismiss = {
            isShowSpeedLimitDialog = false
        },
    )
}
