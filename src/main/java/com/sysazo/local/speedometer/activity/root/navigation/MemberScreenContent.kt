/*
 * Adapts callbacks given at construction into the MemberScreen composable, with MemberViewModel
 * and BillingViewModel obtained from Hilt. The back, navigate and popUpTo callbacks all act on the
 * one navController the instance holds.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysazo.local.speedometer.ext.runCatchNavigate
import com.sysazo.local.speedometer.ui.billing.BillingViewModel
import com.sysazo.local.speedometer.ui.screen.member.MemberScreen
import com.sysazo.local.speedometer.ui.screen.member.MemberViewModel
import s2.E_2
import s2.l_2
import s2.r_2

internal class MemberScreenContent(
    private val showLoadingMask: (String) -> Unit,
    private val hideLoadingMask: () -> Unit,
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
        // When a() on the entry is non-null, its showheader boolean replaces the true default for
        // isPopUpTo; string destinations go through runCatchNavigate.
        MemberScreen(
            viewModel = hiltViewModel<MemberViewModel>(),
            billingViewModel = hiltViewModel<BillingViewModel>(),
            // true when the entry carries no arguments
            isPopUpTo = navBackStackEntry.a()?.getBoolean("showheader") ?: true,
            showLoadingMask = { message -> showLoadingMask(message) },
            hideLoadingMask = hideLoadingMask,
            snack = { message -> snack(message) },
            back = {
                navController.k()
            },
            navigate = { destination ->
                navController.runCatchNavigate(destination)
            },
            popUpTo = {
                r_2.l(navController)
            }
        )
    }
}
