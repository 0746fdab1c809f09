/*
 * Places a fixed-size FrameLayout inside Compose and hands it to the caller when it is created.
 * The caller can then add views to it as a container.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun CaptureMapWidget(
    modifier: Modifier = Modifier,
    onCaptureMapPrepared: (ViewGroup) -> Unit
) {
    AndroidView(
        factory = { context ->
            FrameLayout(context).also {
                // ViewGroup.LayoutParams takes pixels, so the size is 978 by 504 px on every
                // screen density. The callback runs inside the factory, once each time the view is
                // created.
                it.layoutParams = ViewGroup.LayoutParams(CAPTURE_MAP_WIDTH, CAPTURE_MAP_HEIGHT)
                onCaptureMapPrepared(it)
            }
        },
        modifier = modifier
    )
}

private const val CAPTURE_MAP_WIDTH = 978
private const val CAPTURE_MAP_HEIGHT = 504
