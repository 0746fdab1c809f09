/*
 * Keeps two composable lambdas for the debug screen as values in an object, so callers can pass
 * them as slots. Both render plain text in the theme's normal text style.
 */
package com.sysazo.local.speedometer.ui.screen.debug

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.sysazo.local.common.uuid.UuidUtils
import com.sysazo.local.speedometer.ui.theme.Theme

object DebugScreenSingletons {
  /**
   * Shows the device UUID.
   */
  internal val uuidText: @Composable () -> Unit = {
    val context = LocalContext.current
    Text(text = "UUID: ${UuidUtils.getUniversallyUniqueId(context)}", style = Theme.typography.normalText)
  }
  /**
   * Asks the user to restart the app.
   */
  internal val restartMessage: @Composable () -> Unit = {
    Text(text = "アプリを再起動してください", style = Theme.typography.normalText)
  }
}
