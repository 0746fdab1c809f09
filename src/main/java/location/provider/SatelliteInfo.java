package location.provider;

/**
 * One satellite seen in a fix: a plain mutable holder whose fields are not validated.
 */
public final class SatelliteInfo {
    public int satelliteId;
    public int type;
    public float azimuth;
    public boolean used;
    public float elevation;
    public float signalStrength;

    public SatelliteInfo() { }
}
