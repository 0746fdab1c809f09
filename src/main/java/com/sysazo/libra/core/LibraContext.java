/*
 * Holds the library's shared state behind an Android ContextWrapper: the notification driver, the
 * request queues, the component handlers and a LibraDataResources instance. LibraContextCreator
 * fills the driver, queue and handler fields by reflection after construction; this class never
 * assigns them itself. Every public getter and setter first calls validate(). That call throws
 * LibraServiceInvalidException once destroy() has run, or while another thread is inside
 * destroy(). Driver notifications are posted to the main looper and check validity again when they
 * run. destroy() empties that queue while tearing down every component.
 */
package com.sysazo.libra.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.texttospeech.TtsController;
import com.sysazo.libra.exception.LibraServiceInvalidException;
import com.sysazo.libra.search.LibraGuidanceRoute;
import com.sysazo.libra.search.LibraRouteSearchRequestQueue;
import com.sysazo.libra.sound.LibraVoicePlaybackRequestQueue;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Contextを保持するクラス.
 * */
public final class LibraContext extends ContextWrapper {

    /**
     * Work that needs the notification driver; notifyDriver() hands it to the main thread instead
     * of running it on the caller's thread.
     */
    public static interface LibraNotifyDriverRunnable {
        public abstract void execNotify(AbsLibraNotificationDriver notification);
    }

    /**
     * Runnable posted by notifyDriver(). It looks up the driver only when it runs, not when it is
     * posted, so a notification queued before destroy() finds the context invalid and is dropped.
     */
    public static class NotifyDriverExecutor implements Runnable {
        private final LibraContext mContext;
        private final LibraNotifyDriverRunnable mRunnable;

        public NotifyDriverExecutor(LibraContext context, LibraNotifyDriverRunnable runnable) {
            mContext = context;
            mRunnable = runnable;
        }

        @Override
        public final void run() {
            try {
                // getNotificationDriver() validates again here. The driver passed in can be null
                // when the initializer supplied none, because the injector skips null components.
                mRunnable.execNotify(mContext.getNotificationDriver());
            } catch (LibraServiceInvalidException e) {
                // Context破棄後はドライバ更新の実行を無視.
            }
        }
    }

    /**
     * Shared route, language and mode data; every data getter and setter below forwards to it
     * after validate().
     */
    private final LibraDataResources mResources;
    /**
     * Used in this class only for driver notifications, so posted work runs on the main thread;
     * destroy() empties its queue.
     */
    private final Handler mHandler;
    /**
     * isValidContext() takes the read side with tryLock, and destroy() holds the write side for
     * the whole teardown.
     */
    private final ReentrantReadWriteLock mLock;

    /**
     * These component fields stay null until LibraContextCreator injects them by type through
     * reflection. One whose component was null stays null, so its getter can return null.
     */
    private LibraStateHandler mStateHandler;
    private LibraRouteSearchRequestQueue mRouteSearchRequestQueue;
    private LibraVoicePlaybackRequestQueue mVoicePlaybackRequestQueue;
    private LibraVoicePlaybackHandler mVoicePlaybackHandler;
    private LibraRouteSearchHandler mRouteSearchHandler;
    private LibraRouteSimulationHandler mRouteSimulationHandler;
    private LibraWeatherGuidanceHandler mWeatherGuidanceHandler;
    private LibraNavigationHandler mNavigationHandler;
    private LibraPositioningHandler mPositioningHandler;
    private LibraGpsLogHandler mGpsLogHandler;
    private LibraRecommendSpotGuidanceHandler mRecommendSpotGuidanceHandler;
    private LibraOBD2Handler mOBD2Handler;

    /**
     * Also injected by reflection, and read only through getNotificationDriver().
     */
    private AbsLibraNotificationDriver mNotificationDriver;

    /**
     * 無効判定フラグ.
     * */
    private boolean mIsDestroyed;

    public LibraContext(Context base, LibraDataResources resources) {
        super(base);

        // Fair ordering applies to threads that wait for the lock; the non-blocking tryLock used
        // by isValidContext() can still take the read lock whenever it is free.
        mLock = new ReentrantReadWriteLock(true);
        // Bound to the main looper whichever thread constructs the context, so
        // NotifyDriverExecutor always runs on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
        mResources = resources;
    }

    /**
     * Validates before returning, so a notification that runs after destroy() throws here, and
     * NotifyDriverExecutor swallows the exception.
     */
    private AbsLibraNotificationDriver getNotificationDriver() {
        validate();
        return mNotificationDriver;
    }

    /**
     * Throws rather than returning a flag, so each accessor fails at once on an unusable context;
     * the message names service initialization as the step that makes the context usable.
     */
    private void validate() {
        if (!isValidContext()) {
            throw new LibraServiceInvalidException(
                    "AbsLibraService::initializeService(AbsLibraServiceInitializer) needs to be called");
        }
    }

    /** Destroys the handlers and request queues, after which the context is invalid. */
    public void destroy() {
        // Blocks until no reader holds the read lock. While it is held, isValidContext() on any
        // other thread fails its tryLock and reports the context invalid.
        mLock.writeLock().lock();
        try {
            // Set before any component is torn down. If a component's destroy() calls back into
            // this context on the same thread, it reentrantly gets the read lock, sees this flag
            // and throws instead of reaching half-cleared fields.
            mIsDestroyed = true;

            // Destroy.
            if (mStateHandler != null) {
                mStateHandler.destroy();
            }
            // Each component is destroyed only if it was injected, and its field is then cleared.
            // A second destroy() call therefore skips all of them.
            mStateHandler = null;
            if (mRouteSearchRequestQueue != null) {
                mRouteSearchRequestQueue.destroy();
            }
            mRouteSearchRequestQueue = null;
            if (mVoicePlaybackRequestQueue != null) {
                mVoicePlaybackRequestQueue.destroy();
            }
            mVoicePlaybackRequestQueue = null;
            if (mRouteSearchHandler != null) {
                mRouteSearchHandler.destroy();
            }
            mRouteSearchHandler = null;
            if (mRouteSimulationHandler != null) {
                mRouteSimulationHandler.destroy();
            }
            mRouteSimulationHandler = null;
            if (mNavigationHandler != null) {
                mNavigationHandler.destroy();
            }
            mNavigationHandler = null;
            if (mWeatherGuidanceHandler != null) {
                mWeatherGuidanceHandler.destroy();
            }
            mWeatherGuidanceHandler = null;
            if (mVoicePlaybackHandler != null) {
                mVoicePlaybackHandler.destroy();
            }
            mVoicePlaybackHandler = null;

            // Sits outside the null checks, so it runs on every destroy() call, including a
            // repeated one. It comes after the voice playback handler is destroyed and before the
            // positioning, GPS log, OBD2 and recommend-spot handlers.
            TtsController.terminate();

            if (mPositioningHandler != null) {
                mPositioningHandler.destroy();
            }
            mPositioningHandler = null;

            if (mGpsLogHandler != null) {
                mGpsLogHandler.destroy();
            }
            mGpsLogHandler = null;

            if (mOBD2Handler != null) {
                mOBD2Handler.destroy();
            }
            mOBD2Handler = null;

            if (mRecommendSpotGuidanceHandler != null) {
                mRecommendSpotGuidanceHandler.destroy();
            }
            mRecommendSpotGuidanceHandler = null;

            // Clear handler callback.
            mHandler.removeCallbacksAndMessages(null);

            // Destroy resources.
            mResources.destroy();
            // By now the route data in mResources has been released and pending main-thread
            // notifications removed. Any executor still dispatched fails validation on
            // mIsDestroyed before it reaches this field.
            mNotificationDriver = null;

        } finally {
            // Released in finally so that a component whose destroy() throws does not leave the
            // write lock held. A held write lock would make isValidContext() report false on every
            // other thread.
            mLock.writeLock().unlock();
        }
    }

    /**
     * The route, mode and language accessors return whatever mResources holds; before a route has
     * been set, that is null.
     */
    public LibraGuidanceRoute getCurrentGuidanceRoute() {
        validate();
        return mResources.getCurrentGuidanceRoute();
    }

    public LibraGuidanceRoute getCurrentSimulationRoute() {
        validate();
        return mResources.getCurrentSimulationRoute();
    }

    /**
     * Each handler getter returns the injected instance, or null if the creator produced none for
     * it.
     */
    public LibraGpsLogHandler getGpsLogHandler() {
        validate();
        return mGpsLogHandler;
    }

    /**
     * 音声案内言語を取得する.
     * @return ナビ音声案内言語
     */
    public LibraGuideLanguage getGuideLanguage() {
        validate();
        return mResources.getLanguage();
    }

    public NTRouteSummary.RouteSearchIdentifier getNavigatingRouteSearchIdentifier() {
        validate();
        return mResources.getNavigatingRouteSearchIdentifier();
    }

    public LibraNavigationHandler getNavigationHandler() {
        validate();
        return mNavigationHandler;
    }

    public LibraOBD2Handler getOBD2Handler() {
        validate();
        return mOBD2Handler;
    }

    public LibraOperationMode getOperationMode() {
        validate();
        return mResources.getOperationMode();
    }

    public LibraPositioningHandler getPositioningHandler() {
        validate();
        return mPositioningHandler;
    }

    public LibraRecommendSpotGuidanceHandler getRecommendSpotGuidanceHandler() {
        validate();
        return mRecommendSpotGuidanceHandler;
    }


    /**
     * The root path as given by the initializer; getStoreDirectoryPath() appends a directory name
     * to it directly.
     */
    public String getRootDirectoryPath() {
        validate();
        return mResources.getRootDirPath();
    }

    public LibraRouteSearchHandler getRouteSearchHandler() {
        validate();
        return mRouteSearchHandler;
    }

    public LibraRouteSearchRequestQueue getRouteSearchRequestQueue() {
        validate();
        return mRouteSearchRequestQueue;
    }

    public LibraRouteSimulationHandler getRouteSimulationHandler() {
        validate();
        return mRouteSimulationHandler;
    }

    /**
     * スマートライン動作モード.
     * {@link #setSmartLineOperationMode(LibraOperationMode)}で設定されたもの.
     * @return 動作モード
     */
    public LibraOperationMode getSmartLineOperationMode() {
        validate();
        return mResources.getSmartLineOperationMode();
    }

    public LibraStateHandler getStateHandler() {
        validate();
        return mStateHandler;
    }

    /**
     * ストアディレクトリのパスを取得.
     * <p><b>note!!</b>対象ディレクトリの存在は保障されない.
     * @return ストアディレクトリのパス
     */
    public String getStoreDirectoryPath() {
        validate();
        return mResources.getStoreDirPath();
    }

    /**
     * Libra交通手段の取得.
     * @return 設定されている交通手段
     */
    public LibraTransportation getTransportation() {
        validate();
        return mResources.getTransportation();
    }

    public LibraVoicePlaybackHandler getVoicePlaybackHandler() {
        validate();
        return mVoicePlaybackHandler;
    }

    public LibraVoicePlaybackRequestQueue getVoicePlaybackRequestQueue() {
        validate();
        return mVoicePlaybackRequestQueue;
    }

    public LibraWeatherGuidanceHandler getWeatherGuidanceHandler() {
        validate();
        return mWeatherGuidanceHandler;
    }

    public boolean isDuringRoadTypeChanging() {
        validate();
        return mResources.isDuringRoadTypeChanging();
    }

    public boolean isSyncNavigationSimulate() {
        validate();
        return mResources.isSyncNavigationSimulate();
    }

    /**
     * Uses tryLock so it never blocks. When another thread holds the write lock, meaning it is
     * inside destroy(), this returns false at once instead of waiting for teardown to finish.
     */
    public boolean isValidContext() {
        ReentrantReadWriteLock.ReadLock lock = mLock.readLock();
        if (!lock.tryLock()) {
            return false;
        }
        try {
            return !mIsDestroyed;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Validates on the caller's thread and posts the work to the main looper; an invalid context
     * drops the request silently. Validity is checked again when the runnable runs, because
     * destroy() may happen in between.
     */
    public void notifyDriver(LibraNotifyDriverRunnable runnable) {
        try {
            validate();
            mHandler.post(new NotifyDriverExecutor(this, runnable));
        } catch (LibraServiceInvalidException e) {
            // Context無効時は実行せず無視.
        }
    }

    /**
     * Clears both the guidance route and its route search identifier. mResources releases its lock
     * on the route without destroying it.
     */
    public void removeCurrentGuidanceRoute() {
        validate();
        mResources.removeCurrentGuidanceRoute();
    }

    public void removeCurrentSimulationRoute() {
        validate();
        mResources.removeCurrentSimulationRoute();
    }

    /**
     * guidanceRoute must be non-null. mResources releases its lock on the previous route and locks
     * this one.
     */
    public void setCurrentGuidanceRoute(LibraGuidanceRoute guidanceRoute, NTRouteSummary.RouteSearchIdentifier routeSearchIdentifier) {
        validate();
        mResources.setCurrentGuidanceRoute(guidanceRoute, routeSearchIdentifier);
    }

    /**
     * When isSyncNavigationSimulate is true, mResources does not lock simulationRoute, and its
     * destroy() will not destroy that route either.
     */
    public void setCurrentSimulationRoute(LibraGuidanceRoute simulationRoute, boolean isSyncNavigationSimulate) {
        validate();
        mResources.setCurrentSimulationRoute(simulationRoute, isSyncNavigationSimulate);
    }

    public void setDuringRoadTypeChanging(boolean isDuringRoadTypeChanging) {
        validate();
        mResources.setDuringRoadTypeChanging(isDuringRoadTypeChanging);
    }

    /**
     * 音声案内言語を設定する.
     * @param language ナビ音声案内言語
     */
    public void setGuideLanguage(LibraGuideLanguage language) {
        validate();
        mResources.setLanguage(language);
    }

    /**
     * {@link #getSmartLineOperationMode()}で返却される動作モードを設定する.
     * @param operationMode 動作モード
     */
    public void setSmartLineOperationMode(LibraOperationMode operationMode) {
        validate();
        mResources.setSmartLineOperationMode(operationMode);
    }

}
