/*
 * Callbacks from a searcher: SearchThread brackets each task with onSearchWillStart and
 * onSearchDidDone, while errors, summaries, results and guidance updates arrive through
 * AbstractRouteSearch and GuidanceSearch.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.RouteResultStore;

import java.util.List;

public interface RouteSearchListener {
    void onSearchWillStart(NTRouteSection uType);
    void onSearchDidDone(NTRouteSection uType);

    void onSearchError(NTRouteSection uType, SearchErrorType error);
    void onSearchSummary(NTRouteSection uType, List summaries);
    void onSearchComplete(NTRouteSection uType, RouteResultStore resultStore);

    void onSearchCompleteForUpdateGuidanceData(NTNvGuidanceResult guidance);
}
