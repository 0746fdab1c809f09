/*
 * Shows an opening panel as an overlay: a full-screen tinted backdrop holds a centred area that
 * carries a title, a web view loading the panel's url, and an optional close text. The web view's
 * size is taken from the centred area's measured constraints and the current orientation, and the
 * title and close text are placed above and below it. Closing and navigation are not handled here;
 * they go back to the caller through onClickClose and onRequestNavigate.
 */
package com.sysazo.local.speedometer.ui.openingpanel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.sysazo.local.data.openingpanel.OpeningPanel
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ext.isPortrait
import com.sysazo.local.speedometer.ui.screen.webview.WebViewWidget
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun OpeningPanelWidget(
    requestHeaderMap: Map<String, String>,
    openingPanel: OpeningPanel,
    isHudMode: Boolean,
    onClickClose: () -> Unit,
    onRequestNavigate: (String) -> Unit,
) {
    // The backdrop fills the whole screen with the dialog-outside colour and gets an empty click
    // handler through the project's own clickable extension.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = colorResource(R.color.dialog_outside_color),
                shape = RectangleShape
            )
            .clickable(true, false) { },
        contentAlignment = Alignment.Center
    ) {
        // The centred area takes 66% of the width in portrait or 66% of the height in landscape,
        // and the full extent of the other axis.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth(if (LocalConfiguration.current.isPortrait) 0.66f else 1f)
                .fillMaxHeight(if (LocalConfiguration.current.isPortrait) 1f else 0.66f),
            contentAlignment = Alignment.Center
        ) {
            val isPortrait = LocalConfiguration.current.isPortrait
            // The WebView is sized to twice the available width (portrait) or height (landscape)
            val webViewModifier = if (isPortrait) {
                // In portrait, if the area measures 600 px wide, the web view height is 1200 px,
                // which becomes 600 dp at a density of 2.
                val webViewHeight = with(LocalDensity.current) { (constraints.maxWidth * 2f).toDp() }
                Modifier
                    .fillMaxWidth(1f)
                    .height(webViewHeight)
            } else {
                // In landscape, the area's maximum height drives the width instead: a 400 px
                // height gives an 800 px wide web view.
                val webViewWidth = with(LocalDensity.current) { (constraints.maxHeight * 2f).toDp() }
                Modifier
                    .fillMaxHeight(1f)
                    .width(webViewWidth)
            }
            ConstraintLayout {
                val (mTitleId, mWebViewId, mCloseButtonId) = createRefs()
                // The same margin separates the title and the close text from the web view: large
                // in portrait, small in landscape.
                val margin = if (LocalConfiguration.current.isPortrait) Theme.sizes.large else Theme.sizes.small
                // A null title is shown as an empty string, centred horizontally over the web view
                // and sitting above its top edge.
                Text(
                    openingPanel.title.orEmpty(),
                    fontSize = Theme.sizes.textSizeLarge,
                    style = Theme.typography.normalText,
                    modifier = Modifier
                        .constrainAs(mTitleId) {
                            start.linkTo(mWebViewId.start)
                            end.linkTo(mWebViewId.end)
                            bottom.linkTo(mWebViewId.top, margin = margin)
                        }
                )
                // The web view has no constraints of its own, so the other two texts are
                // positioned relative to it. Two callbacks get no-op lambdas, navigation strings
                // go to onRequestNavigate, and onClickClose is passed through.
                WebViewWidget(
                    webViewModifier.constrainAs(mWebViewId) {
                    },
                    requestHeaderMap,
                    openingPanel.url.orEmpty(),
                    isHudMode,
                    { },
                    { _, _ -> },
                    { onRequestNavigate(it) },
                    onClickClose
                )
                // A null showCloseButton counts as false, so the close text is left out.
                if (openingPanel.showCloseButton == true) {
                    Text(
                        stringResource(id = R.string.close),
                        fontSize = Theme.sizes.textSizeLarge,
                        style = Theme.typography.normalText,
                        modifier = Modifier
                            .constrainAs(mCloseButtonId) {
                                start.linkTo(mWebViewId.start)
                                end.linkTo(mWebViewId.end)
                                // The close text sits below the web view's bottom edge, centred on
                                // it, and calls onClickClose when tapped.
                                top.linkTo(mWebViewId.bottom, margin = margin)
                            }
                            .clickable { onClickClose() }
                    )
                }
            }
        }
    }
}
