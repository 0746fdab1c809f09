package location.provider;

/**
 * A plain mutable holder for per-fix values, and none of its fields are validated.
 */
public final class LocationFix {
    public int count;
    public int fixType;
    public float bearing;
    public boolean hasBearing;
    public float speed;
    public float accuracy;

    public LocationFix() { }
}
