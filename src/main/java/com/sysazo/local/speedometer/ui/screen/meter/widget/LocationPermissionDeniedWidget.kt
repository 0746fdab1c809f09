/*
 * Shows a dimming overlay with a message and a settings button, but only while fine location
 * permission is not granted. The flag is re-evaluated in the onStart callback given to
 * LifecycleComposable, so if the user grants the permission in settings and the screen starts
 * again, the flag becomes true and the overlay is no longer composed.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ext.isPortrait
import com.sysazo.local.speedometer.ext.toAppSettings
import com.sysazo.local.speedometer.ui.common.LifecycleComposable
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * 位置情報取得権限がないUIを表示します。
 *
 * @param modifier 位置情報取得権限がない場合のViewのModifier。
 */
@Composable
fun LocationPermissionDeniedWidget(modifier: Modifier = Modifier) {
    // The cast yields null when the context is not an Activity; the flag then becomes false, so
    // the overlay shows and the button click does nothing.
    val context = LocalContext.current as? Activity
    // Starting at true keeps the overlay hidden until the first check has run, and remember keeps
    // the result across recompositions.
    var isLocationPermissionGranted by remember { mutableStateOf(true) }
    // Only ACCESS_FINE_LOCATION is checked, so a grant of coarse location alone still counts as
    // denied.
    LifecycleComposable(onStart = {
        isLocationPermissionGranted = context != null && context.checkSelfPermission(
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
    })
    if (!isLocationPermissionGranted) {
        val maskColors = listOf(
            colorResource(id = R.color.location_permission_denied_mask_background),
            Color.Transparent,
        )
        // The mask colour stays solid up to 800 pixels from the top in portrait, or from the left
        // in landscape. It then fades to transparent at the far edge of the Box, because the
        // gradient's end defaults to the full size.
        val maskBackground = if (LocalConfiguration.current.isPortrait) {
            Brush.verticalGradient(colors = maskColors, startY = 800f)
        } else {
            Brush.horizontalGradient(colors = maskColors, startX = 800f)
        }
        Box(modifier = modifier.background(maskBackground), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = stringResource(id = R.string.explain_location_permission_dialog_title),
                    textAlign = TextAlign.Center,
                    style = Theme.typography.normalText,
                )
                val buttonColors = listOf(
                    colorResource(id = R.color.dialog_positive_button_color_start),
                    colorResource(id = R.color.dialog_positive_button_color_end),
                )
                // The top padding comes before clip so the gap sits outside the pill shape, and
                // RoundedCornerShape(100) means fully rounded ends. The inner padding comes after
                // clickable, so the tap area includes the padded space around the label.
                Box(
                    modifier = Modifier
                        .padding(top = Theme.sizes.large)
                        .clip(RoundedCornerShape(100))
                        .background(Brush.horizontalGradient(colors = buttonColors))
                        .clickable { context?.toAppSettings() }
                        .padding(horizontal = Theme.sizes.large, vertical = Theme.sizes.small),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(id = R.string.do_setting),
                        fontWeight = FontWeight.Bold,
                        style = Theme.typography.normalText,
                    )
                }
            }
        }
    }
}
