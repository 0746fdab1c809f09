/*
 * Replays positioning from log rows, where each row is a string array and the position of each
 * field decides its meaning. parseLocation builds an Android Location from fields 8 to 15.
 * parseAnalyzedData and parseStatistics build analyzed sensor data from rows selected by field 10.
 * start creates a handler on the given looper and sends message 16 at once to begin playback, and
 * the replay counts as running exactly while that handler is non-null.
 */
package com.sysazo.components.positioning2.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;

import location.provider.LocationProvider;

import java.util.ArrayList;
import java.util.Iterator;

public final class SensorLogParser {
    /**
     * A latitude or longitude equal to this value marks a row without a position.
     */
    private static final String DEFAULT_PRM = "-180";
    /**
     * Provider ids found in field 8. Only the FUSED and PDR ids change the result in
     * parseLocation, and every other id, including PROVIDER_GPS, maps to GPS.
     */
    private static final String PROVIDER_GPS = "1";
    private static final String PROVIDER_FUSED = "12";
    private static final String PROVIDER_PDR = "99";

    public final ArrayList pendingEntries = new ArrayList<>();
    public int sampleCount = 0;
    public Handler handler = null;
    /**
     * Datum of the logged coordinates. With TOKYO, parseLocation converts each position to WGS84.
     */
    public NTDatum datum = NTDatum.WGS84;
    public PositioningListener listener = null;
    public int intervalMillis = 1000;

    /**
     * Empty or null text gives Float.MAX_VALUE, so a missing statistic reads as MAX_VALUE instead
     * of failing. Non-numeric text still throws NumberFormatException.
     */
    public static float parseFloatOrMax(String value) {
        return TextUtils.isEmpty(value) ? Float.MAX_VALUE : Float.parseFloat(value);
    }

    /**
     * Field 10 selects which property a row fills, from "0.0" to "12.0", and field 11 holds the
     * value or flag. Rows of any other type are ignored. A flag is true only when its field parses
     * to exactly 1.0, and counts are truncated to int, so "3.9" gives 3.
     */
    public static NTAnalyzedSensorData parseAnalyzedData(ArrayList entries) {
        NTAnalyzedSensorData analyzedData = new NTAnalyzedSensorData(true);
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            String[] parts = (String[]) iterator.next();
            String sensorType = parts[10];
            switch (sensorType) {
                case "0.0":
                    analyzedData.setAnalyzeAccelX(parseStatistics(parts));
                    break;
                case "1.0":
                    analyzedData.setAnalyzeAccelY(parseStatistics(parts));
                    break;
                case "2.0":
                    analyzedData.setAnalyzeAccelXY(parseStatistics(parts));
                    break;
                case "3.0":
                    analyzedData.setAnalyzeAccelZ(parseStatistics(parts));
                    break;
                case "4.0":
                    analyzedData.setAnalyzeAccelOrgX(parseStatistics(parts));
                    break;
                case "5.0":
                    analyzedData.setAnalyzeAccelOrgY(parseStatistics(parts));
                    break;
                case "6.0":
                    analyzedData.setAnalyzeAccelOrgXY(parseStatistics(parts));
                    break;
                case "7.0":
                    analyzedData.setAnalyzeAccelOrgZ(parseStatistics(parts));
                    break;
                case "8.0":
                    analyzedData.setStopFromGyro(Float.parseFloat(parts[11]) == 1.0f);
                    // The shake flag in field 12 is optional and is read only when the row has
                    // that field and it is not empty.
                    if (parts.length > 12 && !parts[12].isEmpty()) {
                        analyzedData.setShakeGyro(Float.parseFloat(parts[12]) == 1.0f);
                    }
                    break;
                case "9.0":
                    analyzedData.setCanEstimableVelocityFromAccel(Float.parseFloat(parts[11]) == 1.0f);
                    break;
                case "10.0":
                    analyzedData.setAccelSensorCount((int) Float.parseFloat(parts[11]));
                    break;
                case "11.0":
                    analyzedData.setGyroAngleVelocity((int) Float.parseFloat(parts[11]));
                    break;
                case "12.0":
                    analyzedData.setGyroSensorCount((int) Float.parseFloat(parts[11]));
                    break;
                default:
                    break;
            }
        }
        return analyzedData;
    }

    /**
     * Needs at least 18 fields. Field 11 equal to "1.0" gives the boolean, and fields 12 to 17
     * give the six values, each MAX_VALUE when empty.
     */
    public static NTStatisticAnalyzeData parseStatistics(String[] fields) {
        return new NTStatisticAnalyzeData(
                TextUtils.equals(fields[11], "1.0"),
                parseFloatOrMax(fields[12]),
                parseFloatOrMax(fields[13]),
                parseFloatOrMax(fields[14]),
                parseFloatOrMax(fields[15]),
                parseFloatOrMax(fields[16]),
                parseFloatOrMax(fields[17]));
    }

    /**
     * Returns null for PDR rows and for rows without a usable position. FUSED rows become FUSED
     * locations, and every other provider id becomes GPS.
     */
    public final Location parseLocation(String[] fields) {
        LocationProvider provider;
        String providerId = fields[8];
        char c = 65535;
        // Matches field 8 against the provider ids first by hash, then by equals. For an unknown
        // id, c stays 65535 and falls through to GPS below.
        switch (providerId.hashCode()) {
            case 49:
                if (providerId.equals(PROVIDER_GPS)) {
                    c = 2;
                }
                break;
            case 1569:
                if (providerId.equals(PROVIDER_FUSED)) {
                    c = 0;
                }
                break;
            case 1824:
                if (providerId.equals(PROVIDER_PDR)) {
                    c = 1;
                }
                break;
        }
        switch (c) {
            case 0:
                provider = LocationProvider.FUSED;
                break;
            case 1:
                return null;
            default:
                provider = LocationProvider.GPS;
                break;
        }
        String latitude = fields[9];
        String longitude = fields[10];
        if (latitude.isEmpty() || longitude.isEmpty() ||
            TextUtils.equals(latitude, DEFAULT_PRM) || TextUtils.equals(longitude, DEFAULT_PRM)) {
            return null;
        }
        NTGeoLocation geoLocation = new NTGeoLocation(Double.parseDouble(latitude), Double.parseDouble(longitude));
        // Tokyo-datum logs are converted to WGS84, while coordinates in any other datum pass
        // through unchanged.
        if (datum == NTDatum.TOKYO) {
            geoLocation = NTLocationUtil.changedLocationWGS(geoLocation);
        }
        Location location = new Location(provider.mName);
        location.setLatitude(geoLocation.getLatitude());
        location.setLongitude(geoLocation.getLongitude());
        // Bearing and speed are set only when present and non-negative, so a negative entry leaves
        // the Location without that value. Altitude only needs to be present.
        if (!fields[11].isEmpty()) {
            float bearing = Float.parseFloat(fields[11]);
            if (bearing >= 0.0f) {
                location.setBearing(bearing);
            }
        }
        if (!fields[12].isEmpty()) {
            float speed = Float.parseFloat(fields[12]);
            if (speed >= 0.0f) {
                location.setSpeed(speed);
            }
        }
        if (!fields[13].isEmpty()) {
            location.setAltitude(Double.parseDouble(fields[13]));
        }
        // Unlike fields 11 to 13, field 15 is parsed without an empty check, so every location row
        // must carry a number there. A negative accuracy is not set.
        float accuracy = Float.parseFloat(fields[15]);
        if (accuracy >= 0.0f) {
            location.setAccuracy(accuracy);
        }
        return location;
    }

    public final boolean isRunning() {
        return hasHandler();
    }

    /**
     * 読み込んだログの再生を始める. 位置レコードを1件ずつ intervalMillis ごとに listener へ通知する.
     * 止めるにはハンドラにメッセージ 48 を送る.
     */
    public final void start(Looper looper, PositioningListener positioningListener) {
        // The listener is stored before the handler exists, and message 16 is sent at once, so
        // playback begins as soon as the looper processes it.
        listener = positioningListener;
        handler = new Handler(looper, new LocationMessageHandler(this, 1));
        handler.sendMessage(handler.obtainMessage(16));
    }

    public final boolean hasHandler() {
        return this.handler != null;
    }
}
