package com.sysazo.local.speedometer.activity.root.navigation

import W.q_2
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.ui.fragment.f_2
import com.sysazo.local.speedometer.ui.screen.logplayback.LogPlaybackScreen
import com.sysazo.local.speedometer.ui.screen.logplayback.LogPlaybackViewModel
import m2.a_2
import s2.E_2

internal class LogPlaybackDestination(
    private val navController: E_2
) : Function3<NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        navBackStackEntry: NavBackStackEntry,
        composer: Composer?,
        changed: Int
    ) {
        val composerImpl = composer as q_2
        // Resolve the view model from the current ViewModelStoreOwner
        composerImpl.X(267480820)
        val localOwner = a_2.a(composerImpl)
        if (localOwner == null) error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val viewModelFactory = f_2.k(localOwner, composerImpl)
        composerImpl.X(564614654)
        val viewModel = f_2.A(LogPlaybackViewModel::class.java, localOwner, viewModelFactory, composerImpl) as LogPlaybackViewModel
        composerImpl.p(false)
        composerImpl.p(false)
        // Runs on every invocation, so setLogId must tolerate repeated calls with the same values.
        viewModel.setLogId(
            logId = navBackStackEntry.arguments?.getString("logId") ?: "",
            isLocalLogId = navBackStackEntry.arguments?.getBoolean("isLocalLogId") ?: false
        )
        LogPlaybackScreen(
            viewModel = viewModel,
            navigateUp = LogPlaybackBackAction(navController),
            composerImpl,
            8
        )
    }
}
