/*
 * Confirmation callback that approves every requested sheet value change unconditionally.
 */
package com.sysazo.local.speedometer.ui.common

internal val ConfirmAllStateChange = { _: HalfExpandableBottomSheetValue ->
    true
}
