/*
 * Wraps the view model's addMapView as a (ViewGroup) -> Unit callback; portrait page 0 passes it
 * as onAddMapView.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import android.view.ViewGroup

internal class AddMapViewCallback(
    private val viewModel: SpeedometerViewModel
) : Function1<ViewGroup, Unit> {
    override fun invoke(viewGroup: ViewGroup) {
        val viewModel = this.viewModel
        viewModel.addMapView(viewGroup)
    }
}
