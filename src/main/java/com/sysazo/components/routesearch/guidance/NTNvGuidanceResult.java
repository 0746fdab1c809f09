/*
 * Wraps a handle to a native guidance result and exposes read and update calls on it. Access is
 * guarded by an atomic reference count: each public call raises the count, passes nativePtr to the
 * matching native method, and then lowers the count again. The native object is destroyed when the
 * count drops to zero. The constructor's initial reference is normally dropped by finalize.
 * Loading the native libraries and calling nativeInit happen once in the static initializer, and
 * the static factories build instances from parsed bytes.
 */
package com.sysazo.components.routesearch.guidance;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public class NTNvGuidanceResult {
    /**
     * Raw native handle, shared by every call below; release sets it to 0 after the native
     * destroy, and calls made after that are refused by acquire.
     */
    public long nativePtr;
    // Reference count guarding the native handle; Integer.MIN_VALUE marks it as destroyed.
    public final AtomicInteger refCount = new AtomicInteger(1);

    private native boolean ndkNvGuidanceResultSetDepStGateway(long handle, int index, byte[] nameBytes, NTNavigationExtensionGuidance.NTTurnDirection direction);

    private native boolean ndkNvGuidanceResultSetDepStGatewayHasTTS(long handle, boolean hasTts);

    private native boolean ndkNvGuidanceResultUpdateGuidanceData(long context, long handle, long otherHandle);

    private static native void nativeInit();

    private native int ndkNvGuidanceResultGetGpDistance(long handle, int fromIndex, int toIndex);

    private native int ndkNvGuidanceResultGetGpTravelTime(long handle, int fromIndex, int toIndex);

    private native NTGpInfo ndkNvGuidanceResultGetGpInfo(long handle, int gpIndex);

    private native int ndkNvGuidanceResultGetGpType(long handle, int gpIndex);

    /**
     * maxCount caps the length of the returned array; every Java caller of this and the other
     * ID-array getters passes 10.
     */
    private native int[] ndkNvGuidanceResultGetVoiceIDs(long handle, int gpIndex, int maxCount);

    private native ArrayList<NTGpInfo.NTLandmarkInfo> ndkNvGuidanceResultGetLandmarkInfoList(long handle, int gpIndex);

    private native int ndkNvGuidanceResultGetTollGateID(long handle, int gpIndex);

    private native int ndkNvGuidanceResultGetTollRoadID(long handle, int gpIndex);

    private native NTGpInfo.NTSAPAInfo ndkNvGuidanceResultGetSAPAInfo(long handle, int gpIndex);

    private native int[] ndkNvGuidanceResultGetEtcSignImageIDs(long handle, int gpIndex, int maxCount);

    private native int[] ndkNvGuidanceResultGetRoadSignboardIDs(long handle, int gpIndex, int maxCount);

    private native int[] ndkNvGuidanceResultGetGuideImageIDs(long handle, int gpIndex, int maxCount);

    private native int ndkNvGuidanceResultGetNextGpIndex(long handle, int gpIndex);

    private native int ndkNvGuidanceResultGetPrevGpIndex(long handle, int gpIndex);

    private native int ndkNvGuidanceResultGetFirstGpIndex(long handle);

    private native int ndkNvGuidanceResultGetGpCount(long handle);

    private native NTTrafficRegulationInfo ndkNvGuidanceResultGetTrafficRegulationInfo(long handle, int gpIndex);

    private native ArrayList<NTGpInfo.MaxSpeedInfo> ndkNvGuidanceResultGetMaxSpeedInfo(long handle, int gpIndex);

    private native NTGpInfo.NTTrafficInfo ndkNvGuidanceResultGetTrafficInfo(long handle, int gpIndex);

    private native NTGpInfo.NTIntermittentTrafficInfo ndkNvGuidanceResultGetIntermittentTrafficInfo(long handle, int gpIndex);

    private native boolean ndkNvGuidanceResultSerialize(long handle, String path);

    private native boolean ndkNvGuidanceResultDestroy(long handle);

    private native NTGuideLanguage ndkNvGuidanceResultGetGuideLanguage(long handle);

    private native int ndkNvGuidanceResultGetNextFloodGpIndex(long handle, int gpIndex);

    private native int ndkNvGuidanceResultGetPrevFloodGpIndex(long handle, int gpIndex);

    private native int ndkNvGuidanceResultGetFirstFloodGpIndex(long handle);

    private native int ndkNvGuidanceResultGetNextShowGpIndex(long handle, int gpIndex);

    private native int ndkNvGuidanceResultGetPrevShowGpIndex(long handle, int gpIndex);

    private native int ndkNvGuidanceResultGetFirstShowGpIndex(long handle);

    private native boolean ndkNvGuidanceResultIsScenicGuide(long handle);

    private native int ndkNvGuidanceResultGetNextTargetGpIndex(long handle, int gpIndex);

    private native int ndkNvGuidanceResultGetPrevTargetGpIndex(long handle, int gpIndex);

    private native int ndkNvGuidanceResultGetFirstTargetGpIndex(long handle);

    private native int ndkNvGuidanceResultGetNextViaGpIndex(long handle, int gpIndex);

    private native int ndkNvGuidanceResultGetNextTypeGpIndex(long handle, int gpIndex, int type);

    private native int ndkNvGuidanceResultGetNextTypesGpIndex(long handle, int gpIndex, int[] types);

    private native int ndkNvGuidanceResultGetPrevTypeGpIndex(long handle, int gpIndex, int type);

    private native int ndkNvGuidanceResultGetPrevTypesGpIndex(long handle, int gpIndex, int[] types);

    private native int ndkNvGuidanceResultGetFirstGpIndexOfFloor(long handle, int floor);

    private native int ndkNvGuidanceResultGetEndGpIndexOfFloor(long handle, int floor);

    private native int ndkNvGuidanceResultGetGuideFloorCount(long handle);

    private native int ndkNvGuidanceResultGetNextMomentaryStopGpIndex(long handle, int gpIndex);

    private native int ndkNvGuidanceResultGetPrevMomentaryStopGpIndex(long handle, int gpIndex);

    private native int ndkNvGuidanceResultGetFirstMomentaryStopGpIndex(long handle);

    private native String ndkNvGuidanceResultGetEngineVersion(long handle);

    private native long ndkNvGuidanceResultOpenGuidePointReader(long handle);

    private native byte[] ndkNvGuidanceResultSerializeGuidanceData(long handle);

    private native byte[] ndkNvGuidanceResultSerializeGuidancePointData(long handle);

    private native byte[] ndkNvGuidanceResultSerializeGuidanceStringData(long handle);

    /**
     * When extraData is null, parse passes null with extraLength 0.
     */
    private static native long ndkNvGuidanceResultParse(byte[] data, int dataLength, byte[] extraData, int extraLength, long context);

    private static native long ndkNvGuidanceResultParseLogFile(long context, String path);

    private static native long ndkNvGuidanceResultParseProtobuf(byte[] data, int dataLength, long context);

    public static NTNvGuidanceResult fromProtobuf(long context, byte[] data) {
        // data.length is read before the native parse, so a null data array throws
        // NullPointerException here. The returned handle is wrapped without being checked.
        return new NTNvGuidanceResult(ndkNvGuidanceResultParseProtobuf(data, data.length, context));
    }

    public static NTNvGuidanceResult parse(byte[] data, byte[] extraData, long context) {
        // A null extraData is turned into a null array with length 0 rather than being
        // dereferenced. Example: parse(bytes, null, ctx) calls the native parser with (bytes,
        // bytes.length, null, 0, ctx).
        return new NTNvGuidanceResult(extraData == null ? ndkNvGuidanceResultParse(data, data.length, null, 0, context) : ndkNvGuidanceResultParse(data, data.length, extraData, extraData.length, context));
    }

    static {
        // All seven libraries are loaded before nativeInit runs, because JNI resolves the
        // nativeInit implementation from the libraries loaded so far. A load failure throws from
        // class initialization, so the class cannot be used.
        System.loadLibrary("sqlite3");
        System.loadLibrary("TIAccess");
        System.loadLibrary("GuidanceEngine");
        System.loadLibrary("NvSearcher");
        System.loadLibrary("NvGuidanceEngine");
        System.loadLibrary("GuidanceManager");
        System.loadLibrary("RS6");
        nativeInit();
    }

    /**
     * The count starts at 1. That reference belongs to the object itself and is given up in
     * finalize, or by an explicit release call.
     */
    public NTNvGuidanceResult(long nativePtr) {
        this.nativePtr = nativePtr;
    }

    /**
     * Returns true only if the count was positive before the increment. A count of 0 or
     * Integer.MIN_VALUE means the handle is destroyed or about to be. The count is then forced
     * back to MIN_VALUE so a failed acquire leaves no stray increment. Example: with count 1,
     * acquire gives 2 and returns true. With count MIN_VALUE, getAndIncrement returns MIN_VALUE
     * and the count is reset.
     */
    public final boolean acquire() {
        AtomicInteger atomicInteger = this.refCount;
        if (atomicInteger.getAndIncrement() > 0) {
            return true;
        }
        atomicInteger.set(Integer.MIN_VALUE);
        return false;
    }

    /**
     * Each successful acquire must be paired with exactly one release. Example: the count goes 1,
     * then 2 on acquire, then back to 1 on release. The final release takes it from 1 to 0, which
     * marks it MIN_VALUE, destroys the native object and zeroes nativePtr.
     */
    public final void release() {
        AtomicInteger atomicInteger = this.refCount;
        // Once the count is MIN_VALUE, further releases do nothing, so destroy runs at most once.
        // A repeated finalize or an extra release cannot drive the count into ordinary negatives.
        if (atomicInteger.get() == Integer.MIN_VALUE) {
            return;
        }
        if (atomicInteger.decrementAndGet() == 0) {
            // The sentinel is set before the native destroy, so a concurrent acquire that arrives
            // now already sees a non-positive count and fails.
            atomicInteger.set(Integer.MIN_VALUE);
            ndkNvGuidanceResultDestroy(this.nativePtr);
            this.nativePtr = 0L;
        }
    }

    public final int[] getEtcSignImageIds(int gpIndex) {
        // On a destroyed handle the result is an empty array, not null. getRoadSignboardIds,
        // getGuideImageIds and getVoiceIds do the same.
        if (!acquire()) {
            return new int[0];
        }
        int[] ndkNvGuidanceResultGetEtcSignImageIDs = ndkNvGuidanceResultGetEtcSignImageIDs(this.nativePtr, gpIndex, 10);
        release();
        return ndkNvGuidanceResultGetEtcSignImageIDs;
    }

    public final int getGpDistance(int fromIndex, int toIndex) {
        if (!acquire()) {
            // -1 is the failure value for all int getters here. Callers cannot tell it apart from
            // a -1 returned by the native call itself.
            return -1;
        }
        int ndkNvGuidanceResultGetGpDistance = ndkNvGuidanceResultGetGpDistance(this.nativePtr, fromIndex, toIndex);
        release();
        return ndkNvGuidanceResultGetGpDistance;
    }

    public final int getGpTravelTime(int fromIndex, int toIndex) {
        if (!acquire()) {
            return -1;
        }
        int ndkNvGuidanceResultGetGpTravelTime = ndkNvGuidanceResultGetGpTravelTime(this.nativePtr, fromIndex, toIndex);
        release();
        return ndkNvGuidanceResultGetGpTravelTime;
    }

    public final int getGpCount() {
        if (!acquire()) {
            return -1;
        }
        int ndkNvGuidanceResultGetGpCount = ndkNvGuidanceResultGetGpCount(this.nativePtr);
        release();
        return ndkNvGuidanceResultGetGpCount;
    }

    public final int[] getGuideImageIds(int gpIndex) {
        if (!acquire()) {
            return new int[0];
        }
        int[] ndkNvGuidanceResultGetGuideImageIDs = ndkNvGuidanceResultGetGuideImageIDs(this.nativePtr, gpIndex, 10);
        release();
        return ndkNvGuidanceResultGetGuideImageIDs;
    }

    public final int getNextGpIndex(int gpIndex) {
        if (!acquire()) {
            return -1;
        }
        int ndkNvGuidanceResultGetNextGpIndex = ndkNvGuidanceResultGetNextGpIndex(this.nativePtr, gpIndex);
        release();
        return ndkNvGuidanceResultGetNextGpIndex;
    }

    public final int getNextShowGpIndex(int gpIndex) {
        if (!acquire()) {
            return -1;
        }
        int ndkNvGuidanceResultGetNextShowGpIndex = ndkNvGuidanceResultGetNextShowGpIndex(this.nativePtr, gpIndex);
        release();
        return ndkNvGuidanceResultGetNextShowGpIndex;
    }

    public final int getNextTargetGpIndex(int gpIndex) {
        if (!acquire()) {
            return -1;
        }
        int ndkNvGuidanceResultGetNextTargetGpIndex = ndkNvGuidanceResultGetNextTargetGpIndex(this.nativePtr, gpIndex);
        release();
        return ndkNvGuidanceResultGetNextTargetGpIndex;
    }

    public final int getNextTypeGpIndex(int gpIndex, int type) {
        if (!acquire()) {
            return -1;
        }
        int ndkNvGuidanceResultGetNextTypeGpIndex = ndkNvGuidanceResultGetNextTypeGpIndex(this.nativePtr, gpIndex, type);
        release();
        return ndkNvGuidanceResultGetNextTypeGpIndex;
    }

    public final int getNextTypesGpIndex(int gpIndex, int[] types) {
        // A null or empty types array returns -1 before acquire, so the count is not touched and
        // the native side never sees an empty array.
        if (types == null || types.length == 0) {
            return -1;
        }
        if (!acquire()) {
            return -1;
        }
        int ndkNvGuidanceResultGetNextTypesGpIndex = ndkNvGuidanceResultGetNextTypesGpIndex(this.nativePtr, gpIndex, types);
        release();
        return ndkNvGuidanceResultGetNextTypesGpIndex;
    }

    public final int getNextViaGpIndex(int gpIndex) {
        if (!acquire()) {
            return -1;
        }
        int ndkNvGuidanceResultGetNextViaGpIndex = ndkNvGuidanceResultGetNextViaGpIndex(this.nativePtr, gpIndex);
        release();
        return ndkNvGuidanceResultGetNextViaGpIndex;
    }

    public final int[] getRoadSignboardIds(int gpIndex) {
        if (!acquire()) {
            return new int[0];
        }
        int[] ndkNvGuidanceResultGetRoadSignboardIDs = ndkNvGuidanceResultGetRoadSignboardIDs(this.nativePtr, gpIndex, 10);
        release();
        return ndkNvGuidanceResultGetRoadSignboardIDs;
    }

    public final int getTollGateId(int gpIndex) {
        if (!acquire()) {
            return -1;
        }
        int ndkNvGuidanceResultGetTollGateID = ndkNvGuidanceResultGetTollGateID(this.nativePtr, gpIndex);
        release();
        return ndkNvGuidanceResultGetTollGateID;
    }

    public final int getTollRoadId(int gpIndex) {
        if (!acquire()) {
            return -1;
        }
        int ndkNvGuidanceResultGetTollRoadID = ndkNvGuidanceResultGetTollRoadID(this.nativePtr, gpIndex);
        release();
        return ndkNvGuidanceResultGetTollRoadID;
    }

    public final int[] getVoiceIds(int gpIndex) {
        if (!acquire()) {
            return new int[0];
        }
        int[] ndkNvGuidanceResultGetVoiceIDs = ndkNvGuidanceResultGetVoiceIDs(this.nativePtr, gpIndex, 10);
        release();
        return ndkNvGuidanceResultGetVoiceIDs;
    }

    public final boolean isScenicGuide() {
        if (!acquire()) {
            return false;
        }
        boolean ndkNvGuidanceResultIsScenicGuide = ndkNvGuidanceResultIsScenicGuide(this.nativePtr);
        release();
        return ndkNvGuidanceResultIsScenicGuide;
    }

    public final NTNvGuidePointReader openGuidePointReader() {
        if (!acquire()) {
            // Null is returned both when the handle is destroyed and when the native open returns
            // 0. A non-zero reader handle is wrapped in its own NTNvGuidePointReader object,
            // separate from this result's count.
            return null;
        }
        long ndkNvGuidanceResultOpenGuidePointReader = ndkNvGuidanceResultOpenGuidePointReader(this.nativePtr);
        release();
        return ndkNvGuidanceResultOpenGuidePointReader != 0 ? new NTNvGuidePointReader(ndkNvGuidanceResultOpenGuidePointReader) : null;
    }

    public final byte[] getGuidanceData() {
        // Unlike getGuidePointData and getGuidanceStringData, which give an empty array on a
        // destroyed handle, this returns null, so callers must check for null.
        if (!acquire()) {
            return null;
        }
        byte[] ndkNvGuidanceResultSerializeGuidanceData = ndkNvGuidanceResultSerializeGuidanceData(this.nativePtr);
        release();
        return ndkNvGuidanceResultSerializeGuidanceData;
    }

    public final byte[] getGuidePointData() {
        if (!acquire()) {
            return new byte[0];
        }
        byte[] ndkNvGuidanceResultSerializeGuidancePointData = ndkNvGuidanceResultSerializeGuidancePointData(this.nativePtr);
        release();
        return ndkNvGuidanceResultSerializeGuidancePointData;
    }

    public final byte[] getGuidanceStringData() {
        if (!acquire()) {
            return new byte[0];
        }
        byte[] ndkNvGuidanceResultSerializeGuidanceStringData = ndkNvGuidanceResultSerializeGuidanceStringData(this.nativePtr);
        release();
        return ndkNvGuidanceResultSerializeGuidanceStringData;
    }

    public final void enableTts() {
        // Does nothing when the handle is already destroyed. The native boolean result is
        // discarded.
        if (!acquire()) {
            return;
        }
        ndkNvGuidanceResultSetDepStGatewayHasTTS(this.nativePtr, true);
        release();
    }

    @Override
    public final void finalize() throws Throwable {
        // release sits in finally so the object's own reference is dropped even if super.finalize
        // throws. If no call is holding the count, this is the release that destroys the native
        // object.
        try {
            super.finalize();
        } finally {
            release();
        }
    }

    public final ArrayList<NTGpInfo.NTLandmarkInfo> getLandmarkInfoList(int gpIndex) {
        // Null means either that the handle is destroyed or that the native call returned no list.
        // An empty list is returned as is.
        if (!acquire()) {
            return null;
        }
        ArrayList<NTGpInfo.NTLandmarkInfo> ndkNvGuidanceResultGetLandmarkInfoList = ndkNvGuidanceResultGetLandmarkInfoList(this.nativePtr, gpIndex);
        release();
        if (ndkNvGuidanceResultGetLandmarkInfoList == null) {
            return null;
        }
        // Null entries from the native list are removed in place through the iterator. Callers of
        // a non-null result therefore never see null elements. Example: [a, null, b] becomes [a,
        // b].
        Iterator<NTGpInfo.NTLandmarkInfo> it = ndkNvGuidanceResultGetLandmarkInfoList.iterator();
        while (it.hasNext()) {
            if (it.next() == null) {
                it.remove();
            }
        }
        return ndkNvGuidanceResultGetLandmarkInfoList;
    }

    public final ArrayList<LandmarkInfoHolder> getLandmarkInfoWrappers(int gpIndex) {
        // Always returns a list, never null. Null or missing landmark data gives an empty list,
        // and each remaining landmark gets one LandmarkInfoHolder in the same order.
        ArrayList<LandmarkInfoHolder> arrayList = new ArrayList<>();
        ArrayList<NTGpInfo.NTLandmarkInfo> landmarkInfoList = getLandmarkInfoList(gpIndex);
        if (landmarkInfoList == null) {
            return arrayList;
        }
        Iterator<NTGpInfo.NTLandmarkInfo> it = landmarkInfoList.iterator();
        while (it.hasNext()) {
            arrayList.add(new LandmarkInfoHolder(it.next()));
        }
        return arrayList;
    }

    public final void serialize(String path) {
        // The native success flag is discarded, so a failed write to path gives no signal to the
        // caller.
        if (!acquire()) {
            return;
        }
        ndkNvGuidanceResultSerialize(this.nativePtr, path);
        release();
    }

    public final void setDepStGateway(String gatewayName, int index, NTNavigationExtensionGuidance.NTTurnDirection direction) {
        if (!acquire()) {
            return;
        }
        // Any exception thrown here is caught and ignored, so the release below always runs. That
        // includes a NullPointerException from a null gatewayName and any encoding failure. The
        // name is passed to native code as UTF-8 bytes.
        try {
            ndkNvGuidanceResultSetDepStGateway(this.nativePtr, index, gatewayName.getBytes("UTF-8"), direction);
        } catch (Exception unused) {
        }
        release();
    }

    /**
     * The counts of both this object and other are raised around the native call, and a null
     * other throws.
     */
    public final synchronized boolean updateGuidanceData(long context, NTNvGuidanceResult other) {
        // This object is acquired first and other second. If other cannot be acquired, this
        // object's count is released before returning false, so no count is left raised.
        if (!acquire()) {
            return false;
        }
        if (!other.acquire()) {
            release();
            return false;
        }
        // Both handles stay valid for the whole native call, because both counts are held. Their
        // releases run in the reverse order of their acquires.
        boolean ndkNvGuidanceResultUpdateGuidanceData = ndkNvGuidanceResultUpdateGuidanceData(context, this.nativePtr, other.nativePtr);
        other.release();
        release();
        return ndkNvGuidanceResultUpdateGuidanceData;
    }

    public final String getEngineVersion() {
        // Null is returned when the handle is destroyed or when the native call returns null.
        // Otherwise the native string is returned unchanged.
        String str = null;
        if (!acquire()) {
            return null;
        }
        String ndkNvGuidanceResultGetEngineVersion = ndkNvGuidanceResultGetEngineVersion(this.nativePtr);
        if (ndkNvGuidanceResultGetEngineVersion != null) {
            str = ndkNvGuidanceResultGetEngineVersion;
        }
        // release comes after the result has been copied into str, so the handle stays held for
        // the whole native read.
        release();
        return str;
    }
}
