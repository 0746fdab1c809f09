/*
 * Hosts one MapContainerLayout in an AndroidX fragment and forwards lifecycle events to it.
 * onCreate builds the layout once and keeps it in the BoundedCache's value, and onCreateView
 * returns that same instance. The start and resume callbacks call the layout's controller and set
 * the started and resumed flags, while pause, stop and destroy call the layout's pauseMap, stopMap
 * and destroyMap. Every later callback casts value to MapContainerLayout, so all of them depend on
 * onCreate having run first.
 */
package com.sysazo.components.map3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.mapview.MapContainerLayout;
import app.mapview.MapController;
import app.ui.fragment.BoundedCache;

public class NTMapFragment extends Fragment {

    public final BoundedCache viewHolder = new BoundedCache(5, false);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初期化だけ行う
        final FragmentActivity activity = getActivity();
        // Creates the layout only while the holder is empty, so a repeated onCreate on this
        // instance keeps the existing map view.
        if (viewHolder.value == null) {
            viewHolder.value = new MapContainerLayout(activity);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the one layout built in onCreate instead of inflating a view; inflater and
        // container are not used.
        final MapContainerLayout mapLayout = (MapContainerLayout) viewHolder.value;
        return mapLayout;
    }

    // ===================
    // 状態が変わったとき
    // ===================

    @Override
    public final void onResume() {
        super.onResume();
        final MapContainerLayout mapLayout = (MapContainerLayout) viewHolder.value;
        final MapController controller = mapLayout.controller;
        // The controller may be null, and the resumed check prevents resuming it twice; the layout
        // is marked resumed in either case.
        if (controller != null && !controller.resumed) {
            controller.onResume();
        }
        mapLayout.resumed = true;
    }

    @Override
    public final void onPause() {
        final MapContainerLayout mapLayout = (MapContainerLayout) viewHolder.value;
        // The map is paused before the framework's own pause handling runs.
        mapLayout.pauseMap();
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();
        final MapContainerLayout mapLayout = (MapContainerLayout) viewHolder.value;
        final MapController controller = mapLayout.controller;
        if (controller != null) {
            controller.onStart();
        }
        // The flag is set even when no controller exists.
        mapLayout.started = true;
    }

    @Override
    public final void onStop() {
        final MapContainerLayout mapLayout = (MapContainerLayout) viewHolder.value;
        // The map is stopped before super.onStop runs.
        mapLayout.stopMap();
        super.onStop();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        final MapContainerLayout mapLayout = (MapContainerLayout) viewHolder.value;
        // The map is destroyed before super.onDestroy runs.
        mapLayout.destroyMap();
        super.onDestroy();
    }

    // ===================
    // 状態を記録したいとき
    // ===================

    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    // ===================
    // その他
    // ===================

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
    }
}
