/*
 * Holds the conditions for showing bus routes: a visibility flag, a zoom range, the route types to
 * request and the types currently shown. Changing visibility, the zoom range or the shown types
 * notifies one optional listener through update, and every call in the shown code passes false for
 * isRequestableStateUpdated. A single shared null-object subclass reports itself invalid, hidden
 * and outside every zoom. It returns null from both type-set getters and ignores setShowTypeSet
 * and listener registration.
 */
package com.sysazo.components.map3.render.manager.busroute;

import app.traffic.BusType;

import com.sysazo.components.map3.type.NTZoomRange;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * バスルートを表示するための条件を管理するクラス.<br>
 */
public class NTBusRouteCondition {

    /**
     * Default zoom bounds, 12 to 21, that init installs for every condition built from a type set.
     */
    private static final long DEFAULT_BUSROUTE_MIN_ZOOM = 12;
    private static final long DEFAULT_BUSROUTE_MAX_ZOOM = 21;

    private boolean mIsVisible;
    private NTZoomRange mZoomRange;
    /**
     * Types to request, fixed at construction; no method here changes them afterwards.
     */
    private Set<BusType> mRequestCourseTypeSet;
    /**
     * Types currently shown. It starts as a separate copy of the request set, is replaced by
     * setShowTypeSet, and serves as the lock for every read and write of itself.
     */
    private Set<BusType> mShowCourseTypeSet;
    private NTOnBusRouteStatusChangeListener mStatusChangeListener;

    public static class NTBusRouteNullCondition extends NTBusRouteCondition {

        /**
         * Shared instance returned by createNullCondition. It is built through the private
         * no-argument constructor, so all its fields stay unset.
         */
        static final NTBusRouteCondition NULL_CONDITION = new NTBusRouteNullCondition();

        private NTBusRouteNullCondition() {
            super();
        }

        @Override
        public Set<BusType> getRequestCourseTypeSet() {
            return null;
        }

        @Override
        public Set<BusType> getShowCourseTypeSet() {
            return null;
        }

        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public final boolean isValidZoom(float zoom) {
            return false;
        }

        @Override
        public final boolean isVisible() {
            return false;
        }

        @Override
        public boolean isValidShowCourseTypeSet() {
            return false;
        }

        @Override
        public void setShowTypeSet(Set<BusType> types) {
        }

        @Override
        public void setOnBusRouteChangeListener(NTOnBusRouteStatusChangeListener listener) {
        }
    }

    /**
     * Leaves every field unset, and only the null subclass uses it.
     */
    private NTBusRouteCondition() {
    }

    /**
     * Builds two separate HashSets from the argument, so editing the shown set never touches the
     * request set, and later changes to the caller's set affect neither.
     */
    public NTBusRouteCondition(Set<BusType> requestCourseTypeSet) {
        mRequestCourseTypeSet = new HashSet<>(requestCourseTypeSet);
        mShowCourseTypeSet = new HashSet<>(requestCourseTypeSet);
        init();
    }

    public static NTBusRouteCondition createNullCondition() {
        return NTBusRouteNullCondition.NULL_CONDITION;
    }

    /**
     * Runs before any listener can be registered, so these two setters notify nobody.
     * setVisible(true) still takes effect because the flag starts at its default false.
     */
    private void init() {
        setVisible(true);
        setZoomRange(new NTZoomRange(DEFAULT_BUSROUTE_MIN_ZOOM, DEFAULT_BUSROUTE_MAX_ZOOM));
    }

    /**
     * The listener receives this condition and the flag unchanged, and nothing happens when no
     * listener is set.
     */
    private void update(boolean isRequestableStateUpdated) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(this, isRequestableStateUpdated);
        }
    }

    /**
     * ルートタイプのリストを取得する.
     *
     * @return ルートのリスト
     */
    public Set<BusType> getRequestCourseTypeSet() {
        // Returns a new set, so callers can modify the result without changing the request set.
        return new HashSet<>(mRequestCourseTypeSet);
    }

    /**
     * 表示しているルートタイプのリストを取得する.
     *
     * @return ルートのリスト
     */
    public Set<BusType> getShowCourseTypeSet() {
        synchronized (mShowCourseTypeSet) {
            return new HashSet<>(mShowCourseTypeSet);
        }
    }

    public boolean isValid() {
        return true;
    }

    public boolean isValidRequestCourseTypeSet() {
        return !mRequestCourseTypeSet.isEmpty();
    }

    public boolean isValidShowCourseTypeSet() {
        synchronized (mShowCourseTypeSet) {
            return !mShowCourseTypeSet.isEmpty();
        }
    }

    /**
     * 現在のズーム率でバスルートが表示可能かを判定する.
     *
     * @param zoom 現在のズーム率
     * @return バスルートが表示可能な場合はtrue
     */
    public boolean isValidZoom(float zoom) {
        // A null range accepts every zoom.
        if (mZoomRange == null) {
            return true;
        }
        return mZoomRange.contains(zoom);
    }

    /**
     * バスルートが表示可能かを取得する.
     *
     * @return 表示可能な場合はtrue
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * バスルートの表示・非表示状態が変わった時のリスナを設定する.
     *
     * @param listener ステータス変更時のリスナ
     */
    public void setOnBusRouteChangeListener(NTOnBusRouteStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * バスルート表示設定.
     *
     * @param types バスルートのタイプリスト
     */
    public void setShowTypeSet(Set<BusType> types) {
        // Clear and addAll run under one lock, so a concurrent getShowCourseTypeSet sees either
        // the old set or the new set, never a half-filled one. The listener is called after the
        // lock is released and is called even when the new types equal the old ones.
        synchronized (mShowCourseTypeSet) {
            // 表示タイプをいったんクリア
            mShowCourseTypeSet.clear();
            // A null argument leaves no types shown.
            if (types != null) {
                mShowCourseTypeSet.addAll(types);
            }
        }
        update(false);
    }

    /**
     * 表示内容を設定する.
     *
     * @param types 表示したいType
     */
    public void setShowTypes(BusType... types) {
        // Duplicate arguments collapse into one entry, and calling with no arguments leaves no
        // types shown.
        setShowTypeSet(new HashSet<>(Arrays.asList(types)));
    }

    /**
     * バスルートの表示・非表示状態を設定する.
     *
     * @param isVisible 描画する場合はtrue
     */
    public void setVisible(boolean isVisible) {
        // An unchanged value returns early, so the listener only hears about real changes.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(false);
    }

    /**
     * バスルートが表示可能な拡大率を設定する.
     *
     * @param range 表示可能なズーム範囲
     */
    public void setZoomRange(NTZoomRange range) {
        // An equal range is skipped without notifying. Otherwise a new NTZoomRange built from the
        // argument is stored rather than the argument object itself.
        if (mZoomRange != null && mZoomRange.equals(range)) {
            return;
        }
        mZoomRange = new NTZoomRange(range);
        update(false);
    }

    /**
     * バスルート表示状態の変更通知リスナ.
     */
    public interface NTOnBusRouteStatusChangeListener {
        public void onChangeStatus(NTBusRouteCondition condition, boolean isRequestableStateUpdated);
    }
}
