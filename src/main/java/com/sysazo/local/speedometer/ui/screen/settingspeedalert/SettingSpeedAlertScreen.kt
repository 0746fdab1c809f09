/*
 * Builds the speed-alert settings screen from the view model's LiveData settings: each value is
 * collected as Compose state, shown as a list row, and changed through a confirm/cancel dialog.
 * Each of the four dialogs has a visibility flag that its row sets. The dialog keeps the picked
 * index in a local variable and passes the matching enum constant to the view model only on the
 * positive button. Once the view model saves it, the new value comes back through the same
 * observed LiveData, so the rows and dialogs recompose. The vibration switch skips dialogs and
 * calls the view model directly.
 */
package com.sysazo.local.speedometer.ui.screen.settingspeedalert

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.livedata.observeAsState
import com.sysazo.local.data.setting.AppLanguage
import com.sysazo.local.data.setting.CarType
import com.sysazo.local.data.setting.SpeedOverAnnounceSoundType
import com.sysazo.local.data.setting.SpeedOverAnnounceThreshold
import com.sysazo.local.data.setting.SpeedOverThreshold
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.data.RadioButtonItem
import com.sysazo.local.speedometer.data.ToolbarButton
import com.sysazo.local.speedometer.ext.contentBackground
import com.sysazo.local.speedometer.ui.common.ContentsSection
import com.sysazo.local.speedometer.ui.common.CustomLayoutDialog
import com.sysazo.local.speedometer.ui.common.HorizontalDivider
import com.sysazo.local.speedometer.ui.common.ListItemWidget
import com.sysazo.local.speedometer.ui.common.RadioGroup
import com.sysazo.local.speedometer.ui.common.SwitchItemWidget
import com.sysazo.local.speedometer.ui.common.ToolbarScreen
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun SettingSpeedAlertScreen(
    viewModel: SettingSpeedAlertViewModel,
    onDismiss: () -> Unit
) {
    // observeAsState shows these initial values until each LiveData emits, so the first frame can
    // show these defaults rather than the saved settings.
    val carType by viewModel.carType.observeAsState(CarType.NORMAL)
    val speedOverThreshold by viewModel.speedOverThreshold.observeAsState(SpeedOverThreshold.OVER_0)
    val speedOverAnnounceThreshold by viewModel.speedOverAnnounceThreshold.observeAsState(SpeedOverAnnounceThreshold.OVER_30)
    val speedOverAnnounceSoundType by viewModel.speedOverAnnounceSoundType.observeAsState(SpeedOverAnnounceSoundType.UTTERANCE)
    val speedUnit by viewModel.speedUnit.observeAsState(SpeedUnit.KPH)
    val isVibration by viewModel.isVibration.observeAsState(true)
    val lang by viewModel.lang.observeAsState(AppLanguage.JA)

    // Each flag is set to true only by its row's onClick. Each dialog sets its flag back to false
    // on positive, negative and outside touch. remember keeps the flags across recompositions of
    // this composable.
    val openSettingCarTypeDialog = remember { mutableStateOf(false) }
    val openSettingSpeedOverThresholdDialog = remember { mutableStateOf(false) }
    val openSettingSpeedOverAnnounceThresholdDialog = remember { mutableStateOf(false) }
    val openSettingSpeedOverAnnounceSoundTypeDialog = remember { mutableStateOf(false) }

    ToolbarScreen(
        modifier = Modifier.contentBackground(),
        title = stringResource(R.string.setting_speed_alert),
        leftButton = ToolbarButton(
            icon = painterResource(R.drawable.arrow_back),
            action = { onDismiss.invoke() }
        )
    ) {
        LazyColumn {
            item {
                ContentsSection {
                    ListItemWidget(
                        title = stringResource(id = R.string.setting_car_type),
                        subTitle = stringResource(id = R.string.setting_car_type_description),
                        value = stringResource(id = carType.nameResId),
                        onClick = { openSettingCarTypeDialog.value = true }
                    )
                }
                // The hint appears only for car types other than NORMAL. It formats
                // carType.maxSpeedLimitKph into the string resource, so the number shown is always
                // in kph, whatever speedUnit is.
                AnimatedVisibility(
                    visible = carType != CarType.NORMAL,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Text(
                        text = stringResource(R.string.setting_car_type_example, carType.maxSpeedLimitKph),
                        modifier = Modifier.padding(
                            start = Theme.sizes.large,
                            end = Theme.sizes.large,
                            bottom = Theme.sizes.small
                        ),
                        style = Theme.typography.normalText,
                        color = Theme.colors.textGray
                    )
                }
                ContentsSection {
                    // The value label comes from name(resources, speedUnit), so changing the speed
                    // unit elsewhere relabels this row on the next recomposition.
                    ListItemWidget(
                        title = stringResource(id = R.string.setting_speed_over_threshold),
                        subTitle = stringResource(id = R.string.setting_speed_over_threshold_description),
                        value = speedOverThreshold.name(LocalContext.current.resources, speedUnit),
                        onClick = { openSettingSpeedOverThresholdDialog.value = true }
                    )
                }
                ContentsSection {
                    ListItemWidget(
                        title = stringResource(id = R.string.setting_speed_over_announce_threshold),
                        subTitle = stringResource(id = R.string.setting_speed_over_announce_threshold_description),
                        value = speedOverAnnounceThreshold.name(LocalContext.current.resources, speedUnit),
                        onClick = { openSettingSpeedOverAnnounceThresholdDialog.value = true }
                    )
                    // When the announce threshold is OFF, this hides the whole block, including
                    // the vibration switch. Picking OFF in the announce-threshold dialog therefore
                    // hides the sound-type and vibration controls together.
                    AnimatedVisibility(visible = speedOverAnnounceThreshold != SpeedOverAnnounceThreshold.OFF) {
                        Column {
                            HorizontalDivider()
                            // The sound-type row and its trailing divider appear only when the
                            // language is JA. In other languages the vibration switch follows the
                            // first divider directly, and the sound-type dialog has no way to
                            // open.
                            if (lang == AppLanguage.JA) {
                                ListItemWidget(
                                    title = stringResource(id = R.string.setting_speed_over_announce_sound_type),
                                    value = stringResource(id = speedOverAnnounceSoundType.nameResId),
                                    onClick = { openSettingSpeedOverAnnounceSoundTypeDialog.value = true }
                                )
                                HorizontalDivider()
                            }
                            // checked reflects the observed isVibration. The switch does not flip
                            // locally; it shows the new state only after the view model updates
                            // the LiveData.
                            SwitchItemWidget(
                                title = stringResource(id = R.string.setting_speed_over_vibration),
                                checked = isVibration,
                                onClick = { viewModel.toggleIsVibration() }
                            )
                        }
                    }
                }
            }
        }
    }

    // The selection is only applied to the view model when the dialog is confirmed
    var selectedCarTypeIndex = carType.ordinal
    // The index variable starts at the saved constant's ordinal, and buttonList lists
    // CarType.values() in declaration order, so button i is constant i. For example, a saved
    // constant with ordinal 2 preselects the third button. The variable is a plain var, not state,
    // so onChangeState changes it without recomposing. getOrNull means an out-of-range index saves
    // nothing, but the dialog still closes. Outside touch and the negative button close the dialog
    // without calling the view model.
    CustomLayoutDialog(
        isShow = openSettingCarTypeDialog.value,
        title = stringResource(id = R.string.setting_car_type),
        content = {
            RadioGroup(
                buttonList = CarType.values().map { carType ->
                    RadioButtonItem(title = stringResource(carType.nameResId))
                },
                defaultSelectedIndex = selectedCarTypeIndex,
                onChangeState = { index, _ -> selectedCarTypeIndex = index }
            )
        },
        onPositive = {
            CarType.values().getOrNull(selectedCarTypeIndex)?.let { viewModel.onSelectedCarType(it) }
            openSettingCarTypeDialog.value = false
        },
        onTouchOutside = { openSettingCarTypeDialog.value = false },
        onNegative = { openSettingCarTypeDialog.value = false })

    // The same index-to-ordinal pattern applies to SpeedOverThreshold. Each option's label goes
    // through name(resources, speedUnit), so the list reads in the user's current unit.
    // fixedHeight caps the dialog at a dimension resource, and the radio list is laid out inside
    // that height.
    var selectedSpeedOverThresholdIndex = speedOverThreshold.ordinal
    CustomLayoutDialog(
        isShow = openSettingSpeedOverThresholdDialog.value,
        title = stringResource(id = R.string.setting_speed_over_threshold),
        content = {
            RadioGroup(
                buttonList = SpeedOverThreshold.values().map { speedOverThreshold ->
                    RadioButtonItem(
                        title = speedOverThreshold.name(
                            LocalContext.current.resources,
                            speedUnit
                        )
                    )
                },
                defaultSelectedIndex = selectedSpeedOverThresholdIndex,
                onChangeState = { index, _ -> selectedSpeedOverThresholdIndex = index }
            )
        },
        fixedHeight = dimensionResource(R.dimen.setting_speed_alert_dialog_height),
        onPositive = {
            SpeedOverThreshold.values().getOrNull(selectedSpeedOverThresholdIndex)
                ?.let { viewModel.onSelectedSpeedOverThreshold(it) }
            openSettingSpeedOverThresholdDialog.value = false
        },
        onTouchOutside = { openSettingSpeedOverThresholdDialog.value = false },
        onNegative = { openSettingSpeedOverThresholdDialog.value = false })

    // The announce-threshold options include OFF. Confirming OFF passes it to
    // onSelectedSpeedOverAnnounceThreshold, and once the LiveData reflects it the
    // AnimatedVisibility above fades out the sound-type and vibration block. Labels use the
    // current speedUnit, as in the speed-over dialog.
    var selectedSpeedOverAnnounceThresholdIndex = speedOverAnnounceThreshold.ordinal
    CustomLayoutDialog(
        isShow = openSettingSpeedOverAnnounceThresholdDialog.value,
        title = stringResource(id = R.string.setting_speed_over_announce_threshold),
        content = {
            RadioGroup(
                buttonList = SpeedOverAnnounceThreshold.values().map { speedOverAnnounceThreshold ->
                    RadioButtonItem(
                        title = speedOverAnnounceThreshold.name(
                            LocalContext.current.resources,
                            speedUnit
                        )
                    )
                },
                defaultSelectedIndex = selectedSpeedOverAnnounceThresholdIndex,
                onChangeState = { index, _ -> selectedSpeedOverAnnounceThresholdIndex = index }
            )
        },
        fixedHeight = dimensionResource(R.dimen.setting_speed_announce_alert_dialog_height),
        onPositive = {
            SpeedOverAnnounceThreshold.values().getOrNull(selectedSpeedOverAnnounceThresholdIndex)
                ?.let { viewModel.onSelectedSpeedOverAnnounceThreshold(it) }
            openSettingSpeedOverAnnounceThresholdDialog.value = false
        },
        onTouchOutside = { openSettingSpeedOverAnnounceThresholdDialog.value = false },
        onNegative = { openSettingSpeedOverAnnounceThresholdDialog.value = false })

    // This dialog opens only from the sound-type row, which exists only for JA with the announce
    // threshold not OFF. Unlike the other dialogs, each option shows a description resource under
    // its name. Its preselection, getOrNull guard and close-without-saving paths match the three
    // dialogs above.
    var selectedSpeedOverAnnounceSoundTypeIndex = speedOverAnnounceSoundType.ordinal
    CustomLayoutDialog(
        isShow = openSettingSpeedOverAnnounceSoundTypeDialog.value,
        title = stringResource(id = R.string.setting_speed_over_announce_sound_type),
        content = {
            RadioGroup(
                buttonList = SpeedOverAnnounceSoundType.values().map { speedOverAnnounceSoundType ->
                    RadioButtonItem(
                        title = stringResource(speedOverAnnounceSoundType.nameResId),
                        description = stringResource(speedOverAnnounceSoundType.descriptionResId),
                    )
                },
                defaultSelectedIndex = selectedSpeedOverAnnounceSoundTypeIndex,
                onChangeState = { index, _ -> selectedSpeedOverAnnounceSoundTypeIndex = index }
            )
        },
        onPositive = {
            SpeedOverAnnounceSoundType.values().getOrNull(selectedSpeedOverAnnounceSoundTypeIndex)
                ?.let { viewModel.onSelectedSpeedOverAnnounceSoundType(it) }
            openSettingSpeedOverAnnounceSoundTypeDialog.value = false
        },
        onTouchOutside = { openSettingSpeedOverAnnounceSoundTypeDialog.value = false },
        onNegative = { openSettingSpeedOverAnnounceSoundTypeDialog.value = false })
}
