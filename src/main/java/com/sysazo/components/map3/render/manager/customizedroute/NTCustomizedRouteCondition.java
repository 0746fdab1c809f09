/*
 * Holds the display settings for one customized route: the stroke styles used to draw it, an
 * optional zoom range and a visibility flag. The constructor fills in defaults through init.
 * Replacing the line info notifies the single registered listener with true, and a real visibility
 * change notifies it with false. Setting the zoom range notifies nobody, so a new range only takes
 * effect the next time a caller asks isValidZoom.
 */
package com.sysazo.components.map3.render.manager.customizedroute;

import android.content.Context;

import com.sysazo.components.map3.type.NTZoomRange;

import stroke.StrokeStyle;
import stroke.SolidStrokeStyle;

import java.util.LinkedList;

/**
 * カスタマイズルートの定義情報.
 */
public class NTCustomizedRouteCondition {

    /**
     * Default two-stroke line: an outer stroke 4 units wide and an inner stroke 2 units wide, with
     * widths multiplied by display density when used.
     */
    private final int DEFAULT_OUT_COLOR = 0xff0a6400;
    private final float DEFAULT_OUT_WIDTH = 4;
    private final int DEFAULT_IN_COLOR = 0xff00ff46;
    private final float DEFAULT_IN_WIDTH = 2;

    private Context mContext;

    // ルートを描画するためのデータ
    private NTCustomizedRouteLineInfo mRouteLineInfo;

    // ルートの表示制限
    private NTZoomRange mZoomRange;

    // コンディションの表示可否
    private boolean mIsVisible;

    NTOnCustomizedRouteStatusChangeListener mOnStatusChangeListener;

    private NTCustomizedRouteLineInfo createDefaultRouteLineInfo() {
        // For example, at density 2.0 the outer style becomes 8 pixels wide and the inner 4
        // pixels, and the outer style is added to the list first.
        float logicalDensity = mContext.getResources().getDisplayMetrics().density;
        LinkedList<StrokeStyle> list = new LinkedList<>();
        list.add(new SolidStrokeStyle(DEFAULT_OUT_WIDTH * logicalDensity, DEFAULT_OUT_COLOR));
        list.add(new SolidStrokeStyle(DEFAULT_IN_WIDTH * logicalDensity, DEFAULT_IN_COLOR));
        return new NTCustomizedRouteLineInfo(list);
    }

    private void init() {
        // mIsVisible starts false, so setVisible(true) really changes it, but no listener is
        // registered during construction, so neither call here notifies anyone.
        setVisible(true);
        setRouteLineInfo(createDefaultRouteLineInfo());
    }

    private void update(boolean isResetNtcr) {
        if (mOnStatusChangeListener != null) {
            mOnStatusChangeListener.onChangeStatus(isResetNtcr);
        }
    }

    /**
     * コンストラクタ.
     */
    public NTCustomizedRouteCondition(Context context) {
        mContext = context;
        init();
    }

    /**
     * 表示におけるルートの情報.
     *
     * @return 表示におけるルートの情報
     */
    public NTCustomizedRouteLineInfo getRouteLineInfo() {
        return mRouteLineInfo;
    }

    /**
     * ズームレベルが表示範囲内か.
     *
     * @return 範囲内（範囲未設定を含む）であればtrue
     */
    public final boolean isValidZoom(float zoom) {
        if (mZoomRange == null) {
            return true;
        }
        return mZoomRange.contains(zoom);
    }

    /**
     * 表示可能か.
     *
     * @return 表示可能フラグ
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    public final void setOnCustomizedRouteStatusChangeListener(NTOnCustomizedRouteStatusChangeListener listener) {
        mOnStatusChangeListener = listener;
    }

    /**
     * 表示におけるルートの設定.
     *
     * @param routeLineInfo 表示におけるルートの設定
     */
    public void setRouteLineInfo(NTCustomizedRouteLineInfo routeLineInfo) {
        mRouteLineInfo = routeLineInfo;
        update(true);
    }

    /**
     * 表示可能の設定.
     *
     * trueを設定すると表示可能になります<br>
     * falseを設定すると非表示になります.
     *
     * @param isVisible 表示可能かどうか
     */
    public void setVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(false);
    }

    /**
     * 範囲を設定する.<br>
     * この範囲内の値の時に表示されます.
     *
     * @param zoomRange 範囲（nullで制限を解除できます）
     */
    public final void setZoomRange(NTZoomRange zoomRange) {
        mZoomRange = zoomRange;
    }

    public interface NTOnCustomizedRouteStatusChangeListener {
        void onChangeStatus(boolean isResetNtcr);
    }

}
