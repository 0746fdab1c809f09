package com.sysazo.local.speedometer.activity.root.navigation

import W.q_2
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.ui.fragment.f_2
import com.sysazo.local.speedometer.ui.screen.accountedit.AccountEditScreen
import com.sysazo.local.speedometer.ui.screen.accountedit.AccountEditViewModel
import m2.a_2
import s2.E_2

/**
 * Builds the account edit screen; navBackStackEntry and changed are not read.
 */
internal class AccountEditDestination(
    private val navController: E_2
) : Function3<NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        navBackStackEntry: NavBackStackEntry,
        composer: Composer?,
        changed: Int
    ) {
        // A null composer fails this cast with ClassCastException.
        val composerImpl = composer as q_2
        // Resolve the view model from the current ViewModelStoreOwner
        composerImpl.X(267480820)
        val localOwner = a_2.a(composerImpl)
        // Stops composition when no owner is present, since the factory and view model both need
        // it.
        if (localOwner == null) error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val viewModelFactory = f_2.k(localOwner, composerImpl)
        composerImpl.X(564614654)
        val viewModel = f_2.A(AccountEditViewModel::class.java, localOwner, viewModelFactory, composerImpl) as AccountEditViewModel
        composerImpl.p(false)
        composerImpl.p(false)
        AccountEditScreen(
            viewModel = viewModel,
            navigateUp = AccountEditBackAction(navController),
            composerImpl,
            8
        )
    }
}
