/*
 * Car route searcher that fronts two searchers, onlineSearcher and offlineSearcher, and registers
 * itself as the listener of both. Setting calls are forwarded to one or both of them. Each search
 * call records a SectionState for its section in activeSearches, lends this object's worker thread
 * to offlineSearcher if that has none, runs the search and removes the state in a finally block.
 * The listener callbacks look up that state to decide whether summaries, results and errors go on
 * to this object's own listener or are dropped. searchMode limits which searcher may run, and
 * isOnlineEligible decides when onlineSearcher is also tried and when errors are swallowed.
 */
package com.sysazo.components.routesearch.search;

import android.content.Context;

import config.WebRequestConfig;
import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteResultStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class HybridCarRouteSearch extends AbstractRouteSearch implements RouteSearchListener {

    /**
     * Built with this object as its listener, so its callbacks arrive in the on... methods below,
     * as do those of offlineSearcher.
     */
    public final CarRouteSearch onlineSearcher;
    public final GuidanceSearch offlineSearcher;

    /**
     * Holds per-section state only between the put at the start of a search method and the remove
     * in its finally block; a callback that comes after that finds no entry.
     */
    public final ConcurrentHashMap<NTRouteSection, SectionState> activeSearches = new ConcurrentHashMap<>();

    /**
     * OFFLINE_ONLY makes handleSectionRequest, searchSpecial and searchMiddle return false at once
     * and skips offlineSearcher in searchStandard; ONLINE_ONLY makes isOnlineEligible return
     * false.
     */
    public SearchSourceMode searchMode = SearchSourceMode.DEFAULT;

    public HybridCarRouteSearch(Context context, NTFileAccessor fileAccessor, WebRequestConfig webRequestConfig) {
        super(NTDatum.TOKYO, null);
        onlineSearcher = new CarRouteSearch(fileAccessor, this);
        // offlineSearcher is fixed to car transport and the TOKYO datum, with this object as its
        // listener.
        offlineSearcher = new GuidanceSearch(context, webRequestConfig, this, TransportMode.CAR, null, null, NTDatum.TOKYO);
    }

    // Search the section only if a worker is available
    @Override
    public boolean handleSectionRequest(SectionSearchCondition condition) {
        NTRouteSection section = condition.section;
        // Request id 2 tags a section request; isOnlineEligible accepts only id 1, so a section
        // searched here is never eligible to go online.
        activeSearches.put(section, new SectionState(2));
        try {
            if (searchMode == SearchSourceMode.OFFLINE_ONLY) {
                return false;
            }

            // With no worker from the base class the request is refused and false is returned.
            SearchThread worker = getWorker();
            if (worker == null) {
                return false;
            }

            // offlineSearcher borrows this object's worker only when it has none; a worker it
            // already has is kept.
            if (offlineSearcher.getWorker() == null) {
                offlineSearcher.worker = worker;
            }
            boolean mounted = offlineSearcher.handleSectionRequest(condition);
            return mounted;

        } finally {
            // Runs on every exit, including the early false returns, so no stale state stays in
            // the map.
            activeSearches.remove(section);
        }
    }

    @Override
    public void abortRunning() {
        // Both searchers are aborted, offlineSearcher first.
        offlineSearcher.abortRunning();
        onlineSearcher.abortRunning();
    }

    @Override
    public void release() {
        offlineSearcher.release();
        onlineSearcher.release();
    }

    @Override
    public void setSearchType(int searchType) {
        // Only offlineSearcher takes the search type, stored as its optionMode.
        offlineSearcher.optionMode = searchType;
    }

    @Override
    public void setUseHighway(boolean useHighway) {
        // The flag is stored as it is in offlineSearcher's avoidToll field, while onlineSearcher
        // gets it through setUseHighway.
        offlineSearcher.avoidToll = useHighway;
        onlineSearcher.setUseHighway(useHighway);
    }

    @Override
    public void setUseFerry(boolean useFerry) {
        // Stored as it is in avoidFerry for offlineSearcher and passed to onlineSearcher's
        // setUseFerry.
        offlineSearcher.avoidFerry = useFerry;
        onlineSearcher.setUseFerry(useFerry);
    }

    @Override
    public void setUseTimeCost(boolean useTimeCost) {
        // Stored as it is in avoidBypass for offlineSearcher and passed to onlineSearcher's
        // setUseTimeCost.
        offlineSearcher.avoidBypass = useTimeCost;
        onlineSearcher.setUseTimeCost(useTimeCost);
    }

    @Override
    public void setMaxRoutes(int numRoutes) {
        onlineSearcher.setMaxRoutes(numRoutes);
        offlineSearcher.setMaxRoutes(numRoutes);
    }

    @Override
    public void setGuideLanguage(NTGuideLanguage language) {
        onlineSearcher.guideLanguage = language;
        offlineSearcher.guideLanguage = language;
    }

    @Override
    public void setRoutePoints(List routePointList) {
        // Route points go to onlineSearcher only.
        onlineSearcher.setRoutePoints(routePointList);
    }

    @Override
    public NTRouteSpotLocation adjustSpot(NTRouteSpotLocation spot, int searchWidth) {
        // Spot adjustment is done by onlineSearcher alone.
        return onlineSearcher.adjustSpot(spot, searchWidth);
    }

    @Override
    public NTRouteSection createSection(String routeId, TransportMode type) {
        // Sections are made and identified by offlineSearcher, so creation and getSectionId follow
        // its rules.
        return offlineSearcher.createSection(routeId, type);
    }

    @Override
    public String getSectionId(NTRouteSection section) {
        return offlineSearcher.getSectionId(section);
    }

    @Override
    public boolean searchStandard(NTRouteSection section) {
        // Request id 1 is the only one isOnlineEligible accepts, so this is the one path on which
        // onlineSearcher can run too.
        activeSearches.put(section, new SectionState(1));
        try {
            // searchMode is read once into a local, so one value holds for the whole call.
            SearchSourceMode searchMode = this.searchMode;
            SearchThread worker = getWorker();
            if (worker == null) {
                return false;
            }

            if (offlineSearcher.getWorker() == null) {
                offlineSearcher.worker = worker;
            }
            boolean mounted = false;
            // Under OFFLINE_ONLY this step is skipped and mounted stays false unless the online
            // step runs.
            if (searchMode != SearchSourceMode.OFFLINE_ONLY) {
                mounted = offlineSearcher.searchStandard(section);
            }
            // When eligible, the online result replaces the offline one: offline true followed by
            // online false returns false.
            if (isOnlineEligible(section)) {
                mounted = onlineSearcher.searchStandard(section);
            }

            return mounted;

        } finally {
            activeSearches.remove(section);
        }
    }

    @Override
    public boolean searchSpecial(NTRouteSection section) {
        // Request id 4 marks a special search; startSearch gets that same 4 and a null second
        // argument.
        activeSearches.put(section, new SectionState(4));
        try {
            if (searchMode == SearchSourceMode.OFFLINE_ONLY) {
                return false;
            }

            SearchThread worker = getWorker();
            if (worker == null) {
                return false;
            }

            if (offlineSearcher.getWorker() == null) {
                offlineSearcher.worker = worker;
            }
            boolean mounted = offlineSearcher.startSearch(section, null, 4);
            return mounted;

        } finally {
            activeSearches.remove(section);
        }
    }

    @Override
    public boolean searchMiddle(NTRouteSection section) {
        // Request id 3 marks a middle search, which isOnlineEligible also rejects.
        activeSearches.put(section, new SectionState(3));
        try {
            if (searchMode == SearchSourceMode.OFFLINE_ONLY) {
                return false;
            }

            SearchThread worker = getWorker();
            if (worker == null) {
                return false;
            }

            if (offlineSearcher.getWorker() == null) {
                offlineSearcher.worker = worker;
            }
            boolean mounted = offlineSearcher.searchMiddle(section);
            return mounted;

        } finally {
            activeSearches.remove(section);
        }
    }

    @Override
    public void onSearchWillStart(NTRouteSection section) {
        // do nothing
    }

    @Override
    public void onSearchDidDone(NTRouteSection section) {
        // do nothing
    }

    @Override
    public void onSearchSummary(NTRouteSection section, List summaryList) {
        // Summaries are only buffered here, as a copy of the list; they reach the listener when
        // onSearchComplete fires for the same section, and are dropped if no state is registered.
        SectionState state = activeSearches.get(section);
        if (state != null) {
            state.summaries = new ArrayList<>(summaryList);
        }
    }

    @Override
    public void onSearchComplete(NTRouteSection section, RouteResultStore resultStore) {
        SectionState state = activeSearches.get(section);
        // With no registered state the result has no owner, so the store is released and nothing
        // is reported.
        if (state == null) {
            resultStore.release();
            return;
        }
        // Setting completed makes isOnlineEligible false from now on and turns on the error
        // remapping in onSearchError.
        state.completed = true;
        // Buffered summaries are sent ahead of the completion notice and cleared so they are sent
        // at most once.
        if (state.summaries != null) {
            if (listener != null) {
                listener.onSearchSummary(section, state.summaries);
            }
            state.summaries = null;
        }
        notifySearchComplete(section, resultStore);
    }

    @Override
    public void onSearchError(NTRouteSection section, SearchErrorType type) {
        SectionState state = activeSearches.get(section);
        if (state == null) {
            return;
        }
        if (state.completed) {
            // once completed, the first three error kinds become ONLINE_TERMINATE, the sixth OFFLINE_TERMINATE
            int ordinal = type.ordinal();
            if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                type = SearchErrorType.ONLINE_TERMINATE;
            } else if (ordinal == 5) {
                type = SearchErrorType.OFFLINE_TERMINATE;
            }
        }

        // An abort of either kind sets summarySent, which from then on makes isOnlineEligible
        // false for this section.
        if (type == SearchErrorType.ONLINE_ABORT || type == SearchErrorType.OFFLINE_ABORT) {
            state.summarySent = true;
        }

        int ordinal = type.ordinal();
        // Errors of ordinal 0 to 4, after any remapping above, are swallowed only while the
        // section is still eligible; a completed state is never eligible, so every error after
        // completion is forwarded.
        if (ordinal <= 4 && isOnlineEligible(section)) {
            // ignore error
            return;
        }

        notifySearchError(section, type);
    }

    @Override
    public void onSearchCompleteForUpdateGuidanceData(NTNvGuidanceResult result) {
        // do nothing
    }

    /**
     * True only for an NTCarSection whose registered state has request id 1, no abort and no
     * completion, when searchMode is not ONLINE_ONLY, TOLL_LIMIT_VARIATION_ROUTE priority is off
     * and there is no original route id.
     */
    public boolean isOnlineEligible(NTRouteSection section) {
        SectionState state = activeSearches.get(section);
        if (state == null) {
            return false;
        }
        if (searchMode == SearchSourceMode.ONLINE_ONLY) {
            return false;
        }
        if (state.requestId != 1) {
            return false;
        }
        if (state.summarySent) {
            return false;
        }
        if (state.completed) {
            return false;
        }

        // A section of any other type is never eligible.
        if (section instanceof NTCarSection) {
            NTCarSection carSection = ((NTCarSection) section);
            if (carSection.isEnabledPriority(RouteSortType.TOLL_LIMIT_VARIATION_ROUTE)) {
                return false;
            }
            String originalRouteId = carSection.getOriginalRouteId();
            if (originalRouteId != null) {
                return false;
            }
            return true;
        }
        return false;
    }
}
