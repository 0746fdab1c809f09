/*
 * Pairs a landmark placement with a map from version key to serial. An instance is either read
 * from one "metadata" entry or built from a bare placement with a default serial map.
 */
package com.sysazo.components.map3.options.access.loader.common.value.landmark.parse;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class NTSingleLandmarkPlacementParseData {
    @SerializedName(value = "placement")
    private final NTLandmarkPlacementParseData mPlacement;

    @SerializedName(value = "serials")
    private final Map<String, String> mSerials;

    public NTSingleLandmarkPlacementParseData() {
        // Default: no placement and an empty, non-null serials map.
        this(null, new HashMap<String, String>());
    }

    public NTSingleLandmarkPlacementParseData(NTLandmarkPlacementParseData placement, Map<String, String> serials) {
        mPlacement = placement;
        mSerials = serials;
    }

    public NTLandmarkPlacementParseData getPlacement() {
        return mPlacement;
    }

    public Map<String, String> getSerialsMap() {
        return mSerials;
    }
}
