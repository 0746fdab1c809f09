/*
 * Drives on-route guidance for a GuidanceController. It keeps a navigation status of prepare, on
 * route, near route or off route, plays voice cues and the current guide phrase, and reports
 * starts, stops, landmarks and route checks to the controller's NavigationListener.
 * startNavigation and reset set prepare, and processMatch, onGuidePoint and getUpdateInterval then
 * move the status as matches arrive. updateGuidePhrase rebuilds the phrase those methods play and
 * records the route origin and check mode that processMatch reads.
 */
package app.guide;

import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.SectionSearchCondition;
import com.sysazo.components.routesearch.search.TransportMode;

import java.util.ArrayList;

public final class RouteGuidanceHandler
extends GuidanceHandler {
    /**
     * Phrase built by updateGuidePhrase and replayed through playSoundIds on attach and on each
     * on-route, near-route and off-route step.
     */
    public Object[] guidePhrase;
    /**
     * Check mode copied from the guidance manager at each non-arrival on-route phrase update.
     * processMatch builds a route check for an online route at any nonzero value and sets
     * shortestFlag at 2. For an offline route it requests an online route only at 1.
     */
    public int routeCheckable;
    public NTRouteSummary.CreateFrom routeCreateFrom;
    /**
     * Set when an off-route step comes straight from prepare, so the next on-route or near-route
     * step still sends a START guide update; cleared once that update is sent or on reset.
     */
    public boolean wasOffRoute;

    public RouteGuidanceHandler(GuidanceController handlerInfo, int kind) {
        super(handlerInfo, kind);
    }

    /**
     * Reports a user stop and then the idle status; nothing is sent without a listener.
     */
    @Override
    public final void endNavigation() {
        NavigationListener navigationListener = this.host.navigationListener;
        if (navigationListener != null) {
            navigationListener.onStopNavigation(NavigationError.ERROR_USERSTOP);
            navigationListener.onUpdateNavigationStatus(NavigationStatus.NAVIGATION_STATUS_IDLE);
        }
    }

    /**
     * Handles an off-route step: it replays the phrase and plays the off-route cue only when
     * coming from prepare or on route. It then marks off route, refreshes guidance with no status
     * and returns 1. Coming from prepare also sets wasOffRoute.
     */
    @Override
    public final int getUpdateInterval(RouteMatchInput routeMatchInput) {
        this.host.playSoundIds(this.guidePhrase);
        if (this.navigationStatus == NavigationStatus.NAVIGATION_STATUS_PREPARE) {
            this.wasOffRoute = true;
            this.host.playFixedVoice(VoiceCue.OFF_ROUTE, false);
        } else if (this.navigationStatus == NavigationStatus.NAVIGATION_STATUS_ON_ROUTE) {
            this.host.playFixedVoice(VoiceCue.OFF_ROUTE, false);
        }
        this.setNavigationStatus(NavigationStatus.NAVIGATION_STATUS_OFF_ROUTE);
        this.host.updateGuide(routeMatchInput, GuideStatus.GUIDE_STATUS_NONE);
        return 1;
    }

    @Override
    public final void onAttach() {
        GuidanceController guidanceController = this.host;
        NavigationListener navigationListener = guidanceController.navigationListener;
        if (navigationListener != null) {
            navigationListener.onEndNavigation();
            navigationListener.onUpdateNavigationStatus(NavigationStatus.NAVIGATION_STATUS_IDLE);
        }
        guidanceController.playSoundIds(this.guidePhrase);
    }

    /**
     * Reports a pause for the given section with the end-of-outdoor-floor reason and plays the
     * indoor-arrival cue.
     */
    @Override
    public final void onResume(int lastSection) {
        GuidanceController guidanceController = this.host;
        NavigationListener navigationListener = guidanceController.navigationListener;
        if (navigationListener != null) {
            navigationListener.onPauseNavigation(lastSection, PauseReason.PAUSE_REASON_ENDOFOUTDOORFLOOR);
        }
        guidanceController.playFixedVoice(VoiceCue.ARRIVAL_INDOOR, false);
    }

    /**
     * Sends a START guide update when leaving prepare, or when returning after an off-route step
     * taken in prepare. At arrival it returns 2 or 3, chosen by the indoor flag, and stops there.
     * Otherwise it marks on route, may request a route check, refreshes guidance with the derived
     * status and returns 1.
     */
    @Override
    public final int processMatch(NTGuidanceRouteMatchResult matchResult, RouteMatchInput matchInput) {
        GuidanceController guidanceController = this.host;
        if (this.navigationStatus == NavigationStatus.NAVIGATION_STATUS_PREPARE) {
            this.setNavigationStatus(NavigationStatus.NAVIGATION_STATUS_ON_ROUTE);
            guidanceController.updateGuide(matchInput, GuideStatus.GUIDE_STATUS_START);
            this.wasOffRoute = false;
        } else if (this.navigationStatus == NavigationStatus.NAVIGATION_STATUS_OFF_ROUTE && this.wasOffRoute) {
            guidanceController.updateGuide(matchInput, GuideStatus.GUIDE_STATUS_START);
            this.wasOffRoute = false;
        }
        GuideStatus guideStatus = GuidanceHandler.getGuideStatus(matchResult);
        if (GuideStatus.GUIDE_STATUS_ARRIVAL == guideStatus) {
            return matchResult.getIsIndoor() == 1 ? 2 : 3;
        }
        // After the prepare branch above the status is already on route, so the first match after
        // start plays no back-to-route cue; a match after an off-route or near-route step does.
        if (this.navigationStatus != NavigationStatus.NAVIGATION_STATUS_ON_ROUTE) {
            guidanceController.playFixedVoice(VoiceCue.BACK_TO_ROUTE, false);
        }
        this.setNavigationStatus(NavigationStatus.NAVIGATION_STATUS_ON_ROUTE);
        guidanceController.playSoundIds(this.guidePhrase);
        NavigationListener navigationListener = guidanceController.navigationListener;
        if (navigationListener != null) {
            // The check parameter is built from the controller's current match result and route
            // search identifier.
            if (NTRouteSummary.CreateFrom.ONLINE == this.routeCreateFrom && this.routeCheckable != 0) {
                SectionSearchCondition routeCheckParameter = null;
                // The parameter is built under the guidance lock, with route validity rechecked
                // inside it; the listener is called only after unlocking.
                GuidanceController.lockGuidance();
                try {
                    if (GuidanceController.isRouteValid(guidanceController.routeStore)) {
                        routeCheckParameter = guidanceController.routeStore.routeResult.createRouteCheckParameter(guidanceController.matchResult, guidanceController.routeSearchIdentifier);
                        if (routeCheckParameter != null) {
                            NTRouteSection section = routeCheckParameter.section;
                            if (section.getTransportType() == TransportMode.CAR) {
                                NTCarSection carSection = (NTCarSection)section;
                                // Car sections carry the controller's current toll gate and toll
                                // road IDs into the check.
                                carSection.setTollID(guidanceController.tollGateId, guidanceController.tollRoadId);
                            }
                        }
                    }
                }
                finally {
                    GuidanceController.unlockGuidance();
                }
                if (routeCheckParameter != null) {
                    if (2 == this.routeCheckable) {
                        routeCheckParameter.shortestFlag = true;
                    }
                    navigationListener.onRequestRouteCheck(routeCheckParameter);
                }
            } else if (NTRouteSummary.CreateFrom.OFFLINE == this.routeCreateFrom && 1 == this.routeCheckable) {
                NTRouteSection section = guidanceController.getRouteSection();
                if (section != null) {
                    navigationListener.onRequestOnlineRoute(section);
                }
            }
        }
        guidanceController.updateGuide(matchInput, guideStatus);
        return 1;
    }

    @Override
    public final boolean isFollowRoadMode() {
        return true;
    }

    /**
     * Sets prepare directly rather than through setNavigationStatus, then reports start and
     * prepare and plays the start cue.
     */
    @Override
    public final void startNavigation() {
        this.navigationStatus = NavigationStatus.NAVIGATION_STATUS_PREPARE;
        GuidanceController guidanceController = this.host;
        NavigationListener navigationListener = guidanceController.navigationListener;
        if (navigationListener != null) {
            navigationListener.onStartNavigation();
            navigationListener.onUpdateNavigationStatus(NavigationStatus.NAVIGATION_STATUS_PREPARE);
        }
        guidanceController.playFixedVoice(VoiceCue.START, false);
    }

    /**
     * Handles a near-route step. From prepare it sends START and the off-route cue, from on route
     * only the cue, and after an off-route step taken in prepare only START. It then marks near
     * route and refreshes guidance with no status.
     */
    @Override
    public final void onGuidePoint(NTGuidanceRouteMatchResult matchResult, RouteMatchInput matchInput) {
        this.host.playSoundIds(this.guidePhrase);
        if (this.navigationStatus == NavigationStatus.NAVIGATION_STATUS_PREPARE) {
            this.host.updateGuide(matchInput, GuideStatus.GUIDE_STATUS_START);
            this.host.playFixedVoice(VoiceCue.OFF_ROUTE, false);
            this.wasOffRoute = false;
        } else if (this.navigationStatus == NavigationStatus.NAVIGATION_STATUS_ON_ROUTE) {
            this.host.playFixedVoice(VoiceCue.OFF_ROUTE, false);
        } else if (this.navigationStatus == NavigationStatus.NAVIGATION_STATUS_OFF_ROUTE && this.wasOffRoute) {
            this.host.updateGuide(matchInput, GuideStatus.GUIDE_STATUS_START);
            this.wasOffRoute = false;
        }
        this.setNavigationStatus(NavigationStatus.NAVIGATION_STATUS_NEAR_ROUTE);
        this.host.updateGuide(matchInput, GuideStatus.GUIDE_STATUS_NONE);
    }

    /**
     * Called from setRoute after each new route, so the next match starts again from prepare.
     */
    @Override
    public final void reset() {
        this.wasOffRoute = false;
        this.navigationStatus = NavigationStatus.NAVIGATION_STATUS_PREPARE;
    }

    /**
     * Rebuilds the phrase on every call but does the rest only for the four on-route states. There
     * it tracks target guide points and the departure window and reports departure and landmark
     * changes. It then either swaps in the arrival phrase or prepares the route and stores its
     * origin and check mode.
     */
    @Override
    public final void updateGuidePhrase(NTGuidanceRouteMatchResult matchResult, String guideDataPath) {
        GuidanceController guidanceController = this.host;
        this.guidePhrase = guidanceController.guidanceManager.createGuidePhrase(guidanceController.mediaLoader, guideDataPath);
        NTGuidanceRouteMatchResult.ONROUTE_STATE onRouteState = matchResult.getOnRouteState();
        switch (onRouteState) {
            default: {
                break;
            }
            case ONROUTE_STATUS_MMVALID_ONROUTE: 
            case ONROUTE_STATUS_MMVALID_TEMPONROUTE: 
            case ONROUTE_STATUS_MMINVALID_ONROUTE: 
            case ONROUTE_STATUS_MMINVALID_TEMPONROUTE: {
                if (this.navigationStatus == NavigationStatus.NAVIGATION_STATUS_PREPARE) {
                    guidanceController.prepareRoute(matchResult);
                    guidanceController.setNextGp(matchResult.getNextGpIndex());
                }
                int previousTargetGpIndex = guidanceController.lastTargetGpIndex;
                int targetGpIndex = matchResult.getTargetGpIndex();
                guidanceController.lastTargetGpIndex = targetGpIndex;
                // The first on-route update after setRoute records the start target, its distance
                // and the time, which opens the departure window.
                if (guidanceController.startGpIndex == -1) {
                    guidanceController.startGpIndex = matchResult.getTargetGpIndex();
                    guidanceController.startGpDistance = matchResult.getTargetGpDistance();
                    guidanceController.startTime = System.currentTimeMillis();
                    guidanceController.wasDepartureGuide = false;
                }
                boolean wasDeparture = guidanceController.wasDepartureGuide;
                // departure guidance stays active for 10 seconds after the first target was recorded
                boolean isDeparture = guidanceController.startGpIndex >= 0 && System.currentTimeMillis() - guidanceController.startTime < 10000L;
                guidanceController.wasDepartureGuide = isDeparture;
                NavigationListener navigationListener = guidanceController.navigationListener;
                if (navigationListener != null) {
                    ArrayList landmarks = null;
                    boolean hasLandmarks = false;
                    boolean notifyDeparture = false;
                    GuidanceController.lockGuidance();
                    try {
                        if (GuidanceController.isRouteValid(guidanceController.routeStore)) {
                            ArrayList nearbyLandmarks = null;
                            // Nearby landmarks are collected only when the departure state flips
                            // or this is the first target after a new route; otherwise nothing
                            // nearby is passed on.
                            if (wasDeparture != isDeparture || previousTargetGpIndex < 0) {
                                nearbyLandmarks = guidanceController.collectLandmarks(guidanceController.startGpIndex, guidanceController.startGpDistance);
                            }
                            hasLandmarks = nearbyLandmarks != null && nearbyLandmarks.size() > 0;
                            notifyDeparture = wasDeparture != isDeparture && guidanceController.guidanceManager.isDepatureGuidance(guidanceController.startGpIndex, guidanceController.startGpDistance);
                            NTNvGuidanceResult guidanceResult = guidanceController.routeStore.guidanceResult;
                            // For the first target after a new route the full list is built. Later
                            // updates build a list only when the target or the departure state
                            // changed. During departure the range ends at 0. When departure has
                            // just ended the range starts at 0, and a target of 0 becomes -1.
                            // Example: previous 3, target 0 and departure ending give the range 0
                            // to -1.
                            if (previousTargetGpIndex < 0) {
                                landmarks = GuidanceController.buildLandmarkList(guidanceResult, nearbyLandmarks, isDeparture);
                            } else if (previousTargetGpIndex != targetGpIndex || wasDeparture != isDeparture) {
                                if (isDeparture) {
                                    targetGpIndex = 0;
                                } else if (wasDeparture) {
                                    previousTargetGpIndex = 0;
                                    if (targetGpIndex == 0) {
                                        targetGpIndex = -1;
                                    }
                                }
                                landmarks = GuidanceController.buildLandmarkListFor(previousTargetGpIndex, targetGpIndex, guidanceResult, nearbyLandmarks);
                            }
                        }
                    }
                    finally {
                        GuidanceController.unlockGuidance();
                    }
                    // Listener calls run after the lock is released, and an empty landmark list is
                    // not sent.
                    if (notifyDeparture) {
                        navigationListener.onUpdateDepartureGuidance(isDeparture, hasLandmarks);
                    }
                    if (landmarks != null && landmarks.size() > 0) {
                        navigationListener.onUpdateLandmarkInformation(landmarks);
                    }
                }
                GuideStatus guideStatus = GuidanceHandler.getGuideStatus(matchResult);
                // At arrival only the phrase is replaced, so route origin and check mode keep
                // their last values.
                if (GuideStatus.GUIDE_STATUS_ARRIVAL == guideStatus) {
                    this.guidePhrase = guidanceController.guidanceManager.createArrivalGuidePhrase(guidanceController.mediaLoader);
                    break;
                }
                guidanceController.prepareRoute(matchResult);
                if (GuideStatus.GUIDE_STATUS_PASSPOINT == guideStatus || GuideStatus.GUIDE_STATUS_PASSTARGETPOINT == guideStatus) {
                    guidanceController.setNextGp(matchResult.getNextGpIndex());
                }
                NTNvRouteResult routeResult = guidanceController.routeStore.routeResult;
                // A missing route result records UNKNOWN, which makes processMatch skip both kinds
                // of route check.
                NTRouteSummary.CreateFrom createFrom = routeResult == null ? NTRouteSummary.CreateFrom.UNKNOWN : routeResult.getCreaterType();
                this.routeCreateFrom = createFrom;
                this.routeCheckable = guidanceController.guidanceManager.isRouteCheckRequestable();
                break;
            }
        }
    }
}
