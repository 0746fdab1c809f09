/*
 * Plain mutable holder for two float values, a float array, magnetic categories and analyzed
 * sensor data.
 */
package com.sysazo.components.positioning2.location;

public final class SensorFrame {
    
    public float primaryValue;
    
    public float secondaryValue;
    
    public float[] floatArray;
    
    public NTMagneticCategory[] magneticCategories;
    
    public NTAnalyzedSensorData analyzedData;
}
