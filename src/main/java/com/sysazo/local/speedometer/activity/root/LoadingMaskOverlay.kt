/*
 * Draws a full-screen tinted mask with a centered spinner and a message. The message comes from a
 * shared MutableState, and its value is read during composition, so writing a new string to
 * loadingMaskMessage recomposes the overlay with the new text. Whoever owns that state controls
 * the text, and this class only reads it.
 */
package com.sysazo.local.speedometer.activity.root

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.common.Center
import com.sysazo.local.speedometer.ui.common.CommonCircularProgressIndicator
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * ローディーングオーバーレイ
 */
private class LoadingMaskOverlay(
    private val loadingMaskMessage: MutableState<String>
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Center(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.dialog_outside_color), RectangleShape)
                .clickable(enabled = false) {}
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CommonCircularProgressIndicator()
                // Sits under the spinner in the same centered column, padded from it by
                // Theme.sizes.medium.
                Text(
                    text = loadingMaskMessage.value,
                    fontSize = Theme.sizes.textSizeLarge,
                    style = Theme.typography.normalText,
                    modifier = Modifier.padding(top = Theme.sizes.medium)
                )
            }
            // With enabled = false this handler does not take back presses, so back goes to the
            // other handlers.
            BackHandler(enabled = false) {}
        }
    }
}
