/*
 * Deprecated counterpart of NTMapFragment, built on the platform android.app.Fragment and a
 * TypedWrapper holder, which keeps one MapContainerLayout and forwards resume, pause and destroy
 * to it. It has no onStart or onStop handlers. onDestroyView detaches the layout from its parent,
 * so the next onCreateView can return the same instance.
 */
package com.sysazo.components.map3;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.library.version.TypedWrapper;

import app.mapview.MapContainerLayout;
import app.mapview.MapController;

@Deprecated
public class NTMapOSFragment extends Fragment {

    public final TypedWrapper viewHolder = new TypedWrapper(4, false);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初期化だけ行う
        final Activity activity = getActivity();
        // Builds the layout only while the holder has none yet.
        if (viewHolder.value == null) {
            viewHolder.value = new MapContainerLayout(activity);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // Resumes the controller only when it exists and is not already resumed.
        if (controller != null && !controller.resumed) {
            controller.onResume();
        }
        mapLayout.resumed = true;
    }

    @Override
    public final void onPause() {
        final MapContainerLayout mapLayout = (MapContainerLayout) viewHolder.value;
        mapLayout.pauseMap();
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        // Detaching requires the layout to still have a ViewGroup parent; the cast and the
        // removeView call fail otherwise.
        final MapContainerLayout mapLayout = (MapContainerLayout) viewHolder.value;
        ((ViewGroup) mapLayout.getParent()).removeView(mapLayout);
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
        super.onSaveInstanceState(outState);
    }

    // ===================
    // その他
    // ===================

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
    }
}
