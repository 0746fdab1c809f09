/*
 * Builds a callback that asks the view model for more logs; it is remembered and rebuilt only when
 * viewModel changes.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun LogListLoadMore(viewModel: LogListViewModel): () -> Unit {
    return remember(viewModel) {
        {
            viewModel.loadMoreLogList()
        }
    }
}
