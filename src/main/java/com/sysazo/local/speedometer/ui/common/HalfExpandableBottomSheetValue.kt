/*
 * Positions the half-expandable bottom sheet state can settle at or animate to.
 */
package com.sysazo.local.speedometer.ui.common

enum class HalfExpandableBottomSheetValue {
    Collapsed, Expanded, HalfExpanded
}
