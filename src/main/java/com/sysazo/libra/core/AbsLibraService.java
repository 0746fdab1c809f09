/*
 * Fronts the Libra navigation stack. It owns one LibraContext, which initialize builds and destroy
 * releases, and routes public calls to the context's navigation, positioning, route-search,
 * simulation, voice-playback, OBD2 and GPS-log handlers. Every accessor goes through getContext,
 * which takes the read side of mContextLock and throws LibraServiceInvalidException until a valid
 * context is stored or after destroy clears it. Operations that change navigation state are
 * wrapped in LibraStateCommand objects and queued on the state handler. Listeners installed during
 * initialize carry handler callbacks back as commands or as runnables run against the current
 * AbsLibraState on the state thread.
 */
package com.sysazo.libra.core;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sysazo.components.common.media.MediaFileData;
import com.sysazo.components.common.media.MediaItem;
import com.sysazo.components.common.media.MediaType;
import com.sysazo.components.jaltator.NTGPSLogService;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTNavigationExtensionGuidance;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;
import com.sysazo.components.routesearch.guidance.LandmarkInfoHolder;
import com.sysazo.components.routesearch.guidance.SpotType;
import com.sysazo.components.routesearch.guidance.TurnNodeInfo;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteCompareEntry;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.SectionSearchCondition;
import com.sysazo.libra.core.data.LibraPositionData;
import com.sysazo.libra.core.state.AbsLibraState;
import com.sysazo.libra.core.state.command.ChangeRoadTypeCommand;
import com.sysazo.libra.core.state.command.DisableFollowRoadCommand;
import com.sysazo.libra.core.state.command.EnableFollowRoadCommand;
import com.sysazo.libra.core.state.command.LibraStateCommand;
import com.sysazo.libra.core.state.command.PauseGuideRoadCommand;
import com.sysazo.libra.core.state.command.RerouteChangeRoadCommand;
import com.sysazo.libra.core.state.command.RerouteGuideRoadCommand;
import com.sysazo.libra.core.state.command.ResumeGuideRoadCommand;
import com.sysazo.libra.core.state.command.SkipSimulationPositionCommand;
import com.sysazo.libra.core.state.command.StartFollowRoadCommand;
import com.sysazo.libra.core.state.command.StartGuideRoadCommand;
import com.sysazo.libra.core.state.command.StartPositioningCommand;
import com.sysazo.libra.core.state.command.StopGuideRouteCommand;
import com.sysazo.libra.core.state.command.StopPositioningCommand;
import com.sysazo.libra.core.state.command.UpdateGuidanceResultCommand;
import com.sysazo.libra.core.state.command.UpdatePosition2Command;
import com.sysazo.libra.core.state.command.UpdatePositionCommand;
import com.sysazo.libra.exception.LibraNavigationException;
import com.sysazo.libra.exception.LibraServiceInitializeException;
import com.sysazo.libra.exception.LibraServiceInvalidException;
import com.sysazo.libra.search.AbsLibraRouteSearchRequest;
import com.sysazo.libra.search.LibraFollowRoadRouteRequest;
import com.sysazo.libra.search.LibraGuidanceRoute;
import com.sysazo.libra.search.LibraRouteSearchRequest;
import com.sysazo.libra.search.LibraRouteSearchRequestQueue;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;
import com.sysazo.libra.setting.LibraGpsLogDynamicSetting;
import com.sysazo.libra.setting.LibraGpsLogStarterSetting;
import com.sysazo.libra.setting.LibraNavigationDynamicSetting;
import com.sysazo.libra.setting.LibraNavigationStarterSetting;
import com.sysazo.libra.setting.LibraPositioningDynamicSetting;
import com.sysazo.libra.setting.LibraPositioningStarterSetting;
import com.sysazo.libra.setting.LibraRouteSearchDynamicSetting;
import com.sysazo.libra.setting.LibraRouteSearchStarterSetting;
import com.sysazo.libra.setting.LibraRouteSimulationDynamicSetting;
import com.sysazo.libra.setting.LibraRouteSimulationStarterSetting;
import com.sysazo.libra.setting.LibraSettingListener;
import com.sysazo.libra.setting.LibraVoicePlaybackDynamicSetting;
import com.sysazo.libra.setting.LibraVoicePlaybackStarterSetting;
import com.sysazo.libra.sound.LibraVoicePlaybackRequestQueue;
import com.sysazo.libra.util.LibraLog;
import com.sysazo.libra.util.LibraUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.guide.GuideStatus;
import app.guide.RouteMatchInput;
import app.util.VibrationPattern;

/**
 * Base class of Libra service.
 */
abstract class AbsLibraService {

    /**
     * The only per-instance state: null before initialize and after destroy. It is read only under
     * the read lock and replaced only under the write lock, so no caller sees a half-built context
     * being stored.
     */
    private LibraContext mContext;

    /**
     * Guards mContext. Readers such as getContext and validate can run at the same time.
     * initialize and destroy take the write lock, so they wait for readers already inside and
     * block new ones until they finish.
     */
    private final ReentrantReadWriteLock mContextLock = new ReentrantReadWriteLock();

    /**
     * Creates a service that cannot be used yet. Until initialize succeeds, getContext and
     * validate throw LibraServiceInvalidException.
     */
    public AbsLibraService() {
        // Nothing to do.
    }

    /**
     * Release the Libra service and resources.
     */
    public void destroy() {
        // Lock the storing members.
        mContextLock.writeLock().lock();

        try {
            // The field is cleared before the context is destroyed, and both steps happen under
            // the write lock. Any later getContext call therefore throws instead of handing out a
            // context that is being torn down. A second destroy finds null and does nothing.
            final LibraContext context = mContext;
            mContext = null;
            if (context != null) {
                // Destroy the service.
                context.destroy();
            }
        } finally {
            mContextLock.writeLock().unlock();
        }
    }

    /**
     * Get service context.
     *
     * @return LibraContext.
     */
    public LibraContext getContext() {
        // Only the read lock is taken, so many threads can fetch the context at once. The lock is
        // released before the caller uses the returned context, so a destroy that runs afterwards
        // can still invalidate it during use.
        mContextLock.readLock().lock();

        try {
            // A context that is stored but reports isValidContext false is treated like a missing
            // one. initialize uses the same test to decide whether it may build a replacement.
            if (mContext == null || !mContext.isValidContext()) {
                throw new LibraServiceInvalidException("AbsLibraService::initializeService(AbsLibraServiceInitializer) needs to be called");
            }
            return mContext;
        } finally {
            mContextLock.readLock().unlock();
        }
    }

    /**
     * Get the post data.
     *
     * @return Returns the post data.
     * If the data doe not exist, returns null.
     */
    public LibraPositionData getLatestPosData() {
        // Each call wraps the navigation handler's latest route-match input in a new
        // LibraPositionData. A null input yields null rather than an empty wrapper.
        final RouteMatchInput matchResult = getContext().getNavigationHandler().getLatestPosData();
        return matchResult != null ? new LibraPositionData(matchResult) : null;
    }

    /**
     * Get the latest route match status.
     *
     * @return Route match status.
     */
    public LibraRouteMatchStatus getCurrentRouteMatchStatus() {
        return getContext().getNavigationHandler().getCurrentRouteMatchStatus();
    }

    /**
     * Create guide intersection image.<br>
     * This image is shown while navigating.
     *
     * @param routeGuideScale Scale of the image.
     * @return Scaled guide intersection image data.
     */
    public Bitmap createGuideImage(int routeGuideScale) {
        return getContext().getNavigationHandler().createGuideImage(routeGuideScale);
    }

    /**
     * Get guidance route instance.
     *
     * @return Current guidance route. If there is no navigation, returns null.
     */
    public LibraGuidanceRoute getGuidanceRoute() {
        final LibraContext context = getContext();
        // Three cases return null: no navigation in progress, no current route stored in the
        // context, or a current route that is a follow-road route. Only a guide-road route is ever
        // handed out.
        if (!context.getNavigationHandler().isDuringNavigation()) {
            return null;
        }

        final LibraGuidanceRoute guidanceRoute = context.getCurrentGuidanceRoute();
        if (guidanceRoute == null || guidanceRoute.isFollowRoad()) {
            return null;
        }
        return guidanceRoute;
    }

    /**
     * Create NTRouteSection for rerouting.
     *
     * @return section to reroute.
     */
    public NTRouteSection createRerouteSection() {
        // 新ルートを作成する。
        NTRouteSection section = getContext().getNavigationHandler().createRouteSectionForReroute();
        // The navigation handler's own reroute section is used when it has one. Only when that
        // returns null is a section built from the current guide-road route and the search
        // identifier of the route being navigated.
        if (section != null) {
            return section;
        }

        // getGuidanceRoute may return null here, for example during follow-road guidance, and that
        // null is passed on unchanged. Each getContext call takes the lock separately, so a
        // destroy between the calls makes the later one throw LibraServiceInvalidException.
        return getContext().getNavigationHandler()
                .createRerouteSectionWithGuidanceRoute(
                        getGuidanceRoute(), getContext().getNavigatingRouteSearchIdentifier());
    }

    /**
     * Get the number of passing the via points.
     *
     * @return Number of passing the via points.
     */
    public int getPassedViaCount() {
        return getContext().getNavigationHandler().getPassedViaCount();
    }

    /**
     * Get the route search section to reroute.
     *
     * @param <T> Class type implemented to NTRouteSection interface
     * @return Section of reroute search.
     */
    public <T extends NTRouteSection> T getHalfwayNavigationRouteSection() {
        // The cast is unchecked, so the type is not verified here. A caller that binds T to the
        // wrong NTRouteSection implementation gets a ClassCastException where it assigns the
        // result.
        return (T) getContext().getNavigationHandler().getHalfwayRouteSection();
    }

    /**
     * Delete bookmarked halfway route search section.
     */
    public void deleteHalfwayNavigationRouteSection() {
        getContext().getNavigationHandler().deleteHalfwayRouteSection();
    }

    /**
     * Return true if navigate to the destination.
     *
     * @return True if navigating to the destination.
     */
    public boolean isDuringNavigation() {
        return getContext().getNavigationHandler().isDuringNavigation();
    }

    /**
     * Return true if navigation is paused.
     *
     * @return True if stop navigating.
     */
    public boolean isPauseNavigation() {
        return getContext().getNavigationHandler().isPausedNavigation();
    }

    /**
     * Return if follow road guidance is enabled.
     *
     * @return True if follow road guidance is enabled.
     */
    public boolean isFollowRoadNavigation() {
        return getContext().getNavigationHandler().isEnabledFollowRoadNavigation();
    }

    /**
     * Get the current dynamic setting of the guidance.<br>
     * {@link #getRegisteredStarterSetting(Class)} returns registered Libra settings.
     *
     * @param theDynamicSettingClass Class name of target dynamic setting.
     * @param <T>                    Class inheriting {@link AbsLibraDynamicSetting}.
     * @return Current dynamic setting. If fail to get the dynamic setting or there isn't any dynamic settings, returns null.
     */
    public <T extends AbsLibraDynamicSetting> T getCurrentDynamicSetting(Class<T> theDynamicSettingClass) {
        final LibraContext context = getContext();

        final LibraSettingListener handler;

        // Matching uses equals on the Class object, so only these six exact classes are accepted.
        // A subclass of any of them falls through to the IllegalArgumentException.
        if (theDynamicSettingClass.equals(LibraNavigationDynamicSetting.class)) {
            handler = context.getNavigationHandler();
        } else if (theDynamicSettingClass.equals(LibraRouteSearchDynamicSetting.class)) {
            handler = context.getRouteSearchHandler();
        } else if (theDynamicSettingClass.equals(LibraPositioningDynamicSetting.class)) {
            handler = context.getPositioningHandler();
        } else if (theDynamicSettingClass.equals(LibraGpsLogDynamicSetting.class)) {
            handler = context.getGpsLogHandler();
        } else if (theDynamicSettingClass.equals(LibraRouteSimulationDynamicSetting.class)) {
            handler = context.getRouteSimulationHandler();
        } else if (theDynamicSettingClass.equals(LibraVoicePlaybackDynamicSetting.class)) {
            handler = context.getVoicePlaybackHandler();
        } else {
            throw new IllegalArgumentException("Unsupported LibraDynamicSetting instance.");
        }
        // The handler's current dynamic setting is passed through LibraUtil.safeCast against the
        // requested class before it is returned.
        return LibraUtil.safeCast(theDynamicSettingClass, handler.getCurrentDynamicSetting());
    }

    /**
     * Get the registered starter setting.
     *
     * @param theStarterSettingClass Class name of registered starter setting.
     * @param <T>                    Class inheriting {@link AbsLibraStarterSetting}.
     * @return Registered starter setting.
     * If fail to get the starter setting or there isn't any starter settings, returns null.
     */
    public <T extends AbsLibraStarterSetting> T getRegisteredStarterSetting(Class<T> theStarterSettingClass) {
        final LibraContext context = getContext();

        final LibraSettingListener handler;

        // Uses the same six-way mapping as getCurrentDynamicSetting, again by exact class
        // equality, to pick the handler whose registered starter setting is read.
        if (theStarterSettingClass.equals(LibraNavigationStarterSetting.class)) {
            handler = context.getNavigationHandler();
        } else if (theStarterSettingClass.equals(LibraRouteSearchStarterSetting.class)) {
            handler = context.getRouteSearchHandler();
        } else if (theStarterSettingClass.equals(LibraPositioningStarterSetting.class)) {
            handler = context.getPositioningHandler();
        } else if (theStarterSettingClass.equals(LibraGpsLogStarterSetting.class)) {
            handler = context.getGpsLogHandler();
        } else if (theStarterSettingClass.equals(LibraRouteSimulationStarterSetting.class)) {
            handler = context.getRouteSimulationHandler();
        } else if (theStarterSettingClass.equals(LibraVoicePlaybackStarterSetting.class)) {
            handler = context.getVoicePlaybackHandler();
        } else {
            throw new IllegalArgumentException("Unsupported LibraStarterSetting instance.");
        }
        return LibraUtil.safeCast(theStarterSettingClass, handler.getRegisterStarterSetting());
    }

    /**
     * Register a starter setting.<br>
     * {@link #getRegisteredStarterSetting(Class)} returns registered Libra starter settings.
     *
     * @param theStarterSetting AbsLibraStarterSetting instance.
     */
    public void registerStarterSetting(AbsLibraStarterSetting theStarterSetting) {
        final LibraContext context = getContext();

        final LibraSettingListener handler;
        // This dispatch uses instanceof, so subclasses of a starter setting class are accepted,
        // unlike the exact-class lookup in getRegisteredStarterSetting. If an object matched
        // several of these types, the first branch in this order would choose the handler.
        if (theStarterSetting instanceof LibraNavigationStarterSetting) {
            handler = context.getNavigationHandler();
        } else if (theStarterSetting instanceof LibraRouteSearchStarterSetting) {
            handler = context.getRouteSearchHandler();
        } else if (theStarterSetting instanceof LibraPositioningStarterSetting) {
            handler = context.getPositioningHandler();
        } else if (theStarterSetting instanceof LibraGpsLogStarterSetting) {
            handler = context.getGpsLogHandler();
        } else if (theStarterSetting instanceof LibraRouteSimulationStarterSetting) {
            handler = context.getRouteSimulationHandler();
        } else if (theStarterSetting instanceof LibraVoicePlaybackStarterSetting) {
            handler = context.getVoicePlaybackHandler();
        } else {
            throw new IllegalArgumentException("Unsupported LibraStarterSetting instance.");
        }
        // The setting applies itself to the chosen handler through commit. This method only
        // chooses the target handler.
        theStarterSetting.commit(handler);
    }

    /**
     * Update each module settings.
     *
     * @param theDynamicSetting AbsLibraDynamicSetting instance.
     */
    public void updateDynamicSetting(AbsLibraDynamicSetting theDynamicSetting) {
        final LibraContext context = getContext();

        final LibraSettingListener handler;
        // Uses the same instanceof dispatch as registerStarterSetting, over the dynamic setting
        // classes. An unknown type throws before anything is committed to any handler.
        if (theDynamicSetting instanceof LibraNavigationDynamicSetting) {
            handler = context.getNavigationHandler();
        } else if (theDynamicSetting instanceof LibraRouteSearchDynamicSetting) {
            handler = context.getRouteSearchHandler();
        } else if (theDynamicSetting instanceof LibraPositioningDynamicSetting) {
            handler = context.getPositioningHandler();
        } else if (theDynamicSetting instanceof LibraGpsLogDynamicSetting) {
            handler = context.getGpsLogHandler();
        } else if (theDynamicSetting instanceof LibraRouteSimulationDynamicSetting) {
            handler = context.getRouteSimulationHandler();
        } else if (theDynamicSetting instanceof LibraVoicePlaybackDynamicSetting) {
            handler = context.getVoicePlaybackHandler();
        } else {
            throw new IllegalArgumentException("Unsupported LibraDynamicSetting instance.");
        }
        theDynamicSetting.commit(handler);
    }

    /**
     * A method to confirm a current service state.<br>
     * Throws LibraServiceInvalidException if the service is not initialized.
     */
    public void validate() {
        // Lock the member.
        mContextLock.readLock().lock();

        try {
            // Applies the same validity test as getContext, for callers that only need the check.
            // No context is returned.
            if (mContext == null || !mContext.isValidContext()) {
                throw new LibraServiceInvalidException("AbsLibraService::initializeService(AbsLibraServiceInitializer) needs to be called");
            }
        } finally {
            mContextLock.readLock().unlock();
        }
    }

    /**
     * Get the list of LibraRouteSearchRequest.<br>
     *
     * @return LibraRouteSearchRequestQueue instance.
     */
    public LibraRouteSearchRequestQueue getRouteSearchRequestQueue() {
        return getContext().getRouteSearchRequestQueue();
    }

    /**
     * Get the list of LibraVoicePlaybackRequest.<br>
     *
     * @return LibraVoicePlaybackRequestQueue instance.
     */
    public LibraVoicePlaybackRequestQueue getVoicePlaybackRequestQueue() {
        return getContext().getVoicePlaybackRequestQueue();
    }

    /**
     * Send the command action.
     *
     * @param arg Command instance.
     */
    public void sendStateAction(LibraStateCommand arg) {
        // The command is queued on the state handler, not run here. LibraServiceInvalidException
        // from getContext reaches the caller, which is why the listener code below catches it
        // around each sendStateAction call.
        getContext().getStateHandler().sendStateCommand(arg);
    }

    /**
     * Initialize the LibraService.<br>
     *
     * @param initializer AbsLibraServiceInitializer instance.
     * @return True if initialize is completed successfully, false otherwise.
     */
    public boolean initialize(AbsLibraServiceInitializer initializer) {
        // Lock the storing members.
        mContextLock.writeLock().lock();

        try {
            // A second initialize on a live service returns false and leaves the existing context
            // untouched. A context that exists but is no longer valid is replaced.
            if (mContext != null && mContext.isValidContext()) {
                // Already initialized.
                return false;
            }

            // Get the instance of LibraServiceInitializer.
            final LibraServiceInitializer theInitializer = LibraUtil.safeCast(LibraServiceInitializer.class, initializer);
            // Only LibraServiceInitializer instances are accepted. Any other
            // AbsLibraServiceInitializer subtype is rejected with an IllegalArgumentException
            // wrapped in LibraServiceInitializeException, and the finally block still releases the
            // write lock.
            if (theInitializer == null) {
                throw new LibraServiceInitializeException(new IllegalArgumentException("This initializer object is unsupported."));
            }

            // Listeners are attached to the new context's handlers before the context is stored.
            // An event raised on another thread in that window waits on the lock. One raised on
            // this thread sees the previous, null or invalid context through getContext, and the
            // listener's exception handling drops it.
            final LibraContext theContext = LibraContextCreator.createLibraContext(theInitializer);

            final LibraRouteSearchHandler routeSearchHandler = theContext.getRouteSearchHandler();
            // Guidance data produced by route searches reaches the state through this listener as
            // UpdateGuidanceResultCommand.
            routeSearchHandler.setOnUpdateGuidanceListener(createOnUpdateGuidanceListener());

            final LibraRouteSimulationHandler routeSimulationHandler = theContext.getRouteSimulationHandler();
            routeSimulationHandler.setListener(createRouteSimulationEventListener());

            final LibraVoicePlaybackHandler voicePlaybackHandler = theContext.getVoicePlaybackHandler();
            voicePlaybackHandler.setListener(createOnVoicePlaybackEventListener());

            final LibraNavigationHandler navigationHandler = theContext.getNavigationHandler();
            // This listener starts follow-road and road-type searches and forwards guidance
            // events. It must be in place before navigation begins.
            navigationHandler.setListener(createNavigationHandlerListener());

            final LibraPositioningHandler positioningHandler = theContext.getPositioningHandler();
            positioningHandler.setListener(createOnPositioningHandlerEventListener());

            final LibraOBD2Handler OBD2Handler = theContext.getOBD2Handler();
            OBD2Handler.setListener(createOnOBD2HandlerEventListener());

            // Set the NTGPSLogService if exist.
            final LibraGpsLogHandler gpsLogHandler = theContext.getGpsLogHandler();
            // The GPS-log handler may be absent from a context. In that case no GPS-log listeners
            // are created, and the navigation handler never receives an NTGPSLogService through
            // onBind.
            if (gpsLogHandler != null) {
                // bind receives the Android context from the initializer. Once the service binds,
                // the bind listener hands it to the navigation handler.
                gpsLogHandler.bind(theInitializer.getContext(), createOnGpsLogHandlerBindListener());
                gpsLogHandler.setListener(createOnSendGpsLogListener());
            }

            // Store.
            mContext = theContext;

        } finally {
            mContextLock.writeLock().unlock();
        }

        // This line is reached only when the try block completed without an exception and a new
        // context was stored. The early false return exits inside the try, and finally still
        // unlocks.
        return true;
    }

    /**
     * Execute runnable in the state thread.
     *
     * @param runnable Runnable instance.
     */
    private void runOnStateThread(final LibraStateHandler.LibraStateRunnable runnable) {
        // Posts the runnable to the state handler's thread, where it is run with the current
        // state. If the service was never initialized or has been destroyed, the event is dropped
        // silently, and every forwarding callback below depends on this.
        try {
            getContext().getStateHandler().runOnStateThread(runnable);
        } catch (LibraServiceInvalidException e) {
            // nothing to do.
        }
    }

    /**
     * Start positioning.
     */
    public void startPositioning() {
        // Returns as soon as the command is queued. Positioning actually starts when the state
        // thread processes StartPositioningCommand, so isDuringPositioning may not reflect it
        // right away.
        sendStateAction(new StartPositioningCommand());
    }

    /**
     * Stop positioning.
     */
    public void stopPositioning() {
        sendStateAction(new StopPositioningCommand());
    }

    /**
     * Check if GPS location service is enabled or not.
     *
     * @return True if the location source is enabled, false otherwise.
     */
    public boolean isGpsLocationServiceEnabled() {
        return getContext().getPositioningHandler().isGpsLocationServiceEnabled();
    }

    /**
     * Check if network location service is enabled or not.
     *
     * @return True if the location source is enabled, false otherwise.
     */
    public boolean isNetworkLocationServiceEnabled() {
        return getContext().getPositioningHandler().isNetworkLocationServiceEnabled();
    }

    /**
     * Check if it is during the positioning or not.
     *
     * @return Returns true when it is doing the positioning, false otherwise.
     */
    public boolean isDuringPositioning() {
        return getContext().getPositioningHandler().isStartedPositioning();
    }

    /**
     * Play fixed guidance voice.
     *
     * @param fixedGuidanceType Type of the fixed guidance.
     */
    public void playFixedGuidanceVoice(LibraFixedGuideType fixedGuidanceType) {
        // The Libra-level guide type is translated to the component type before playback. A null
        // fixedGuidanceType throws NullPointerException at this call.
        getContext().getNavigationHandler().playFixedGuidanceVoice(fixedGuidanceType.getComponentFixedGuideType());
    }

    /**
     * 固定音声案内の再生
     * 同一ファイルの再生が中断される場合の挙動を指定できる。
     *
     * @param force true:現在の状態に関わらず再生する。false:全く同じメディアファイルの再生中断あり
     */
    public void playFixedGuidanceVoice(LibraFixedGuideType fixedGuidanceType, boolean force) {
        // Works like the single-argument form, with force passed on to the navigation handler
        // unchanged.
        getContext().getNavigationHandler().playFixedGuidanceVoice(fixedGuidanceType.getComponentFixedGuideType(), force);
    }

    /**
     * Clear the voice playback to guide route from the list.
     */
    public void clearGuidancePlayback() {
        // Stops only MEDIA_TYPE_GUIDANCE playback. Other media types held by the voice handler are
        // not touched.
        getContext().getVoicePlaybackHandler().stopPlayMedia(MediaType.MEDIA_TYPE_GUIDANCE);
    }

    /**
     * Speak next guide voice at current position.
     *
     * @return True If announcement of the next guide have succeeded, otherwise false.
     */
    public boolean speakNextGuideVoiceAtCurrentPosition() {
        return getContext().getNavigationHandler().speakNextGuideVoiceAtCurrentPosition();
    }

    /**
     * Change current road type.
     *
     * @param currentRoadType Current road type.
     */
    public void changeCurrentRoadType(LibraRoadType currentRoadType) {
        LibraLog.d(LibraService.Tag, "changeCurrentRoadType: " + currentRoadType.name());
        // currentRoadType.name() is evaluated for the log line first, so a null road type fails
        // before any command is sent.
        sendStateAction(new ChangeRoadTypeCommand(currentRoadType));
    }

    /**
     * Start guidance.
     *
     * @param args Guidance arguments.
     * @throws LibraNavigationException Exception if guidance arguments are invalid.
     */
    public void startNavigation(LibraStartNavigationArguments args) throws LibraNavigationException {
        LibraLog.d(LibraService.Tag, "startNavigation() called with: args = [" + args + "]");
        // The extension guidance starts from neutral defaults: straight ahead, distance 0, no name
        // and no spot type.
        TurnNodeInfo extensionGuidance = new TurnNodeInfo();
        extensionGuidance.turnDirection = NTNavigationExtensionGuidance.NTTurnDirection.NTDirStraight;
        extensionGuidance.distance = 0;
        extensionGuidance.name = null;
        extensionGuidance.spotType = SpotType.NTSpotTypeNone;

        // spotType and distance are always overwritten from the arguments, so their defaults never
        // reach the command. distance takes the restrain-guidance options value.
        extensionGuidance.spotType = args.getGoalType();
        extensionGuidance.distance = args.getRestrainGuidanceOptions();
        // Name and start direction are set together, and only when a start spot name is present. A
        // null or zero-length name leaves both at their defaults: no name, straight ahead.
        if (!TextUtils.isEmpty(args.getStartSpotName())) {
            extensionGuidance.name = args.getStartSpotName();
            extensionGuidance.turnDirection = args.getStartDirection();
        }

        final LibraGuidanceRoute route = args.getRoute();

        // ルート探索結果を実行に選択する。
        NTRouteSummary.RouteSearchIdentifier identifier = args.getIdentifier();
        // The identifier can come from the arguments or from a selection already made on the
        // route. With neither, navigation is refused before any state changes.
        if (identifier == null && route.getSelectIdentifier() == null) {
            throw new LibraNavigationException("Identifier to navigate is unknown. "
                    + "Please call LibraStartNavigationArguments#setIdentifier()");
        }
        // An identifier given in the arguments overrides any earlier selection on the route.
        if (identifier != null) {
            route.select(identifier);
        }

        // Selecting an identifier does not guarantee a search result. A route with no selected
        // result is rejected here.
        if (route.getSelectSearchResult() == null) {
            throw new LibraNavigationException("Not route search result. "
                    + "Please set guidance route search result.");
        }

        // Follow-road results go through startFollowRoadNavigation instead, so only guide-road
        // results can start this command. All three checks throw on the caller's thread, before
        // anything is queued.
        if (route.getSelectSearchResult().isFollowRoad()) {
            throw new LibraNavigationException("Route search result is for follow road result. "
                    + "Please set guidance route search result.");
        }

        // Build the state command instance.
        StartGuideRoadCommand command = new StartGuideRoadCommand(route)
                .setExtensionGuidance(extensionGuidance)
                .setFloorIndex(args.getFloorIndex())
                .setSimulation(args.isSimulation());

        // Execute start navigation procedure.
        sendStateAction(command);
    }

    /**
     * Pause guidance.
     */
    public void pauseNavigation() {
        LibraLog.d(LibraService.Tag, "pauseNavigation");
        sendStateAction(new PauseGuideRoadCommand());
    }

    /**
     * Resume guidance.
     */
    public void resumeNavigation(int floorIndex) {
        LibraLog.d(LibraService.Tag, "resumeNavigation floor index:" + floorIndex);
        // The floor index travels inside the command to the state thread. The no-argument overload
        // below builds the command without one.
        sendStateAction(new ResumeGuideRoadCommand(floorIndex));
    }

    /**
     * Resume guidance.
     */
    public void resumeNavigation() {
        LibraLog.d(LibraService.Tag, "resumeNavigation");
        // Resumes through ResumeGuideRoadCommand's no-argument constructor, so no floor index is
        // supplied.
        sendStateAction(new ResumeGuideRoadCommand());
    }

    /**
     * Stop navigation.
     */
    public void stopNavigation() {
        LibraLog.d(LibraService.Tag, "stopNavigation");
        sendStateAction(new StopGuideRouteCommand());
    }

    /**
     * ルートを再設定し、再度誘導を開始する。
     *
     * @param guidanceRoute ルート情報
     */
    public void reroute(LibraGuidanceRoute guidanceRoute) {
        // The new route is queued as a command with no checks made here, unlike the identifier and
        // result checks in startNavigation.
        sendStateAction(new RerouteGuideRoadCommand(guidanceRoute));
    }

    /**
     * Start follow road navigation.
     */
    public void startFollowRoadNavigation() {
        // Delegates with a default LibraStartFollowRoadArguments instance.
        startFollowRoadNavigation(new LibraStartFollowRoadArguments());
    }

    /**
     * Start follow road navigation.
     *
     * @param args 道なり案内パラメータ
     */
    public void startFollowRoadNavigation(LibraStartFollowRoadArguments args) {
        sendStateAction(new EnableFollowRoadCommand(args));
    }

    /**
     * Stop following road navigation.
     */
    public void stopFollowRoadNavigation() {
        sendStateAction(new DisableFollowRoadCommand());
    }

    /**
     * simulation時のポジション位置を変化させる。
     */
    public void skipSimulatingNavigationPosition(int index) {
        // index is passed unchanged to the simulation skip command, with no range check here.
        sendStateAction(new SkipSimulationPositionCommand(index));
    }

    /**
     * Shared by the two internal search helpers. After destroy the add is skipped, so a request
     * raised by a late handler event is dropped.
     */
    private void addRequest(AbsLibraRouteSearchRequest request, boolean isOverwrite) {
        try {
            // isOverwrite is passed straight to the queue. Both callers in this class pass true.
            getContext().getRouteSearchRequestQueue().add(request, isOverwrite);
        } catch (LibraServiceInvalidException e) {
            // nothing to do.
        }
    }

    private void searchFollowRoadRoute(NTRouteSection section) {
        // The route search runs asynchronously through the request queue. Only its completion
        // callback is overridden here.
        LibraFollowRoadRouteRequest request = new LibraFollowRoadRouteRequest(section) {
            @Override
            public void onCompletedFollowRoadRouteSearch(final LibraGuidanceRoute route) {
                // Ownership of the found route passes to StartFollowRoadCommand. If the service is
                // gone the command cannot be sent, so the route is destroyed here instead.
                try {
                    //道なり案内を開始する。
                    sendStateAction(new StartFollowRoadCommand(route));
                } catch (LibraServiceInvalidException invalidError) {
                    route.destroy();
                }
            }
        };
        addRequest(request, true);
    }

    private void searchRouteForChangeRoadType(NTRouteSection section) {
        // The road type is read once, when the request is built, from the road category of the
        // first location of the section's origin spot. Both the success and the failure callbacks
        // report this captured value.
        final LibraRoadType roadType = LibraRoadType.valueOf(section.getOriginSpot().getFirstSpotLocation().getRoadCategory());
        LibraRouteSearchRequest request = new LibraRouteSearchRequest(section) {

            // Marks this request HIGH priority; any ordering by priority is left to the request
            // queue.
            @Override
            public Priority getPriority() {
                return Priority.HIGH;
            }

            // Nothing needs to happen when this search starts.
            @Override
            public void onStartedRouteSearch(NTRouteSection section) {
            }

            @Override
            public void onCompletedRouteSearch(final LibraGuidanceRoute route) {
                // On success, the captured road type and the route go to the state as a
                // RerouteChangeRoadCommand. If the service is invalid, the route is destroyed so
                // that it is not left without an owner.
                try {
                    final RerouteChangeRoadCommand request = new RerouteChangeRoadCommand(roadType, route);
                    sendStateAction(request);
                } catch (LibraServiceInvalidException e) {
                    route.destroy();
                }
            }

            @Override
            public void onFailedRouteSearch(NTRouteSection section, final int error) {
                // A failed search is reported to the current state with the captured road type and
                // the error code. After destroy the report is dropped by runOnStateThread.
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onFailedChangeRoadTypeSearchRoute(roadType, error);
                    }
                });
            }
        };
        addRequest(request, true);
    }

    /**
     * Create the instance of {@link LibraNavigationHandler.LibraNavigationHandlerListener}.
     *
     * @return LibraNavigationHandlerListener instance.
     */
    private LibraNavigationHandler.LibraNavigationHandlerListener createNavigationHandlerListener() {
        // Bridges navigation handler events back into this service. Follow-road and road-type
        // requests start route searches through the request queue. Media, vibration and
        // route-match instance events call other handlers directly on the calling thread. Every
        // other event goes to the current state on the state thread.
        return new LibraNavigationHandler.LibraNavigationHandlerListener() {
            @Override
            public void onRequestFollowRoad(NTRouteSection section) {
                searchFollowRoadRoute(section);
            }

            @Override
            public void onRequestChangeRoadType(NTRouteSection section) {
                searchRouteForChangeRoadType(section);
            }

            @Override
            public void onRequestRouteCheck(final SectionSearchCondition condition) {
                // The condition object is captured and passed to the state later, on the state
                // thread, not when this callback runs.
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onRequestRouteCheck(condition);
                    }
                });
            }

            @Override
            public void onEndRequestReasonSuggestingReroute(final RouteCompareEntry routeCheckResult) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onEndRequestReasonSuggestingReroute(routeCheckResult);
                    }
                });
            }

            @Override
            public void onRequestBackToOnlineRoute(final NTRouteSection section) {
                try {
                    // Forwarded only in HYBRID operation mode; in any other mode the request is
                    // ignored. getOperationMode needs a valid context, so a destroyed service ends
                    // the callback through the catch.
                    if (getContext().getOperationMode() == LibraOperationMode.HYBRID) {
                        runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                            @Override
                            public void run(AbsLibraState state) {
                                state.onRequestBackToOnlineRoute(section);
                            }
                        });
                    }
                } catch (LibraServiceInvalidException e) {
                    return;
                }
            }

            @Override
            public void onRouteMatchStatusChanged(final LibraRouteMatchStatus status) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onRouteMatchStatusChanged(status);
                    }
                });
            }

            @Override
            public void onStartGuideRoadNavigation(final LibraGuidanceRoute route) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onStartGuideRoadNavigation(route);
                    }
                });
            }

            @Override
            public void onPauseNavigation(final int floorIndex, final int status) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        // The handler's floor index and status reach the state's
                        // onPauseGuideRoadNavigation unchanged.
                        state.onPauseGuideRoadNavigation(floorIndex, status);
                    }
                });
            }

            @Override
            public void onResumeNavigation(final int floorIndex) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onResumeGuideRoadNavigation(floorIndex);
                    }
                });
            }

            @Override
            public void onEndGuideRoadNavigation(final int errorCode) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onEndGuideRoadNavigation(errorCode);
                    }
                });
            }

            @Override
            public void onUpdateGuidanceInformation() {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onUpdateGuidanceInformation();
                    }
                });
            }

            @Override
            public void onUpdateDepartureGuidance(final boolean isDeparture, final boolean hasLandmarks) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onUpdateDepartureGuidance(isDeparture, hasLandmarks);
                    }
                });
            }

            @Override
            public void onUpdateLandmarkInformation(final ArrayList<LandmarkInfoHolder> landmarkInfoList) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onUpdateLandmarkInformation(landmarkInfoList);
                    }
                });
            }

            @Override
            public void onUpdatedSuddenRainWeatherInfo(final NTWeatherSuddenRainInfo weatherSuddenRainInfo) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onUpdatedSuddenRainWeatherInfo(weatherSuddenRainInfo);
                    }
                });
            }

            @Override
            public void onUpdatedDestinationWeatherGuidanceInfo(final NTWeatherForecastInfo forecastInfo) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onUpdatedDestinationWeatherGuidanceInfo(forecastInfo);
                    }
                });
            }

            @Override
            public void onUpdatedWeatherAlertInfo(final NTWeatherAlertInfo alertInfo) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onUpdatedWeatherAlertInfo(alertInfo);
                    }
                });
            }

            @Override
            public void onStartFollowRoadNavigation(final LibraGuidanceRoute route) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onStartFollowRoadNavigation(route);
                    }
                });
            }

            @Override
            public void onEndFollowRoadNavigation() {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onEndFollowRoadNavigation();
                    }
                });
            }

            @Override
            public void onUpdate(final LibraPositionData libraPositionData, final GuideStatus guideStatus) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        // Position data and guide status arrive together and reach the state as
                        // one onUpdateGuidance call.
                        state.onUpdateGuidance(libraPositionData, guideStatus);
                    }
                });
            }

            @Override
            public void onPlayMediaList(ArrayList<MediaItem> list, boolean clear) {
                try {
                    // Playback starts directly on the voice handler from the calling thread,
                    // without going through the state. clear is passed to playMediaList unchanged.
                    getContext().getVoicePlaybackHandler().playMediaList(list, clear);
                } catch (LibraServiceInvalidException e) {
                    // nothing to do.
                }
            }

            @Override
            public void onPlayVibration(VibrationPattern pattern) {
                try {
                    getContext().getVoicePlaybackHandler().playVibration(pattern);
                } catch (LibraServiceInvalidException e) {
                    // nothing to do.
                }
            }

            @Override
            public void onStopPlayMedia() {
                try {
                    // Stops only guidance-type media, the same as clearGuidancePlayback.
                    getContext().getVoicePlaybackHandler().stopPlayMedia(MediaType.MEDIA_TYPE_GUIDANCE);
                } catch (LibraServiceInvalidException e) {
                    // nothing to do.
                }
            }

            @Override
            public void onApproachTargetGuide(final int remainDistance, final String name) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        // Approach notifications become text-guidance updates that carry the
                        // remaining distance and the name.
                        state.onUpdateTextGuidance(remainDistance, name);
                    }
                });
            }

            @Override
            public void onDeleteNativeRouteInstance() {
                try {
                    // Keeps the positioning handler's route-match data in step with the navigation
                    // handler's route: cleared here and set in onSetNativeRouteInstance below,
                    // both directly on the calling thread.
                    getContext().getPositioningHandler().deleteRouteMatchSearchResult();
                } catch (LibraServiceInvalidException e) {
                    // nothing to do.
                }
            }

            @Override
            public void onSetNativeRouteInstance(RouteResultStore routeResultStore, NTRoutePosition currentPosition) {
                try {
                    // The route result store and the current route position are handed to the
                    // positioning handler together.
                    getContext().getPositioningHandler().setRouteMatchSearchResult(routeResultStore, currentPosition);
                } catch (LibraServiceInvalidException e) {
                    // nothing to do.
                }
            }
        };
    }

    /**
     * Create the instance of {@link LibraRouteSimulationHandler.OnUpdatePositioningListener}.
     *
     * @return OnUpdatePositioningListener instance.
     */
    private LibraRouteSimulationHandler.OnUpdatePositioningListener createRouteSimulationEventListener() {
        // Feeds simulated positions into the same commands that real positioning uses. Each event
        // is checked against isDuringRouteSimulation when it arrives, so simulator output after
        // the simulation stops is ignored.
        return new LibraRouteSimulationHandler.OnUpdatePositioningListener() {

            @Override
            public void onUpdateLocation(NTPositioningData positioningData) {
                try {
                    if (getContext().getRouteSimulationHandler().isDuringRouteSimulation()) {
                        sendStateAction(new UpdatePositionCommand(positioningData));
                    }
                } catch (LibraServiceInvalidException e) {
                    // nothing to do.
                }
            }

            @Override
            public void onCompleteRouteMatch(NTPositioningResult positioningResult, NTRouteMatchResult routeMatchResult) {
                try {
                    if (getContext().getRouteSimulationHandler().isDuringRouteSimulation()) {
                        // Simulated route-match events send both the positioning result and the
                        // route-match result in a single UpdatePosition2Command.
                        sendStateAction(new UpdatePosition2Command(positioningResult, routeMatchResult));
                    }
                } catch (LibraServiceInvalidException e) {
                    // nothing to do.
                }
            }
        };
    }

    /**
     * Create the instance of {@link LibraRouteSearchHandler.OnUpdateGuidanceListener}.
     *
     * @return OnUpdateGuidanceListener instance.
     */
    private LibraRouteSearchHandler.OnUpdateGuidanceListener createOnUpdateGuidanceListener() {
        // Guidance data from route search is forwarded to the state as a command.
        return new LibraRouteSearchHandler.OnUpdateGuidanceListener() {
            @Override
            public void onUpdateGuidanceData(NTNvGuidanceResult guidanceResult) {
                try {
                    sendStateAction(new UpdateGuidanceResultCommand(guidanceResult));
                } catch (LibraServiceInvalidException e) {
                    // If the command cannot be sent, no state will receive the result, so it is
                    // released here.
                    guidanceResult.release();
                }
            }
        };
    }

    /**
     * Create the instance of {@link LibraVoicePlaybackHandler.OnVoicePlaybackEventListener}.
     *
     * @return OnVoicePlaybackEventListener instance.
     */
    private LibraVoicePlaybackHandler.OnVoicePlaybackEventListener createOnVoicePlaybackEventListener() {
        // Each playback event is re-posted to the current state on the state thread with its media
        // item, file data or language and error code; nothing is handled here.
        return new LibraVoicePlaybackHandler.OnVoicePlaybackEventListener() {

            @Override
            public void onCancelledPlayMedia(final MediaItem playMedia) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onCancelledPlayMedia(playMedia);
                    }
                });
            }

            @Override
            public void onSkippedPlayMedia(final MediaItem playMedia) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onSkippedPlayMedia(playMedia);
                    }
                });
            }

            @Override
            public void onStartedPlayMedia(final MediaItem playMedia) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onStartedPlayMedia(playMedia);
                    }
                });
            }

            @Override
            public void onFinishedPlayMedia(final MediaItem item) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onFinishedPlayMedia(item);
                    }
                });
            }

            @Override
            public void onCompletedChangeStaticDatabaseLanguage(final LibraGuideLanguage guideLanguage) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onCompletedChangeStaticDatabaseLanguage(guideLanguage);
                    }
                });
            }

            @Override
            public void onFailedChangeStaticDatabaseLanguage(final LibraGuideLanguage guideLanguage, final int errorCode) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onFailedChangeStaticDatabaseLanguage(guideLanguage, errorCode);
                    }
                });
            }

            @Override
            public void onStartedPlayMediaFile(final MediaFileData playMediaFile) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onStartedPlayMediaFile(playMediaFile);
                    }
                });
            }
        };
    }

    /**
     * Create the instance of {@link LibraPositioningHandler.OnPositioningHandlerEventListener}.
     *
     * @return OnPositioningHandlerEventListener instance.
     */
    private LibraPositioningHandler.OnPositioningHandlerEventListener createOnPositioningHandlerEventListener() {
        // Handles real positioning events. Its three position callbacks mirror the simulation
        // listener and return early while a route simulation runs, so during a simulation only
        // simulated positions reach the state. The other callbacks are forwarded to the state
        // unchanged.
        return new LibraPositioningHandler.OnPositioningHandlerEventListener() {

            @Override
            public void onUpdateLocation(NTPositioningData positioningData) {
                try {
                    if (getContext().getRouteSimulationHandler().isDuringRouteSimulation()) {
                        return;
                    }
                    sendStateAction(new UpdatePositionCommand(positioningData));
                } catch (LibraServiceInvalidException e) {
                    // メッセージを送ることが出来ないが、破棄されているので処理をしない
                }
            }

            @Override
            public void onUpdateLocation(final NTPositioningResult positioningData) {
                try {
                    if (getContext().getRouteSimulationHandler().isDuringRouteSimulation()) {
                        return;
                    }
                    // A plain positioning result carries no route match, so the command is sent
                    // with null as its route-match result.
                    sendStateAction(new UpdatePosition2Command(positioningData, null));
                } catch (LibraServiceInvalidException e) {
                    // メッセージを送ることが出来ないが、破棄されているので処理をしない
                }
            }

            @Override
            public void onChangedLocationAvailability(final LibraLocationType locationType, final boolean isAvailable) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onChangedLocationAvailability(locationType, isAvailable);
                    }
                });
            }

            @Override
            public void onErrorGpsUpdateStarted() {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onErrorGpsUpdateStarted();
                    }
                });
            }

            @Override
            public void onCompleteRouteMatch(
                    NTPositioningResult positioningResult, NTRouteMatchResult routeMatchResult) {
                try {
                    // Route-match results from real positioning are dropped while simulating, the
                    // opposite of the check in the simulation listener.
                    if (getContext().getRouteSimulationHandler().isDuringRouteSimulation()) {
                        return;
                    }
                    sendStateAction(new UpdatePosition2Command(positioningResult, routeMatchResult));
                } catch (LibraServiceInvalidException e) {
                    // nothing to do.
                }
            }

            @Override
            public void onCreateAnalyzeSelroRixFile(final String filePath) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onCreateAnalyzeSelroRixFile(filePath);
                    }
                });
            }

            @Override
            public void onCreateFailedAnalyzeSelroRixFile(
                    final String filePath, final int error) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onCreateFailedAnalyzeSelroRixFile(filePath, error);
                    }
                });
            }

            @Override
            public void onCompletedChangeMFormatCacheSize(final int receiverSizeOfMB) {
                // The cache size in megabytes goes back to the state unchanged, in this success
                // callback and in the failure callback below.
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onCompletedChangeMFormatCacheSize(receiverSizeOfMB);
                    }
                });
            }

            @Override
            public void onFailedChangeMFormatCacheSize(final int receiverSizeOfMB, final int error) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onFailedChangeMFormatCacheSize(receiverSizeOfMB, error);
                    }
                });
            }

            @Override
            public void onCompletedChangeRoadType(final LibraRoadType roadType) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onCompletedChangeRoadType(roadType);
                    }
                });
            }

            @Override
            public void onFailedChangeRoadType(final LibraRoadType roadType, final int error) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onFailedChangeRoadType(roadType, error);
                    }
                });
            }

            @Override
            public void onFailedCacheMFormat(final int errorCode, final String errorMessage) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onFailedCacheMFormat(errorCode, errorMessage);
                    }
                });
            }

            @Override
            public void onLocationTimeout(final boolean isUsingMockLocation) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        // The mock-location flag is passed to the state's onLocationTimeout as
                        // received.
                        state.onLocationTimeout(isUsingMockLocation);
                    }
                });
            }
        };
    }

    /**
     * Create the instance of {@link LibraOBD2Handler.OnOBD2HandlerEventListener}.
     *
     * @return OnOBD2HandlerEventListener instance.
     */
    private LibraOBD2Handler.OnOBD2HandlerEventListener createOnOBD2HandlerEventListener() {
        // Forwards each OBD2 event to the state thread. The lifecycle callbacks map to the state's
        // ReceiveOBD2Data methods, and ids, error codes and values pass through unchanged.
        return new LibraOBD2Handler.OnOBD2HandlerEventListener() {
            @Override
            public void onStarted() {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onStartedReceiveOBD2Data();
                    }
                });
            }

            @Override
            public void onPaused() {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onPausedReceiveOBD2Data();
                    }
                });
            }

            @Override
            public void onResumed() {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onResumedReceiveOBD2Data();
                    }
                });
            }

            @Override
            public void onStopped() {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onStoppedReceiveOBD2Data();
                    }
                });
            }

            @Override
            public void onAccessorError(final int error) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onOBD2AccessorError(error);
                    }
                });
            }

            @Override
            public void onError(final int error) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onOBD2Error(error);
                    }
                });
            }

            @Override
            public void onUnsupportedService(final int serviceId, final int parameterId) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onUnsupportedOBD2Service(serviceId, parameterId);
                    }
                });
            }

            @Override
            public void onUpdateOBD2Value(final int serviceId, final int parameterId, final List<Integer> dataRefList, final long timeStamp) {
                // The same dataRefList object and timestamp are captured and read by the state
                // later on the state thread. No copy is made here.
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onUpdateOBD2Value(serviceId, parameterId, dataRefList, timeStamp);
                    }
                });
            }
        };
    }

    /**
     * Create the instance of {@link LibraGpsLogHandler.OnGpsLogHandlerBindListener}.
     *
     * @return OnGpsLogHandlerBindListener instance.
     */
    private LibraGpsLogHandler.OnGpsLogHandlerBindListener createOnGpsLogHandlerBindListener() {
        // Links the GPS-log service to the navigation handler as the service binds and unbinds.
        return new LibraGpsLogHandler.OnGpsLogHandlerBindListener() {
            @Override
            public void onBind(final NTGPSLogService logService) {
                try {
                    // ガイダンスハンドラーにNTGPSLogServiceを設定する。
                    final LibraNavigationHandler handler = getContext().getNavigationHandler();
                    // The navigation handler gets the service before the state is told, so the
                    // state's onBindGpsLogService runs after the handler can already use it.
                    handler.setNTGPSLogService(logService);

                    runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                        @Override
                        public void run(AbsLibraState state) {
                            state.onBindGpsLogService();
                        }
                    });

                } catch (LibraServiceInvalidException e) {
                    // nothing to do.
                }
            }

            @Override
            public void onUnbind() {
                try {
                    // ガイダンスハンドラーにNTGPSLogServicenullを渡す。
                    final LibraNavigationHandler mNavigationHandler = getContext().getNavigationHandler();
                    // On unbind only the navigation handler's reference is cleared. Unlike onBind,
                    // the state is not notified.
                    mNavigationHandler.setNTGPSLogService(null);
                } catch (LibraServiceInvalidException e) {
                    // nothing to do.
                }
            }
        };
    }

    /**
     * Create the instance of {@link LibraGpsLogHandler.OnSendGpsLogListener}.
     *
     * @return OnSendGpsLogListener instance.
     */
    private LibraGpsLogHandler.OnSendGpsLogListener createOnSendGpsLogListener() {
        // Reports to the state whether sending a GPS log succeeded, with no data on success and a
        // reason code on failure.
        return new LibraGpsLogHandler.OnSendGpsLogListener() {
            @Override
            public void onFinishSendGpsLog() {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onSentGpsLog();
                    }
                });
            }

            @Override
            public void onFailedSendGpsLog(final int reason) {
                runOnStateThread(new LibraStateHandler.LibraStateRunnable() {
                    @Override
                    public void run(AbsLibraState state) {
                        state.onFailedSendGpsLog(reason);
                    }
                });
            }
        };
    }
}
