package com.sysazo.components.positioning2.location;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * A Robolectric shadow standing in for the native dead reckoning of the Positioning2 library
 * (libPositioning2, behind NTNvDeadReckoning), which is not available on the host. Only
 * ndkCreateDeadReckoningResult is implemented: it hands the device's fix on as the current
 * position, so speed, heading and altitude reach the meter. Without a fix (the no-fix timeout
 * runs it with no location) it carries the last fix forward, as dead reckoning does: from the
 * fix's speed and heading over the time elapsed since it, marked autonomous and not fixed. Before
 * the first fix the result carries no position. It does no sensor fusion. Every other native
 * method of NTNvDeadReckoning keeps Robolectric's default (no-op, zero or null).
 * The result is filled the way the native side fills it, field by field, in the units the Java
 * getters expect: position in milliseconds of arc, altitude in cm, direction in 0.1 degree,
 * velocity in cm/s.
 */
@DoNotInstrument
@Implements(value = NTNvDeadReckoning.class, isInAndroidSdk = false)
public class ShadowNTNvDeadReckoning {

    private static final double EARTH_RADIUS_METERS = 6378137.0;
    private static final double MILLISECONDS_OF_ARC_PER_RADIAN = Math.toDegrees(1.0) * 3600000.0;

    private NTLocationData lastFix;
    private long lastFixElapsedMillis;

    @Implementation
    protected NTDeadReckoningResult ndkCreateDeadReckoningResult(NTLocationData locationData, List<?> feedbackData,
                                                               NTSensorData sensorData, NTAnalyzedSensorData analyzedSensorData) {
        final NTDeadReckoningResult result = new NTDeadReckoningResult();
        ReflectionHelpers.setField(result, "mAnalyzedSensorData", analyzedSensorData);
        final boolean fixed = locationData != null && locationData.getLocation() != null;
        if (fixed) {
            lastFix = locationData;
            lastFixElapsedMillis = SystemClock.elapsedRealtime();
        } else if (lastFix == null) {
            return result;
        }
        final NTLocationData fix = lastFix;
        final int invalid = NTDeadReckoningResult.INVAlID_DATA;
        // NTLocationData marks a missing bearing, speed or accuracy with -1.
        final float direction = fix.getDirection();
        final float velocity = fix.getVelocity();
        double latitude = fix.getLocation().getLatitudeMillSec();
        double longitude = fix.getLocation().getLongitudeMillSec();
        if (!fixed && direction >= 0 && velocity > 0) {
            final double radians = velocity * (SystemClock.elapsedRealtime() - lastFixElapsedMillis) / 1000.0 / EARTH_RADIUS_METERS;
            latitude += radians * Math.cos(Math.toRadians(direction)) * MILLISECONDS_OF_ARC_PER_RADIAN;
            longitude += radians * Math.sin(Math.toRadians(direction)) * MILLISECONDS_OF_ARC_PER_RADIAN
                    / Math.cos(Math.toRadians(fix.getLocation().getLatitude()));
        }
        ReflectionHelpers.setField(result, "mTimeStamp", locationData != null ? locationData.getTimeStamp() : fix.getTimeStamp());
        ReflectionHelpers.setField(result, "mLatitude", (int) Math.round(latitude));
        ReflectionHelpers.setField(result, "mLongitude", (int) Math.round(longitude));
        final float altitude = fix.getAltitude();
        ReflectionHelpers.setField(result, "mAltitude", Float.isNaN(altitude) ? invalid : Math.round(altitude * 100f));
        ReflectionHelpers.setField(result, "mDirection", direction < 0 ? invalid : Math.round(direction * 10f));
        ReflectionHelpers.setField(result, "mVelocity", velocity < 0 ? (long) invalid : (long) Math.round(velocity * 100f));
        ReflectionHelpers.setField(result, "mCorrectionMode",
                (fixed ? PositioningUpdateFlag.COORDINATE : PositioningUpdateFlag.AUTONOMOUS).flagValue);
        ReflectionHelpers.setField(result, "mIsFixed", fixed);
        final float accuracy = fix.getAccuracy();
        ReflectionHelpers.setField(result, "mHorizontalAccuracy", accuracy < 0 ? 0 : Math.round(accuracy));
        return result;
    }
}
