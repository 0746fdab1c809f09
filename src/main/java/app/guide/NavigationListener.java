/*
 * Callbacks a navigation client implements to receive status changes, start and end notices, route
 * and follow-road requests, pause and stop reasons, weather data and media or landmark lists.
 * Handlers fetch it from host.navigationListener and skip the call when it is null.
 */
package app.guide;

import com.sysazo.components.routesearch.route.RouteCompareEntry;

import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.SectionSearchCondition;

import java.util.ArrayList;

public interface NavigationListener {

    /**
     * Sent by setNavigationStatus only on a change, and with IDLE when follow-road navigation
     * ends.
     */
    void onUpdateNavigationStatus(NavigationStatus status);

    void onStartNavigation();

    void onEndNavigation();

    void onApproachTargetGuide(int guideNo, String phrase);

    void onUpdateGuidanceInformation();

    /**
     * Receives the section built at the current position when the follow-road interval has passed
     * or the highway flag changed.
     */
    void onRequestFollowRoad(NTRouteSection ntRouteSection);

    void onRequestOnlineRoute(NTRouteSection ntRouteSection);

    void onRequestRouteCheck(SectionSearchCondition sectionSearchCondition);

    void onRequestChangeRoadType(NTRouteSection ntRouteSection);

    void onStartFollowRoadNavigation();

    void onEndFollowRoadNavigation();

    void onEndRequestReasonSuggestingReroute(RouteCompareEntry compareEntry);

    void onUpdateDepartureGuidance(boolean isDeparture, boolean hasLandmarks);

    void onPauseNavigation(int status, PauseReason pauseReason);

    void onResumeNavigation(int lastStartReason);

    void onStopNavigation(NavigationError errorType);

    void updatedDestinationWeatherGuidanceInfo(NTWeatherForecastInfo ntWeatherForecastInfo);

    void updatedSuddenRainWeatherInfo(NTWeatherSuddenRainInfo ntWeatherSuddenRainInfo);

    void updatedWeatherAlertInfo(NTWeatherAlertInfo ntWeatherAlertInfo);

    void onPlayMediaList(ArrayList mediaList);

    void onUpdateLandmarkInformation(ArrayList landmarkList);
}
