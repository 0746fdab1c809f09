/*
 * Lets the user type an opinion message and send it from the toolbar. The text lives in the view
 * model's LiveData: each edit goes through onChangeOpinionMessage and comes back as
 * opinionMessage. The send button hides the keyboard and calls submit. On success it shows a
 * snack, dismisses the screen and logs an event. On failure it keeps the string resource id passed
 * as the callback's receiver and opens a dialog showing it. While loadStatus is LOADING, a
 * progress indicator overlays the form, and an ad banner sits below it.
 */
package com.sysazo.local.speedometer.ui.screen.opinion

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.data.SearchStatus
import com.sysazo.local.data.ad.AdUnitId
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.data.ToolbarButton
import com.sysazo.local.speedometer.ui.common.AdBannerWidget
import com.sysazo.local.speedometer.ui.common.CommonCircularProgressIndicator
import com.sysazo.local.speedometer.ui.common.SimpleMessageDialog
import com.sysazo.local.speedometer.ui.common.ToolbarScreen
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun OpinionScreen(
    viewModel: OpinionViewModel,
    snack: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // The empty-string initial value is used until the LiveData emits, so the counter reads 0 on
    // the first frame.
    val opinionMessage by viewModel.opinionMessage.observeAsState("")
    // Starting at SUCCESS keeps the spinner hidden until the view model reports LOADING.
    val loadingStatus by viewModel.loadStatus.observeAsState(SearchStatus.SUCCESS)
    // Remembered across recompositions, so the id set by onFailed survives until the next failure
    // replaces it. It starts as the network-failure message so the dialog always has a valid
    // resource to show.
    var failedMessageResId by remember { mutableStateOf(R.string.opinion_send_failed_by_network_message) }
    var isShowFailedDialog by remember { mutableStateOf(false) }
    val isHudMode by viewModel.isHudMode.observeAsState(false)
    val isShowAd by viewModel.isShowAd.observeAsState(false)
    // Resolved here because stringResource is composable and cannot be called inside the
    // non-composable onSuccess callback.
    val sendSuccessMessage = stringResource(R.string.opinion_send_success_message)
    // The send action runs submit. Success snacks, then dismisses, then logs. Failure sets the
    // resource id before raising the dialog flag, so the dialog never shows a stale message.
    ToolbarScreen(
        modifier = Modifier.fillMaxSize(),
        title = stringResource(id = R.string.opinion_screen_title),
        leftButton = ToolbarButton(icon = painterResource(R.drawable.arrow_back), action = onDismiss),
        rightButton1 = ToolbarButton(
            icon = painterResource(R.drawable.icon_send),
            action = {
                keyboardController?.hide()
                viewModel.submit(
                    onSuccess = {
                        snack(sendSuccessMessage)
                        onDismiss()
                        logEvent("送信成功")
                    },
                    onFailed = {
                        failedMessageResId = this
                        isShowFailedDialog = true
                        logEvent("送信失敗")
                    }
                )
            },
        ),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .imePadding()
                    .padding(all = Theme.sizes.medium),
            ) {
                // The progress reference is only attached while loading; otherwise it stays
                // unused.
                val (textField, lengthText, messageLengthText, progress) = createRefs()
                val xsmall = Theme.sizes.xsmall

                OutlinedTextField(
                    value = opinionMessage,
                    onValueChange = { viewModel.onChangeOpinionMessage(it) },
                    modifier = Modifier
                        .constrainAs(textField) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                            // Together with the start and end links, this stretches the field
                            // across the full parent width.
                            width = Dimension.fillToConstraints
                        },
                    textStyle = Theme.typography.normalText,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        cursorColor = Color.Gray,
                        focusedBorderColor = Color.Gray,
                        unfocusedBorderColor = Color.Gray,
                    ),
                )

                // A fixed hint that passes 1000 as the format argument for the maximum length.
                Text(
                    modifier = Modifier
                        .constrainAs(lengthText) {
                            start.linkTo(textField.start)
                            top.linkTo(textField.bottom, margin = xsmall)
                        },
                    text = stringResource(R.string.opinion_max_length_message, 1000),
                    fontSize = Theme.sizes.textSizeXSmall,
                    style = Theme.typography.normalText,
                )

                // Live counter: a 250-character message formats with (250, 1000). It is anchored
                // to the field's end so it sits opposite the hint on the same row.
                Text(
                    modifier = Modifier
                        .constrainAs(messageLengthText) {
                            top.linkTo(textField.bottom, margin = xsmall)
                            end.linkTo(textField.end)
                        },
                    text = stringResource(R.string.opinion_message_length, opinionMessage.length, 1000),
                    fontSize = Theme.sizes.textSizeXSmall,
                    style = Theme.typography.normalText,
                )

                // Only LOADING adds anything here; every other status leaves the overlay out.
                when (loadingStatus) {
                    SearchStatus.LOADING -> {
                        // Linking all four sides to the parent centers the spinner over the form.
                        CommonCircularProgressIndicator(
                            modifier = Modifier
                                .constrainAs(progress) {
                                    start.linkTo(parent.start)
                                    top.linkTo(parent.top)
                                    end.linkTo(parent.end)
                                    bottom.linkTo(parent.bottom)
                                }
                        )
                    }

                    else -> {}
                }
            }
            // Visibility and HUD styling both come from the view model's LiveData and default to
            // false.
            AdBannerWidget(
                unitId = AdUnitId.OPINION_FOOTER,
                isShow = isShowAd,
                isHudMode = isHudMode,
            )
        }

        // With negativeText set to null, the dialog has only the positive action, which clears the
        // flag. The message is resolved on every recomposition, even while the dialog is hidden.
        SimpleMessageDialog(
            isShow = isShowFailedDialog,
            message = stringResource(failedMessageResId),
            negativeText = null,
            onPositive = { isShowFailedDialog = false }
        )
    }

}

/**
 * Every event is logged under the same screen name, with the caller's label as the event name.
 */
private fun logEvent(eventName: String) = FirebaseAnalyticsUtils.logEvent("ご意見箱画面", eventName)
