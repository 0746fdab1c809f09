package com.sysazo.local.speedometer.activity.root.navigation

import W.q_2
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.ui.fragment.f_2
import com.sysazo.local.speedometer.ui.screen.editlogdialog.EditLogViewModel
import com.sysazo.local.speedometer.ui.screen.loglist.LogListScreen
import com.sysazo.local.speedometer.ui.screen.loglist.LogListViewModel
import m2.a_2
import s2.E_2

/**
 * Hosts the log list; the loading mask and snack callbacks come from the caller and are passed on
 * to the screen.
 */
internal class LogListDestination(
    private val showLoadingMask: Function1<String, Unit>,
    private val hideLoadingMask: Function0<Unit>,
    private val snack: Function1<String, Unit>,
    private val navController: E_2
) : Function3<NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        navBackStackEntry: NavBackStackEntry,
        composer: Composer?,
        changed: Int
    ) {
        // Throws ClassCastException when composer is null or of another type.
        val composerImpl = composer as q_2
        // Resolve both view models from the current ViewModelStoreOwner
        composerImpl.X(267480820)
        val localOwner = a_2.a(composerImpl) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val viewModelFactory = f_2.k(localOwner, composerImpl)
        composerImpl.X(564614654)
        val viewModel = f_2.A(LogListViewModel::class.java, localOwner, viewModelFactory, composerImpl)
        composerImpl.p(false)
        composerImpl.p(false)
        val logListViewModel = viewModel as LogListViewModel
        // Repeats the owner lookup for EditLogViewModel; the same error applies if no owner
        // exists.
        composerImpl.X(267480820)
        val editLogOwner = a_2.a(composerImpl) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val editLogViewModelFactory = f_2.k(editLogOwner, composerImpl)
        composerImpl.X(564614654)
        val editLogRawViewModel = f_2.A(EditLogViewModel::class.java, editLogOwner, editLogViewModelFactory, composerImpl)
        composerImpl.p(false)
        composerImpl.p(false)
        val editLogViewModel = editLogRawViewModel as EditLogViewModel
        // These three are built anew on every invocation and are not remembered.
        val navigateToLogDetail = LogDetailNavigation(navController)
        val navigateToLogPlayback = LogPlaybackNavigation(navController)
        val navigateToWebView = WebViewNavigation(navController)
        // Remember each adapter until its callback changes
        composerImpl.W(724366066)
        val showLoadingMaskChanged = composerImpl.f(showLoadingMask)
        val currentShowLoadingMask = showLoadingMask
        var rememberedShowLoadingMask = composerImpl.K()
        val empty = Composer.Empty
        // Rebuilt when the callback changed or the slot still holds Composer.Empty, as on first
        // composition.
        if (showLoadingMaskChanged || rememberedShowLoadingMask === empty) {
            rememberedShowLoadingMask = ShowLoadingMaskAdapter(currentShowLoadingMask)
            composerImpl.h0(rememberedShowLoadingMask)
        }
        @Suppress("UNCHECKED_CAST")
        val showLoadingMaskAdapter = rememberedShowLoadingMask as Function1<String, Unit>
        composerImpl.p(false)
        // Passed straight through without an adapter or remember block.
        val hideLoadingMaskAdapter = hideLoadingMask
        composerImpl.W(724370408)
        val snackChanged = composerImpl.f(snack)
        val currentSnack = snack
        var rememberedSnack = composerImpl.K()
        // Same rule as the loading mask: a new SnackAdapter only on change or first composition.
        if (snackChanged || rememberedSnack === empty) {
            rememberedSnack = SnackAdapter(currentSnack)
            composerImpl.h0(rememberedSnack)
        }
        @Suppress("UNCHECKED_CAST")
        val snackAdapter = rememberedSnack as Function1<String, Unit>
        composerImpl.p(false)
        LogListScreen(
            viewModel = logListViewModel,
            editLogViewModel = editLogViewModel,
            navigateToLogDetail = navigateToLogDetail,
            navigateToLogPlayback = navigateToLogPlayback,
            navigateToWebView = navigateToWebView,
            showLoadingMask = showLoadingMaskAdapter,
            hideLoadingMask = hideLoadingMaskAdapter,
            snack = snackAdapter,
            composerImpl,
            72
        )
    }
}
