package com.sysazo.local.speedometer.activity.root.navigation

import W.q_2
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.ui.fragment.f_2
import com.sysazo.local.speedometer.ui.screen.debug.DebugScreen
import com.sysazo.local.speedometer.ui.screen.debug.DebugViewModel
import m2.a_2
import s2.E_2

/**
 * Builds the debug screen for a back stack entry; the entry's arguments are never read here.
 */
internal class DebugDestination(
    private val navController: E_2
) : Function3<NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        navBackStackEntry: NavBackStackEntry,
        composer: Composer?,
        changed: Int
    ) {
        // Throws ClassCastException if composer is null or is not a q_2 instance.
        val composerImpl = composer as q_2
        // Resolve the view model from the current ViewModelStoreOwner
        composerImpl.X(267480820)
        val localOwner = a_2.a(composerImpl)
        // Without an owner no view model can be resolved, so composition fails at this point.
        if (localOwner == null) error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val viewModelFactory = f_2.k(localOwner, composerImpl)
        composerImpl.X(564614654)
        val viewModel = f_2.A(DebugViewModel::class.java, localOwner, viewModelFactory, composerImpl) as DebugViewModel
        composerImpl.p(false)
        composerImpl.p(false)
        DebugScreen(
            viewModel = viewModel,
            onBack = DebugScreenBackAction(navController),
            navigateToInfoLog = DebugScreenAction2(navController),
            navigateToSetting = DebugScreenAction3(navController),
            composerImpl,
            8
        )
    }
}
