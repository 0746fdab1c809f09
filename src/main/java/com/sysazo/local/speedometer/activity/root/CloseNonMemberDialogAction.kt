/*
 * Wraps rootViewModel.onCloseBecameNonMemberDialog in a () -> Unit so it can be passed as a plain
 * callback.
 */
package com.sysazo.local.speedometer.activity.root

private class CloseNonMemberDialogAction(
    private val rootViewModel: RootViewModel,
) : () -> Unit {
    override fun invoke() {
        rootViewModel.onCloseBecameNonMemberDialog()
    }
}
