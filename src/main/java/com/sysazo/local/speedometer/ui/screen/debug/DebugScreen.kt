/*
 * Renders a debug menu: a toolbar screen with a back button wraps one scrolling list whose rows
 * either leave the screen through the navigation callbacks, flip flags on the view model, or open
 * one of four dialogs. Every value shown comes from the view model's LiveData, read as Compose
 * state with a fallback until the first emission. Dialog visibility is held in remembered local
 * flags. Changing the content destination saves the choice and then raises a restart dialog whose
 * only action finishes the root activity.
 */
package com.sysazo.local.speedometer.ui.screen.debug

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.sysazo.local.common.url.AppUrlDefinition
import com.sysazo.local.data.setting.ContentsAccessColor
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.activity.root.RootActivity
import com.sysazo.local.speedometer.data.RadioButtonItem
import com.sysazo.local.speedometer.data.ToolbarButton
import com.sysazo.local.speedometer.ext.contentBackground
import com.sysazo.local.speedometer.ext.getActivity
import com.sysazo.local.speedometer.ui.common.CustomLayoutDialog
import com.sysazo.local.speedometer.ui.common.HorizontalDivider
import com.sysazo.local.speedometer.ui.common.ListItemWidget
import com.sysazo.local.speedometer.ui.common.RadioGroup
import com.sysazo.local.speedometer.ui.common.SwitchItemWidget
import com.sysazo.local.speedometer.ui.common.TextFieldDialog
import com.sysazo.local.speedometer.ui.common.ToolbarScreen
import com.sysazo.local.speedometer.ui.theme.Theme
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

@Composable
fun DebugScreen(
    viewModel: DebugViewModel,
    onClickLogDetail: () -> Unit,
    onClickWebView: (url: String) -> Unit,
    onClickBack: () -> Unit,
) {
    // Until appUrls emits, DEV1 is shown, preselected in the picker, and used as the baseline for
    // the picker's "did it change" check.
    val appUrl by viewModel.appUrls.observeAsState(AppUrlDefinition.DEV1)
    val isDebugMember by viewModel.isDebugMember.observeAsState(initial = false)
    val isShowDebugInfo by viewModel.isShowDebugInfo.observeAsState(initial = false)
    val isShowInterstitialAd1Min by viewModel.isShowInterstitialAd1Min.observeAsState(initial = false)
    val contentsAccessColor by viewModel.contentsAccessColor.observeAsState(ContentsAccessColor.UNSPECIFIED)
    // 1000L is shown only before the first emission and also pre-fills the text dialog if it is
    // opened that early.
    val vibrationMilliSeconds by viewModel.vibrationMilliSeconds.observeAsState(1000L)
    val isShowPromoteReviewDialog by viewModel.isShowPromoteReviewDialog.observeAsState(false)
    // Before a token arrives, the bottom text reads "notification token: " with nothing after it.
    val notificationToken by viewModel.notificationToken.observeAsState("")
    // These flags live only in this composition: rows set them to true, and each dialog's handlers
    // set them back to false.
    var isShowAppUrlDialog by remember { mutableStateOf(false) }
    var isShowContentsAccessColorDialog by remember { mutableStateOf(false) }
    var isShowRestartAppDialog by remember { mutableStateOf(false) }
    var isShowVibrationMilliSecondsDialog by remember { mutableStateOf(false) }
    // The safe cast yields null when the context's activity is not a RootActivity, and then the
    // restart dialog's button has no effect.
    val rootActivity = LocalContext.current.getActivity() as? RootActivity

    ToolbarScreen(Modifier.contentBackground(), "DEBUG MENU",
        leftButton = ToolbarButton(painterResource(R.drawable.arrow_back), action = onClickBack)
    ) {
        LazyColumn {
            // All rows sit inside a single lazy item, so the list composes them together rather
            // than one by one.
            item {
                HorizontalDivider()
                ListItemWidget(title = "ログ詳細画面", onClick = onClickLogDetail)
                HorizontalDivider()
                ListItemWidget(title = "デバイスタグ確認画面", onClick = {
                    val url =
                        URLEncoder.encode("file:///android_asset/device_tag_test.html", StandardCharsets.UTF_8.toString())
                    onClickWebView(url)
                })
                HorizontalDivider()
                SwitchItemWidget(
                    title = "会員フラグ",
                    checked = isDebugMember,
                    onClick = { viewModel.toggleIsDebugMember() })
                HorizontalDivider()
                // Tapping only opens the picker; the new value is applied in the picker's positive
                // handler further down.
                ListItemWidget(
                    title = "コンテンツ向き先変更",
                    value = appUrl.name, onClick = { isShowAppUrlDialog = true })
                HorizontalDivider()
                ListItemWidget(
                    title = "コンテンツアクセス色",
                    value = contentsAccessColor.name, onClick = { isShowContentsAccessColorDialog = true })
                HorizontalDivider()
                SwitchItemWidget(
                    title = "検証用スピードメーターデータ表示フラグ",
                    checked = isShowDebugInfo,
                    onClick = { viewModel.toggleIsShowDebugInfo() })
                HorizontalDivider()
                SwitchItemWidget(
                    title = "インタースティシャル広告の表示間隔を1分に変更",
                    checked = isShowInterstitialAd1Min,
                    onClick = { viewModel.toggleIsShowInterstitialAd1Min() })
                HorizontalDivider()
                ListItemWidget(title = "TTSテスト発話", onClick = { viewModel.speak() })
                HorizontalDivider()
                // The value is rendered with a unit suffix, so 1000 shows as "1000 ms".
                ListItemWidget(
                    title = "バイブレーション長さ変更(ミリ秒)",
                    value = "$vibrationMilliSeconds ms",
                    onClick = { isShowVibrationMilliSecondsDialog = true })
                HorizontalDivider()
                ListItemWidget(title = "バイブレーションテスト", onClick = { viewModel.vibrate() })
                HorizontalDivider()
                SwitchItemWidget(
                    title = "定期的なレビュー促進常時表示フラグ",
                    checked = isShowPromoteReviewDialog,
                    onClick = { viewModel.toggleIsShowPromoteReviewDialog() })
                HorizontalDivider()
                // SelectionContainer lets the user select and copy this text.
                SelectionContainer(Modifier.padding(Theme.sizes.medium)) {
                    Text(
                        text = "ローカル通知が受信が完了時にWorkManager・JobIntentServiceが非アクティブ状態から実行されることを検証するコンポーネント(定期的に一度通知が来ます)"
                    )
                }
                HorizontalDivider()
                // Wrapping the token in SelectionContainer lets it be copied from the screen.
                SelectionContainer(Modifier.padding(Theme.sizes.medium)) {
                    Text(
                        text = "notification token: $notificationToken",
                        style = Theme.typography.normalText
                    )
                }
            }
        }
    }

    // Index picked in the dialog; starts from the current value on every composition
    var appUrlSelectedIndex = appUrl.ordinal
    // The selected index is a plain local variable, not state: RadioGroup's onChangeState writes
    // it and onPositive reads it, and updating it triggers no recomposition.
    CustomLayoutDialog(
        isShowAppUrlDialog,
        title = "コンテンツ向き先変更",
        content = {
            RadioGroup(
                buttonList = AppUrlDefinition.values().map { RadioButtonItem(it.name) },
                defaultSelectedIndex = appUrl.ordinal,
                onChangeState = { index, _ -> appUrlSelectedIndex = index }
            )
        },
        onPositive = {
            if (appUrl.ordinal != appUrlSelectedIndex) {
                // The value is saved only when the index differs from the current ordinal. For
                // example, with DEV1 current and the same row chosen, the dialog just closes.
                // getOrNull skips saving for an index outside the enum range.
                AppUrlDefinition.values().getOrNull(appUrlSelectedIndex)
                    ?.let { viewModel.onSelectedAppUrl(it) }
                // The restart flag is set in the same click that hides the picker, so the restart
                // dialog takes the picker's place.
                isShowRestartAppDialog = true
            }
            isShowAppUrlDialog = false
        },
        onNegative = { isShowAppUrlDialog = false },
    )

    // Same pattern as the destination picker, except that the handler saves the chosen value even
    // when it equals the current one, and no restart follows.
    var contentsAccessColorIndex = contentsAccessColor.ordinal
    CustomLayoutDialog(
        isShowContentsAccessColorDialog,
        title = "コンテンツアクセス色",
        content = {
            RadioGroup(
                buttonList = ContentsAccessColor.values().map { RadioButtonItem(it.name) },
                defaultSelectedIndex = contentsAccessColor.ordinal,
                onChangeState = { index, _ -> contentsAccessColorIndex = index }
            )
        },
        onPositive = {
            ContentsAccessColor.values().getOrNull(contentsAccessColorIndex)
                ?.let { viewModel.onSelectContentsAccessColor(it) }
            isShowContentsAccessColorDialog = false
        },
        onNegative = { isShowContentsAccessColorDialog = false },
    )

    // With no negative button and outside touches disabled, no code path here resets
    // isShowRestartAppDialog. Once shown, this dialog stays until the root activity finishes.
    CustomLayoutDialog(
        isShowRestartAppDialog,
        title = "アプリ再起動",
        content = { Text("アプリを終了してください") },
        isTouchOutsideEnabled = false,
        positiveText = "アプリを終了する",
        negativeText = null,
        onPositive = {
            rootActivity?.finish()
        },
    )

    // The text is pre-filled with the current duration. On confirm, input that toLongOrNull cannot
    // parse, such as "", "1.5" or a number past Long range, is dropped, but the dialog still
    // closes.
    TextFieldDialog(
        isShowVibrationMilliSecondsDialog,
        title = "バイブレーション長さ(ミリ秒)",
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
        defaultValue = vibrationMilliSeconds.toString(),
        onPositive = {
            it.toLongOrNull()?.let { time ->
                viewModel.onDecidedVibrationMilliSeconds(time)
            }
            isShowVibrationMilliSecondsDialog = false
        },
        onNegative = { isShowVibrationMilliSecondsDialog = false }
    )
}
