/*
 * Holds the typhoon drawing settings: visibility, forecast range, zoom range, icon-per-category
 * map and formats. Setters that change what is drawn report it through an optional listener.
 */
package com.sysazo.components.map3.render.manager.typhoon;

import app.traffic.CycloneCategory;
import app.traffic.TyphoonForecastType;

import android.content.Context;

import com.sysazo.components.map3.type.NTZoomRange;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 台風の描画条件を取り扱うクラス.
 */
public class NTTyphoonCondition {

    /**
     * The default zoom range is 0 to 10, applied in the constructor.
     */
    private static final float DEFAULT_MAX_ZOOM = 10.0f;
    private static final float DEFAULT_MIN_ZOOM = 0f;

    /** コンテキスト */
    private Context mContext;

    /** ズーム範囲. */
    private NTZoomRange mZoomRange;

    /** 可視状態 */
    private boolean mIsVisible;

    /** 予報範囲 */
    private TyphoonForecastType mForecastType;

    /** 強さと、強さに対応したアイコンのマップ */
    private final Map<CycloneCategory, Integer> mTyphoonClassIconMap = new HashMap<>();

    /** フォーマットに利用する日時のフォーマット */
    private SimpleDateFormat mDateFormat;

    /** フォーマットに利用する数値のフォーマット */
    private String mNumberFormat;

    /**
     * This is null until set. While it is null, update does nothing.
     */
    private NTOnTyphoonStatusChangeListener mOnTyphoonStatusChangeListener;

    /**
     * The argument is true only when the date format changes, and false for visibility, forecast
     * and zoom changes.
     */
    public interface NTOnTyphoonStatusChangeListener {
        void onChangeStatus(boolean changeItemStatus);
    }

    /**
     * constructor.
     */
    public NTTyphoonCondition(Context context) {
        // Starts with an empty icon map.
        this(context, null);
    }

    /**
     * constructor.
     */
    public NTTyphoonCondition(Context context, Map<CycloneCategory, Integer> aTyphoonClassIconMap) {
        mContext = context;
        if (aTyphoonClassIconMap != null) {
            // Copies entries into this object's own map, so later changes to the given map have no
            // effect.
            mTyphoonClassIconMap.putAll(aTyphoonClassIconMap);
        }
        mIsVisible = false;
        // Starts hidden, with a three-day forecast, and with no date or number format.
        mForecastType = TyphoonForecastType.THREE_DAYS;
        mZoomRange = new NTZoomRange(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM);
        mNumberFormat = null;
        mDateFormat = null;
    }

    private void update(boolean changeItemStatus) {
        if (mOnTyphoonStatusChangeListener != null) {
            mOnTyphoonStatusChangeListener.onChangeStatus(changeItemStatus);
        }
    }

    /**
     * フォーマットに使用する日時表示フォーマットを取得する.
     *
     * @return 時刻のフォーマッター
     */
    public SimpleDateFormat getDateFormat() {
        if (mDateFormat == null) {
            return null;
        }
        // Returns a clone, so callers cannot alter the stored formatter.
        return (SimpleDateFormat) mDateFormat.clone();
    }

    /**
     * 表示範囲を取得する.
     */
    public final TyphoonForecastType getForecastType() {
        return mForecastType;
    }

    /**
     * 渦の強さとアイコンのマップを取得する
     */
    public final Map<CycloneCategory, Integer> getIconMap() {
        // Returns the internal map itself, so changes made through it alter this condition.
        return mTyphoonClassIconMap;
    }

    /**
     * フォーマットに使用する数値表示フォーマットを取得する.
     *
     * @return 値のフォーマット
     */
    public String getNumberFormat() {
        return mNumberFormat;
    }

    /**
     * 表示するズーム範囲を取得する.
     *
     * @return 表示するズーム範囲
     */
    public NTZoomRange getZoomRange() {
        return mZoomRange;
    }

    /**
     * 台風が可視化状態にあるかを示す.<br>
     *
     * @return 台風の可視化状態
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * フォーマットに使用するフォーマットを設定する.<br>
     *
     * @param format 時刻のフォーマッター
     */
    public void setDateFormat(final SimpleDateFormat format) {
        if (format == null) {
            // A null format is ignored, and the previous format stays.
            return;
        }

        // The clone isolates the stored format from later changes by the caller. The listener is
        // called with true even if the new format equals the old one.
        mDateFormat = (SimpleDateFormat) format.clone();
        update(true);
    }

    /**
     * 予想表示範囲を設定する.
     *
     * @param type 表示範囲
     */
    public void setForecastType(final TyphoonForecastType type) {
        // An unchanged type returns without notifying, so repeated calls cause no redraw.
        if (mForecastType == type) {
            return;
        }
        mForecastType = type;
        update(false);
    }

    /**
     * フォーマットに使用するフォーマットを設定する.<br>
     *
     * @param format 値のフォーマッター
     */
    public void setNumberFormat(final String format) {
        // This setter never notifies the listener.
        mNumberFormat = format;
    }

    /**
     * ステータス更新時のリスナーを設定する.
     */
    public final void setOnTyphoonStatusChangeListener(NTOnTyphoonStatusChangeListener listener) {
        mOnTyphoonStatusChangeListener = listener;
    }

    /**
     * 台風の可視化状態を設定する.
     *
     * @param visible 可視化状態
     */
    public void setVisible(final boolean visible) {
        // The listener fires only on an actual change.
        if (mIsVisible == visible) {
            return;
        }
        mIsVisible = visible;
        update(false);
    }

    /**
     * 表示するズーム範囲を設定する.<br>
     *
     * @param zoomRange 設定するズーム範囲
     */
    public void setZoomRange(final NTZoomRange zoomRange) {
        // There is no null or equality check, so every call notifies the listener.
        mZoomRange = zoomRange;
        update(false);
    }

}
