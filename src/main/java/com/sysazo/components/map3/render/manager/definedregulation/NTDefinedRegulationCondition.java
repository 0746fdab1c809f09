/*
 * Holds the display conditions for defined regulation info: visibility, zoom range, icon scale,
 * request date, requested closure categories, bike setting and the icon map for each regulation
 * type. Most setters report through update to a single listener. The flag is true when the request
 * date or the category set changes, and false for display-only changes. The nested null condition
 * reports itself as invalid, invisible and empty, and never notifies.
 */
package com.sysazo.components.map3.render.manager.definedregulation;

import app.traffic.ClosureType;
import app.traffic.RegulationType;

import android.content.Context;

import com.sysazo.components.map3.type.NTZoomRange;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 事前規制情報の表示条件クラス。
 */
public class NTDefinedRegulationCondition {

    /** アイコン ZoomLevel 設定：ZoomLevel 8 */
    private static final long DEFAULT_CONGESTION_MIN_ZOOM = 8;

    /** アイコン ZoomLevel 設定：ZoomLevel 24 */
    private static final long DEFAULT_CONGESTION_MAX_ZOOM = 24;

    /**
     * isUpdateData is true from setRequestDate and setRequestRegulationCategoryList, and false
     * from setVisible, setZoomRange and setIconScale.
     */
    public interface NTOnDefinedRegulationStatusChangeListener {

        void onChangeStatus(boolean isUpdateData);

    }

    /** 規制種別のアイコン */
    private final Map<RegulationType, Integer> mDefinedRegulationIconMap = new HashMap<>();

    /** 表示フラグ. */
    private boolean mIsVisible;

    /** 表示ズーム範囲. */
    private NTZoomRange mZoomRange;

    /** アイコンの大きさ. */
    private float mIconScale;

    /** 要求日時. */
    private Date mRequestDate;

    /** 要求規制カテゴリ. */
    private Set<ClosureType> mRequestCategoryList = new HashSet<>();

    /**
     * Only one listener is held, so setting another replaces it, and setting null stops
     * notifications.
     */
    private NTOnDefinedRegulationStatusChangeListener mStatusChangeListener;

    /** コンテキスト */
    private Context mContext;

    /** バイク設定 */
    private NTDefinedRegulationBikeSetting mBikeSetting;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public NTDefinedRegulationCondition(Context context) {
        // Delegates with a null map, so the icon map starts empty.
        this(context, null);
    }

    /**
     * コンストラクタ
     *
     * @param context              コンテキスト
     * @param definedRegulationMap 規制種別のアイコンMap
     */
    public NTDefinedRegulationCondition(final Context context, final Map<RegulationType, Integer> definedRegulationMap) {
        mContext = context;
        if (definedRegulationMap != null) {
            // Entries are put into this instance's own map, so later changes to the caller's map
            // are not seen here.
            mDefinedRegulationIconMap.putAll(definedRegulationMap);
        }
        // No listener can be attached yet, so the setter calls inside init notify nobody.
        init();
    }

    /**
     * 条件を生成します。
     *
     * @param context コンテキスト
     */
    public static NTDefinedRegulationCondition createNullCondition(final Context context) {
        // The result reports isValid, isVisible and isValidZoom as false.
        return new NTDefinedRegulationNullCondition(context);
    }

    private void init() {
        // mIsVisible starts false, so this call passes the equality check in setVisible and really
        // stores true.
        setVisible(true); // デフォルトでは表示
        // The default range runs from zoom 8 to zoom 24.
        setZoomRange(new NTZoomRange(DEFAULT_CONGESTION_MIN_ZOOM, DEFAULT_CONGESTION_MAX_ZOOM));
        mIconScale = 1.0f;
    }

    /**
     * With no listener set, changes are stored without any notification.
     */
    private void update(final boolean isUpdateData) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(isUpdateData);
        }
    }

    /**
     * 要求日時をクリアします。
     */
    public void clearRequestDate() {
        // Goes through setRequestDate, so the listener hears true only if a date was set before.
        setRequestDate(null);
    }

    /**
     * バイク設定を返します。
     * @return バイク設定
     */
    public NTDefinedRegulationBikeSetting getBikeSetting() {
        return mBikeSetting;
    }

    /**
     * バイク設定を変更します。
     *
     * @param bikeSetting バイク設定
     */
    public void setBikeSetting(final NTDefinedRegulationBikeSetting bikeSetting) {
        // Unlike the other setters, this one does not notify the listener.
        mBikeSetting = bikeSetting;
    }

    /**
     * 規制種別のアイコンMapを取得します。
     *
     * @return 規制種別のアイコンMap
     */
    public Map<RegulationType, Integer> getDefinedRegulationIconMap() {
        // The live map is returned, so edits by callers change the icons this condition reports.
        return mDefinedRegulationIconMap;
    }

    /**
     * iconScale を取得します。
     *
     * @return iconScale
     */
    public float getIconScale() {
        return mIconScale;
    }

    /**
     * 要求日時を取得します。
     *
     * @return 要求日時
     */
    public Date getRequestDate() {
        return mRequestDate;
    }

    /**
     * 要求規制カテゴリを取得します。
     *
     * @return 要求規制カテゴリ
     */
    public Set<ClosureType> getRequestRegulationCategoryList() {
        // The live set is returned, not a copy.
        return mRequestCategoryList;
    }

    /**
     * 利用可能な状態かどうか取得します。
     *
     * @return true:利用可能, false:利用不可能
     */
    public boolean isValid() {
        return true;
    }

    public boolean isValidZoom(final float zoom) {
        if (mZoomRange == null) {
            // null は制限なし
            return true;
        } else {
            return mZoomRange.contains(zoom);
        }
    }

    /**
     * visibleFlag を取得します。
     *
     * @return visibleFlag
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * iconScale を変更します。
     *
     * @param iconScale アイコンのスケール
     */
    public void setIconScale(final float iconScale) {
        mIconScale = iconScale;
        // Notifies with false on every call, even when the scale is unchanged.
        update(false);
    }

    public void setOnStatusChangeListener(final NTOnDefinedRegulationStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * 要求日時を変更します。
     *
     * @param requestDate 要求日時
     */
    public void setRequestDate(final Date requestDate) {
        // Compares references, not Date values, so an equal but distinct Date object still counts
        // as a change and notifies with true.
        if (mRequestDate == requestDate) {
            return;
        }
        mRequestDate = requestDate;
        update(true);
    }

    /**
     * 要求規制カテゴリを変更します。
     *
     * @param requestCategorList 要求規制カテゴリ
     */
    public void setRequestRegulationCategoryList(final List<ClosureType> requestCategorList) {
        // Emptying first makes the new list replace the old set rather than merge with it, and the
        // HashSet drops duplicates.
        mRequestCategoryList.clear();
        if (requestCategorList == null || requestCategorList.isEmpty()) {
            // A null or empty list still notifies with true and leaves no requested categories.
            update(true);
            return;
        }
        mRequestCategoryList.addAll(requestCategorList);
        update(true);
    }

    /**
     * visibleFlag を変更します。
     *
     * @param visible true:表示, false:非表示
     */
    public void setVisible(final boolean visible) {
        if (mIsVisible == visible) {
            return;
        }
        mIsVisible = visible;
        update(false);
    }

    public void setZoomRange(final NTZoomRange zoomRange) {
        mZoomRange = new NTZoomRange(zoomRange);
        // There is no equality check, so each call notifies with false.
        update(false);
    }

    /**
     * 常に無効・非表示となる条件クラス。
     */
    public static class NTDefinedRegulationNullCondition extends NTDefinedRegulationCondition {

        /**
         * コンストラクタ
         *
         * @param context コンテキスト
         */
        public NTDefinedRegulationNullCondition(Context context) {
            // The base constructor still runs init and fills in defaults, but the overrides below
            // hide them from callers.
            super(context);
        }

        @Override
        public Map<RegulationType, Integer> getDefinedRegulationIconMap() {
            // A fresh empty map is made on each call, so anything a caller adds is discarded.
            return new HashMap<>();
        }

        @Override
        public Date getRequestDate() {
            return null;
        }

        @Override
        public Set<ClosureType> getRequestRegulationCategoryList() {
            return new HashSet<>();
        }

        @Override
        public boolean isValid() {
            return false;
        }

        /**
         * Declared final, so further subclasses cannot re-enable zoom for a null condition.
         */
        @Override
        public final boolean isValidZoom(float zoom) {
            return false;
        }

        @Override
        public boolean isVisible() {
            return false;
        }

        /**
         * Dropping the listener means the inherited setters never notify anyone for this object.
         */
        @Override
        public void setOnStatusChangeListener(NTOnDefinedRegulationStatusChangeListener listener) {
            // 何もしない.
        }

    }

}
