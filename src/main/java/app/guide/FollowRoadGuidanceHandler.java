/*
 * Drives follow-road guidance. updateGuidePhrase rebuilds the spoken phrases while the match is on
 * route. processMatch then either asks the listener for a new follow-road section or plays those
 * stored phrases, and reports a guide status for each match. The time of the last request and the
 * last highway flag are kept between calls so requests can be paced. endNavigation clears the flag
 * so the next run starts without a previous value.
 */
package app.guide;

import positioning.ChangeRoadResult;

import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.search.NTRouteSection;

public final class FollowRoadGuidanceHandler extends GuidanceHandler {
    /**
     * Phrases built by the latest on-route updateGuidePhrase call; processMatch plays them
     * whenever it sends no follow-road request.
     */
    public Object[] guidePhrases;
    /**
     * GPS time of the last follow-road request, or of the first matched position; compared with
     * the current GPS time to pace requests.
     */
    public long lastRequestTime;
    /**
     * Highway flag seen on the previous match; -1, set by endNavigation, means none yet, so the
     * next match cannot trigger a refresh by a flag change.
     */
    public int lastHighwayFlag;

    public FollowRoadGuidanceHandler(GuidanceController host, int intervalKm) {
        super(host, intervalKm);
    }

    @Override
    public final boolean isFollowRoadMode() {
        return false;
    }

    @Override
    public final void updateGuidePhrase(NTGuidanceRouteMatchResult guidanceResult, String itsPhraseSpeech) {
        // Only the four on-route states, with map matching valid or not, update phrases; any other
        // state keeps the previous phrases.
        switch (guidanceResult.getOnRouteState()) {
            case ONROUTE_STATUS_MMVALID_ONROUTE:
            case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
            case ONROUTE_STATUS_MMINVALID_ONROUTE:
            case ONROUTE_STATUS_MMINVALID_TEMPONROUTE:
                // Once the goal is passed, the match result is not applied and phrases are not
                // rebuilt.
                if (GuideStatus.GUIDE_STATUS_ARRIVAL != getGuideStatus(guidanceResult)) {
                    host.applyRouteMatchResult(guidanceResult);
                    guidePhrases = host.guidance.createGuidePhrase(host.guideContext, itsPhraseSpeech);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onGuidePoint(NTGuidanceRouteMatchResult guidanceResult, RouteMatchInput matchInput) {
        if (1 == guidanceResult.getGuidePointPassing()) {
            host.notifyGuideStatus(matchInput, GuideStatus.GUIDE_STATUS_PASSPOINT);

        } else {
            host.notifyGuideStatus(matchInput, GuideStatus.GUIDE_STATUS_NONE);
        }
    }

    @Override
    public final int getUpdateInterval(RouteMatchInput input) {
        return 4;
    }

    @Override
    public final int processMatch(NTGuidanceRouteMatchResult guidanceResult, RouteMatchInput input) {
        GuidanceController host = this.host;
        // Returns 4 without touching any state when not navigating or when positioning reports a
        // successful road change.
        if (!host.navigating) {
            return 4;
        }
        NTPositioningData positioningData = input.positioningData;
        if (ChangeRoadResult.SUCCESS == ChangeRoadResult.fromValue(positioningData.getChangeRoadResult())) {
            return 4;
        }

        boolean refreshRequired = false;
        boolean startFlag = false;

        GuideStatus guideStatus = getGuideStatus(guidanceResult);
        // On arrival, requesting and playing are skipped and refreshRequired stays false, so the
        // method returns 4.
        if (GuideStatus.GUIDE_STATUS_ARRIVAL != guideStatus) {
            final long lastGpsTime = positioningData.getOrgGpsData().c;
            // The first matched position assigns ON_ROUTE directly, so no onUpdateNavigationStatus
            // call is made here, and starts the request timer at that GPS time.
            if (navigationStatus == NavigationStatus.NAVIGATION_STATUS_PREPARE) {
                navigationStatus = NavigationStatus.NAVIGATION_STATUS_ON_ROUTE;
                lastRequestTime = lastGpsTime;
                startFlag = true;
            }

            // A change of the highway flag forces a new follow-road request
            int isHighWay = guidanceResult.getIsHighWay();
            // For example, flags 0 then 1 set refreshRequired, while 1 then 1 do not.
            if (-1 != lastHighwayFlag && isHighWay != lastHighwayFlag) {
                refreshRequired = true;
            }
            lastHighwayFlag = isHighWay;

            final long elapsedTime = lastGpsTime - lastRequestTime;
            NTRouteSection routeSection;
            // The interval setting is scaled by 1000 to the GPS time units, so an interval of 30
            // requests again once 30000 has elapsed. createFollowRoadSection runs only when a
            // request is due; if it returns null, the phrases play instead and lastRequestTime is
            // kept, so the next match retries.
            if ((refreshRequired || elapsedTime >= host.settings.followRoadRequestInterval * 1000L)
                    && (routeSection = host.createFollowRoadSection(positioningData)) != null) {
                final NavigationListener listener = host.navigationListener;
                if (listener != null) {
                    listener.onRequestFollowRoad(routeSection);
                }
                lastRequestTime = lastGpsTime;
            } else {
                host.playGuidePhrases(guidePhrases);
            }

            // Every non-arrival match returns 1, whether or not a request was sent.
            refreshRequired = true;
        }

        // The start notice takes precedence over passing a guide point on the same match.
        if (startFlag) {
            host.notifyGuideStatus(input, GuideStatus.GUIDE_STATUS_START);
        } else if (1 == guidanceResult.getGuidePointPassing()) {
            host.notifyGuideStatus(input, GuideStatus.GUIDE_STATUS_PASSPOINT);
        } else {
            host.notifyGuideStatus(input, GuideStatus.GUIDE_STATUS_NONE);
        }
        return refreshRequired ? 1 : 4;
    }

    @Override
    public final void startNavigation() {
        NavigationListener listener = host.navigationListener;
        if (listener != null) {
            listener.onStartFollowRoadNavigation();
        }
    }

    @Override
    public final void endNavigation() {
        NavigationListener listener = host.navigationListener;
        if (listener != null) {
            listener.onEndFollowRoadNavigation();
            listener.onUpdateNavigationStatus(NavigationStatus.NAVIGATION_STATUS_IDLE);
        }
        // Reset even without a listener, so the next run does not compare against the old flag.
        lastHighwayFlag = -1;
    }
}
