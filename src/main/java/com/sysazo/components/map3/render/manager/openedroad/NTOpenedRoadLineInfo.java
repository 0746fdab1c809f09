/*
 * Collects stroke styles for an opened-road line, which counts as visible once it has at least one
 * style.
 */
package com.sysazo.components.map3.render.manager.openedroad;

import stroke.StrokeStyle;

import java.util.ArrayList;
import java.util.List;

public class NTOpenedRoadLineInfo {

    private List<StrokeStyle> mStrokeColorStyles;

    public NTOpenedRoadLineInfo() {
        mStrokeColorStyles = new ArrayList<>();
    }

    public final boolean isVisible() {
        return !mStrokeColorStyles.isEmpty();
    }

    public synchronized void addStrokeColorStyle(StrokeStyle strokeStyle) {
        mStrokeColorStyles.add(strokeStyle);
    }

    /**
     * Returns the backing list, not a copy, so later additions show through it.
     */
    public synchronized List<StrokeStyle> getStrokeColorStyles() {
        return mStrokeColorStyles;
    }

}
