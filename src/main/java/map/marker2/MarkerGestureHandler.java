/*
 * Turns gesture and animation callbacks into changes on one marker. A tap becomes the marker's
 * click, and a drag moves the gesture handle above the finger and redraws. A drag end either
 * commits the drop point with a short bounce or slides the marker back to where it was. Vertical
 * shifts set the marker's anchor point.
 */
package map.marker2;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

import anim.Animation;
import map.animation.AnimationOptions;
import anim.AnimationSet;
import anim.PanAnimation;
import anim.StatusChangeListener;
import easing.Easing;
import app.map.touch.GestureHandler;
import app.map.touch.TouchListener;
import layer.Layer;
import callback.Callback;
import util.Task2;

public final class MarkerGestureHandler implements TouchListener, StatusChangeListener {
    public final MarkerBase marker;


    public MarkerGestureHandler(MarkerBase marker) {
        this.marker = marker;
    }


    @Override
    public void onTap(NTVector2 vector) {
        this.marker.onMarkerClick();
    }


    @Override
    public void onDragEnd(GestureHandler gesture) {
        MarkerBase target = this.marker;
        // dirty is cleared first, even when there is no layer holder and nothing else happens.
        target.dirty = false;
        PointF position = gesture.position;
        Layer layerHolder = target.mapLayerHolder;
        if (layerHolder != null) {
            float x = position.x;
            float y = position.y;
            // A drop inside the map control's area becomes the marker's new geographic location.
            if (((MarkerLayer) layerHolder.content).projector.view.mapView.control.contains(x, y)) {
                layerHolder = target.mapLayerHolder;
                PointF pointF = new PointF(position.x, position.y);
                target.setLocation(((MarkerLayer) layerHolder.content).projector.view.mapView.control.toGeoLocation(pointF));

                AnimationSet move = new AnimationSet();
                AnimationOptions options = new AnimationOptions(300L, 1);
                double minSpacing = (double) target.minSpacing;
                // The bounce rises from 0 to minSpacing in 100 ms. The second step starts where
                // the first ends and falls back to 0 in 200 ms.
                Animation first = new Animation(0.0, minSpacing);
                first.setDuration(100L);
                first.interpolator = options.createInterpolator();
                Task2 callout = new Task2(target, 5);
                first.listener = callout;
                Animation second = new Animation(minSpacing, 0.0);
                second.setDuration(200L);
                second.start = first.end;
                second.interpolator = options.createInterpolator();
                MarkerGestureHandler handler = new MarkerGestureHandler(target);
                second.listener = handler;
                move.add(first);
                move.add(second);
                // Action 1 posts the marker's stop once the whole set ends.
                MarkerAnimationListener animationListener = new MarkerAnimationListener(target, 1);
                move.listener = animationListener;

                ((MarkerLayer) target.mapLayerHolder.content).projector.view.mapView.control.startAnimation(move);
            } else {
                layerHolder = target.mapLayerHolder;

                NTGeoLocation loc = target.getLocation();
                PointF pointF = ((MarkerLayer) layerHolder.content).projector.view.mapView.control.toScreen(loc);
                // This is the offset from the marker's current screen point to the drop point. For
                // example, a marker at (100, 200) dropped at (130, 180) gives (30, -20), which the
                // pan animates back to (0, 0).
                PointF offset = new PointF(position.x - pointF.x, position.y - pointF.y);
                target.anchorPoint.set(offset);
                PanAnimation pan = new PanAnimation(offset, new PointF(0.0F, 0.0F));
                pan.setDuration(300L);
                pan.interpolator = new Easing(3);
                Callback callback = new Callback(target, 3);
                pan.callback = callback;
                // Action 0 posts the marker's start once the slide back ends.
                MarkerAnimationListener animationListener = new MarkerAnimationListener(target, 0);
                pan.listener = animationListener;

                ((MarkerLayer) target.mapLayerHolder.content).projector.view.mapView.control.startAnimation(pan);

            }

        }
    }


    @Override
    public void onDrag(GestureHandler gesture, NTVector2 vector) {
        float x = vector.x;
        float y = vector.y;
        MarkerBase target = this.marker;
        // The handle sits minSpacing above the touch point; for example, a touch at y 400 with
        // minSpacing 40 places it at y 360.
        gesture.setPositionXY(x, y - target.minSpacing);
        target.onMarkerDrag();
        target.notifyChanged();
    }


    @Override
    public void onVerticalShift(double shift) {
        // Only y follows the shift: x is reset to 0, and a positive shift moves the anchor toward
        // smaller y.
        this.marker.anchorPoint.set(0.0F, -(float) shift);
    }


    @Override
    public void onChangeStatus() {
        this.marker.notifyChanged();
    }
}
