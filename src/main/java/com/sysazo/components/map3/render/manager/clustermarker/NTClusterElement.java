/*
 * Wraps one map Marker placed at a geographic location as an element that the cluster code can
 * group. It registers itself as the marker's event listener and passes clicks on to a single
 * NTOnClusterElementClickListener, which NTClusterMarkerCondition sets when the element is added.
 * The visibility flag and cluster priority are stored here, and setVisible also enables or
 * disables the marker's callout layer. Drag events are ignored.
 */
package com.sysazo.components.map3.render.manager.clustermarker;

import app.traffic.ScreenPosition;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoLocation;

import app.map.touch.GestureHandler;

import map.marker2.MarkerEventListener;
import map.marker2.Marker;

public class NTClusterElement implements MarkerEventListener {

    private boolean mIsVisible;
    /**
     * Starts at 0 in the constructor; this class only stores it.
     */
    private int mClusterPriority;
    private Context mContext;
    private Marker mMarker;
    private NTOnClusterElementClickListener mListener;

    public NTClusterElement(Context context, NTGeoLocation nvGeoPoint) {
        this.mContext = context;
        mClusterPriority = 0;
        mIsVisible = true;
        initializeMarker(nvGeoPoint);
    }

    /**
     * Creates the marker, places it, and then adjusts its callout and flags while holding the
     * marker's lock, so the changes are serialized with other code that locks the same marker. The
     * listener is registered last, after the marker is fully set up.
     */
    private void initializeMarker(NTGeoLocation nvGeoPoint) {
        mMarker = new Marker(mContext);
        mMarker.updateLocation(nvGeoPoint);
        synchronized (mMarker) {
            GestureHandler gestureHandler = mMarker.calloutLayer;
            // A gesture on the callout layer is cancelled only when its state equals 3.
            if (gestureHandler.state == 3) {
                gestureHandler.cancelGesture();
            }
        }
        synchronized (mMarker) {
        }
        synchronized (mMarker) {
            // occluded and mirrored are each set to false, with notifyChanged called after each
            // change.
            mMarker.occluded = false;
            mMarker.notifyChanged();
        }
        synchronized (mMarker) {
            mMarker.mirrored = false;
            mMarker.notifyChanged();
        }
        mMarker.setMarkerListener(this);
    }

    public int getClusterPriority() {
        return mClusterPriority;
    }

    public NTGeoLocation getLocation() {
        return mMarker.getLocation();
    }

    public Marker getMarker() {
        return mMarker;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * Clicks are dropped when no listener is set; otherwise the element passes itself, not the
     * marker, to the listener.
     */
    @Override
    public void onMarkerClick(Marker marker) {
        if (mListener == null) {
            return;
        }
        mListener.onClickCluster(this);
    }

    @Override
    public void onMarkerDrag(Marker marker, float x, float y) {
        // none.
    }

    @Override
    public void onMarkerDragCancel(Marker marker) {
        // none.
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // none.
    }

    public void onMarkerDragStart(Marker marker) {
        // none.
    }

    public void setClusterPriority(int clusterPriority) {
        this.mClusterPriority = clusterPriority;
    }

    public void setMarkerBitmap(Bitmap bitmap) {
        mMarker.setBitmap(bitmap);
    }

    public void setMarkerGravity(ScreenPosition gravity) {
        mMarker.setGravity(gravity);
    }

    public void setMarkerIconId(int id) {
        mMarker.setIconResource(id);
    }

    public void setOnClusterElementClickListener(NTOnClusterElementClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns early when the value is unchanged, so the callout layer is only toggled on a real
     * change.
     */
    public void setVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        synchronized (mMarker) {
            // The callout layer is enabled or disabled under the marker lock to match the new
            // visibility.
            mMarker.calloutLayer.setEnabled(isVisible, true);
        }
    }

    /**
     * Receives a click on this element's marker; NTClusterMarkerCondition implements it.
     */
    public interface NTOnClusterElementClickListener {
        void onClickCluster(NTClusterElement clusterElement);
    }

}
