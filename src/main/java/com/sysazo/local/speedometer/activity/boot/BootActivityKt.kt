/*
 * Decides what the boot screen shows. When an update is forced, it shows a dialog whose one button
 * sends the user to the market listing. Otherwise, if consent is already stored, it reports
 * acceptance at once; if not, it shows a consent dialog whose body is an annotated string with
 * tappable spans. Spans tagged for the web view write local state that opens an in-app
 * WebViewScreen, and spans tagged for the browser go to the hosting BootActivity. Accepting stores
 * consent through the view model before reporting true, and declining reports false.
 */
package com.sysazo.local.speedometer.activity.boot

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.common.url.FixedUrls
import com.sysazo.local.data.Product
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.startOpenBrowser
import com.sysazo.local.speedometer.ui.common.CustomLayoutDialog
import com.sysazo.local.speedometer.ui.common.SimpleMessageDialog
import com.sysazo.local.speedometer.ui.screen.webview.WebViewScreen
import com.sysazo.local.speedometer.ui.screen.webview.WebViewViewModel
import com.sysazo.local.speedometer.ui.theme.Theme

// Annotation tag for links opened in the in-app web view
private const val WEB_VIEW_TAG = "WEB_VIEW_TAG"

// Annotation tag for links opened in the external browser
private const val OPEN_BROWSER_TAG = "OPEN_BROWSER_TAG"

/**
 * Bundled asset pages that only the global agreement text links to, loaded through the in-app web
 * view.
 */
private const val REGULATION_HTML = "file:///android_asset/regulation.html"

private const val PRIVACY_POLICY_HTML = "file:///android_asset/privacy.html"

@Composable
fun BootScreen(
    viewModel: BootViewModel,
    webViewViewModel: WebViewViewModel,
    onAnsweredEula: (Boolean) -> Unit,
    goToMarket: (Product) -> Unit
) {
    // Both values survive recomposition. The click handler writes them and the block at the end of
    // this function reads them, so raising the flag recomposes the screen and shows the web view.
    var webUrl by remember { mutableStateOf("") }
    var isShowWebViewScreen by remember { mutableStateOf(false) }

    if (viewModel.isForceUpdate()) {
        val title = stringResource(id = R.string.force_update_dialog_title)
        val message = stringResource(id = R.string.force_update_dialog_message)
        val buttonText = stringResource(id = R.string.force_update_dialog_button)

        SimpleMessageDialog(
            isShow = true,
            title = title,
            message = message,
            positiveText = buttonText,
            negativeText = null,
            onPositive = remember(goToMarket) { { goToMarket(Product.SPEED_METER) } },
        )
    } else {
        // This runs during composition, so onAnsweredEula(true) fires on every recomposition of
        // this branch, not just once.
        if (viewModel.isConsentEula()) {
            onAnsweredEula(true)
        } else {
            val title = stringResource(id = R.string.eula_dialog_title)
            val positiveButtonText = stringResource(id = R.string.eula_dialog_positive_text)
            val negativeButtonText = stringResource(id = R.string.eula_dialog_negative_text)

            CustomLayoutDialog(
                isShow = true,
                title = title,
                content = {
                    val agreement = createAgreementString(viewModel.getUrl(ContentsFixedUrls.TERMS_OF_SERVICE))
                    val context = LocalContext.current
                    val activity = context as? BootActivity

                    ClickableText(
                        text = agreement,
                        style = Theme.typography.normalText,
                        onClick = { offset ->
                            agreement
                                .getStringAnnotations(WEB_VIEW_TAG, offset, offset)
                                .firstOrNull()
                                ?.let {
                                    // A tap matches only when an annotation's character range
                                    // covers the tapped offset, so taps on plain text fall through
                                    // both lookups. Here the span's URL is stored and the flag is
                                    // raised so the web view appears.
                                    webUrl = it.item
                                    isShowWebViewScreen = true
                                }
                            agreement
                                .getStringAnnotations(OPEN_BROWSER_TAG, offset, offset)
                                .firstOrNull()
                                ?.let {
                                    // If the context is not a BootActivity, the safe cast gives
                                    // null and the tap does nothing.
                                    activity?.startOpenBrowser(it.item)
                                }
                        }
                    )
                },
                positiveText = positiveButtonText,
                negativeText = negativeButtonText,
                onPositive = {
                    viewModel.onConsentEula()
                    onAnsweredEula(true)
                },
                onNegative = remember(onAnsweredEula) { { onAnsweredEula(false) } },
            )
        }
    }

    // This does not depend on which branch above ran. Dismissing clears only the flag, and webUrl
    // keeps its last value until the next tap overwrites it.
    if (isShowWebViewScreen) {
        WebViewScreen(
            viewModel = webViewViewModel,
            url = webUrl,
            snack = { },
            onDismiss = remember { { isShowWebViewScreen = false } },
        )
    }
}

/**
 * Builds the local agreement text. The terms span carries WEB_VIEW_TAG with the passed URL, and
 * the privacy span carries OPEN_BROWSER_TAG with the fixed privacy URL, so the two links open in
 * different places.
 */
@Composable
fun createAgreementString(termsOfServiceUrl: String): AnnotatedString {
    val termsOfServiceStyle = SpanStyle(
        color = Theme.colors.accent,
        fontWeight = FontWeight.Normal
    )

    return buildAnnotatedString {
        append(stringResource(id = R.string.eula_dialog_message_1))

        // The annotation covers exactly the text appended before the matching pop. Without pop, it
        // would also cover every fragment appended after.
        pushStringAnnotation(WEB_VIEW_TAG, termsOfServiceUrl)
        withStyle(style = termsOfServiceStyle) {
            append(stringResource(id = R.string.eula_dialog_message_terms_of_service))
        }
        pop()

        append(stringResource(id = R.string.eula_dialog_message_and))

        pushStringAnnotation(OPEN_BROWSER_TAG, FixedUrls.PRIVACY_POLICY.url)
        withStyle(style = termsOfServiceStyle) {
            append(stringResource(id = R.string.eula_dialog_message_privacy_policy))
        }
        pop()

        append(stringResource(id = R.string.eula_dialog_message_agreement_2))
    }
}

/**
 * Global variant. Both links point to bundled HTML assets and both use WEB_VIEW_TAG, so each opens
 * in the in-app web view. It also adds an extra leading fragment and explicit spaces between the
 * fragments.
 */
@Composable
fun createAgreementStringGlobal(): AnnotatedString {
    val termsOfServiceStyle = SpanStyle(
        color = Theme.colors.accent,
        fontWeight = FontWeight.Normal
    )

    return buildAnnotatedString {
        append(stringResource(id = R.string.eula_dialog_message_1))
        append(stringResource(id = R.string.eula_dialog_message_agreement_1))
        append(" ")
        pushStringAnnotation(WEB_VIEW_TAG, REGULATION_HTML)
        withStyle(style = termsOfServiceStyle) {
            append(stringResource(id = R.string.eula_dialog_message_terms_of_service))
        }
        pop()
        append(" ")
        append(stringResource(id = R.string.eula_dialog_message_and))
        append(" ")
        pushStringAnnotation(WEB_VIEW_TAG, PRIVACY_POLICY_HTML)
        withStyle(style = termsOfServiceStyle) {
            append(stringResource(id = R.string.eula_dialog_message_privacy_policy))
        }
        pop()
        append(" ")
        append(stringResource(id = R.string.eula_dialog_message_agreement_2))
    }
}
