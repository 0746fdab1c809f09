/*
 * Wraps rootViewModel.onCloseVersionUpPopupDialog in a () -> Unit so it can be passed as a plain
 * callback.
 */
package com.sysazo.local.speedometer.activity.root

private class CloseVersionUpPopupAction(
    private val rootViewModel: RootViewModel
) : () -> Unit {
    override fun invoke() {
        rootViewModel.onCloseVersionUpPopupDialog()
    }
}
