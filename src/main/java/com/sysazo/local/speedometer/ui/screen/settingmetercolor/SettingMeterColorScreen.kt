/*
 * Lets the user pick the speedometer's meter colors, with a live preview, and commit or discard
 * them. Preview colors and flags come from the view model as LiveData and are read here as Compose
 * state. Each list row opens a color picker modal, and each picker change goes straight to a view
 * model handler. The modal's OK or Cancel calls onTempDecided or onTempCanceled on the view model.
 * The bottom buttons call viewModel.onDecided before the onDecided callback, and the reset dialog
 * calls onSetDefault and closes every modal.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ColorValue
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import colorpicker.ColorPickerAndroidView
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.data.ToolbarButton
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ext.toColorCodeString
import com.sysazo.local.speedometer.ui.common.ListItemWidget
import com.sysazo.local.speedometer.ui.common.PositiveNegativeButton
import com.sysazo.local.speedometer.ui.common.SimpleMessageDialog
import com.sysazo.local.speedometer.ui.common.ToolbarScreen
import com.sysazo.local.speedometer.ui.screen.settingmetercolor.widget.ColorPreviewWidget
import com.sysazo.local.speedometer.ui.theme.Color
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun SettingMeterColorScreen(
    viewModel: SettingMeterColorViewModel,
    onDecided: () -> Unit,
    snack: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The Unspecified initial value only covers the first composition, before the LiveData has
    // delivered a color; every preview consumer below must tolerate it.
    val previewMainColor by viewModel.previewMainColor.observeAsState(
        initial = ColorValue.Unspecified
    )
    val previewSubColor by viewModel.previewSubColor.observeAsState(
        initial = ColorValue.Unspecified
    )
    val previewBackgroundColor by viewModel.previewBackgroundColor.observeAsState(
        initial = ColorValue.Unspecified
    )
    // Defaults to true, so until the view model emits, the background row shows the adjust-to-main
    // subtitle and is passed as disabled.
    val previewAdjustToMainOverall by viewModel.previewAdjustToMainOverall.observeAsState(
        initial = true
    )

    // Modal visibility lives only in this composition. The view model sees only color changes and
    // OK, Cancel or reset, so these flags must be cleared by hand wherever a modal should close.
    var isShowModalOverall by remember { mutableStateOf(false) }
    var isShowModalMain by remember { mutableStateOf(false) }
    var isShowModalSub by remember { mutableStateOf(false) }
    var isShowModalBackground by remember { mutableStateOf(false) }
    var isShowSetDefaultDialog by remember { mutableStateOf(false) }
    // In HUD mode the background row is left out of the list.
    val isHudMode by viewModel.isHudMode.observeAsState(initial = false)
    val isShowAd by viewModel.isShowAd.observeAsState(initial = false)

    // The pager starts on the stored skin index; pageCount is a lambda, so the page total follows
    // Skin.values() each time the pager asks.
    val pagerState = rememberPagerState(
        initialPage = viewModel.applicationSettingUseCase.skinIndex,
        pageCount = { Skin.values().size },
    )

    // The first color sits at the top of the vertical gradient and the second at the bottom.
    val backgroundColors = listOf(
        Theme.colors.background,
        Theme.colors.secondaryBackground,
    )

    // Reset does not act directly; it only raises the confirmation dialog handled at the bottom of
    // this function.
    ToolbarScreen(
        modifier = Modifier.background(Brush.verticalGradient(backgroundColors)),
        title = stringResource(id = R.string.setting_meter_color_title),
        leftButton = ToolbarButton(
            icon = painterResource(id = R.drawable.arrow_back),
            action = onDismiss,
        ),
        rightButton1 = ToolbarButton(
            icon = null,
            text = stringResource(id = R.string.setting_meter_color_reset),
            action = {
                isShowSetDefaultDialog = true
            },
        ),
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            // list is the scrolling column and buttons is the bottom button pair; the column's
            // bottom is linked to the buttons' top.
            val (list, buttons) = createRefs()
            // Resolved here because stringResource is composable and cannot be called from inside
            // the onClickItem lambda.
            val disabledDuringAdMessage = stringResource(id = R.string.toast_disabled_during_ad)
            val textAdjustTo = stringResource(id = R.string.setting_meter_color_adjust_to_main)
            // 広告表示中はカラー変更を受け付けない
            val onClickItem: (String, () -> Unit) -> Unit = { eventName, open ->
                if (isShowAd) {
                    snack(disabledDuringAdMessage)
                } else {
                    // The event is logged only when the modal really opens, so taps refused during
                    // an ad are not recorded.
                    logEvent(eventName)
                    open()
                }
            }

            // With Dimension.fillToConstraints the column takes exactly the height between the top
            // and the buttons, so the list scrolls inside that space while the buttons stay pinned
            // to the bottom.
            Column(
                modifier = Modifier
                    .constrainAs(list) {
                        top.linkTo(parent.top)
                        bottom.linkTo(buttons.top)
                        height = Dimension.fillToConstraints
                    }
                    .verticalScroll(rememberScrollState()),
            ) {
                // Every page gets the same three preview colors plus the pager's current page, so
                // a color change re-renders all pages at once.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth(),
                ) { index ->
                    SkinImage(
                        index = index,
                        skinIndex = pagerState.currentPage,
                        color = previewMainColor,
                        subColor = previewSubColor,
                        backgroundColor = previewBackgroundColor,
                    )
                }

                // The overall row has no color of its own and shows the main color as its value.
                SettingMeterColorListItemWidget(
                    title = stringResource(id = R.string.setting_meter_color_overall),
                    color = previewMainColor,
                    textAdjustTo = textAdjustTo,
                    onClick = {
                        onClickItem("全体カラーをクリック") { isShowModalOverall = true }
                    },
                )

                // When the background follows the main color, this row shows the subtitle instead
                // of a color code and swatch, and is passed as disabled.
                if (isHudMode.not()) {
                    // 背景
                    SettingMeterColorListItemWidget(
                        title = stringResource(id = R.string.setting_meter_color_background),
                        color = previewBackgroundColor,
                        isShowAdjustTo = previewAdjustToMainOverall,
                        textAdjustTo = textAdjustTo,
                        isEnabled = previewAdjustToMainOverall.not(),
                        onClick = {
                            onClickItem("背景カラーをクリック") { isShowModalBackground = true }
                        },
                    )
                }

                // 指針
                SettingMeterColorListItemWidget(
                    title = stringResource(id = R.string.setting_meter_color_main),
                    color = previewMainColor,
                    textAdjustTo = textAdjustTo,
                    onClick = {
                        onClickItem("指針カラーをクリック") { isShowModalMain = true }
                    },
                )

                // 目盛り
                SettingMeterColorListItemWidget(
                    title = stringResource(id = R.string.setting_meter_color_sub),
                    color = previewSubColor,
                    textAdjustTo = textAdjustTo,
                    onClick = {
                        onClickItem("目盛りカラーをクリック") { isShowModalSub = true }
                    },
                )
            }

            // The view model commits first, then the caller's onDecided runs, for example to leave
            // the screen; Cancel only calls onDismiss and sends nothing to the view model.
            PositiveNegativeButton(
                modifier = Modifier
                    .constrainAs(buttons) {
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(Theme.sizes.large),
                onPositive = {
                    viewModel.onDecided()
                    onDecided()
                },
                onNegative = {
                    onDismiss()
                },
            )

            // Modals come after the list and buttons and carry no constraints, so they are drawn
            // on top of them. The overall modal sets all three parts and the others one part each,
            // through the view model.
            ColorPickerModalWidget(
                isVisible = isShowModalOverall,
                title = stringResource(id = R.string.setting_meter_color_overall),
                initialColor = previewMainColor,
                onColorChanged = { color, fromUser ->
                    viewModel.onOverallColorChanged(color, fromUser)
                },
                onClickOk = {
                    logEvent("カラーを決定")
                    viewModel.onTempDecided()
                    isShowModalOverall = false
                },
                onClickCancel = {
                    logEvent("カラーをキャンセル")
                    viewModel.onTempCanceled()
                    isShowModalOverall = false
                },
            )
            // This is the only modal that passes isAdjustToMain. A change in that flag makes the
            // picker jump back to initialColor (see the update lambda below).
            ColorPickerModalWidget(
                isVisible = isShowModalBackground,
                title = stringResource(id = R.string.setting_meter_color_background),
                initialColor = previewBackgroundColor,
                onColorChanged = { color, fromUser ->
                    viewModel.onBackgroundColorChanged(color, fromUser)
                },
                onClickOk = {
                    logEvent("カラーを決定")
                    viewModel.onTempDecided()
                    isShowModalBackground = false
                },
                onClickCancel = {
                    logEvent("カラーをキャンセル")
                    viewModel.onTempCanceled()
                    isShowModalBackground = false
                },
                isAdjustToMain = previewAdjustToMainOverall,
            )
            // Opened from the main row; its changes reach onMainColorChanged.
            ColorPickerModalWidget(
                isVisible = isShowModalMain,
                title = stringResource(id = R.string.setting_meter_color_main),
                initialColor = previewMainColor,
                onColorChanged = { color, fromUser ->
                    viewModel.onMainColorChanged(color, fromUser)
                },
                onClickOk = {
                    logEvent("カラーを決定")
                    viewModel.onTempDecided()
                    isShowModalMain = false
                },
                onClickCancel = {
                    logEvent("カラーをキャンセル")
                    viewModel.onTempCanceled()
                    isShowModalMain = false
                },
            )
            // Opened from the sub row; its changes reach onSubColorChanged.
            ColorPickerModalWidget(
                isVisible = isShowModalSub,
                title = stringResource(id = R.string.setting_meter_color_sub),
                initialColor = previewSubColor,
                onColorChanged = { color, fromUser ->
                    viewModel.onSubColorChanged(color, fromUser)
                },
                onClickOk = {
                    logEvent("カラーを決定")
                    viewModel.onTempDecided()
                    isShowModalSub = false
                },
                onClickCancel = {
                    logEvent("カラーをキャンセル")
                    viewModel.onTempCanceled()
                    isShowModalSub = false
                },
            )
        }
    }

    // Placed outside ToolbarScreen. Confirming resets through the view model and closes every
    // modal, so no picker stays open on a color that reset has replaced.
    SimpleMessageDialog(
        isShow = isShowSetDefaultDialog,
        message = stringResource(id = R.string.setting_meter_color_set_default_message),
        onPositive = {
            viewModel.onSetDefault()
            isShowSetDefaultDialog = false
            isShowModalOverall = false
            isShowModalMain = false
            isShowModalSub = false
            isShowModalBackground = false
            logEvent("デフォルトに戻す")
        },
        onNegative = {
            isShowSetDefaultDialog = false
        }
    )
}

/**
 * A full-area sliding panel with a title, the hex code of the last picked color, a color picker
 * and OK/Cancel buttons. It keeps the last color locally for display and forwards every change,
 * plus the fromUser flag, to onColorChanged.
 */
@Composable
private fun ColorPickerModalWidget(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    title: String,
    initialColor: ColorValue,
    onColorChanged: (ColorValue, Boolean) -> Unit,
    onClickOk: () -> Unit,
    onClickCancel: () -> Unit,
    isAdjustToMain: Boolean = false,
) {
    // adjustToMain starts as true and tracks the last isAdjustToMain seen by the picker's update
    // callback. Example: a modal passing false has true != false on its first update, so the flag
    // becomes false and the picker is set to initialColor. If the caller later passes true, the
    // two differ again and the picker is set once more.
    var adjustToMain by remember { mutableStateOf(true) }
    // Stays Unspecified until the picker first reports a color, so the header code reflects only
    // what the picker has emitted.
    var tempColor by remember { mutableStateOf(ColorValue.Unspecified) }
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = slideInVertically(animationSpec = tween(durationMillis = 300)) { it },
        exit = slideOutVertically(animationSpec = tween(durationMillis = 300)) { it },
    ) {
        // fillMaxSize plus the draw order in the parent layout makes the panel cover the list and
        // buttons while visible.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Theme.colors.primary)
                // 背面へのタップを無効にする
                .clickable(isRippleEffect = false) {},
        ) {
            Row(
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen.list_item_height))
                    .fillMaxWidth()
                    .padding(horizontal = Theme.sizes.medium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    style = Theme.typography.normalText,
                )
                Text(
                    text = tempColor.toColorCodeString(),
                    color = Theme.colors.textGray,
                    style = Theme.typography.normalText,
                )
            }
            ColorPickerAndroidView(
                Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.setting_meter_color_picker_size))
                    .padding(bottom = Theme.sizes.medium),
                null,
                { color, fromUser ->
                    tempColor = color
                    // Every picker change goes out at once, so the view model preview updates live
                    // before OK or Cancel.
                    onColorChanged(color, fromUser)
                },
                null,
                null,
                null,
                null,
                0,
                0f,
                null,
                0f,
                initialColor,
                { },
                { view ->
                    if (adjustToMain != isAdjustToMain) {
                        // Updating the flag first means later recompositions with the same
                        // isAdjustToMain do not reset the user's selection again.
                        adjustToMain = isAdjustToMain
                        view.selectByHsvColor(initialColor.toArgb())
                    }
                },
            )
            // OK and Cancel only call the caller's lambdas; closing the panel is up to the caller,
            // through isVisible.
            PositiveNegativeButton(
                modifier = Modifier.padding(horizontal = Theme.sizes.large),
                onPositive = onClickOk,
                onNegative = onClickCancel,
            )
        }
    }
}

/**
 * One settings row: the title, with an optional adjust-to subtitle, and on the right the color's
 * code and a swatch, dimmed when disabled.
 */
@Composable
private fun SettingMeterColorListItemWidget(
    modifier: Modifier = Modifier,
    title: String,
    color: ColorValue,
    isShowAdjustTo: Boolean = false,
    textAdjustTo: String,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
) {
    // CenterEnd lays the code and swatch over the right end of the ListItemWidget rather than
    // beside it.
    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.CenterEnd,
    ) {
        ListItemWidget(
            title = title,
            subTitle = if (isShowAdjustTo) textAdjustTo else null,
            valueColor = Theme.colors.textGray,
            isEnabled = isEnabled,
            onClick = { onClick() },
        )
        // The code and swatch are hidden while the subtitle is shown, so the row never shows both.
        if (isShowAdjustTo.not()) {
            Row {
                Text(
                    text = color.toColorCodeString(),
                    color = if (isEnabled) Theme.colors.textGray else Color.textTransparent,
                    style = Theme.typography.normalText,
                )
                ColorPreviewWidget(
                    modifier = Modifier.padding(horizontal = Theme.sizes.medium),
                    color = color,
                    isEnabled = isEnabled,
                )
            }
        }
    }
}

/**
 * Every event from this screen is logged under one shared screen name, with eventName telling the
 * actions apart.
 */
private fun logEvent(eventName: String) {
    FirebaseAnalyticsUtils.logEvent("カラー設定画面", eventName)
}
