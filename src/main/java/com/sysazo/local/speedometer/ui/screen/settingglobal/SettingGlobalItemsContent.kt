/*
 * Builds the global settings screen's list content as a lazy-list builder that composes five
 * bordered sections in a fixed order: speed unit and gauge type, speed alert, HUD mode, clearing
 * the meter, then terms and OSS license links. A footer with the app icon and version text follows
 * the sections. The class holds no logic of its own. It forwards the State values, the
 * MutableState dialog flags, the view models and the callbacks it was given to the section
 * composables. Click handling goes either to those callbacks or to the settings view model.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

import android.app.Activity
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.sysazo.local.data.setting.GaugeType
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.activity.root.RootViewModel
import com.sysazo.local.speedometer.ext.startOssLicenseActivity
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.common.Center
import com.sysazo.local.speedometer.ui.common.ContentsSection
import com.sysazo.local.speedometer.ui.common.HorizontalDivider
import com.sysazo.local.speedometer.ui.common.ListItemWidget
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Implementing LazyListScope.() -> Unit lets an instance be passed directly wherever a lazy list
 * expects its content lambda, with the screen's state captured once at construction.
 */
internal class SettingGlobalItemsContent(
    private val onClickThemeColor: () -> Unit,
    private val speedUnitDelegate: State<SpeedUnit>,
    private val openSettingSpeedUnitDialogDelegate: MutableState<Boolean>,
    private val gaugeTypeDelegate: State<GaugeType>,
    private val openSettingGaugeTypeDialogDelegate: MutableState<Boolean>,
    private val viewModel: SettingGlobalViewModel,
    private val isSpeedOverAlertDelegate: State<Boolean>,
    private val isShowSpeedLimitDialogDelegate: MutableState<Boolean>,
    private val isHudModeDelegate: State<Boolean>,
    private val rootViewModel: RootViewModel,
    private val openSettingHudModeDialogDelegate: MutableState<Boolean>,
    private val openClearMeterDialogDelegate: MutableState<Boolean>,
    private val onClickWebLink: (encodedUrl: String, title: String, isPrivacy: Boolean) -> Unit,
    private val activity: Activity?,
    private val onClickDebug: () -> Unit,
    private val snack: (String) -> Unit,
) : LazyListScope.() -> Unit {

    /**
     * Everything sits inside one item call, so the whole settings page is a single lazy item and
     * none of its sections are composed lazily.
     */
    override fun invoke(scope: LazyListScope): Unit = scope.run {
        item {
            // Only the first section gets extra top padding from the dimension resource; later
            // sections use ContentsSection's defaults.
            ContentsSection(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.contents_section_margin_vertical))
            ) {
                SpeedUnitSectionContent(
                    onClickThemeColor = onClickThemeColor,
                    speedUnitDelegate = speedUnitDelegate,
                    openSettingSpeedUnitDialogDelegate = openSettingSpeedUnitDialogDelegate,
                    gaugeTypeDelegate = gaugeTypeDelegate,
                    openSettingGaugeTypeDialogDelegate = openSettingGaugeTypeDialogDelegate,
                )
            }

            ContentsSection {
                SpeedAlertSectionContent(
                    viewModel = viewModel,
                    isSpeedOverAlertDelegate = isSpeedOverAlertDelegate,
                    isShowSpeedLimitDialogDelegate = isShowSpeedLimitDialogDelegate,
                )
            }

            ContentsSection {
                HudModeSectionContent(
                    isHudModeDelegate = isHudModeDelegate,
                    viewModel = viewModel,
                    rootViewModel = rootViewModel,
                    openSettingHudModeDialogDelegate = openSettingHudModeDialogDelegate,
                )
            }

            ContentsSection {
                ClearMeterSectionContent(openClearMeterDialogDelegate = openClearMeterDialogDelegate)
            }

            ContentsSection {
                // stringResource is composable and cannot be called inside onClick, so the title
                // is resolved during composition and captured by the click lambda below.
                val title = stringResource(id = R.string.account_title_terms)
                ListItemWidget(
                    title = title,
                    onClick = {
                        viewModel.onClickTermsOfServices { encodedUrl ->
                            onClickWebLink(encodedUrl, title, true)
                        }
                    }
                )
                HorizontalDivider()
                ListItemWidget(
                    title = stringResource(id = R.string.account_title_oss_license),
                    onClick = {
                        activity?.startOssLicenseActivity()
                    }
                )
            }

            Center(modifier = Modifier.padding(vertical = Theme.sizes.medium)) {
                Image(
                    painter = painterResource(id = R.drawable.app_icon),
                    modifier = Modifier.size(Theme.sizes.large),
                )
                // Keying pointerInput on Unit keeps the same gesture detector across
                // recompositions instead of restarting it, so the snack lambda captured first
                // stays in use.
                Column(
                    modifier = Modifier.pointerInput(Unit) {
                        // Long press shows the version code
                        detectTapGestures(onLongPress = {
                            snack.invoke("81")
                        })
                    },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.version_name, "2.0.4"),
                        style = Theme.typography.normalText
                    )
                }
            }
        }
    }
}
