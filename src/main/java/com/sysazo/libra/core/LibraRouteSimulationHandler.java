/*
 * Base for route-simulation handlers: it keeps the starter and dynamic settings delivered through
 * LibraSettingListener, plus the listener that subclasses pass positioning results to. Starter
 * settings work in two stages: onUpdateStarterSetting only reserves a copy, and
 * getReflectStarterSetting makes it current when a subclass starts a run. Dynamic settings are
 * copied on arrival and passed to the subclass's onChangeDynamicSetting on the first arrival, or
 * later only when a speed differs from the previous setting.
 */
package com.sysazo.libra.core;

import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;
import com.sysazo.libra.setting.LibraRouteSimulationDynamicSetting;
import com.sysazo.libra.setting.LibraRouteSimulationStarterSetting;
import com.sysazo.libra.setting.LibraSettingListener;
import com.sysazo.libra.util.LibraLog;

public abstract class LibraRouteSimulationHandler implements LibraSettingListener {

    private static final String Tag = LibraLog.GetLogTag(LibraRouteSimulationHandler.class);

    /**
     * Created in the constructor, so getReflectStarterSetting never returns null.
     */
    private LibraRouteSimulationStarterSetting mCurrentStarterSetting;
    /**
     * Holds a starter setting waiting for the next start; null when nothing is pending.
     */
    private LibraRouteSimulationStarterSetting mReservedStarterSetting;
    /**
     * Null until the first onUpdateDynamicSetting; it is the previous value used in the change
     * check.
     */
    private LibraRouteSimulationDynamicSetting mDynamicSetting;

    protected OnUpdatePositioningListener mListener;

    public LibraRouteSimulationHandler() {
        mCurrentStarterSetting = new LibraRouteSimulationStarterSetting();
    }

    public final void setListener(OnUpdatePositioningListener listener) {
        mListener = listener;
    }

    public abstract void destroy();

    public abstract boolean isDuringRouteSimulation();

    public abstract boolean isPauseRouteSimulation();

    public abstract boolean pauseRouteSimulation();

    public abstract boolean resumeRouteSimulation();

    public abstract boolean skipRouteSimulation(
            NTRoutePosition routePosition);

    public final boolean startRouteSimulation(RouteResultStore result,
                                              NTRoutePosition routePosition) {
        // Starts on floor index 0.
        return startRouteSimulation(result, 0, routePosition);
    }

    public abstract boolean startRouteSimulation(
            RouteResultStore result, int floorIndex, NTRoutePosition routePosition);

    public abstract boolean stopRouteSimulation();

    public final LibraRouteSimulationStarterSetting getReflectStarterSetting() {
        // A reserved setting replaces the current one only here; several updates before one start
        // leave just the last, since onUpdateStarterSetting overwrites the reservation.
        if (mReservedStarterSetting != null) {
            mCurrentStarterSetting = mReservedStarterSetting;
            mReservedStarterSetting = null;
        }
        return mCurrentStarterSetting;
    }

    @Override
    public final AbsLibraDynamicSetting getCurrentDynamicSetting() {
        return new LibraRouteSimulationDynamicSetting(mDynamicSetting);
    }

    @Override
    public final AbsLibraStarterSetting getRegisterStarterSetting() {
        // Returns a new object built from the pending setting if there is one, else the current
        // one, which is the value the next start will use.
        return new LibraRouteSimulationStarterSetting(mReservedStarterSetting == null
                ? mCurrentStarterSetting : mReservedStarterSetting);
    }

    @Override
    public final void onUpdateStarterSetting(AbsLibraStarterSetting absLibraStarterSetting) {
        // Only reserved; a run already going keeps its interval until the next start.
        mReservedStarterSetting
                = new LibraRouteSimulationStarterSetting((LibraRouteSimulationStarterSetting)
                absLibraStarterSetting);
    }

    public abstract void onChangeDynamicSetting(LibraRouteSimulationDynamicSetting dynamicSetting);

    @Override
    public final void onUpdateDynamicSetting(AbsLibraDynamicSetting absLibraDynamicSetting) {
        LibraRouteSimulationDynamicSetting beforeDynamicSetting = mDynamicSetting;
        mDynamicSetting
                = new LibraRouteSimulationDynamicSetting((LibraRouteSimulationDynamicSetting)
                absLibraDynamicSetting);

        // The first arrival always triggers because there is no earlier setting; later, speeds 40
        // and 60 followed by 40 and 80 trigger, while 40 and 60 repeated do not.
        if ((beforeDynamicSetting != null)
                && isSameDynamicSetting(beforeDynamicSetting, mDynamicSetting)) {
            return;
        }
        onChangeDynamicSetting(mDynamicSetting);
    }

    /**
     * Compares only the two speeds, so a setting that differs in anything else counts as
     * unchanged.
     */
    private static boolean isSameDynamicSetting(
            LibraRouteSimulationDynamicSetting settingA,
            LibraRouteSimulationDynamicSetting settingB) {
        if (settingA.getOrdinaryUpdateSpeed() != settingB.getOrdinaryUpdateSpeed()) {
            return false;
        }
        if (settingA.getExpressUpdateSpeed() != settingB.getExpressUpdateSpeed()) {
            return false;
        }
        return true;
    }

    /**
     * 測位の更新を受け取るリスナーです.
     */
    public interface OnUpdatePositioningListener {

        void onUpdateLocation(NTPositioningData locationData);

        void onCompleteRouteMatch(NTPositioningResult positioningResult,
                                  NTRouteMatchResult routeMatchResult);
    }

}
