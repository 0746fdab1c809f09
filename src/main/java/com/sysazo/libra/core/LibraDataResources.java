/*
 * Holds the mutable navigation data shared behind LibraContext: the guidance route with its search
 * identifier, the simulation route with its sync flag, the guide language, the smart-line mode and
 * a road-type-changing flag. It also keeps the fixed operation mode, transportation and root path.
 * Routes are held under an ownership lock taken with destroyLock(this) and released with
 * destroyUnlock(this). Each route setter releases the previous route before locking the new one,
 * and destroy() releases whatever is still held, destroying the routes marked auto-destroy. No
 * synchronization is done here; LibraContext validates before each call.
 */
package com.sysazo.libra.core;

import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.libra.search.LibraGuidanceRoute;
import com.sysazo.libra.util.LibraLog;

/**
 * 各コンポーネントが共有して使用出来る共通データを保持するクラス.
 * */
class LibraDataResources {

    /**
     * Appended directly to the root path by getStoreDirPath(), with no separator between them.
     */
    static final String NAVIGATION_STORE_DIR = "navigation";
    private static final String TAG = LibraLog.GetLogTag(LibraDataResources.class);

    private final LibraOperationMode mOperationMode;
    private final LibraTransportation mTransportation;
    private final String mRootDirPath;

    /**
     * Stays HYBRID until setSmartLineOperationMode() is called; destroy() resets neither this nor
     * the language.
     */
    private LibraOperationMode mSmartLineOperationMode = LibraOperationMode.HYBRID;
    private LibraGuideLanguage mLanguage;

    private LibraGuidanceRoute mCurrentGuidanceRoute;
    private NTRouteSummary.RouteSearchIdentifier mNavigatingRouteSearchIdentifier;
    private LibraGuidanceRoute mCurrentSimulationRoute;

    /**
     * True when the current simulation route was stored without taking this object's lock. The
     * unlock and destroy paths check it so they only release what was actually locked.
     */
    private boolean mIsSyncNavigationSimulate;
    private boolean mIsChangingRoadType;

    /**
     * Constructor.
     * @param operationMode 動作モード
     * @param transportation 交通手段
     * @param rootDirPath ルートディレクトリのパス
     */
    public LibraDataResources(
            LibraOperationMode operationMode,
            LibraTransportation transportation,
            String rootDirPath) {
        mOperationMode = operationMode;
        mTransportation = transportation;
        mRootDirPath = rootDirPath;
    }

    private void unlockGuidanceRoute() {
        if (mCurrentGuidanceRoute != null) {
            mCurrentGuidanceRoute.destroyUnlock(this);
        }
    }

    /**
     * Reads the flag for the route currently held, not for an incoming one, so the unlock matches
     * how that route was locked.
     */
    private void unlockSimulationRoute() {
        if (mCurrentSimulationRoute == null) {
            return;
        }
        if (mIsSyncNavigationSimulate) {
            return;
        }
        mCurrentSimulationRoute.destroyUnlock(this);
    }

    /**
     * 経路データ等を全て破棄
     */
    public void destroy() {
        // Unlocks first. Only routes reporting isAutoDestroy() are then destroyed; others are just
        // unlocked and forgotten.
        if (mCurrentGuidanceRoute != null) {
            mCurrentGuidanceRoute.destroyUnlock(this);
            if (mCurrentGuidanceRoute.isAutoDestroy()) {
                mCurrentGuidanceRoute.destroy();
            }
        }
        mCurrentGuidanceRoute = null;
        mNavigatingRouteSearchIdentifier = null;

        if (mCurrentSimulationRoute != null) {
            // A route stored in sync mode was never locked here, so it is neither unlocked nor
            // destroyed, only dropped.
            if (!mIsSyncNavigationSimulate) {
                mCurrentSimulationRoute.destroyUnlock(this);
                if (mCurrentSimulationRoute.isAutoDestroy()) {
                    mCurrentSimulationRoute.destroy();
                }
            }
        }
        mCurrentSimulationRoute = null;
        mIsSyncNavigationSimulate = false;

        mIsChangingRoadType = false;
    }

    public LibraGuidanceRoute getCurrentGuidanceRoute() {
        return mCurrentGuidanceRoute;
    }

    public LibraGuidanceRoute getCurrentSimulationRoute() {
        return mCurrentSimulationRoute;
    }

    public LibraGuideLanguage getLanguage() {
        return mLanguage;
    }

    public NTRouteSummary.RouteSearchIdentifier getNavigatingRouteSearchIdentifier() {
        return mNavigatingRouteSearchIdentifier;
    }

    public LibraOperationMode getOperationMode() {
        return mOperationMode;
    }

    public String getRootDirPath() {
        return mRootDirPath;
    }

    public LibraOperationMode getSmartLineOperationMode() {
        return mSmartLineOperationMode;
    }

    public String getStoreDirPath() {
        // Example: a root of "/data/libra/" gives "/data/libra/navigation", while "/data/libra"
        // gives "/data/libranavigation".
        return new StringBuilder().append(mRootDirPath).append(NAVIGATION_STORE_DIR).toString();
    }

    public LibraTransportation getTransportation() {
        return mTransportation;
    }

    public boolean isDuringRoadTypeChanging() {
        return mIsChangingRoadType;
    }

    public boolean isSyncNavigationSimulate() {
        return mIsSyncNavigationSimulate;
    }

    /**
     * Releases the lock but never destroys the route, unlike destroy().
     */
    public void removeCurrentGuidanceRoute() {
        unlockGuidanceRoute();
        mCurrentGuidanceRoute = null;
        mNavigatingRouteSearchIdentifier = null;
    }

    public void removeCurrentSimulationRoute() {
        unlockSimulationRoute();
        mCurrentSimulationRoute = null;
        mIsSyncNavigationSimulate = false;
    }

    /**
     * The unlock comes first, so setting the same route again releases and then retakes its lock.
     * guidanceRoute must be non-null because destroyLock is called on it.
     */
    public void setCurrentGuidanceRoute(LibraGuidanceRoute guidanceRoute, NTRouteSummary.RouteSearchIdentifier routeSearchIdentifier) {
        unlockGuidanceRoute();
        guidanceRoute.destroyLock(this);
        mCurrentGuidanceRoute = guidanceRoute;
        mNavigatingRouteSearchIdentifier = routeSearchIdentifier;
    }

    public void setCurrentSimulationRoute(LibraGuidanceRoute simulationRoute, boolean isSyncNavigationSimulate) {
        // Runs before mIsSyncNavigationSimulate is overwritten, so it uses the previous route's
        // flag.
        unlockSimulationRoute();
        if (!isSyncNavigationSimulate) {
            simulationRoute.destroyLock(this);
        }
        mCurrentSimulationRoute = simulationRoute;
        mIsSyncNavigationSimulate = isSyncNavigationSimulate;
    }

    public void setDuringRoadTypeChanging(boolean isDuringRoadTypeChanging) {
        mIsChangingRoadType = isDuringRoadTypeChanging;
    }

    public void setLanguage(LibraGuideLanguage language) {
        mLanguage = language;
    }

    public void setSmartLineOperationMode(LibraOperationMode operationMode) {
        mSmartLineOperationMode = operationMode;
    }

}
