/*
 * Wraps rootViewModel.onCloseOpeningPanel in a () -> Unit so it can be passed as a plain callback.
 */
package com.sysazo.local.speedometer.activity.root

private class CloseOpeningPanelAction(
    private val rootViewModel: RootViewModel,
) : () -> Unit {
    override fun invoke() {
        rootViewModel.onCloseOpeningPanel()
    }
}
