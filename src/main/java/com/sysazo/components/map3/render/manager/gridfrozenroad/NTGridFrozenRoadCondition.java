/*
 * Holds display settings for the frozen-road grid layer: a colour per RoadSurface and a visibility
 * flag, and reports changes to one registered listener. It starts hidden with four default
 * colours. The colour and visibility setters notify through onChangeStatus(false), so the listener
 * is asked to redraw but never told to clear its cache.
 */
package com.sysazo.components.map3.render.manager.gridfrozenroad;

import app.traffic.RoadSurface;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class NTGridFrozenRoadCondition {

    /**
     * Alpha 0 makes FINE roads fully transparent; the other three use alpha 204 of 255, about 80%
     * opaque.
     */
    private static final int FINE_COLOR = Color.argb(0, 0, 0, 0);
    private static final int SHERBET_COLOR = Color.argb(204, 226, 167, 33);
    private static final int FROZEN_COLOR = Color.argb(204, 214, 34, 34);
    private static final int COMPACTED_SNOW_COLOR = Color.argb(204, 131, 17, 145);

    private Map<RoadSurface, Integer> mColorMap;
    private boolean mIsVisible;

    private NTOnGridFrozenRoadStatusChangeListener mStatusChangeListener;

    public NTGridFrozenRoadCondition() {
        mColorMap = new HashMap<>();
        mIsVisible = false;
        applyDefaultColor();
    }

    /**
     * Entries are put, not cleared first, so keys for other surfaces added by an earlier
     * setColorMap stay.
     */
    private void applyDefaultColor() {
        mColorMap.put(RoadSurface.FINE, FINE_COLOR);
        mColorMap.put(RoadSurface.SHERBET, SHERBET_COLOR);
        mColorMap.put(RoadSurface.FROZEN, FROZEN_COLOR);
        mColorMap.put(RoadSurface.COMPACTED_SNOW, COMPACTED_SNOW_COLOR);
    }

    /**
     * Returns the internal map itself, so changes made through it reach no listener.
     */
    public Map<RoadSurface, Integer> getColorMap() {
        return mColorMap;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * Defaults are restored before the new entries are overlaid, so a surface missing from
     * colorMap reverts: passing only FROZEN mapped to blue leaves FINE, SHERBET and COMPACTED_SNOW
     * at their defaults. A null or empty map just restores defaults, and both paths notify.
     */
    public void setColorMap(Map<RoadSurface, Integer> colorMap) {
        applyDefaultColor();
        if (colorMap != null && !colorMap.isEmpty()) {
            mColorMap.putAll(colorMap);
            update();
        } else {
            update();
        }
    }

    /**
     * An unchanged value returns early without notifying.
     */
    public void setIsVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update();
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null stops notifications.
     */
    public final void setStatusChangeListener(NTOnGridFrozenRoadStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    private void update() {
        update(false);
    }

    private void update(boolean doClearCache) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(doClearCache);
        }
    }

    public interface NTOnGridFrozenRoadStatusChangeListener {
        void onChangeStatus(boolean doClearCache);
    }
}
