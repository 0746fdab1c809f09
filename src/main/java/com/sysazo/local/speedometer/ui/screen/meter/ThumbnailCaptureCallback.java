/*
 * Adapts the map snapshot callback. It keeps a SpeedometerViewModel, a LogDetailRouteFeature and a
 * Function1, all set once at construction, and when a bitmap arrives it hands all four to
 * SpeedometerViewModel$captureThumbnail$1.finishSnapshot.
 */
package com.sysazo.local.speedometer.ui.screen.meter;

import map.control.SnapshotCallback;

import android.graphics.Bitmap;

import com.sysazo.local.components.map.route.LogDetailRouteFeature;

import kotlin.jvm.functions.Function1;

public final class ThumbnailCaptureCallback implements SnapshotCallback {

    public final SpeedometerViewModel viewModel;
    public final LogDetailRouteFeature logDetailRouteFeature;
    public final Function1 callback;

    public ThumbnailCaptureCallback(SpeedometerViewModel viewModel,
                                    LogDetailRouteFeature logDetailRouteFeature,
                                    Function1 callback) {
        this.viewModel = viewModel;
        this.logDetailRouteFeature = logDetailRouteFeature;
        this.callback = callback;
    }

    /**
     * Adds no logic of its own; what happens to the bitmap, including a null one, is decided by
     * finishSnapshot.
     */
    @Override
    public final void onThumbnailCaptured(Bitmap bitmap) {
        SpeedometerViewModel$captureThumbnail$1.finishSnapshot(viewModel, logDetailRouteFeature, callback, bitmap);
    }
}
