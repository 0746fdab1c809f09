/*
 * Draws the app's navigation menu as a horizontal strip in portrait or a vertical strip in
 * landscape. MenuWidget reads the current page destination from RootViewModel and picks a layout
 * by screen orientation, then passes that destination and the caller's callbacks down unchanged.
 * Both layouts build the same sequence of buttons: speedometer, log list, premium (only when the
 * user is not a member), then account. Each button compares its own destination with the current
 * one to choose its highlight. Each tap runs the caller's callback, and the speedometer, log-list
 * and account taps then record an analytics event under one shared menu category.
 */
package com.sysazo.local.speedometer.ui.menu

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.activity.root.RootViewModel
import com.sysazo.local.speedometer.activity.root.navigation.Destination
import com.sysazo.local.speedometer.ext.isPortrait
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.common.HorizontalDivider
import com.sysazo.local.speedometer.ui.common.VerticalDivider
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun MenuWidget(
    modifier: Modifier = Modifier,
    rootViewModel: RootViewModel,
    isMember: Boolean,
    onClickSpeedometer: () -> Unit,
    onClickLogList: () -> Unit,
    onClickAccount: () -> Unit,
    onClickMember: () -> Unit
) {
    // Until the LiveData delivers a value, SPEEDOMETER counts as the current page, so the
    // speedometer button starts out highlighted. Each later change to the destination recomposes
    // the menu and moves the highlight.
    val destination by rootViewModel.currentPageDestination.observeAsState(initial = Destination.SPEEDOMETER)
    // Orientation comes from LocalConfiguration, so rotating the screen recomposes this and swaps
    // layouts. Both branches receive identical arguments, so only the arrangement of the buttons
    // differs.
    LocalConfiguration.current.isPortrait
        .let { isPortrait ->
            if (isPortrait) {
                MenuWidgetPortrait(
                    modifier = modifier,
                    currentDestination = destination,
                    isMember = isMember,
                    onClickSpeedometer = onClickSpeedometer,
                    onClickLogList = onClickLogList,
                    onClickAccount = onClickAccount,
                    onClickMember = onClickMember
                )
            } else {
                MenuWidgetLandscape(
                    modifier = modifier,
                    currentDestination = destination,
                    isMember = isMember,
                    onClickSpeedometer = onClickSpeedometer,
                    onClickLogList = onClickLogList,
                    onClickAccount = onClickAccount,
                    onClickMember = onClickMember
                )
            }
        }
}

/**
 * Lays the buttons out left to right inside a full-width column of fixed height, with a divider
 * along its top edge. Each button gets weight 1, so they share the width evenly: members see three
 * buttons, each a third wide, and non-members see four, each a quarter wide. The SPEEDOMETER
 * default is there so the preview can call this without a view model.
 */
@Composable
private fun MenuWidgetPortrait(
    modifier: Modifier = Modifier,
    currentDestination: Destination = Destination.SPEEDOMETER,
    isMember: Boolean,
    onClickSpeedometer: () -> Unit,
    onClickLogList: () -> Unit,
    onClickAccount: () -> Unit,
    onClickMember: () -> Unit
) {
    val speedometerButtonTint by animateColorAsState(getButtonTintColor(currentDestination, Destination.SPEEDOMETER))
    val logListButtonTint by animateColorAsState(getButtonTintColor(currentDestination, Destination.LOG_LIST))
    val accountButtonTint by animateColorAsState(getButtonTintColor(currentDestination, Destination.ACCOUNT))

    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.menu_height))
            .background(Theme.colors.primary)
    ) {
        HorizontalDivider()

        // Buttons are centred vertically in the space left under the divider.
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // スピードメーター
            MenuButton(
                modifier = Modifier.weight(1F),
                iconResId = R.drawable.ic_menu_meter,
                titleResId = R.string.menu_title_meter,
                isSelected = currentDestination == Destination.SPEEDOMETER,
                onClick = {
                    onClickSpeedometer()
                    logEvent("スピードメータータップ")
                }
            )

            // ログ一覧
            MenuButton(
                modifier = Modifier.weight(1F),
                iconResId = R.drawable.ic_menu_log,
                titleResId = R.string.menu_title_log,
                isSelected = currentDestination == Destination.LOG_LIST,
                onClick = {
                    onClickLogList()
                    logEvent("ログ一覧タップ")
                }
            )

            // プレミアム会員
            if (!isMember) {
                // The premium button gets onClickMember directly rather than a wrapping lambda, so
                // tapping it records no analytics event. It is selected only when the current
                // destination is MEMBER.
                MenuButtonPremium(
                    modifier = Modifier.weight(1F),
                    isSelected = currentDestination == Destination.MEMBER,
                    onClick = onClickMember
                )
            }

            // アカウント設定
            MenuButton(
                modifier = Modifier.weight(1F),
                iconResId = R.drawable.ic_menu_setting,
                titleResId = R.string.menu_title_setting,
                isSelected = currentDestination == Destination.ACCOUNT,
                onClick = {
                    onClickAccount()
                    logEvent("アカウントタップ")
                }
            )
        }
    }
}

/**
 * Mirrors the portrait layout turned on its side. The strip's width uses the same menu_height
 * dimension, so its thickness matches the portrait bar. The divider runs down the left edge, and
 * weight 1 on each button splits the height evenly instead of the width.
 */
@Composable
private fun MenuWidgetLandscape(
    modifier: Modifier = Modifier,
    currentDestination: Destination = Destination.SPEEDOMETER,
    isMember: Boolean,
    onClickSpeedometer: () -> Unit,
    onClickLogList: () -> Unit,
    onClickAccount: () -> Unit,
    onClickMember: () -> Unit
) {
    val speedometerButtonTint by animateColorAsState(getButtonTintColor(currentDestination, Destination.SPEEDOMETER))
    val logListButtonTint by animateColorAsState(getButtonTintColor(currentDestination, Destination.LOG_LIST))
    val accountButtonTint by animateColorAsState(getButtonTintColor(currentDestination, Destination.ACCOUNT))

    Row(
        modifier = modifier
            .fillMaxHeight()
            .background(Theme.colors.primary)
            .width(dimensionResource(R.dimen.menu_height))
    ) {
        VerticalDivider()

        // The weights here act along the column, so each button takes an equal share of the full
        // height, and the icons and labels are centred horizontally.
        Column(
            horizontalAlignment = CenterHorizontally
        ) {
            // スピードメーター
            MenuButton(
                modifier = Modifier.weight(1F),
                iconResId = R.drawable.ic_menu_meter,
                titleResId = R.string.menu_title_meter,
                isSelected = currentDestination == Destination.SPEEDOMETER,
                onClick = {
                    onClickSpeedometer()
                    logEvent("スピードメータータップ")
                }
            )

            // ログ一覧
            MenuButton(
                modifier = Modifier.weight(1F),
                iconResId = R.drawable.ic_menu_log,
                titleResId = R.string.menu_title_log,
                isSelected = currentDestination == Destination.LOG_LIST,
                onClick = {
                    onClickLogList()
                    logEvent("ログ一覧タップ")
                }
            )

            // プレミアム会員
            if (!isMember) {
                MenuButtonPremium(
                    modifier = Modifier.weight(1F),
                    isSelected = currentDestination == Destination.MEMBER,
                    onClick = onClickMember
                )
            }

            // アカウント設定
            MenuButton(
                modifier = Modifier.weight(1F),
                iconResId = R.drawable.ic_menu_setting,
                titleResId = R.string.menu_title_setting,
                isSelected = currentDestination == Destination.ACCOUNT,
                onClick = {
                    onClickAccount()
                    logEvent("アカウントタップ")
                }
            )
        }
    }
}

/**
 * Draws one icon above its label inside a box that fills its weighted slot, so the whole slot
 * responds to taps, not just the icon. isSelected picks text or textGray for both the icon tint
 * and the label, so the two always change colour together. The change is immediate, with no
 * animation.
 */
@Composable
private fun MenuButton(
    modifier: Modifier = Modifier,
    iconResId: Int,
    titleResId: Int,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = iconResId),
                colorFilter = ColorFilter.tint(if (isSelected) Theme.colors.text else Theme.colors.textGray)
            )
            // The small top padding separates the label from the icon above it. Size, weight and
            // style match MenuButtonPremium so all buttons look alike.
            Text(
                modifier = Modifier.padding(top = Theme.sizes.xsmall),
                text = stringResource(id = titleResId),
                color = if (isSelected) Theme.colors.text else Theme.colors.textGray,
                fontSize = Theme.sizes.textSizeXSmall,
                fontWeight = FontWeight.Bold,
                style = Theme.typography.normalText
            )
        }
    }
}

/**
 * Works like MenuButton, but it swaps between two drawables instead of tinting one icon. The label
 * colour follows the same text/textGray rule as the other buttons.
 */
@Composable
private fun MenuButtonPremium(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = CenterHorizontally
        ) {
            // The drawable itself carries the selected or unselected look, so no colorFilter is
            // applied here.
            Image(
                painter = painterResource(
                    id = if (isSelected) {
                        R.drawable.ic_menu_premium
                    } else {
                        R.drawable.ic_menu_premium_unselected
                    }
                ),
            )
            Text(
                modifier = Modifier.padding(top = Theme.sizes.xsmall),
                text = stringResource(id = R.string.menu_title_premium),
                color = if (isSelected) Theme.colors.text else Theme.colors.textGray,
                fontSize = Theme.sizes.textSizeXSmall,
                fontWeight = FontWeight.Bold,
                style = Theme.typography.normalText
            )
        }
    }
}

/**
 * Returns the accent colour when the two destinations match and white otherwise. For example, with
 * LOG_LIST as the current destination, passing LOG_LIST gives accent and passing SPEEDOMETER gives
 * white.
 */
@Composable
private fun getButtonTintColor(
    currentDestination: Destination,
    destination: Destination
): Color {
    return if (currentDestination == destination) {
        Theme.colors.accent
    } else {
        Color.White
    }
}

/**
 * The previews call the private layouts directly with isMember false, so all four buttons appear.
 * Speedometer is highlighted through the default destination, and no RootViewModel is needed.
 */
@Preview
@Composable
private fun PreviewMenuWidgetPortrait() {
    MenuWidgetPortrait(
        isMember = false,
        onClickSpeedometer = {},
        onClickLogList = {},
        onClickAccount = {},
        onClickMember = {}
    )
}

@Preview
@Composable
private fun PreviewMenuWidgetLandscape() {
    MenuWidgetLandscape(
        isMember = false,
        onClickSpeedometer = {},
        onClickLogList = {},
        onClickAccount = {},
        onClickMember = {}
    )
}

/**
 * Every menu event shares the fixed category "メニュー", and eventName tells the buttons apart.
 * Callers run their navigation callback first, so if that callback throws, no event is logged.
 */
private fun logEvent(eventName: String) {
    FirebaseAnalyticsUtils.logEvent("メニュー", eventName)
}
