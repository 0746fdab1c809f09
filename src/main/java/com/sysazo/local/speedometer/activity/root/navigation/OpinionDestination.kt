package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.sysazo.local.speedometer.ui.screen.opinion.OpinionScreen
import com.sysazo.local.speedometer.ui.screen.opinion.OpinionViewModel

/**
 * OpinionScreen messages go to the host's snack; no argument is read from the entry.
 */
@Composable
internal fun OpinionDestination(
    snack: (String) -> Unit,
    navController: NavHostController,
) {
    OpinionScreen(
        viewModel = hiltViewModel<OpinionViewModel>(),
        snack = { snack(it) },
        onDismiss = NavigateBackAction(navController)
    )
}
