package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.sysazo.local.speedometer.activity.root.RootViewModel
import com.sysazo.local.speedometer.ui.screen.account.AccountScreen
import com.sysazo.local.speedometer.ui.screen.account.AccountViewModel

@Composable
internal fun AccountDestination(
    snack: (String) -> Unit,
    rootViewModel: RootViewModel,
    navController: NavHostController,
) {
    val accountViewModel: AccountViewModel = hiltViewModel()
    // Only the snackbar forwarder is remembered, keyed on snack. The navigation actions are new
    // instances on every recomposition.
    AccountScreen(
        accountViewModel,
        NavigateToAccountEdit(navController),
        NavigateToSetting(navController),
        NavigateToOpinion(navController),
        NavigateToWebViewWithFlags(navController),
        remember(snack) { AccountSnackbarForwarder(snack) },
    )
}
