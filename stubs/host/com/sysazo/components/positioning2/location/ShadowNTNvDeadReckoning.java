package com.sysazo.components.positioning2.location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * A Robolectric shadow standing in for the native dead reckoning of the Positioning2 library
 * (libPositioning2, behind NTNvDeadReckoning), which is not available on the host. Only
 * ndkCreateDeadReckoningResult is implemented: it hands the device's fix on as the current
 * position, so speed, heading and altitude reach the meter. It does no sensor fusion: without a
 * fix the result carries no position, as the native side does before its first fix. Every other
 * native method of NTNvDeadReckoning keeps Robolectric's default (no-op, zero or null).
 * The result is filled the way the native side fills it, field by field, in the units the Java
 * getters expect: position in milliseconds of arc, altitude in cm, direction in 0.1 degree,
 * velocity in cm/s.
 */
@DoNotInstrument
@Implements(value = NTNvDeadReckoning.class, isInAndroidSdk = false)
public class ShadowNTNvDeadReckoning {

    @Implementation
    protected NTDeadReckoningResult ndkCreateDeadReckoningResult(NTLocationData locationData, List<?> feedbackData,
                                                               NTSensorData sensorData, NTAnalyzedSensorData analyzedSensorData) {
        final NTDeadReckoningResult result = new NTDeadReckoningResult();
        ReflectionHelpers.setField(result, "mAnalyzedSensorData", analyzedSensorData);
        if (locationData == null || locationData.getLocation() == null) {
            return result;
        }
        final int invalid = NTDeadReckoningResult.INVAlID_DATA;
        ReflectionHelpers.setField(result, "mTimeStamp", locationData.getTimeStamp());
        ReflectionHelpers.setField(result, "mLatitude", locationData.getLocation().getLatitudeMillSec());
        ReflectionHelpers.setField(result, "mLongitude", locationData.getLocation().getLongitudeMillSec());
        final float altitude = locationData.getAltitude();
        ReflectionHelpers.setField(result, "mAltitude", Float.isNaN(altitude) ? invalid : Math.round(altitude * 100f));
        // NTLocationData marks a missing bearing, speed or accuracy with -1.
        final float direction = locationData.getDirection();
        ReflectionHelpers.setField(result, "mDirection", direction < 0 ? invalid : Math.round(direction * 10f));
        final float velocity = locationData.getVelocity();
        ReflectionHelpers.setField(result, "mVelocity", velocity < 0 ? (long) invalid : (long) Math.round(velocity * 100f));
        ReflectionHelpers.setField(result, "mCorrectionMode", PositioningUpdateFlag.COORDINATE.flagValue);
        ReflectionHelpers.setField(result, "mIsFixed", true);
        final float accuracy = locationData.getAccuracy();
        ReflectionHelpers.setField(result, "mHorizontalAccuracy", accuracy < 0 ? 0 : Math.round(accuracy));
        return result;
    }
}
