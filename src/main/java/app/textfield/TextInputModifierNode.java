/*
 * A modifier node that registers itself with its RouteBranchInfo controller while attached and
 * records its latest layout coordinates in an observable state. onAttach must run before onDetach,
 * which hands the node back to the controller.
 */
package app.textfield;

import androidx.compose.runtime.d_2;

import textstate.ValueEnum;

import app.compose.selection.NearestResult;

import modifier.ModifierNode;

import node.AttachAware;
import node.CoordinatesAware;
import node.LayoutAware;
import node.LayoutCoordinates;

import state.MutableBooleanState;
import state.MutableState;

import util.Logger;

public final class TextInputModifierNode extends ModifierNode implements LayoutAware, AttachAware, CoordinatesAware {
    public final MutableBooleanState layoutState;
    public RouteBranchInfo controller;
    public NearestResult layoutManager;
    public ValueEnum textFieldState;

    public TextInputModifierNode(RouteBranchInfo routeBranchInfo, ValueEnum valueEnum, NearestResult nearestResult) {
        this.controller = routeBranchInfo;
        this.textFieldState = valueEnum;
        this.layoutManager = nearestResult;
        // Holds null until the first setLayoutCoordinates call.
        this.layoutState = d_2.i(null);
    }

    @Override
    public final void onAttach() {
        RouteBranchInfo routeBranchInfo = this.controller;
        // A node already registered is logged as an error but still replaced by this one.
        if (routeBranchInfo.node != null) {
            Logger.error("Expected textInputModifierNode to be null");
        }
        routeBranchInfo.node = this;
    }

    @Override
    public final void onDetach() {
        this.controller.detach(this);
    }

    /**
     * Each call replaces the stored coordinates, so readers of layoutState see the most recent
     * layout.
     */
    @Override
    public final void setLayoutCoordinates(LayoutCoordinates layoutCoordinates) {
        ((MutableState) this.layoutState).setValue(layoutCoordinates);
    }
}
