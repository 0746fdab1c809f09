/*
 * Holds one speech synthesis request: text, synthesis type, volume, speed, pitch, depth, speaker,
 * an advertiser, a cache-invalidation flag and a location stored as two ints. The constructors
 * apply fixed defaults. isValid checks the text length and four ranged settings, and toJsonString
 * serializes the instance with Gson only when it is valid. TtsCacheDao reads the getters to build
 * its cache lookup.
 */
package com.sysazo.components.texttospeech;

import app.util.NtLogger;

import com.sysazo.components.common.location.NTGeoLocation;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Objects;

public class NTTtsParameter implements Type {
    /**
     * Values for type. The constructor without a type argument leaves it at
     * SYNTHESIS_TYPE_PLAIN_TEXT (0).
     */
    public static final int SYNTHESIS_TYPE_PHONETIC = 3;
    public static final int SYNTHESIS_TYPE_PLAIN_TAG_TEXT = 1;
    public static final int SYNTHESIS_TYPE_PLAIN_TEXT = 0;
    public static final int SYNTHESIS_TYPE_SE = 100;
    public static final int SYNTHESIS_TYPE_XSAMPA = 2;
    /**
     * These match the literals written by the constructor and TtsCacheEntry's initial values, so
     * change all of them together.
     */
    static final int DEFAULT_DEPTH_VALUE = -10;
    static final int DEFAULT_LATITUDE_VALUE = 0;
    static final int DEFAULT_LONGITUDE_VALUE = 0;
    static final int DEFAULT_PITCH_VALUE = 25;
    static final int DEFAULT_SPEAKER_VALUE = 0;
    static final int DEFAULT_SPEED_VALUE = 0;
    static final int DEFAULT_VOLUME_VALUE = 0;
    /**
     * isValid accepts text of 1 to 500 characters, and volume, speed, pitch and depth within
     * MIN_VALUE..MAX_VALUE inclusive (-100 to 100).
     */
    static final int LIMIT_TEXT_LENGTH = 500;
    static final int MAX_VALUE = 100;
    static final int MIN_VALUE = -100;
    private static final String TAG = NTTtsParameter.class.getSimpleName();
    private String advertiser;
    private int depth;
    private boolean isCacheInvalidation;
    private int latitude;
    private int longitude;
    private int pitch;
    private int speaker;
    private int speed;
    private String text;
    private int type;
    private int volume;

    /**
     * The advertiser starts as an empty string and isCacheInvalidation as false. A null location
     * becomes 0, 0 through setLocationWGS.
     */
    public NTTtsParameter(String text, NTGeoLocation location) {
        this.type = 0;
        this.volume = 0;
        this.speed = 0;
        this.pitch = 25;
        this.depth = -10;
        this.speaker = 0;
        this.latitude = 0;
        this.longitude = 0;
        this.advertiser = "";
        this.text = text;
        setLocationWGS(location);
    }

    /**
     * Takes every default from the two-argument constructor, then replaces only the type.
     */
    public NTTtsParameter(int type, String text, NTGeoLocation location) {
        this(text, location);
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NTTtsParameter) {
            NTTtsParameter parameter = (NTTtsParameter) obj;
            String text = this.text;
            // Texts match when both are null or both are equal. The numeric fields, the flag and
            // the advertiser must then all match as well.
            if ((text == null && parameter.text != null) || (text != null && !text.equals(parameter.text))) {
                return false;
            }
            if (this.volume == parameter.volume && this.speed == parameter.speed && this.pitch == parameter.pitch && this.depth == parameter.depth && this.speaker == parameter.speaker && this.latitude == parameter.latitude && this.longitude == parameter.longitude && this.isCacheInvalidation == parameter.isCacheInvalidation && Objects.equals(this.advertiser, parameter.advertiser)) {
                return true;
            }
        }
        return false;
    }

    public String getAdvertiser() {
        return this.advertiser;
    }

    public int getDepth() {
        return this.depth;
    }

    public NTGeoLocation getLocationWGS() {
        // Builds a new NTGeoLocation from the stored ints on each call, so edits to the returned
        // object never reach this parameter.
        return new NTGeoLocation(this.latitude, this.longitude);
    }

    public int getPitch() {
        return this.pitch;
    }

    public int getSpeaker() {
        return this.speaker;
    }

    public int getSpeed() {
        return this.speed;
    }

    public String getText() {
        return this.text;
    }

    public int getType() {
        return this.type;
    }

    public int getVolume() {
        return this.volume;
    }

    public boolean isCacheInvalidation() {
        return this.isCacheInvalidation;
    }

    /**
     * The checks run in order and stop at the first failure, logging which field failed. For
     * example, a 501-character text fails before any number is checked, and volume 101 fails with
     * "volume is invalid". The defaults, pitch 25 and depth -10, pass.
     */
    public boolean isValid() {
        if (this.text == null) {
            NtLogger.logWarning(TAG, " isValid(): text is null");
            return false;
        }
        if (LIMIT_TEXT_LENGTH < this.text.length() || this.text.length() == 0) {
            NtLogger.logWarning(TAG, " isValid(): text length is invalid");
            return false;
        }
        int volume = this.volume;
        if (MIN_VALUE > volume || MAX_VALUE < volume) {
            NtLogger.logWarning(TAG, " isValid(): volume is invalid");
            return false;
        }
        int speed = this.speed;
        if (MIN_VALUE > speed || MAX_VALUE < speed) {
            NtLogger.logWarning(TAG, " isValid(): speed is invalid");
            return false;
        }
        int pitch = this.pitch;
        if (MIN_VALUE > pitch || MAX_VALUE < pitch) {
            NtLogger.logWarning(TAG, " isValid(): pitch is invalid");
            return false;
        }
        int depth = this.depth;
        if (MIN_VALUE > depth || MAX_VALUE < depth) {
            NtLogger.logWarning(TAG, " isValid(): depth is invalid");
            return false;
        }
        return true;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setCacheInvalidation(boolean isCacheInvalidation) {
        this.isCacheInvalidation = isCacheInvalidation;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * Stores the values from getLatitudeMillSec and getLongitudeMillSec. A null argument resets
     * both to 0.
     */
    public void setLocationWGS(NTGeoLocation location) {
        if (location == null) {
            this.latitude = 0;
            this.longitude = 0;
        } else {
            this.latitude = location.getLatitudeMillSec();
            this.longitude = location.getLongitudeMillSec();
        }
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setSpeaker(int speaker) {
        this.speaker = speaker;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String toJsonString() {
        // Returns null for an invalid parameter. Otherwise Gson writes the instance fields and
        // leaves out the static ones, such as TAG and the constants, by its default rules.
        return isValid() ? new GsonBuilder().create().toJson(this) : null;
    }
}
