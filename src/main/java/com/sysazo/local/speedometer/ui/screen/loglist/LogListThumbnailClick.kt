/*
 * Builds a remembered thumbnail-tap callback that passes the log's id and local flag to
 * onClickThumbnail. Unlike a row tap, it saves no clicked index.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sysazo.local.data.log.LogSummary

@Composable
internal fun LogListThumbnailClick(
    log: LogSummary,
    onClickThumbnail: (String, Boolean) -> Unit,
): () -> Unit {
    return remember(log, onClickThumbnail) {
        {
            val logDetailScreenArguments = log.logDetailScreenArguments()
            if (logDetailScreenArguments != null) {
                onClickThumbnail(
                    logDetailScreenArguments.first,
                    logDetailScreenArguments.second,
                )
            }
            // This is outside the if, so taps that open nothing are still logged.
            logEvent("ログ再生タップ")
        }
    }
}
