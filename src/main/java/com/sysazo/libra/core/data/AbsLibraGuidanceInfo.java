package com.sysazo.libra.core.data;

import com.sysazo.components.routesearch.guidance.NTGpInfo;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.libra.search.LibraGuidanceRoute;

import java.util.List;

import app.guide.GuidanceController;

/**
 * ナビ案内用中継情報の親抽象クラス.
 *
 * <p>
 * The progress fields are read from the controller's latest route match result by
 * {@link #update()}, which the constructor runs once.
 * </p>
 */
public abstract class AbsLibraGuidanceInfo {

    final GuidanceController mGuidanceController;
    final NTNvGuidanceResult mGuidanceResult;
    final List<LibraGuidePointViewData> mGuidePointViewDataList;

    /** 次のGPのIndex. -1 while unknown. */
    int mNextGuidePointIndex = -1;
    /** 次のSHOW GPのIndex. */
    int mNextShowGuidePointIndex = -1;
    /** 次のTARGET GPのIndex. */
    int mNextTargetGuidePointIndex = -1;
    /** 現在区間の最高速度[km/h]. 0 when unknown. */
    int mMaxSpeed;
    /** 現在区間の風景ID. 0 when none. */
    int mScenicId;

    AbsLibraGuidanceInfo(GuidanceController guidanceController, NTNvGuidanceResult guidanceResult,
                         List<LibraGuidePointViewData> viewDataList) {
        mGuidanceController = guidanceController;
        mGuidanceResult = guidanceResult;
        mGuidePointViewDataList = viewDataList;
        update();
    }

    /**
     * 案内の進行状況を最新のルートマッチ結果から更新.
     */
    public void update() {
        final NTGuidanceRouteMatchResult matchResult = mGuidanceController.matchResult;
        if (matchResult == null) {
            return;
        }
        final int nextIndex = matchResult.getNextGpIndex();
        mNextGuidePointIndex = nextIndex;
        mNextTargetGuidePointIndex = matchResult.getTargetGpIndex();
        // The next SHOW GP is searched from the GP just passed, so the next GP itself counts.
        mNextShowGuidePointIndex = nextIndex < 0 ? -1 : mGuidanceResult.getNextShowGpIndex(nextIndex - 1);

        final int nextDistance = matchResult.getNextGpDistance();
        final int nextTransitTime = matchResult.getNextGpTransitTime();
        for (final LibraGuidePointViewData viewData : mGuidePointViewDataList) {
            final int index = viewData.getGuidePoint().getIndex();
            final boolean isPassed = nextIndex >= 0 && index < nextIndex;
            viewData.setPassed(isPassed);
            if (isPassed || nextIndex < 0) {
                viewData.setDistanceFromCurrentLocation(0);
                viewData.setForecastPassTime(0);
            } else {
                viewData.setDistanceFromCurrentLocation(nextDistance + mGuidanceResult.getGpDistance(nextIndex, index));
                viewData.setForecastPassTime(nextTransitTime + mGuidanceResult.getGpTravelTime(nextIndex, index));
            }
        }
        updateSectionInfo(nextIndex, nextDistance);
    }

    /**
     * 直前に通過したGPの区間情報から最高速度と風景IDを求める.
     */
    private void updateSectionInfo(final int nextIndex, final int nextDistance) {
        mMaxSpeed = 0;
        mScenicId = 0;
        final LibraGuidePointViewData passed = getGuidePointData(nextIndex - 1);
        if (passed == null) {
            return;
        }
        final LibraGuidePoint guidePoint = passed.getGuidePoint();
        // Distance travelled since the passed GP: the span to the next GP minus what remains.
        final int travelled = mGuidanceResult.getGpDistance(nextIndex - 1, nextIndex) - nextDistance;
        for (final NTGpInfo.MaxSpeedInfo info : guidePoint.getMaxSpeedList()) {
            final int start = info.getDistanceToStartPoint();
            if (travelled >= start && travelled < start + info.getSectionDistance()) {
                mMaxSpeed = info.getMaxSpeed();
                break;
            }
        }
        final NTGpInfo.NTScenicRouteInfo scenicRouteInfo = guidePoint.getScenicRouteInfo();
        if (scenicRouteInfo != null && mGuidanceResult.isScenicGuide() && travelled < scenicRouteInfo.getDistance()) {
            mScenicId = scenicRouteInfo.getID();
        }
    }

    /**
     * この案内情報が指定経路の案内結果から作られたものか.
     *
     * @param guidanceRoute 経路
     * @param identifier    検索結果の識別子
     * @return 同じ案内結果であれば true
     */
    public boolean isSameGuideResult(final LibraGuidanceRoute guidanceRoute,
                                     final NTRouteSummary.RouteSearchIdentifier identifier) {
        final RouteResultStore searchResult = guidanceRoute.getSearchResult(identifier);
        return searchResult != null && searchResult.guidanceResult == mGuidanceResult;
    }

    int getNextGpIndex(final int curGuidePointIndex) {
        return mGuidanceResult.getNextGpIndex(curGuidePointIndex);
    }

    int getNextShowGpIndex(final int curGuidePointIndex) {
        return mGuidanceResult.getNextShowGpIndex(curGuidePointIndex);
    }

    int getNextTargetGpIndex(final int curGuidePointIndex) {
        return mGuidanceResult.getNextTargetGpIndex(curGuidePointIndex);
    }

    /**
     * Guide Point情報をIndexから取得.
     *
     * @param index GPのIndex
     * @return 該当する {@link LibraGuidePointViewData}. 見つからない場合は null
     */
    public LibraGuidePointViewData getGuidePointData(final int index) {
        if (index < 0) {
            return null;
        }
        for (final LibraGuidePointViewData viewData : mGuidePointViewDataList) {
            if (viewData.getGuidePoint().getIndex() == index) {
                return viewData;
            }
        }
        return null;
    }
}
