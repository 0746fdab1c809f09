/*
 * Plain data holder that TyphoonOverlay reads once in its constructor. Coordinate lists hold
 * Integers, with two elements read by toGeoLocation. sweptPaths holds such lists. forecasts holds
 * NTTyphoonForecastData. A null optional field skips the matching shape or label.
 */
package app.typhoon;

import app.traffic.CycloneCategory;
import app.traffic.TyphoonForecastType;

import android.content.Context;

import com.sysazo.components.common.location.NTDatum;

import java.text.SimpleDateFormat;
import java.util.List;

public final class TyphoonInput {
    public Context context;
    public NTDatum datum;

    public List centerCoordinates;
    public String name;
    public Integer number;
    public TyphoonForecastType type;

    public String labelFormat;
    public CycloneCategory strength;
    public int iconResId;

    public List sweptPaths;
    public List stormAreaCoordinates;
    public Integer stormRadius;
    public List galeAreaCoordinates;
    public Integer galeRadius;

    public SimpleDateFormat dateFormat;
    public List forecasts;
}
