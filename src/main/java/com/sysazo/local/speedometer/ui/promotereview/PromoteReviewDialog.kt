/*
 * Shows a rating dialog with an image, two messages and a row of five tappable stars, keeping the
 * chosen rating in remembered state across recompositions. The positive button does nothing until
 * a star is chosen. After that it may ask for an in-app review, shows a thanks message through
 * snack, logs the rating and calls onDismiss. Touching outside the dialog logs a close event and
 * calls onDismiss. The dialog never changes isShow itself, so hiding it is left to whoever handles
 * onDismiss.
 */
package com.sysazo.local.speedometer.ui.promotereview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.analytics.data.Feedback
import com.sysazo.local.remoteconfig.RemoteConfigKey
import com.sysazo.local.remoteconfig.RemoteConfigUtils
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ext.getActivity
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.common.CustomLayoutDialog
import com.sysazo.local.speedometer.ui.theme.Theme
import com.sysazo.local.speedometer.ui.utils.InAppReview

@Composable
fun PromoteReviewDialog(isShow: Boolean, snack: ((String) -> Unit), onDismiss: (() -> Unit)) {
    // Starts at Feedback.NONE, which the positive handler treats as nothing chosen; tapping star i
    // replaces it with Feedback.findByRate(i).
    var selectedFeedback by remember { mutableStateOf(Feedback.NONE) }
    // getActivity may give null, so each use below goes through a safe call; without an activity
    // neither the review request nor the thanks snack happens, but logging and dismissal still
    // run.
    val activity = LocalContext.current.getActivity()
    // Read during composition because stringResource is composable and cannot be called inside the
    // onPositive handler.
    val sendMessage: String = stringResource(R.string.send)
    CustomLayoutDialog(
        isShow = isShow,
        content = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The null content description means accessibility services get no label for this
                // image.
                Image(
                    painterResource(R.drawable.promote_review_image),
                    null,
                    Modifier.fillMaxWidth(1.0f),
                    contentScale = ContentScale.FillWidth,
                )
                Column(
                    modifier = Modifier.padding(
                        start = Theme.sizes.medium,
                        top = Theme.sizes.medium,
                        end = Theme.sizes.medium,
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        stringResource(R.string.promote_review_main_message),
                        fontSize = Theme.sizes.textSizeLarge,
                        style = Theme.typography.normalText,
                    )
                    Text(
                        stringResource(R.string.promote_review_sub_message),
                        modifier = Modifier.padding(top = Theme.sizes.small),
                        color = Theme.colors.textGray,
                        textAlign = TextAlign.Center,
                        style = Theme.typography.normalText,
                    )
                    Row(
                        modifier = Modifier.padding(top = Theme.sizes.medium),
                        horizontalArrangement = Arrangement.spacedBy(Theme.sizes.small, Alignment.CenterHorizontally),
                    ) {
                        // Five stars; tapping one selects the rating it stands for.
                        for (i in 1..5) {
                            // A star is filled when its index is at or below the current rate:
                            // with rate 3, stars 1 to 3 are filled and stars 4 and 5 stay empty.
                            Image(
                                painterResource(
                                    if (selectedFeedback.rate >= i) R.drawable.promote_review_star_fill
                                    else R.drawable.promote_review_star_empty
                                ),
                                null,
                                Modifier.clickable { selectedFeedback = Feedback.findByRate(i) },
                                colorFilter = ColorFilter.tint(colorResource(R.color.version_up_popup_star_color)),
                            )
                        }
                    }
                }
            }
        },
        contentPadding = 0.dp,
        positiveText = sendMessage,
        negativeText = null,
        onPositive = clickAction@{
            // With no star chosen, the press is ignored and the dialog stays open.
            if (selectedFeedback == Feedback.NONE) return@clickAction
            // The rate is compared with a Long from remote config; with a threshold of 4, ratings
            // 4 and 5 request a review and 1 to 3 do not.
            if (selectedFeedback.rate >= RemoteConfigUtils.getLong(RemoteConfigKey.CUSTOM_REVIEW_STAR_THRESHOLD)) activity?.let { InAppReview.request(it) }
            // The thanks text comes from the activity because this runs in a click handler,
            // outside composition.
            activity?.getString(R.string.promote_review_thanks)?.let { snack.invoke(it) }
            // The event label ends with the numeric rate, so a rating of 5 gives a label ending in
            // _5.
            FirebaseAnalyticsUtils.logEvent("定期ネイティブレビュー", "送信_評価_" + selectedFeedback.rate)
            // Called last, after the review request, the snack and the log have been issued.
            onDismiss.invoke()
        },
        onTouchOutside = {
            FirebaseAnalyticsUtils.logEvent("定期ネイティブレビュー", "閉じる")
            onDismiss.invoke()
        },
    )
}
