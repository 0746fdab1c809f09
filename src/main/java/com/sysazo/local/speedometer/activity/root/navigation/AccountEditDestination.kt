package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.sysazo.local.speedometer.ui.screen.accountedit.AccountEditScreen
import com.sysazo.local.speedometer.ui.screen.accountedit.AccountEditViewModel

/**
 * Builds the account edit screen; the back stack entry is not read.
 */
@Composable
internal fun AccountEditDestination(
    navController: NavHostController
) {
    // Resolve the view model from the current ViewModelStoreOwner
    val viewModel: AccountEditViewModel = hiltViewModel()
    AccountEditScreen(
        viewModel = viewModel,
        onDismiss = AccountEditBackAction(navController),
    )
}
