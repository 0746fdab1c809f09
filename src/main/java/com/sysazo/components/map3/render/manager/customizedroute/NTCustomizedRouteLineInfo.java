/*
 * Wraps the ordered stroke styles used to draw a route, built from one style or from a list.
 */
package com.sysazo.components.map3.render.manager.customizedroute;

import stroke.StrokeStyle;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class NTCustomizedRouteLineInfo {

    // 線を描画するためのデータ
    private List<StrokeStyle> mStrokeStyleList;

    /**
     * コンストラクタ.
     *
     * @param strokeStyle ストロークデータ
     */
    public NTCustomizedRouteLineInfo(StrokeStyle strokeStyle) {
        this(Arrays.asList(strokeStyle));
    }

    /**
     * コンストラクタ.
     *
     * @param strokeStyleList ストロークデータリスト
     */
    public NTCustomizedRouteLineInfo(List<StrokeStyle> strokeStyleList) {
        // The list is copied, so later changes to the caller's list don't affect this object, but
        // the getter hands out this internal copy itself.
        mStrokeStyleList = new LinkedList<>(strokeStyleList);
    }

    public List<StrokeStyle> getStrokeStyleList() {
        return mStrokeStyleList;
    }
}
