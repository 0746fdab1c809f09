/*
 * Wraps a native dead-reckoning engine. The static block loads three native libraries and runs
 * ndkInit once per class initialization, and the constructor creates the native instance. Every
 * public method forwards to a native method, with getTransportType mapping the returned int back
 * to a TransportMode. No Java code here reads or writes mPointer, and there is no finalizer, so
 * destroy is the only path to ndkDestroy.
 */
package com.sysazo.components.positioning2.location;

import java.util.List;

/**
 * DR測位を表すクラス。.
 */
class NTNvDeadReckoning {

    private final static String TAG = NTNvDeadReckoning.class.getSimpleName();

    static {
        // All three libraries load before ndkInit, because that native method can only be called
        // once its library is loaded.
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("Positioning2");
        ndkInit();
    }

    private long mPointer;

    /**
     * コンストラクタ.
     */
    public NTNvDeadReckoning() {
        ndkCreate();
    }

    public NTDeadReckoningResult createDeadReckoningResult(NTLocationData gnssLocation, List<NTFeedbackData> feedbackData, NTSensorData sensorData) {
        // The analyzed data is taken from sensorData before the native call, so sensorData must
        // not be null; both objects are passed to native code side by side.
        NTAnalyzedSensorData analyzedSensorData = sensorData.getAnalyzedSensorData();
        return ndkCreateDeadReckoningResult(gnssLocation, feedbackData, sensorData, analyzedSensorData);
    }

    public void destroy() {
        ndkDestroy();
    }

    public void disable3DMatching() {
        ndkDisable3DMatching();
    }

    public void disableInitialDirection() {
        ndkDisableInitialDirection();
    }

    public void enable3DMatching() {
        ndkEnable3DMatching();
    }

    public void enableInitialDirection() {
        ndkEnableInitialDirection();
    }

    public TransportMode getTransportType() {
        // Looks up the native code by linear search over TransportMode.values(); a code with no
        // matching constant gives UNKNOWN.
        int transportType = ndkGetTransportType();
        TransportMode[] values = TransportMode.values();
        int i = 0;
        int length = values.length;
        while (i < length) {
            TransportMode transportMode = values[i];
            if (transportType == transportMode.code) {
                return transportMode;
            }
            i++;
        }
        return TransportMode.UNKNOWN;
    }

    public void setLearnDirectoryPath(String path) {
        ndkSetLearnDirectoryPath(path);
    }

    public void setLearnedMagneticCategories(NTMagneticCategory[] categories) {
        ndkSetLearnedMagneticCategories(categories);
    }

    public void setTransportType(TransportMode transportMode) {
        // Reads transportMode.code, so a null mode throws NullPointerException before reaching
        // native code.
        ndkSetTransportType(transportMode.code);
    }

    public void setUseAutonomousSensor(boolean isUseAutornomousSenor) {
        ndkSetUseAutonomousSensor(isUseAutornomousSenor);
    }

    private native NTDeadReckoningResult ndkCreateDeadReckoningResult(NTLocationData locationData, List<NTFeedbackData> feedbackData, NTSensorData sensorData, NTAnalyzedSensorData analyzedSensorData);

    private native void ndkCreate();

    private native void ndkDestroy();

    private native void ndkDisable3DMatching();

    private native void ndkDisableInitialDirection();

    private native void ndkEnable3DMatching();

    private native void ndkEnableInitialDirection();

    private native int ndkGetTransportType();

    private static native void ndkInit();

    private native void ndkSetLearnDirectoryPath(String dirPath);

    private native void ndkSetLearnedMagneticCategories(NTMagneticCategory[] categories);

    private native void ndkSetTransportType(int transportTypeCode);

    private native void ndkSetUseAutonomousSensor(boolean isUseAutornomousSenor);

}
