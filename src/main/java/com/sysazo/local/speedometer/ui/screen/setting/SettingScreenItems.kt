package com.sysazo.local.speedometer.ui.screen.setting

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sysazo.local.common.url.AppUrlDefinition
import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.common.url.FixedUrls
import com.sysazo.local.speedometer.BuildConfig
import com.sysazo.local.speedometer.ui.common.HorizontalDivider
import com.sysazo.local.speedometer.ui.common.ListItemWidget
import com.sysazo.local.speedometer.ui.common.SwitchItemWidget
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Pages the settings screen links to. FAQ and contact are pages of the contents server, built from
 * the app's URL definition; the privacy policy is the fixed corporate page and the licences are the
 * bundled licence text.
 */
internal object ConstantUrl {
    val FAQ_URL: String get() = ContentsFixedUrls.FAQ.build(AppUrlDefinition.PRO.url)
    val CONTACT_URL: String get() = ContentsFixedUrls.OPINION.build(AppUrlDefinition.PRO.url)
    val PRIVACY_POLICY_URL: String get() = FixedUrls.PRIVACY_POLICY.url
    const val OPEN_SOURCE_LICENSE_URL: String = "file:///android_res/raw/third_party_licenses"
}

/**
 * Store and partner links of the settings screen: this app's store page, the publisher's other
 * apps (a store search by the package prefix) and the HUDWAY Glass site.
 */
internal object RuntimeStore {
    const val store_market_url: String = "market://details?id=" + BuildConfig.APPLICATION_ID
    val store_other_apps_url: String get() = "market://search?q=" + BuildConfig.APPLICATION_ID.substringBeforeLast('.')
    val hudway_glass_url: String get() = FixedUrls.HUDWAY_GLASS.url
}

/** Section title of the settings list. */
@Composable
internal fun CommonHeader(@StringRes titleId: Int) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Theme.sizes.medium,
                top = Theme.sizes.large,
                end = Theme.sizes.medium,
                bottom = Theme.sizes.small,
            ),
        text = stringResource(titleId),
        color = Theme.colors.textGray,
        style = Theme.typography.normalText,
        fontSize = Theme.sizes.textSizeSmall,
    )
    HorizontalDivider()
}

/** A settings row with a switch; a tap reports the opposite of isChecked. */
@Composable
internal fun TextSwitch(
    @StringRes titleId: Int,
    isChecked: Boolean,
    onCheckChanged: (Boolean) -> Unit,
) {
    SwitchItemWidget(
        title = stringResource(titleId),
        checked = isChecked,
        onClick = { onCheckChanged(!isChecked) },
    )
    HorizontalDivider()
}

/** The HUD row: like TextSwitch, but highlighted. */
@Composable
internal fun Switch(
    @StringRes titleId: Int,
    isChecked: Boolean,
    onCheckChanged: (Boolean) -> Unit,
) {
    SwitchItemWidget(
        title = stringResource(titleId),
        checked = isChecked,
        isHighLight = true,
        onClick = { onCheckChanged(!isChecked) },
    )
    HorizontalDivider()
}

/** A settings row that opens something; buttonTitle, when given, shows the current value. */
@Composable
internal fun TextButton(
    @StringRes titleId: Int,
    @StringRes subTitleId: Int? = null,
    buttonTitle: String?,
    onClick: () -> Unit,
) {
    ListItemWidget(
        title = stringResource(titleId),
        subTitle = subTitleId?.let { stringResource(it) },
        value = buttonTitle,
        onClick = onClick,
    )
    HorizontalDivider()
}
