/*
 * Builds a LibraGuidanceInfo for one search result of a guidance route. The identifier selects a
 * stored search result, and its guidance result is taken. The route then supplies guide points for
 * that guidance result, and each is wrapped in its own view data in the same order. The view data
 * and the controller go into the new info, and null is returned instead when no search result or
 * guidance result is found.
 */
package com.sysazo.libra.core.data;

import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.libra.search.LibraGuidanceRoute;
import com.sysazo.libra.util.LibraLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.guide.GuidanceController;

/**
 * {LibraGuidanceInfo}生成クラス.
 */
public final class LibraGuidanceInfoCreator {

    private static final String Tag = LibraLog.GetLogTag(LibraGuidanceInfoCreator.class);

    /**
     * 渡された {LibraGuidanceRoute} と {RouteSearchIdentifier} から {LibraGuidanceInfo}を生成.
     *
     * @param guidanceController ナビゲーション用Controller
     * @param libraGuidanceRoute {LibraGuidanceRoute}
     * @param identifier         使用する検索結果の {RouteSearchIdentifier}
     * @return nullでなければ適切な {LibraGuidanceInfo}
     */
    public static LibraGuidanceInfo createGuidanceInfo(GuidanceController guidanceController, final LibraGuidanceRoute libraGuidanceRoute, final NTRouteSummary.RouteSearchIdentifier identifier) {
        final NTNvGuidanceResult guidanceResult = getGuidanceResult(libraGuidanceRoute, identifier);
        // Returns null in two cases: when the identifier has no stored search result, which is
        // logged, and when a found result has no guidance result, which is not logged.
        if (guidanceResult == null) {
            return null;
        }
        final List<LibraGuidePointViewData> viewDataList = createGuidePointViewDataList(libraGuidanceRoute, guidanceResult);
        return new LibraGuidanceInfo(guidanceController, guidanceResult, viewDataList);
    }

    /**
     * 渡された {LibraGuidanceRoute} と {NTNvGuidanceResult} から {LibraGuidePointViewData}のリストを生成.
     *
     * @param libraGuidanceRoute {LibraGuidanceRoute}
     * @param guidanceResult     {NTNvGuidanceResult}
     * @return nullでなければ適切な {List<LibraGuidePointViewData>}
     */
    private static List<LibraGuidePointViewData> createGuidePointViewDataList(final LibraGuidanceRoute libraGuidanceRoute, final NTNvGuidanceResult guidanceResult) {
        final List<LibraGuidePoint> guidePointList = libraGuidanceRoute.getGuidePointList(guidanceResult);
        // A null or empty guide point list gives the shared immutable empty list, while any other
        // list gives a mutable ArrayList, so callers must not rely on being able to add to the
        // result.
        if (guidePointList == null || guidePointList.isEmpty()) {
            return Collections.emptyList();
        }
        // Sized to the point count in advance, since exactly one view data is created for each
        // guide point.
        final List<LibraGuidePointViewData> result = new ArrayList<LibraGuidePointViewData>(guidePointList.size());
        for (final LibraGuidePoint guidePoint : guidePointList) {
            result.add(new LibraGuidePointViewData(guidePoint));
        }
        return result;
    }

    /**
     * 渡された {LibraGuidanceRoute} と {RouteSearchIdentifier} から {NTNvGuidanceResult}を取得.
     *
     * @param libraGuidanceRoute {LibraGuidanceRoute}
     * @param identifier         {RouteSearchIdentifier}
     * @return 目的の {NTNvGuidanceResult}
     */
    private static NTNvGuidanceResult getGuidanceResult(final LibraGuidanceRoute libraGuidanceRoute, final NTRouteSummary.RouteSearchIdentifier identifier) {
        final RouteResultStore searchResult = libraGuidanceRoute.getSearchResult(identifier);
        if (searchResult == null) {
            // Logged with this class's tag, and the caller turns this null into a null
            // LibraGuidanceInfo.
            LibraLog.w(Tag, "LibraGuidanceRoute doesn't have SearchResult!!");
            return null;
        }
        return searchResult.guidanceResult;
    }
}
