package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sysazo.local.speedometer.ext.popBackStackToTop
import com.sysazo.local.speedometer.ext.runCatchNavigate
import com.sysazo.local.speedometer.ui.billing.BillingViewModel
import com.sysazo.local.speedometer.ui.screen.member.MemberScreen
import com.sysazo.local.speedometer.ui.screen.member.MemberViewModel

/**
 * Loading-mask and snack callbacks belong to the host; this only forwards what MemberScreen sends.
 */
@Composable
internal fun MemberDestination(
    navBackStackEntry: NavBackStackEntry,
    showLoadingMask: (String) -> Unit,
    hideLoadingMask: () -> Unit,
    snack: (String) -> Unit,
    navController: NavHostController,
) {
    // Both view models come from Hilt; back, navigate and popUpTo all act on the same
    // navController.
    MemberScreen(
        viewModel = hiltViewModel<MemberViewModel>(),
        billingViewModel = hiltViewModel<BillingViewModel>(),
        // true when the entry carries no arguments
        isPopUpTo = navBackStackEntry.arguments?.getBoolean("showheader") ?: true,
        showLoadingMask = { message -> showLoadingMask(message) },
        hideLoadingMask = hideLoadingMask,
        snack = { message -> snack(message) },
        back = {
            navController.popBackStack()
        },
        navigate = { destination ->
            navController.runCatchNavigate(destination)
        },
        popUpTo = {
            navController.popBackStackToTop()
        }
    )
}
