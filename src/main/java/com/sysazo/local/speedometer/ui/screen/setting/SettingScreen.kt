/*
 * Builds the settings screen: a scrolling list of rows backed by SettingViewModel LiveData, an ad
 * banner under it, and the dialogs those rows open. Row taps only flip remembered flags or call
 * the navigation callbacks passed in. The dialogs are composed after the toolbar screen on every
 * pass, read those flags to decide whether to show, and write the chosen value through the view
 * model when confirmed. HUD mode changes go through the view model and their result is handed to
 * RootViewModel.setHudMode, either straight from the switch or from HudwayGlassDialog. A language
 * change ends in a dialog that finishes the activity.
 */
package com.sysazo.local.speedometer.ui.screen.setting

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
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
import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.data.ad.AdUnitId
import com.sysazo.local.data.member.MemberInductionType
import com.sysazo.local.data.setting.AppLanguage
import com.sysazo.local.data.setting.GaugeType
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.data.webview.QueryKey
import com.sysazo.local.speedometer.BuildConfig
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.activity.root.RootViewModel
import com.sysazo.local.speedometer.data.RadioButtonItem
import com.sysazo.local.speedometer.data.ToolbarButton
import com.sysazo.local.speedometer.ext.getActivity
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ext.contentBackground
import com.sysazo.local.speedometer.ui.common.AdBannerWidget
import com.sysazo.local.speedometer.ui.common.CustomLayoutDialog
import com.sysazo.local.speedometer.ui.common.RadioGroup
import com.sysazo.local.speedometer.ui.common.SimpleMessageDialog
import com.sysazo.local.speedometer.ui.common.ToolbarScreen
import com.sysazo.local.speedometer.ui.theme.Theme
import kotlin.collections.getOrNull

/**
 * Hosts the whole settings UI. Callers supply navigation (theme color, speed alert, debug, web
 * links, dismiss) and snack for short messages; stored values come from viewModel, and HUD changes
 * are mirrored to rootViewModel.
 */
@Composable
fun SettingScreen(
    viewModel: SettingViewModel,
    rootViewModel: RootViewModel,
    onClickThemeColor: () -> Unit,
    onClickSpeedAlert: () -> Unit,
    onClickDebug: () -> Unit,
    onClickWebLink: (title: String, url: String, isRequiredNetwork: Boolean, isInternalBrowser: Boolean) -> Unit,
    snack: (message: String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Null when the context is not backed by an activity; the only use goes through ?., so the
    // restart dialog then finishes nothing.
    val activity = LocalContext.current.getActivity()

    // Each initial value is what the rows render until the LiveData first emits, e.g.
    // GaugeType.GAUGE_180 and SpeedUnit.KPH before the saved values arrive.
    val isSpeedEnforcement by viewModel.isSpeedEnforcement.observeAsState(initial = true)
    val isSpeedLimit by viewModel.isSpeedLimitView.observeAsState(initial = true)
    val speedUnit by viewModel.speedUnit.observeAsState(initial = SpeedUnit.KPH)
    val gaugeType by viewModel.gaugeType.observeAsState(initial = GaugeType.GAUGE_180)
    val isHudMode by viewModel.isHudMode.observeAsState(initial = false)
    // Used only to preselect the current option in the language dialog.
    val appLanguage by viewModel.appLanguage.observeAsState(initial = AppLanguage.EN)

    // Passed to the footer banner, so the banner starts hidden until the view model reports true.
    val isShowAd by viewModel.isShowAd.observeAsState(initial = false)

    // Dialog visibility flags kept across recomposition by remember; rows set them to true, and
    // each dialog's own callbacks set them back to false.
    var openSettingSpeedUnitDialog by remember { mutableStateOf(false) }
    var openSettingGaugeTypeDialog by remember { mutableStateOf(false) }
    var openSettingHudModeDialog by remember { mutableStateOf(false) }
    var showSettingHudModeDialogCheckBox by remember { mutableStateOf(true) }
    var openClearMeterDialog by remember { mutableStateOf(false) }
    var openSettingLanguageDialog by remember { mutableStateOf(false) }
    // Becomes true only after a valid language has been saved, so the restart prompt always
    // follows the language dialog.
    var openRestartByChangeLanguageDialog by remember { mutableStateOf(false) }

    ToolbarScreen(
        modifier = Modifier.contentBackground(),
        title = stringResource(id = R.string.setting_title),
        leftButton = ToolbarButton(
            icon = painterResource(id = R.drawable.arrow_back),
            action = onDismiss
        ),
    ) {
        // Weight(1f) gives the list all the height the banner leaves over, which keeps the banner
        // pinned at the bottom however long the list is.
        Column {
            LazyColumn(modifier = Modifier.weight(1f)) {
                // Every row sits in this one lazy item, so all rows are composed and scrolled as a
                // single block.
                item {
                    // Captured by the web-link click lambdas, which are not composable, so they
                    // resolve their titles with getString instead of stringResource.
                    val context = LocalContext.current

                    CommonHeader(titleId = R.string.setting_title_general)
                    // In HUD mode these four general rows are hidden, leaving only the rows that
                    // follow this block.
                    if (!isHudMode) {
                        // The switch's new value is ignored; the view model flips its own stored
                        // value.
                        TextSwitch(
                            titleId = R.string.setting_speed_enforcement,
                            isChecked = isSpeedEnforcement,
                            onCheckChanged = { viewModel.toggleIsSpeedEnforcement() }
                        )

                        TextSwitch(
                            titleId = R.string.setting_is_speed_limit_view,
                            isChecked = isSpeedLimit,
                            onCheckChanged = {
                                // Members only: others get the purchase page (onClickWebLink takes
                                // the URL unencoded).
                                if (viewModel.accountUseCase.isMember) {
                                    viewModel.toggleIsSpeedLimitView()
                                } else {
                                    // The query map adds the FROM key with the speed-limit-setting
                                    // induction param; the page opens with an empty title,
                                    // requires network and uses the internal browser.
                                    viewModel.onClickWebViewLink(
                                        ContentsFixedUrls.PURCHASE,
                                        mapOf(QueryKey.FROM.key to MemberInductionType.SPEED_LIMIT_SETTING.param)
                                    ) { onClickWebLink("", Uri.decode(it), true, true) }
                                }
                            }
                        )
                        // The label follows the saved unit, and the dialog it opens preselects
                        // that same unit.
                        TextButton(
                            titleId = R.string.setting_speed_unit,
                            buttonTitle = stringResource(speedUnit.nameResId),
                        ) {
                            openSettingSpeedUnitDialog = true
                        }

                        // The label combines the gauge max with the unit name, so changing the
                        // unit also relabels this row.
                        TextButton(
                            titleId = R.string.setting_gauge_type,
                            buttonTitle = stringResource(
                                R.string.setting_gauge_type_max,
                                gaugeType.max,
                                stringResource(speedUnit.nameResId)
                            ),
                        ) {
                            openSettingGaugeTypeDialog = true
                        }
                    }

                    // These two rows only navigate; their screens belong to the caller.
                    TextButton(
                        titleId = R.string.setting_meter_color,
                        buttonTitle = null,
                    ) {
                        onClickThemeColor()
                    }

                    TextButton(
                        titleId = R.string.setting_speed_alert,
                        buttonTitle = null,
                    ) {
                        onClickSpeedAlert()
                    }
                    // Screen mode appears only in HUD mode; the HUD switch always shows, so HUD mode
                    // can be turned off again.
                    if (isHudMode) {
                        // Opens the gauge type dialog, the same one the non-HUD gauge row opens,
                        // since that row is hidden in HUD mode.
                        TextButton(
                            titleId = R.string.setting_screen_mode,
                            subTitleId = R.string.setting_screen_mode_description,
                            buttonTitle = null,
                        ) {
                            openSettingGaugeTypeDialog = true
                        }
                    }
                    // A tap asks the view model whether the HUD explanation dialog is still
                    // wanted. If it is, the toggle waits for that dialog's confirm button. If not,
                    // HUD mode flips at once and the result goes to rootViewModel.setHudMode.
                    Switch(
                        titleId = R.string.setting_hud,
                        isChecked = isHudMode,
                        onCheckChanged = { _: Boolean ->
                            if (viewModel.isShowHudModeDialog()) {
                                openSettingHudModeDialog = true
                            } else {
                                viewModel.toggleIsHudMode { rootViewModel.setHudMode(it) }
                            }
                        }
                    )

                    CommonHeader(R.string.setting_title_other)

                    TextButton(
                        titleId = R.string.setting_language,
                        buttonTitle = null,
                    ) {
                        openSettingLanguageDialog = true
                    }

                    TextButton(
                        titleId = R.string.setting_reset_meter,
                        buttonTitle = null
                    ) {
                        openClearMeterDialog = true
                    }

                    // Every link row passes isRequiredNetwork true. FAQ, open source license and
                    // both store links pass isInternalBrowser false, while contact and privacy
                    // policy pass true.
                    TextButton(
                        titleId = R.string.setting_faq,
                        buttonTitle = null
                    ) {
                        onClickWebLink(
                            context.getString(R.string.setting_faq),
                            ConstantUrl.FAQ_URL,
                            true,
                            false
                        )
                    }

                    TextButton(
                        titleId = R.string.setting_contact,
                        buttonTitle = null
                    ) {
                        onClickWebLink(
                            context.getString(R.string.setting_contact),
                            ConstantUrl.CONTACT_URL,
                            true,
                            true
                        )
                    }
                    TextButton(
                        titleId = R.string.setting_privacy_policy,
                        buttonTitle = null
                    ) {
                        onClickWebLink(
                            context.getString(R.string.setting_privacy_policy),
                            ConstantUrl.PRIVACY_POLICY_URL,
                            true,
                            true
                        )
                    }
                    TextButton(
                        titleId = R.string.setting_open_source_license,
                        buttonTitle = null
                    ) {
                        onClickWebLink(
                            context.getString(R.string.setting_open_source_license),
                            ConstantUrl.OPEN_SOURCE_LICENSE_URL,
                            true,
                            false
                        )
                    }
                    TextButton(
                        titleId = R.string.setting_rate,
                        buttonTitle = null
                    ) {
                        onClickWebLink(
                            context.getString(R.string.setting_rate),
                            RuntimeStore.store_market_url,
                            true,
                            false
                        )
                    }
                    TextButton(
                        titleId = R.string.setting_rate_other,
                        buttonTitle = null
                    ) {
                        onClickWebLink(
                            context.getString(R.string.setting_rate_other),
                            RuntimeStore.store_other_apps_url,
                            true,
                            false
                        )
                    }
                    // Shows the build's version name; a tap reaches the debug screen only in debug
                    // builds and does nothing in others.
                    TextButton(
                        titleId = R.string.setting_version,
                        buttonTitle = BuildConfig.VERSION_NAME
                    ) {
                        if (BuildConfig.DEBUG) {
                            onClickDebug()
                        }
                    }
                }
            }
            // Placed outside the LazyColumn so it never scrolls; it also receives isHudMode.
            AdBannerWidget(
                unitId = AdUnitId.SETTING_FOOTER,
                isShow = isShowAd,
                isHudMode = isHudMode
            )
        }
    }

    // A plain local, not remembered state. It resets to the saved unit's ordinal on each
    // recomposition of SettingScreen, and the radio group writes into it without causing
    // recomposition, so onPositive reads the last tapped index. E.g. saved ordinal 0, the user
    // taps the second option, the index becomes 1, and confirming saves SpeedUnit.values()[1].
    var selectedSpeedUnitIndex = speedUnit.ordinal

    //  速度単位の設定ダイアログ
    CustomLayoutDialog(
        isShow = openSettingSpeedUnitDialog,
        title = stringResource(id = R.string.setting_speed_unit),
        content = {
            RadioGroup(
                buttonList = SpeedUnit.values().map {
                    // Options follow enum declaration order, which is what lets ordinal serve as
                    // the radio index.
                    RadioButtonItem(title = stringResource(id = it.nameResId))
                },
                defaultSelectedIndex = selectedSpeedUnitIndex,
                onChangeState = { index, _ ->
                    selectedSpeedUnitIndex = index
                }
            )
        },
        onPositive = {
            SpeedUnit.values().getOrNull(selectedSpeedUnitIndex)?.let { selected ->
                viewModel.onSelectedSpeedUnit(selected)
            }
            openSettingSpeedUnitDialog = false
        },
        onNegative = {
            openSettingSpeedUnitDialog = false
        },
        onTouchOutside = {
            openSettingSpeedUnitDialog = false
        }
    )

    // Same pattern as the speed unit pick: ordinal in, index out. getOrNull guards the lookup, so
    // an out-of-range index saves nothing but the dialog still closes.
    var selectedGaugeTypeIndex = gaugeType.ordinal

    //  メーターのMAX値の設定ダイアログ
    CustomLayoutDialog(
        isShow = openSettingGaugeTypeDialog,
        title = stringResource(id = R.string.setting_gauge_type),
        content = {
            RadioGroup(
                buttonList = GaugeType.values().map {
                    // Each option shows the gauge max followed by the currently saved unit's name,
                    // so the choices read in whichever unit is selected.
                    RadioButtonItem(title = "${it.max} ${stringResource(id = speedUnit.nameResId)}")
                },
                defaultSelectedIndex = selectedGaugeTypeIndex,
                onChangeState = { index, _ ->
                    selectedGaugeTypeIndex = index
                }
            )
        },
        onPositive = {
            GaugeType.values().getOrNull(selectedGaugeTypeIndex)?.let { selected ->
                viewModel.onSelectedGaugeType(selected)
            }
            openSettingGaugeTypeDialog = false
        },
        onNegative = {
            openSettingGaugeTypeDialog = false
        },
        onTouchOutside = {
            openSettingGaugeTypeDialog = false
        }
    )

    // Resolved here because stringResource is composable and cannot be called inside onPositive.
    val doneResetToastMessage =
        stringResource(id = R.string.setting_reset_meter_dialog_done_message)
    // Confirming resets through the view model, closes the dialog and then reports completion via
    // snack; cancelling only closes it.
    SimpleMessageDialog(
        isShow = openClearMeterDialog,
        message = stringResource(id = R.string.setting_reset_meter_dialog_message),
        title = stringResource(id = R.string.setting_reset_meter),
        positiveText = stringResource(id = R.string.setting_reset_meter_dialog_positive),
        onPositive = {
            viewModel.onClickResetMeter()
            openClearMeterDialog = false
            snack(doneResetToastMessage)
        },
        onNegative = {
            openClearMeterDialog = false
        }
    )

    //  HUD設定ダイアログ
    HudwayGlassDialog(
        isShow = openSettingHudModeDialog,
        isShowCheckBox = showSettingHudModeDialogCheckBox,
        viewModel = viewModel,
        rootViewModel = rootViewModel,
        dismiss = {
            openSettingHudModeDialog = false
            showSettingHudModeDialogCheckBox = true
        }
    )

    // Same index pattern as the unit and gauge dialogs, over AppLanguage declaration order.
    var selectAppLanguageIndex = appLanguage.ordinal

    //  言語設定ダイアログ
    CustomLayoutDialog(
        isShow = openSettingLanguageDialog,
        title = stringResource(id = R.string.setting_language),
        content = {
            RadioGroup(
                buttonList = AppLanguage.values().map {
                    RadioButtonItem(title = stringResource(id = it.nameResId))
                },
                defaultSelectedIndex = selectAppLanguageIndex,
                onChangeState = { index, _ ->
                    selectAppLanguageIndex = index
                }
            )
        },
        onPositive = {
            AppLanguage.values().getOrNull(selectAppLanguageIndex)?.let { selected ->
                viewModel.onSelectedAppLanguage(selected)
                // Set only inside let, so an invalid index neither saves a language nor asks for a
                // restart. The restart dialog that follows ignores outside touches and has no
                // cancel button; its only action finishes the activity.
                openRestartByChangeLanguageDialog = true
            }
            openSettingLanguageDialog = false
        },
        onNegative = {
            openSettingLanguageDialog = false
        },
        onTouchOutside = {
            openSettingLanguageDialog = false
        }
    )

    // ここは Activity ごと再開させる必要あり
    CustomLayoutDialog(
        isShow = openRestartByChangeLanguageDialog,
        title = stringResource(id = R.string.setting_restart_dialog_title),
        content = {
            Text(
                text = stringResource(id = R.string.setting_restart_dialog_message),
                color = Theme.colors.textGray,
                style = Theme.typography.normalText
            )
        },
        isTouchOutsideEnabled = false,
        negativeText = null,
        onPositive = {
            activity?.finish()
        },
    )

}

/**
 * Explains HUD mode with an external link and an optional do-not-show-again checkbox. Confirming
 * toggles HUD mode, hands the result to rootViewModel.setHudMode, stores the inverse of the tick
 * through setIsShowHudModeDialog and calls dismiss. Cancelling clears the tick and calls dismiss
 * without touching HUD mode.
 */
@Composable
fun HudwayGlassDialog(
    isShow: Boolean,
    isShowCheckBox: Boolean = true,
    viewModel: SettingViewModel,
    rootViewModel: RootViewModel,
    dismiss: () -> Unit
) {
    // Kept by remember while this composable stays composed, so a tick survives the dialog being
    // hidden and shown again; only the negative button clears it.
    var hudModeDialogCheckBoxState by remember {
        mutableStateOf(false)
    }

    val activity = LocalContext.current.getActivity()

    CustomLayoutDialog(
        isShow = isShow,
        title = stringResource(id = R.string.setting_hud_mode),
        content = {
            Column {
                Text(
                    text = stringResource(id = R.string.setting_hud_mode_description),
                    color = Theme.colors.textGray,
                    style = Theme.typography.normalText,
                    modifier = Modifier.padding(bottom = Theme.sizes.small),
                )
                Text(
                    text = stringResource(id = R.string.setting_hud_mode_description_link),
                    color = Theme.colors.accent,
                    style = Theme.typography.normalText,
                    modifier = Modifier
                        .padding(vertical = Theme.sizes.small)
                        .clickable {
                            // Opens the link with an ACTION_VIEW intent outside the app; with no
                            // activity the tap does nothing.
                            activity?.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(RuntimeStore.hudway_glass_url)
                                )
                            )
                        },
                )
                // When false, only the description and link appear, and the tick cannot be changed
                // from the dialog.
                if (isShowCheckBox) {
                    // The whole row is the tap target. The Checkbox gets onCheckedChange null, so
                    // it only shows the state and taps on it reach the row's clickable.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                hudModeDialogCheckBoxState = !hudModeDialogCheckBoxState
                            }
                            .padding(Theme.sizes.small)
                    ) {
                        Checkbox(
                            checked = hudModeDialogCheckBoxState,
                            onCheckedChange = null,
                        )
                        Text(
                            text = stringResource(id = R.string.not_show_forever),
                            color = Theme.colors.textGray,
                            style = Theme.typography.normalText,
                            modifier = Modifier.padding(start = Theme.sizes.small),
                        )
                    }
                }
            }
        },
        onPositive = {
            viewModel.toggleIsHudMode { rootViewModel.setHudMode(it) }
            viewModel.setIsShowHudModeDialog(!hudModeDialogCheckBoxState)
            dismiss()
        },
        onNegative = {
            hudModeDialogCheckBoxState = false
            dismiss()
        },
    )
}
