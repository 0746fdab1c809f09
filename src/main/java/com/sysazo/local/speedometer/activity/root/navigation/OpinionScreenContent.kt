/*
 * Shows OpinionScreen for a navigation entry, with OpinionViewModel obtained from Hilt; snack
 * messages go to the callback given at construction, and back calls k on the held navController.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysazo.local.speedometer.ui.screen.opinion.OpinionScreen
import com.sysazo.local.speedometer.ui.screen.opinion.OpinionViewModel
import s2.E_2
import s2.l_2

internal class OpinionScreenContent(
    private val snack: (String) -> Unit,
    private val navController: E_2,
) {
    /**
     * Must run within a composition, since hiltViewModel is composable.
     */
    @Composable
    operator fun invoke(
        navBackStackEntry: l_2
    ) {
        OpinionScreen(
            viewModel = hiltViewModel<OpinionViewModel>(),
            snack = { snack(it) },
            back = {
                navController.k()
            }
        )
    }
}
