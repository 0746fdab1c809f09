/*
 * Base for navigation states, each holding a GuidanceController and the phase it stands for. Hooks
 * such as canStart, resume, onRouteLoaded and stopAndReset return false here, so a subclass only
 * answers for the events it overrides. The two final helpers carry the shared work. setRoute hands
 * a route to the route matcher under its write lock, resets the controller's per-route fields and
 * resets the guidance handler. stopGuidance resets the controller, sets it IDLE and ends
 * navigation. updatePosition turns each positioning fix into a RouteMatchInput for the controller.
 */
package app.guide;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning.location.NTNvRs6RouteMatchFacade;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTNvCarRoadCategory;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.components.routesearch.search.NTRouteSection;

public abstract class NavigationState {
    public final GuidanceController controller;
    public final NavigationPhase phase;

    public NavigationState(GuidanceController controller, NavigationPhase phase) {
        this.controller = controller;
        this.phase = phase;
    }

    public boolean canStart() {
        return false;
    }

    public boolean resume() {
        return false;
    }

    /**
     * Builds one RouteMatchInput per fix and hands it first to onPositionMatched and then to
     * updateGuide with no guide status, so matching runs before guidance is refreshed.
     */
    public void updatePosition(NTPositioningData positioningData) {
        GuidanceController controller;
        RouteMatchInput routeMatchInput;
        boolean onLink = positioningData.isOnLink();
        // On a link, the input also carries a road category derived from the road attribute, toll
        // type and car-only flag, plus the controller's latest on-route state; off a link, only
        // location, direction and the raw data are passed.
        if (onLink) {
            NTCarRoadCategory carRoadCategory = NTNvCarRoadCategory.getCarRoadCategory(positioningData.getRoadAttribute(), positioningData.getLinkTollType(), positioningData.isIsLinkCarOnly());
            controller = this.controller;
            NTGuidanceRouteMatchResult matchResult = controller.matchResult;
            NTGeoLocation location = positioningData.createLocation();
            int direction = positioningData.getDirection();
            positioningData.getStopFlg();
            NTGuidanceRouteMatchResult.ONROUTE_STATE onRouteState = matchResult.getOnRouteState();
            matchResult.getmFixedRouteId();
            matchResult.getFixedRouteIdBytes();
            matchResult.getIsReverseRunning();
            routeMatchInput = new RouteMatchInput(location, direction, carRoadCategory, true, positioningData, onRouteState);
        } else {
            controller = this.controller;
            NTGeoLocation location = positioningData.createLocation();
            int direction = positioningData.getDirection();
            routeMatchInput = new RouteMatchInput(location, direction, positioningData);
        }
        controller.onPositionMatched(routeMatchInput);
        controller.updateGuide(routeMatchInput, GuideStatus.GUIDE_STATUS_NONE);
    }

    /**
     * Returns true only when the store is valid, applyRouteGuideData returns 0 and the controller
     * has a guidance handler. The handler check comes after the swap, so a false result from that
     * last check still leaves the new route stored in the controller.
     */
    public final boolean setRoute(RouteResultStore routeResultStore, NTRoutePosition position, boolean followRoadMode, boolean isRestart) {
        GuidanceController controller = this.controller;
        boolean routeSet;
        if (!GuidanceController.isRouteValid(routeResultStore)) {
            routeSet = false;
        } else {
            // lockWrite and unlockWrite bracket the whole route swap. The unlock sits in finally and runs even if
            // loading throws.
            NTNvRs6RouteMatchFacade.lockWrite();
            try {
                long routeResultPointer = routeResultStore.routeResult.getRouteResultPointer();
                if (routeResultStore.isFollowRoad()) {
                    // When a native route listener is present it takes over. Otherwise setForwardRoute or setRoute
                    // receives the pointer, depending on isFollowRoad().
                    NativeRouteListener nativeRouteListener = controller.nativeRouteListener;
                    if (nativeRouteListener != null) {
                        nativeRouteListener.onSetNativeRouteInstance(routeResultStore, position);
                    } else {
                        NTNvRs6RouteMatchFacade.setForwardRoute(routeResultPointer);
                    }
                } else {
                    NativeRouteListener nativeRouteListener = controller.nativeRouteListener;
                    if (nativeRouteListener != null) {
                        nativeRouteListener.onSetNativeRouteInstance(routeResultStore, position);
                    } else {
                        NTNvRs6RouteMatchFacade.setRoute(routeResultPointer);
                    }
                }
                // Per-route fields go back to their start values; startGpIndex and
                // lastTargetGpIndex at -1 make the next on-route guide-phrase update record a
                // fresh start target and build the full landmark list.
                controller.routeStore = routeResultStore;
                controller.routeIndex = -1;
                controller.matchResult.setFixedRouteId(routeResultStore.routeResult.getRouteID());
                controller.guidanceManager.resetRouteAndGuideDataPath();
                controller.startGpIndex = -1;
                controller.startGpDistance = 0;
                controller.startTime = 0L;
                controller.wasDepartureGuide = false;
                controller.lastTargetGpIndex = -1;
                // No state that skips the goal-pass distance is built, so every route takes it.
                controller.guidanceManager.setGoalPassDistance(controller.goalPassDistance);
                // A null position skips this step, as when mode 1 starts a route; otherwise the
                // position is applied before the guide data.
                if (position != null) {
                    controller.guidanceManager.applyRouteMatchPosition(position);
                }
                routeSet = controller.guidanceManager.applyRouteGuideData(controller.routeStore, followRoadMode, isRestart) == 0;
            } finally {
                NTNvRs6RouteMatchFacade.unlockWrite();
            }
        }
        if (!routeSet) {
            return false;
        }
        NTRouteSection section = routeResultStore.getRouteSection();
        NTRouteSpotLocation originLocation = section == null ? null : section.getOriginSpot().getFirstSpotLocation();
        // Toll IDs from the previous route are kept when the origin is on an express road or has
        // no spot location; for example, an origin on an ordinary road resets both to -1.
        if (originLocation != null && originLocation.getRoadCategory() != NTCarRoadCategory.EXPRESS) {
            controller.tollRoadId = -1;
            controller.tollGateId = -1;
        }
        GuidanceHandler guidanceHandler = controller.guidanceHandler;
        if (guidanceHandler == null) {
            return false;
        }
        // For RouteGuidanceHandler this returns the status to prepare and clears wasOffRoute, so
        // the next match starts from prepare.
        guidanceHandler.reset();
        return true;
    }

    public boolean onRouteLoaded(RouteResultStore routeResultStore, NTRoutePosition position) {
        return false;
    }

    public boolean onGuidanceResult(NTNvGuidanceResult guidanceResult) {
        return false;
    }

    public boolean startWithRoute(RouteResultStore routeResultStore) {
        return false;
    }

    public boolean stopAndReset() {
        return false;
    }

    /**
     * Resets the controller and sets it IDLE before asking the handler to end navigation; with no
     * handler the reset still happens but false is returned.
     */
    public final boolean stopGuidance() {
        GuidanceController guidanceController = this.controller;
        guidanceController.resetState();
        guidanceController.setPhase(NavigationPhase.IDLE);
        GuidanceHandler guidanceHandler = guidanceController.guidanceHandler;
        if (guidanceHandler == null) {
            return false;
        }
        guidanceHandler.endNavigation();
        return true;
    }
}
