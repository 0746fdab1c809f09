/*
 * Wraps a native car route searcher that is reached only through a long handle. The constructor
 * builds an AMS loader, serializes the license state with Gson and asks native code to create the
 * searcher. Every other method forwards its arguments, plus that handle, to a matching native
 * function. Entry points cross over as the handles of NTNvCarEntryOption objects, and search()
 * returns the native result as a raw long. Only setLicenseJson keeps Java-side state in step with
 * the native reply, while the plain setters drop the native success flag; destroy() frees the
 * native searcher and closes the loader, with finalize() as a fallback.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.internal.access.NTNvAmsExtLoader;
import com.sysazo.components.routesearch.route.NTNvCarEntryOption;
import com.google.gson.Gson;

import java.util.Date;

/* package */ class NTNvCarSearcher {
    /**
     * Holds the license state whose Gson JSON is sent to native code at creation and on each
     * license update. Its cancelled flag mirrors the last value setLicenseJson managed to push.
     */
    public final CancelState licenseState;

    /**
     * Zero means no native searcher exists. destroy() resets it to zero, so a second destroy skips
     * the native free.
     */
    public long nativeHandle = 0;
    /**
     * Owned by this searcher: its nativeInstance is passed to create and to the license update,
     * and destroy() closes it and sets the field to null.
     */
    public NTNvAmsExtLoader amsLoader;

    public NTNvCarSearcher(NTFileAccessor accessor) {
        licenseState = new CancelState();
        amsLoader = new NTNvAmsExtLoader(accessor, 1);
        // amsLoader is created first because its native handle is an argument here; the JSON
        // string is built from the license state created just above (Gson leaves out null fields).
        nativeHandle = ndkNvCarSearcherCreate(
                amsLoader.nativeInstance,
                new Gson().toJson(licenseState));
    }

    /**
     * The Set natives return a success flag, and the Get natives that take only the handle return
     * the current value. After create, each native takes the searcher handle as its first
     * argument.
     */
    private native long ndkNvCarSearcherCreate(long amsHandle, String licenseJsonString);

    private native boolean ndkNvCarSearcherAbort(long handle);

    private native boolean ndkNvCarSearcherDestroy(long handle);

    private native boolean ndkNvCarSearcherClear(long handle);

    private native boolean ndkNvCarSearcherAddOrigin(long handle, long originHandle);

    private native boolean ndkNvCarSearcherAddDestination(long handle, long destinationHandle);

    private native boolean ndkNvCarSearcherAddWayPoint(long handle, long wayPointHandle);

    private native boolean ndkNvCarSearcherGetAdjustEntry(long handle, long originHandle, long destinationHandle);

    private native long ndkNvCarSearcherSearch(long handle);

    private native boolean ndkNvCarSearcherSetJamAvoidance(long handle, int jamLevel);

    private native int ndkNvCarSearcherGetJamAvoidance(long handle);

    private native boolean ndkNvCarSearcherSetTunnelAvoidance(long handle, int tunnelAvoidance);

    private native int ndkNvCarSearcherGetTunnelAvoidance(long handle);

    private native boolean ndkNvCarSearcherSetBywayMode(long handle, boolean byWayMode);

    private native boolean ndkNvCarSearcherGetBywayMode(long handle);

    private native boolean ndkNvCarSearcherSetUTurnAllowance(long handle,
                                                             boolean turnForbidden);

    private native boolean ndkNvCarSearcherGetUTurnAllowance(long handle);

    private native boolean ndkNvCarSearcherSetTandem(long handle, boolean isTandemOn);

    private native boolean ndkNvCarSearcherGetTandem(long handle);

    private native boolean ndkNvCarSearcherSetVehicleSpeed(long handle, int speedLimit);

    private native int ndkNvCarSearcherGetVehicleSpeed(long handle);

    private native boolean ndkNvCarSearcherSetCarAttribute(long handle, long carAttributeHandle);

    private native boolean ndkNvCarSearcherGetCarAttribute(long handle, long carAttributeHandle);

    private native int ndkNvCarSearcherGetPriority(long handle);

    private native boolean ndkNvCarSearcherSetPriority(long handle, int priority);

    private native int ndkNvCarSearcherGetWidePriority(long handle);

    private native boolean ndkNvCarSearcherSetWidePriority(long handle, int wideRoadPriority);

    private native int ndkNvCarSearcherGetForceStraight(long handle);

    private native boolean ndkNvCarSearcherSetForceStraight(long handle, int forceStraight);

    private native int ndkNvCarSearcherGetFerry(long handle);

    private native boolean ndkNvCarSearcherSetFerry(long handle, int ferry);

    private native boolean ndkNvCarSearcherGetIgnoreRestrictions(long handle);

    private native boolean ndkNvCarSearcherSetIgnoreRestrictions(long handle, boolean ignoreRestrictions);

    private native int ndkNvCarSearcherGetUnwarrantedRoadRestriction(long handle);

    private native boolean ndkNvCarSearcherSetUnwarrantedRoadRestriction(long handle, int unwarrantedRoadRestriction);

    private native boolean ndkNvCarSearcherGetRestrictsEtcOnlyTollgate(long handle);

    private native boolean ndkNvCarSearcherSetRestrictsEtcOnlyTollgate(long handle, boolean restrictsEtcOnlyTollgate);

    private native boolean ndkNvCarSearcherGetSmartIC(long handle);

    private native boolean ndkNvCarSearcherSetSmartIC(long handle, boolean smartIC);

    private native boolean ndkNvCarSearcherGetCarElectricVehicleWLTCMode(long handle, long carEvWLTCHandle);

    private native boolean ndkNvCarSearcherSetCarElectricVehicleWLTCMode(long handle, long carEvWLTCHandle);

    private native boolean ndkNvCarSearcherSetLicenseJson(long handle, long amsHandle, String licenseJsonString);

    private native boolean ndkNvCarSearcherSetCarRoadAlert(long handle, long alertHandle);

    private native boolean ndkNvCarSearcherIsNearRoad(long handle, long locationHandle, int radius);

    private native boolean ndkNvCarSearcherSetSpecifyTime(long handle, int timeType, long timeSec);

    static {
        // The natives above resolve against these libraries, which load once when the class
        // initializes. If a library is missing, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvSearcher");
    }

    /**
     * Skips the native call when the flag already holds the requested value. Otherwise it flips
     * the flag, serializes the whole CancelState, and sends that JSON together with the loader's
     * native instance.
     */
    public final void setLicenseJson(boolean licenseEnabled) {
        CancelState obj = licenseState;
        if (obj.cancelled == licenseEnabled) {
            return;
        }
        // The flag is changed before the JSON is built from this same CancelState.
        obj.cancelled = licenseEnabled;
        boolean licenseJsonString = ndkNvCarSearcherSetLicenseJson(nativeHandle, amsLoader.nativeInstance,
                new Gson().toJson(licenseState));
        // The early return guarantees the flag differed from licenseEnabled, so !licenseEnabled is
        // exactly the prior value. A rejected update therefore leaves the Java flag as it was
        // before the call.
        if (!licenseJsonString) {
            // 設定に失敗した場合はフラグを元に戻す
            obj.cancelled = !licenseEnabled;
        }
    }

    public final void abort() {
        ndkNvCarSearcherAbort(nativeHandle);
    }

    /**
     * Can be called more than once: the handle is zeroed and the loader nulled, so later calls
     * skip both the native destroy and the close.
     */
    public final void destroy() {
        if (nativeHandle != 0) {
            ndkNvCarSearcherDestroy(nativeHandle);
        }
        nativeHandle = 0;
        if (amsLoader != null) {
            amsLoader.close();
        }
        amsLoader = null;
    }

    /**
     * The finally block makes destroy() run even if the superclass finalizer throws.
     */
    @Override
    public final void finalize() throws Throwable {
        try {
            super.finalize();
        } finally {
            destroy();
        }
    }

    public final void clear() {
        ndkNvCarSearcherClear(nativeHandle);
    }

    /**
     * Only the entry's handle is passed to native code, so a null entry throws
     * NullPointerException here. The same holds for the destination and way point adders.
     */
    public final void addOrigin(NTNvCarEntryOption origin) {
        ndkNvCarSearcherAddOrigin(nativeHandle, origin.handle);
    }

    public final void addDestination(NTNvCarEntryOption destination) {
        ndkNvCarSearcherAddDestination(nativeHandle, destination.handle);
    }

    public final void addWayPoint(NTNvCarEntryOption wayPoint) {
        ndkNvCarSearcherAddWayPoint(nativeHandle, wayPoint.handle);
    }

    /**
     * Unlike the add methods, this returns the native flag to the caller.
     */
    public final boolean getAdjustEntry(NTNvCarEntryOption origin, NTNvCarEntryOption destination) {
        return ndkNvCarSearcherGetAdjustEntry(nativeHandle, origin.handle, destination.handle);
    }

    /**
     * Passes the native long result back unchanged; this class does not interpret it.
     */
    public final long search() {
        return ndkNvCarSearcherSearch(nativeHandle);
    }

    public final void setJamAvoidance(int flag) {
        ndkNvCarSearcherSetJamAvoidance(nativeHandle, flag);
    }

    public final void setTunnelAvoidance(final int tunnelAvoidance) {
        ndkNvCarSearcherSetTunnelAvoidance(nativeHandle, tunnelAvoidance);
    }

    public final void setBywayMode(boolean use) {
        ndkNvCarSearcherSetBywayMode(nativeHandle, use);
    }

    public final void setUTurnAllowance(boolean allowed) {
        ndkNvCarSearcherSetUTurnAllowance(nativeHandle, allowed);
    }

    /* #detail タンデムモードに設定 */
    public final void setTandem(boolean value) {
        ndkNvCarSearcherSetTandem(nativeHandle, value);
    }

    /* #detail 車速を指定 */
    public final void setVehicleSpeed(int speed) {
        ndkNvCarSearcherSetVehicleSpeed(nativeHandle, speed);
    }

    /* #detail 車種設定をセット */
    public final void setCarAttribute(NTNvCarAttribute carAttribute) {
        ndkNvCarSearcherSetCarAttribute(nativeHandle, carAttribute.nativeHandle);
    }

    /**
     * A null threshold set makes this a no-op, but carSpec is not checked. The native wrapper
     * built from both arguments is released right after the set call, so it lives only for that
     * call.
     */
    public final void setRoadAlert(SearchThresholds roadAlert, CarSpec carSpec) {
        if (roadAlert == null) {
            return;
        }
        NTNvCarRoadAlert roadAlertNative = new NTNvCarRoadAlert(roadAlert, carSpec);
        ndkNvCarSearcherSetCarRoadAlert(nativeHandle, roadAlertNative.nativeHandle);
        roadAlertNative.release();
    }

    /* #detail 探索優先度設定 */
    public final void setPriority(int value) {
        ndkNvCarSearcherSetPriority(nativeHandle, value);
    }

    /* #detail 探索優先度設定(広域) */
    public final void setWidePriority(int value) {
        ndkNvCarSearcherSetWidePriority(nativeHandle, value);
    }

    /* #detail 道なり優先度設定 */
    public final void setForceStraight(int value) {
        ndkNvCarSearcherSetForceStraight(nativeHandle, value);
    }

    /* #detail フェリーの利用を設定 */
    public final void setFerry(int value) {
        ndkNvCarSearcherSetFerry(nativeHandle, value);
    }

    /* #detail 規制を無視するかを設定 */
    public final void setIgnoreRestrictions(boolean value) {
        ndkNvCarSearcherSetIgnoreRestrictions(nativeHandle, value);
    }

    /* #detail 道路交通規制情報を設定
     */
    public final void setUnwarrantedRoadRestriction(int arrowRegulationCode) {
        ndkNvCarSearcherSetUnwarrantedRoadRestriction(nativeHandle, arrowRegulationCode);
    }

    /* #detail EV WLTCモードをセット
     */
    public final void setElectricVehicleWLTCMode(NTNvCarElectricVehicleWLTCMode carWLTCMode) {
        ndkNvCarSearcherSetCarElectricVehicleWLTCMode(nativeHandle, carWLTCMode.nativeHandle);
    }

    /* #detail ETC専用料金所の制限を設定
     */
    public final void setRestrictsEtcOnlyTollgate(boolean value) {
        ndkNvCarSearcherSetRestrictsEtcOnlyTollgate(nativeHandle, value);
    }

    /* #detail スマートICの利用を設定
     */
    public final void setSmartIC(boolean useNearestMode) {
        ndkNvCarSearcherSetSmartIC(nativeHandle, useNearestMode);
    }

    /**
     * Native code receives whole seconds: getTime() is in milliseconds and integer division
     * truncates, so 12,345 ms becomes 12 s.
     */
    public final void setSpecifyTime(Date date, int timeType) {
        // 時刻タイプが2、または日時の指定がない場合は現在時刻で指定
        if (timeType == 2 || date == null) {
            // Both cases send type 0 with the current clock, so type 2 never reaches native code
            // from this method.
            ndkNvCarSearcherSetSpecifyTime(nativeHandle,
                    0, new Date().getTime() / 1000);
        } else {
            ndkNvCarSearcherSetSpecifyTime(nativeHandle, timeType, date.getTime() / 1000);
        }
    }
}
