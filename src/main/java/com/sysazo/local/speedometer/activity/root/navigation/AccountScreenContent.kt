/*
 * Composes the account destination: each call gets an AccountViewModel from Hilt and hands
 * AccountScreen a back action, navigation actions and a snackbar callback, all bound to the
 * captured navController.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysazo.local.speedometer.activity.root.RootViewModel
import com.sysazo.local.speedometer.ui.screen.account.AccountScreen
import com.sysazo.local.speedometer.ui.screen.account.AccountViewModel
import s2.E_2
import s2.l_2

internal class AccountScreenContent(
    private val snack: (String) -> Unit,
    private val rootViewModel: RootViewModel,
    private val navController: E_2,
) {
    @Composable
    operator fun invoke(it: l_2) {
        val accountViewModel: AccountViewModel = hiltViewModel()
        // Only the snackbar forwarder is remembered, keyed on snack, so it survives recomposition;
        // the navigation actions are new objects on every recomposition.
        AccountScreen(
            accountViewModel,
            NavigateBack(navController),
            AccountNavigateAction(navController),
            AccountSubNavigateAction(navController),
            NavigateToWebViewWithFlags(navController),
            remember(snack) { SnackbarForwarder(snack) },
        )
    }
}
