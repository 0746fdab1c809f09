/*
 * Adapts the view model's addMapView into a (ViewGroup) -> Unit, so callers pass the container
 * that will host the map.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import android.view.ViewGroup

internal class AddMapViewAction(
    private val viewModel: SpeedometerViewModel
) : (ViewGroup) -> Unit {

    override fun invoke(viewGroup: ViewGroup) {
        viewModel.addMapView(viewGroup)
    }

}
