/*
 * Shows a web page on a screen locked to portrait. The top bar has a close button and shows the
 * title of the first page loaded, and the body is a WebViewWidget given the URL and headers from
 * LinkFullUrlStore. State from DialogInfoStore is collected as it changes: an error shows its
 * message as a toast and closes the screen, and any dialog it describes is drawn over the page.
 * The close button clears PageTitleStore before calling onDismiss, while the back key and device
 * links call onDismiss without clearing it. When the screen leaves composition, the orientation
 * saved on entry is set back and MapInfoStore reloads its data.
 */
package com.sysazo.local.speedometer.ui.screen.webview

import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.getActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun WebViewScreen(
    modifier: Modifier = Modifier,
    onDismiss: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val activity = context.getActivity()
    // Starts empty so the first finished page fills it, and later pages leave it unchanged.
    val pageTitle = remember { mutableStateOf("") }

    // Holds InitialUiState until the store emits, and collection pauses while the lifecycle is
    // below started.
    val dialogInfo = DialogInfoStore.dialogInfo.collectAsStateWithLifecycle(initialValue = InitialUiState())

    // Activityの向きを固定する
    ComposeEffect {
        // Saves the orientation in force before this screen so onDispose can set it back.
        // UNSPECIFIED is used when no value was read.
        val defaultOrientation = activity?.requestedOrientation
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        onDispose {
            activity?.requestedOrientation = defaultOrientation ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
    // This is checked on every recomposition while the error flag stays set, and it runs before
    // the page is built.
    if (dialogInfo.value.isError) {
        Toast.makeText(
            LocalContext.current,
            dialogInfo.value.message,
            Toast.LENGTH_LONG
        ).show()
        onDismiss?.invoke()
    }
    Box(
        modifier = modifier
    ) {
        Scaffold(topBar = {
            TopAppBar(
                modifier = modifier.height(50.dp),
                onLeftButtonClick = {
                    PageTitleStore.clearTitleId()
                    onDismiss?.invoke()
                },
                leftButtonResId = R.drawable.ic_close_24,
                titleText = pageTitle.value,
                enableSpeedInfo = false
            )
        }, containerColor = StyleDark.backGroundColor) { paddingValues ->
            WebViewWidget(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                requestHeaderMap = LinkFullUrlStore.getLinkFullRequestHeaderMap(),
                url = LinkFullUrlStore.getLinkFullUrl(),
                isHudMode = false,
                onPrepared = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    ) {
                        // Remote inspection of page content is turned on only for debuggable
                        // builds on API 19 and up.
                        WebView.setWebContentsDebuggingEnabled(true)
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val cookieManager = CookieManager.getInstance()
                        // Cookies are accepted before the first loadUrl, because the widget
                        // factory calls onPrepared ahead of it.
                        cookieManager.setAcceptCookie(true)
                    }
                },
                onLoadFinished = { view, _ ->
                    // Only the first loaded page sets the title
                    if (pageTitle.value.isNullOrEmpty()) {
                        pageTitle.value = view?.title ?: ""
                    }
                },
                onDismiss = onDismiss
            )
        }
        // Drawn after the Scaffold inside the Box, so any dialog appears above the page.
        dialogInfo.DialogContent()
    }
    // Once this screen leaves composition, map info is reloaded on an IO-dispatched scope that
    // outlives this composition.
    DisposableEffect(Unit) {
        onDispose {
            CoroutineScope(Dispatchers.IO).launch {
                MapInfoStore.loadMapInfo()
            }
        }
    }
}
