package com.sysazo.local.speedometer.ui.screen.member

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sysazo.local.speedometer.ui.billing.BillingViewModel
import com.sysazo.local.speedometer.ui.screen.webview.WebViewScreen

/**
 * The membership (purchase) page in the in-app web view, with billing handled by
 * billingViewModel. isPopUpTo is the route's showheader flag, passed on to the page; closing goes
 * back, page links navigate, and a finished purchase returns to the top of the back stack.
 */
@Composable
fun MemberScreen(
    viewModel: MemberViewModel,
    billingViewModel: BillingViewModel,
    isPopUpTo: Boolean,
    showLoadingMask: (String) -> Unit,
    hideLoadingMask: () -> Unit,
    snack: (String) -> Unit,
    back: () -> Unit,
    navigate: (String) -> Unit,
    popUpTo: () -> Unit,
) {
    val url = remember(isPopUpTo) { viewModel.createMemberPageLink(isShowHeader = isPopUpTo) }
    WebViewScreen(
        viewModel = viewModel,
        billingViewModel = billingViewModel,
        url = url,
        showLoadingMask = showLoadingMask,
        hideLoadingMask = hideLoadingMask,
        snack = snack,
        onDismiss = back,
        onRequestNavigate = navigate,
        onRequestBackstackToTop = popUpTo,
    )
}
