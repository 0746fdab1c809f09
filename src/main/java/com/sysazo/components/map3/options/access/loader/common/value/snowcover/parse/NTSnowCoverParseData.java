/*
 * Gson target for the snow cover JSON: a time string under "observed-time" and a list of
 * observations. Each observation holds a cover value and an integer coordinate list that is turned
 * into a location only when asked for.
 */
package com.sysazo.components.map3.options.access.loader.common.value.snowcover.parse;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 積雪情報 JSONのオブジェクトクラス
 */
public class NTSnowCoverParseData {
    @SerializedName("observed-time")
    private String mObservedTime;

    @SerializedName("observations")
    private List<Observation> mObservationList;

    public String getObservedTime() {
        return mObservedTime;
    }

    public List<Observation> getObservationList() {
        return mObservationList;
    }

    public class Observation {

        @SerializedName("cover")
        private Integer mCover;

        @SerializedName("coord")
        private List<Integer> mLocation;

        public Integer getCover() {
            return mCover;
        }

        /**
         * Needs a coordinate list of at least two elements, and a null or shorter list throws. The
         * second element goes to NTGeoLocation first and the first element second, so [a, b]
         * becomes NTGeoLocation(b, a).
         */
        public NTGeoLocation getLocation() {
            return new NTGeoLocation(mLocation.get(1), mLocation.get(0));
        }
    }
}
