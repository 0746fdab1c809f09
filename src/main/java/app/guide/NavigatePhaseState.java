/*
 * Drives guidance while a route is being actively followed, as the navigation state that
 * GuidanceController delegates to. updatePosition turns each positioning fix into a
 * RouteMatchInput, passes it to the controller and then to the guidance handler. It maps the
 * handler's return code onto a stop, a pause or a return to idle. onGuidanceResult applies a new
 * native guidance result to the loaded route under the route-match write lock. All of these read
 * and change shared controller fields such as routeStore, matchResult, navigationListener and
 * guidanceHandler.
 */
package app.guide;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning.location.NTNvRs6RouteMatchFacade;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTNvCarRoadCategory;
import com.sysazo.components.routesearch.route.NTNvRouteResult;

import app.util.NtLogger;

public final class NavigatePhaseState extends NavigationState {

    public NavigatePhaseState(GuidanceController controller, NavigationPhase phase) {
        super(controller, phase);
    }

    /**
     * Pauses instead of starting: the controller moves to PAUSE and the listener gets a
     * user-control pause. The floor index is read before setPhase, while controller.state may
     * still be this state; otherwise -1 is sent. Always returns true.
     */
    @Override
    public final boolean canStart() {
        GuidanceController controller = this.controller;
        int positionIndex = controller.state instanceof NavigatePhaseState ? controller.floorIndex : -1;
        controller.setPhase(NavigationPhase.PAUSE);
        final NavigationListener listener = controller.navigationListener;
        if (listener != null) {
            listener.onPauseNavigation(positionIndex, PauseReason.PAUSE_REASON_USERCONTROL);
        }
        return true;
    }

    @Override
    public final boolean startWithRoute(com.sysazo.components.routesearch.route.RouteResultStore source) {
        // On a failed setRoute the listener is not notified and false is returned; only a
        // successful route load reports NAVIGATION_STATUS_PREPARE.
        if (!setRoute(source, null, false, true)) return false;
        final NavigationListener listener = this.controller.navigationListener;
        if (listener != null) {
            listener.onUpdateNavigationStatus(NavigationStatus.NAVIGATION_STATUS_PREPARE);
        }
        return true;
    }

    @Override
    public final boolean stopAndReset() {
        return stopGuidance();
    }

    @Override
    public final boolean onGuidanceResult(NTNvGuidanceResult result) {
        final GuidanceController controller = this.controller;
        // lockWrite and unlockWrite are paired, and finally unlocks on every exit, including both
        // early false returns.
        NTNvRs6RouteMatchFacade.lockWrite();
        try {
            if (!GuidanceController.isRouteValid(controller.routeStore)) return false;
            final com.sysazo.components.routesearch.route.RouteResultStore routeStore = controller.routeStore;
            final NTNvRouteResult routeResult = routeStore.routeResult;
            final long routeResultPointer;
            if (routeResult != null) {
                routeResultPointer = routeResult.getRouteResultPointer();
            } else {
                // A missing route result yields pointer 0, which the next check treats as no
                // loaded native route.
                routeResultPointer = 0L;
            }
            // The guidance result can only be applied to a loaded native route
            final boolean updated;
            NTNvGuidanceResult guidanceResult;
            if (routeResultPointer != 0L && (guidanceResult = routeStore.guidanceResult) != null && guidanceResult.nativePtr != 0L) {
                updated = guidanceResult.updateGuidanceData(routeResultPointer, result);
            } else {
                updated = false;
            }
            // refreshGuideData runs only after a successful update, because the || short-circuits
            // once !updated is true.
            if (!updated || !controller.guidanceManager.refreshGuideData(controller.routeStore)) return false;
            controller.lastTargetGpIndex = -1;
            final NavigationListener listener = controller.navigationListener;
            if (listener != null) listener.onUpdateGuidanceInformation();
        } finally {
            NTNvRs6RouteMatchFacade.unlockWrite();
        }
        return true;
    }

    @Override
    public final void updatePosition(NTPositioningData location) {
        final GuidanceController controller = this.controller;
        GuidanceController.lockGuidance();
        // Only use the match result when the positioning data belongs to the current route
        NTGuidanceRouteMatchResult matchResult = null;
        if (controller.matchResult != null && GuidanceController.isRouteValid(controller.routeStore)) {
            final NTRouteMatchResult routeMatchResult = location.getRouteMatchResult();
            if (routeMatchResult != null && routeMatchResult.isSameRouteMatchSearchResult(controller.routeStore)) {
                controller.guidanceManager.setCurrentPosition(location.toString(), routeMatchResult.toString(), controller.matchResult);
                matchResult = controller.matchResult;
            }
        }
        // A fix that does not belong to the current route, or arrives with no controller match
        // result, is dropped without guidance.
        if (matchResult == null) {
            GuidanceController.unlockGuidance();
            return;
        }

        final NTGuidanceRouteMatchResult routeMatchSpec2 = controller.matchResult;
        final NTGuidanceRouteMatchResult.ONROUTE_STATE onRouteState = routeMatchSpec2 != null
                ? routeMatchSpec2.getOnRouteState()
                : NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_ERROR;
        NTGeoLocation nodePos;
        int direction;
        NTCarRoadCategory roadCategory;
        // While on route, even temporarily, the snapped position, heading and road class come from
        // the match result. Otherwise raw positioning data is used, with road category NONE when
        // the fix is not on a link.
        switch (onRouteState) {
            case ONROUTE_STATUS_MMVALID_ONROUTE, ONROUTE_STATUS_MMVALID_TEMPONROUTE, ONROUTE_STATUS_MMINVALID_ONROUTE, ONROUTE_STATUS_MMINVALID_TEMPONROUTE -> {
                nodePos = routeMatchSpec2.createLocation();
                direction = routeMatchSpec2.getDirection();
                roadCategory = NTCarRoadCategory.getName(routeMatchSpec2.getRoadAttribute());
                routeMatchSpec2.getIsReverseRunning();
            }
            default -> {
                nodePos = location.createLocation();
                direction = location.getDirection();
                roadCategory = location.isOnLink()
                        ? NTNvCarRoadCategory.getCarRoadCategory(location.getRoadAttribute(), location.getLinkTollType(), location.isIsLinkCarOnly())
                        : NTCarRoadCategory.NONE;
            }
        }
        final boolean isOnLink = location.isOnLink();
        location.getStopFlg();
        if (routeMatchSpec2 != null) {
            routeMatchSpec2.getmFixedRouteId();
        }
        if (routeMatchSpec2 != null) {
            routeMatchSpec2.getFixedRouteIdBytes();
        }
        final RouteMatchInput input = new RouteMatchInput(nodePos, direction, roadCategory, isOnLink, location, onRouteState);
        if (routeMatchSpec2 != null) {
            final int subIdx = routeMatchSpec2.getSubRouteIndex();
            final int sectionIdx = routeMatchSpec2.getLinkArrayIndex();
            final int linkIdx = routeMatchSpec2.getCoordIndex();
            // The route position is set only when all three indexes are known; one -1 leaves it as
            // RouteMatchInput created it.
            if (subIdx != -1 && sectionIdx != -1 && linkIdx != -1) {
                input.routePosition.set(subIdx, sectionIdx, linkIdx);
            }
        }
        controller.onPositionMatched(input);
        final GuidanceHandler guideHandler = controller.guidanceHandler;
        if (guideHandler == null) {
            GuidanceController.unlockGuidance();
            return;
        }
        guideHandler.updateGuidePhrase(matchResult, location.toString());
        // The lock covers only the matching and phrase update; processMatch, onGuidePoint and
        // getUpdateInterval run after it is released.
        GuidanceController.unlockGuidance();
        final int guideRet;
        switch (matchResult.getOnRouteState()) {
            case ONROUTE_STATUS_MMVALID_ONROUTE, ONROUTE_STATUS_MMVALID_TEMPONROUTE, ONROUTE_STATUS_MMINVALID_ONROUTE, ONROUTE_STATUS_MMINVALID_TEMPONROUTE -> {
                guideRet = guideHandler.processMatch(matchResult, input);
            }
            // Near-route states never end guidance: onGuidePoint is called and the code is forced
            // to 1, so the log shows CONTINUE.
            case ONROUTE_STATUS_MMVALID_NEARROUTE, ONROUTE_STATUS_MMINVALID_NEARROUTE -> {
                guideHandler.onGuidePoint(matchResult, input);
                guideRet = 1;
            }
            default -> {
                guideRet = guideHandler.getUpdateInterval(input);
            }
        }
        if (guideRet == 1) {
            NtLogger.logVerbose(NavigatePhaseState.class.getSimpleName(), "CONTINUE");
        } else if (guideRet == 2) {
            NtLogger.logVerbose(NavigatePhaseState.class.getSimpleName(), "ARRIVAL_INDOOR");
        } else if (guideRet == 3) {
            NtLogger.logVerbose(NavigatePhaseState.class.getSimpleName(), "ARRIVAL");
        } else if (guideRet == 4) {
            NtLogger.logVerbose(NavigatePhaseState.class.getSimpleName(), "STOP");
        } else {
            NtLogger.logVerbose(NavigatePhaseState.class.getSimpleName(), "null");
        }
        // Maps handler codes to actions: 2 becomes 1 (pause), 3 becomes 2 (idle), 4 becomes 3
        // (stop), and anything else 0, which matches no case. For example, guideRet 3 gives state
        // 2: the phase becomes IDLE, the handler is attached, the controller resets and ARRIVAL is
        // reported.
        final int state = guideRet == 2 ? 1 : guideRet == 3 ? 2 : guideRet == 4 ? 3 : 0;
        final GuideStatus guideStatus = GuideStatus.GUIDE_STATUS_ARRIVAL;
        switch (state) {
            case 3: {
                // Stop ends guidance first, then reports GUIDE_STATUS_NONE rather than arrival.
                stopGuidance();
                controller.updateGuide(input, GuideStatus.GUIDE_STATUS_NONE);
            } break;
            case 1: {
                // As in canStart, the floor index is taken before the phase changes to PAUSE, then
                // handed to onResume.
                int positionIndex = controller.state instanceof NavigatePhaseState ? controller.floorIndex : -1;
                controller.setPhase(NavigationPhase.PAUSE);
                guideHandler.onResume(positionIndex);
                controller.updateGuide(input, guideStatus);
            } break;
            case 2: {
                controller.setPhase(NavigationPhase.IDLE);
                guideHandler.onAttach();
                controller.resetState();
                controller.updateGuide(input, guideStatus);
            } break;
        }
    }
}
