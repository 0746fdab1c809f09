/*
 * Shows zoom-in and zoom-out icons stacked in a column. Each icon calls only its own callback when
 * tapped, and this widget keeps no zoom state of its own.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.Image

@Composable
fun ZoomControllerWidget(
    modifier: Modifier = Modifier,
    onClickZoomIn: () -> Unit,
    onClickZoomOut: () -> Unit,
) {
    // The column sizes to its icons and lines them up along its start edge.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        // Zoom-in is declared first, so it sits above zoom-out.
        Image(
            painter = painterResource(id = R.drawable.zoom_in),
            modifier = Modifier.clickable { onClickZoomIn() }
        )
        Image(
            painter = painterResource(id = R.drawable.zoom_out),
            modifier = Modifier.clickable { onClickZoomOut() }
        )
    }
}
