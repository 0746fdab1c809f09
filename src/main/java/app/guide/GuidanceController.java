package app.guide;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import com.sysazo.components.jaltator.NTGPSLogService;
import com.sysazo.components.navi.navigation.NTPlayMediaGuide;
import com.sysazo.components.navi.navigation.NTPlayMediaGuideTts;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.routesearch.guidance.LandmarkInfoHolder;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTMediaLoader;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceManager;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.guidance.NTOnlineWeatherLoader;
import com.sysazo.components.routesearch.guidance.TurnNodeInfo;
import com.sysazo.components.routesearch.guidance.recommend.NTOnlineRecommendSpotGuidanceLoader;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.components.routesearch.search.NTRouteSection;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;
import voice.GuideVoicePlayer;

/**
 * Holds one navigation: the guided route, its match result, the guidance engine and loaders,
 * and the state of the current phase. Route and match data are shared with the positioning and
 * voice threads, so readers take {@link #lockGuidance()} around them.
 */
public final class GuidanceController {
    private static final ReentrantLock GUIDANCE_LOCK = new ReentrantLock();

    public final Context context;
    public NTNvGuidanceManager guidanceManager = new NTNvGuidanceManager();
    public NTMediaLoader mediaLoader;
    public NTOnlineWeatherLoader weatherLoader;
    public NTOnlineRecommendSpotGuidanceLoader recommendSpotLoader;
    public GuideVoicePlayer voicePlayer;
    public Handler handler;
    public final ArrayList<Runnable> pendingTasks = new ArrayList<>();

    public NavigationListener navigationListener;
    public GuidanceListener guidanceListener;
    public NativeRouteListener nativeRouteListener;
    public NTGPSLogService gpsLogService;

    public NavigationState state;
    public GuidanceHandler guidanceHandler;
    public RouteResultStore routeStore;
    public NTRouteSummary.RouteSearchIdentifier routeSearchIdentifier;
    public NTGuidanceRouteMatchResult matchResult = new NTGuidanceRouteMatchResult();
    public RouteMatchInput lastInput;

    public int floorIndex;
    public int goalPassDistance = -1;
    public int primarySpeakerId;
    public int tollRoadId = -1;
    public int tollGateId = -1;
    public int routeIndex = -1;
    public int startGpIndex = -1;
    public int startGpDistance;
    public long startTime;
    public boolean wasDepartureGuide;
    public int lastTargetGpIndex = -1;
    public int nextGpIndex = -1;

    public boolean guideImageDownloadEnabled;
    public boolean signboardImageDownloadEnabled;
    public boolean etcSignImageDownloadEnabled;
    public boolean followRoadEnabled;
    public RouteSearchOptions followRoadOptions;

    public GuidanceController(Context context, NTMediaLoader mediaLoader, NTOnlineWeatherLoader weatherLoader,
                              NTOnlineRecommendSpotGuidanceLoader recommendSpotLoader) {
        this.context = context;
        this.mediaLoader = mediaLoader;
        this.weatherLoader = weatherLoader;
        this.recommendSpotLoader = recommendSpotLoader;
        HandlerThread thread = new HandlerThread("GuidanceController");
        thread.start();
        this.handler = new Handler(thread.getLooper());
        this.voicePlayer = new GuideVoicePlayer(this);
        setPhase(NavigationPhase.IDLE);
    }

    public static void lockGuidance() {
        GUIDANCE_LOCK.lock();
    }

    public static void unlockGuidance() {
        GUIDANCE_LOCK.unlock();
    }

    /**
     * A route is usable while both its route and guidance results are still held.
     */
    public static boolean isRouteValid(RouteResultStore routeResultStore) {
        return routeResultStore != null && routeResultStore.routeResult != null
                && routeResultStore.guidanceResult != null;
    }

    /**
     * Removes the route files saved under dirPath; removeDir also removes the folder itself.
     */
    public static void deleteRoutePosition(String dirPath, boolean removeDir) {
        RouteResultStore.deleteRouteFiles(new File(dirPath), removeDir);
    }

    public static boolean hasRoutePosition(String dirPath) {
        return RouteResultStore.isCompleteDir(new File(dirPath));
    }

    /**
     * Each phase has its own state: IDLE waits for a route, PAUSE can restart, resume or stop,
     * NAVIGATE guides along the route.
     */
    public void setPhase(NavigationPhase phase) {
        switch (phase) {
            case IDLE:
                state = new ModeNavigationState(this, phase, 0);
                break;
            case PAUSE:
                state = new ModeNavigationState(this, phase, 1);
                break;
            default:
                state = new NavigatePhaseState(this, phase);
                break;
        }
    }

    /**
     * Loads the route into the idle state and starts guiding it from position. False when the
     * controller is not idle or the route cannot be loaded.
     */
    public boolean startRoute(RouteResultStore routeResultStore, NTRouteSummary.RouteSearchIdentifier identifier,
                              NTRoutePosition position, TurnNodeInfo straddledLinksFacility) {
        if (state.phase != NavigationPhase.IDLE || !isRouteValid(routeResultStore)) {
            return false;
        }
        routeSearchIdentifier = identifier;
        if (guidanceHandler == null) {
            guidanceHandler = new RouteGuidanceHandler(this, 1);
        }
        return state.onRouteLoaded(routeResultStore, position);
    }

    /**
     * Clears the per-route progress; the route itself is released by the caller.
     */
    public void resetState() {
        routeIndex = -1;
        startGpIndex = -1;
        startGpDistance = 0;
        startTime = 0L;
        wasDepartureGuide = false;
        lastTargetGpIndex = -1;
        nextGpIndex = -1;
        tollRoadId = -1;
        tollGateId = -1;
        lastInput = null;
    }

    /**
     * Passes a new position on to the current state.
     */
    public void byPass(NTPositioningData positioningData) {
        if (positioningData == null) {
            return;
        }
        state.updatePosition(positioningData);
    }

    /**
     * Keeps the latest matched position; the current spot is read from it.
     */
    public void onPositionMatched(RouteMatchInput input) {
        lastInput = input;
    }

    public void updateGuide(RouteMatchInput input, GuideStatus status) {
        GuidanceListener listener = guidanceListener;
        if (listener != null) {
            listener.onUpdate(input, status);
        }
    }

    /**
     * Refreshes the guidance data once per sub route: setRoute resets routeIndex to -1, so the
     * first on-route match after a load refreshes too.
     */
    public void prepareRoute(NTGuidanceRouteMatchResult matchResult) {
        int subRouteIndex = matchResult.getSubRouteIndex();
        if (subRouteIndex == routeIndex || !isRouteValid(routeStore)) {
            return;
        }
        routeIndex = subRouteIndex;
        NavigationListener listener = navigationListener;
        if (guidanceManager.refreshGuideData(routeStore) && listener != null) {
            listener.onUpdateGuidanceInformation();
        }
    }

    /**
     * Records the next guide point; the listener hears of each change once.
     */
    public void setNextGp(int gpIndex) {
        if (gpIndex == nextGpIndex) {
            return;
        }
        nextGpIndex = gpIndex;
        NavigationListener listener = navigationListener;
        if (listener != null) {
            listener.onUpdateGuidanceInformation();
        }
    }

    /**
     * The landmarks the engine picks for departure guidance at the start guide point, or null
     * when it picks none. The engine answers with indexes into that point's landmark list.
     */
    public ArrayList<LandmarkInfoHolder> collectLandmarks(int gpIndex, int gpDistance) {
        int[] indexes = guidanceManager.getDepatureLandmarkInfo(gpIndex, gpDistance);
        if (indexes == null || indexes.length == 0 || gpIndex < 0) {
            return null;
        }
        ArrayList<LandmarkInfoHolder> all = routeStore.guidanceResult.getLandmarkInfoWrappers(gpIndex);
        ArrayList<LandmarkInfoHolder> landmarks = new ArrayList<>();
        for (int index : indexes) {
            if (index >= 0 && index < all.size()) {
                landmarks.add(all.get(index));
            }
        }
        return landmarks;
    }

    /**
     * Every guide point's landmarks in route order, led by the departure landmarks while
     * departure guidance runs.
     */
    public static ArrayList<LandmarkInfoHolder> buildLandmarkList(NTNvGuidanceResult guidanceResult,
                                                                  ArrayList<LandmarkInfoHolder> nearbyLandmarks,
                                                                  boolean isDeparture) {
        ArrayList<LandmarkInfoHolder> landmarks = new ArrayList<>();
        if (isDeparture && nearbyLandmarks != null) {
            landmarks.addAll(nearbyLandmarks);
        }
        int gpCount = guidanceResult.getGpCount();
        for (int gpIndex = 0; gpIndex < gpCount; gpIndex++) {
            landmarks.addAll(guidanceResult.getLandmarkInfoWrappers(gpIndex));
        }
        return landmarks;
    }

    /**
     * The nearby landmarks, then the landmarks of the guide points after fromGpIndex up to and
     * including toGpIndex; an empty range adds none.
     */
    public static ArrayList<LandmarkInfoHolder> buildLandmarkListFor(int fromGpIndex, int toGpIndex,
                                                                     NTNvGuidanceResult guidanceResult,
                                                                     ArrayList<LandmarkInfoHolder> nearbyLandmarks) {
        ArrayList<LandmarkInfoHolder> landmarks = new ArrayList<>();
        if (nearbyLandmarks != null) {
            landmarks.addAll(nearbyLandmarks);
        }
        for (int gpIndex = fromGpIndex + 1; gpIndex <= toGpIndex; gpIndex++) {
            landmarks.addAll(guidanceResult.getLandmarkInfoWrappers(gpIndex));
        }
        return landmarks;
    }

    /**
     * Plays one fixed phrase through the navigation listener, as TTS or recorded media depending
     * on the engine; doRefresh first asks the listener to refresh its guidance information.
     */
    public void playFixedVoice(VoiceCue phraseId, boolean doRefresh) {
        NavigationListener listener = navigationListener;
        NTNvGuidanceManager guidanceManager = this.guidanceManager;
        if (listener == null || guidanceManager == null) {
            return;
        }
        if (doRefresh) {
            listener.onUpdateGuidanceInformation();
        }
        playSoundIds(guidanceManager.createFixedGuidePhrase(phraseId.code));
    }

    /**
     * Turns phrases from the guidance engine into media and hands them to the navigation
     * listener: TTS phrase data when the engine speaks by TTS, recorded phrase data otherwise.
     */
    public void playSoundIds(Object[] phrases) {
        NavigationListener listener = navigationListener;
        NTNvGuidanceManager guidanceManager = this.guidanceManager;
        if (listener == null || guidanceManager == null || phrases == null) {
            return;
        }
        ArrayList mediaList = null;
        if (guidanceManager.isEnableTTS()) {
            if (phrases instanceof NTPlayMediaGuideTts.PhraseData[]) {
                mediaList = NTPlayMediaGuideTts.createTtsGuides(context, (NTPlayMediaGuideTts.PhraseData[]) phrases,
                        primarySpeakerId);
            }
        } else if (phrases instanceof NTPlayMediaGuide.PhraseData[] && mediaLoader != null) {
            mediaList = NTPlayMediaGuide.createMediaGuides(mediaLoader, (NTPlayMediaGuide.PhraseData[]) phrases);
        }
        if (mediaList != null && !mediaList.isEmpty()) {
            listener.onPlayMediaList(mediaList);
        }
    }

    /**
     * The guidance handler's mode, or -1 while none is attached.
     */
    public int getGuideMode() {
        GuidanceHandler guidanceHandler = this.guidanceHandler;
        return guidanceHandler == null ? -1 : guidanceHandler.mode;
    }

    public NTRouteSection getRouteSection() {
        RouteResultStore routeStore = this.routeStore;
        return routeStore == null ? null : routeStore.getRouteSection();
    }

    /**
     * The spot the vehicle stands on: the latest matched position with its direction.
     */
    public NTRouteSpotLocation getCurrentSpotLocation() {
        RouteMatchInput input = lastInput;
        if (input == null) {
            return null;
        }
        return new NTRouteSpotLocation(input.location, input.direction);
    }

    /**
     * A section from the current spot to the rest of the route, or null without a route.
     */
    public NTRouteSection createRerouteSection() {
        lockGuidance();
        try {
            if (!isRouteValid(routeStore)) {
                return null;
            }
            NTRouteSpotLocation location = getCurrentSpotLocation();
            if (location == null) {
                return null;
            }
            return routeStore.routeResult.createRouteSectionForReroute(matchResult, location, routeSearchIdentifier);
        } finally {
            unlockGuidance();
        }
    }

    /**
     * Keeps the follow-road options; null ends follow-road guidance.
     */
    public void applyFollowRoadSetting(RouteSearchOptions options) {
        followRoadOptions = options;
    }
}
