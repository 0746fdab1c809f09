/*
 * Base for guidance handlers that share a GuidanceController host, a mode value and a navigation
 * status beginning at PREPARE. Subclasses implement the matching, phrase and start or end hooks.
 * The base supplies reset, a listener-gated status setter and a static mapping from a route match
 * result to a GuideStatus.
 */
package app.guide;

import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;

public abstract class GuidanceHandler {
    public final GuidanceController host;
    /**
     * Returned to PREPARE by reset(); the follow-road handler moves it to ON_ROUTE on its first
     * matched position.
     */
    public NavigationStatus navigationStatus = NavigationStatus.NAVIGATION_STATUS_PREPARE;
    public final int mode;

    public GuidanceHandler(GuidanceController host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    public void onAttach() {
    }

    public void onResume(int guideNo) {
    }

    public abstract boolean isFollowRoadMode();

    public void reset() {
        navigationStatus = NavigationStatus.NAVIGATION_STATUS_PREPARE;
    }

    public abstract void updateGuidePhrase(NTGuidanceRouteMatchResult guidanceResult, String itsPhraseSpeech);

    public abstract void onGuidePoint(NTGuidanceRouteMatchResult guidanceResult, RouteMatchInput matchInput);

    public abstract int getUpdateInterval(RouteMatchInput input);

    public abstract int processMatch(NTGuidanceRouteMatchResult guidanceResult, RouteMatchInput input);

    public abstract void startNavigation();

    public abstract void endNavigation();

    /**
     * The status is only stored once a listener has been notified of it.
     */
    public final void setNavigationStatus(NavigationStatus newStatus) {
        // An unchanged status sends nothing; a status that could not be stored for lack of a
        // listener is tried again on the next call with it.
        if (navigationStatus == newStatus) {
            return;
        }

        NavigationListener listener = host.navigationListener;
        if (listener != null) {
            listener.onUpdateNavigationStatus(newStatus);
            navigationStatus = newStatus;
        }
    }

    /**
     * Checks run in priority order: goal, real or virtual via point, target guide point, guide
     * point, arriving at a via point. For example, a result passing both a via point and a guide
     * point gives PASSVIAPOINT.
     */
    public static GuideStatus getGuideStatus(NTGuidanceRouteMatchResult guidanceResult) {
        if (1 == guidanceResult.getGoalPassing()) {
            return GuideStatus.GUIDE_STATUS_ARRIVAL;
        }
        if (guidanceResult.getPassingViaNum() > 0 || guidanceResult.getPassingVirtualViaNum() > 0) {
            return GuideStatus.GUIDE_STATUS_PASSVIAPOINT;
        }
        if (guidanceResult.getPassingTargetGp()) {
            return GuideStatus.GUIDE_STATUS_PASSTARGETPOINT;
        }
        if (1 == guidanceResult.getGuidePointPassing()) {
            return GuideStatus.GUIDE_STATUS_PASSPOINT;
        }
        if (1 == guidanceResult.getViaArriving()) {
            return GuideStatus.GUIDE_STATUS_ARRIVAL_VIA;
        }
        return GuideStatus.GUIDE_STATUS_NONE;
    }
}
