/*
 * Wraps a guidance result and its guide point view data, and lets callers pick guide points in
 * three groups: all points, SHOW points and TARGET points. A GpGroup value selects one of three
 * things: a next index precomputed by AbsLibraGuidanceInfo, a forward lookup from a given current
 * index, or a filtered copy of the guide point list. Filtering is pluggable: any
 * LibraGuidePointFilterable decides for each element, and the nested filters test the target,
 * show, stop-line and flood properties.
 */
package com.sysazo.libra.core.data;

import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.libra.util.LibraLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.guide.GuidanceController;

/**
 * ナビ案内用中継情報.
 */
public final class LibraGuidanceInfo extends AbsLibraGuidanceInfo {

    private static final String Tag = LibraLog.GetLogTag(LibraGuidanceInfo.class);

    /**
     * 次のGPのIndex解析種別.
     */
    public enum GpGroup {
        /**
         * 全GP.
         */
        NORMAL,
        /**
         * SHOW GP.
         */
        SHOW,
        /**
         * TARGET GP.
         */
        TARGET,
    }

    /**
     * GP検索条件インターフェース.
     */
    public interface LibraGuidePointFilterable {
        /**
         * @param viewData 対象の {LibraGuidePointViewData}
         * @return trueの場合は対象、falseの場合は対象外
         */
        boolean filtering(LibraGuidePointViewData viewData);
    }

    /**
     * TARGET GP フィルタークラス.
     */
    public static class TargetGuidePointFilter implements LibraGuidePointFilterable {
        @Override
        public boolean filtering(LibraGuidePointViewData viewData) {
            final LibraGuidePoint guidePoint = viewData.getGuidePoint();
            return guidePoint.isTarget();
        }
    }

    /**
     * SHOW GP フィルタークラス.
     */
    public static class ShowGuidePointFilter implements LibraGuidePointFilterable {
        @Override
        public boolean filtering(LibraGuidePointViewData viewData) {
            final LibraGuidePoint guidePoint = viewData.getGuidePoint();
            return guidePoint.isShow();
        }
    }

    /**
     * 一時停止線を持つGP検索用フィルター.
     *
     * @deprecated 廃止予定.
     */
    @Deprecated
    public static class MomentaryStopGuidePointFilter implements LibraGuidePointFilterable {
        @Override
        public boolean filtering(LibraGuidePointViewData viewData) {
            final LibraGuidePoint guidePoint = viewData.getGuidePoint();
            return guidePoint.hasMomentaryStopLine();
        }
    }

    /**
     * 冠水イベント位置のGP検索用フィルター.
     */
    public static class FloodGuidePointFilter implements LibraGuidePointFilterable {
        @Override
        public boolean filtering(LibraGuidePointViewData viewData) {
            final LibraGuidePoint guidePoint = viewData.getGuidePoint();
            // A guide point counts as a flood point whenever any flood info object is attached,
            // whatever that object contains.
            return guidePoint.getFloodInfo() != null;
        }
    }

    /**
     * constructor.
     *
     * @param guidanceController ナビゲーション用Controller
     * @param guidanceResult     ナビゲーション用検索結果からの案内結果
     * @param viewDataList       UI表示用 {LibraGuidePointViewData} オブジェクトリスト
     */
    public LibraGuidanceInfo(GuidanceController guidanceController, NTNvGuidanceResult guidanceResult, List<LibraGuidePointViewData> viewDataList) {
        // Everything is passed to the superclass, which holds the guide point list and the
        // next-index fields read below.
        super(guidanceController, guidanceResult, viewDataList);
    }

    /**
     * Guide point listを抽出条件を定義した{@link LibraGuidePointFilterable}の実装オブジェクトから、リスト抽出.
     *
     * @param filter 抽出条件を定義した {@link LibraGuidePointFilterable} インターフェースの実装オブジェクト
     * @return 抽出されたGuide pointのリスト
     */
    public List<LibraGuidePointViewData> getFilteredGuidePointList(LibraGuidePointFilterable filter) {
        final List<LibraGuidePointViewData> filteredList = new ArrayList<LibraGuidePointViewData>();
        // Walks the list once in its stored order and asks the filter about each element exactly
        // once, so the result keeps the original order.
        for (final LibraGuidePointViewData viewData : mGuidePointViewDataList) {
            if (filter.filtering(viewData)) {
                filteredList.add(viewData);
            }
        }
        // A new list is built on every call and wrapped as unmodifiable. When nothing matches, the
        // caller gets an empty list, never null.
        return Collections.unmodifiableList(filteredList);
    }

    /**
     * 次のGPのIndexを取得.
     *
     * @param grpGroup 次のGPのIndex解析種別. see {@link GpGroup}
     * @return 次のGPのIndex
     */
    public int getNextGuidePointIndex(GpGroup grpGroup) {
        // Returns a precomputed index without searching. NORMAL, and any other value, falls to the
        // default branch and gives the next index over all guide points.
        switch (grpGroup) {
            case SHOW:
                return mNextShowGuidePointIndex;
            case TARGET:
                return mNextTargetGuidePointIndex;
            default:
                return mNextGuidePointIndex;
        }
    }

    /**
     * 次のGPのIndexを取得.
     *
     * @param grpGroup       次のGPのIndex解析種別. see {@link GpGroup}
     * @param curGuidePointIndex 現在のGPのIndex
     * @return 次のGPのIndex
     */
    public int getNextGuidePointIndex(GpGroup grpGroup, final int curGuidePointIndex) {
        // A negative current index, such as -1 for no current point, returns -1 before any
        // group-specific search runs.
        if (curGuidePointIndex < 0) {
            return -1;
        }
        // Unlike the single-argument overload, this searches forward from the given index through
        // the superclass helpers instead of reading stored fields.
        switch (grpGroup) {
            case SHOW:
                return getNextShowGpIndex(curGuidePointIndex);
            case TARGET:
                return getNextTargetGpIndex(curGuidePointIndex);
            default:
                return getNextGpIndex(curGuidePointIndex);
        }
    }

    /**
     * Guide pointのリストをGuide point種別から取得.
     *
     * @param group Guide pointの種別. see {@link GpGroup}
     * @return 抽出されたGuide pointのリスト
     */
    public List<LibraGuidePointViewData> getGuidePointList(GpGroup group) {
        switch (group) {
            case TARGET:
                return getFilteredGuidePointList(new TargetGuidePointFilter());
            case SHOW:
                return getFilteredGuidePointList(new ShowGuidePointFilter());
            default:
                // Unlike the filtered branches, this returns an unmodifiable view over the backing
                // list, not a copy, so later changes to that list show through it.
                return Collections.unmodifiableList(mGuidePointViewDataList);
        }
    }

    /**
     * 最高速度を取得.
     *
     * @return 最高速度
     */
    public int getMaxSpeed() {
        return mMaxSpeed;
    }

    /**
     * 次のGuide Point情報を取得.
     *
     * @param grpGroup 次の {LibraGuidePointViewData} の種別. see {@link GpGroup}
     * @return 次のGuide Point情報
     */
    public LibraGuidePointViewData getNextGuidePointData(GpGroup grpGroup) {
        // Uses the stored next index for the group, not a search from a current index, and passes
        // it to getGuidePointData.
        return getGuidePointData(getNextGuidePointIndex(grpGroup));
    }

    /**
     * 風景IDを取得.
     *
     * @return 風景ID
     */
    public int getScenicId() {
        return mScenicId;
    }
}
