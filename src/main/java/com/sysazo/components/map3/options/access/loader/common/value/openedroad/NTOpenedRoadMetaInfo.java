/*
 * Parses opened-road metadata JSON into a serial, an identifier and per-scale lists of available
 * mesh names, and keeps the raw text as well. createFromJson returns null on empty input or on any
 * parse failure. isValid requires both serial and identifier to be non-empty, and isAvailableMesh
 * checks whether a name is in the availability lists.
 */
package com.sysazo.components.map3.options.access.loader.common.value.openedroad;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.openedroad.parse.NTOpenedRoadAvailabilityParseData;
import com.sysazo.components.map3.render.ndk.NTNvMesh;

import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class NTOpenedRoadMetaInfo {

    @SerializedName("serial")
    private String mSerial = null;

    @SerializedName("identifier")
    private String mIdentifier = null;

    @SerializedName("availability")
    private NTOpenedRoadAvailabilityParseData mAvailability;

    private String mMetaJson = null;

    private NTOpenedRoadMetaInfo() {
    }

    public static NTOpenedRoadMetaInfo createFromJson(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        Gson mapper = new Gson();
        try {
            NTOpenedRoadMetaInfo ntOpenedRoadMetaInfo = mapper.fromJson(metaJson, NTOpenedRoadMetaInfo.class);
            // Stored after parsing so getMetaJson returns exactly the text given; if Gson returns
            // null, this assignment throws and the catch turns that into a null result.
            ntOpenedRoadMetaInfo.mMetaJson = metaJson;
            return ntOpenedRoadMetaInfo;
        } catch (Exception e) {
            // do nothing.
        }
        return null;
    }

    public NTOpenedRoadAvailabilityParseData getAvailability() {
        return mAvailability;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    public String getSerial() {
        return mSerial;
    }

    public boolean isAvailableMesh(String meshName) {
        if (mAvailability == null || meshName == null) {
            return false;
        }
        // The scale from NTNvMesh picks the list to search, with 0 to 3 mapping to scale0 through
        // scale3. Any other scale, a missing availability object or a missing list gives false. A
        // name listed under a different scale than getScale reports is not found.
        int scale = NTNvMesh.getScale(meshName);
        switch (scale) {
            case 0:
                List<String> scale0MeshNames = mAvailability.getScale0MeshNames();
                return scale0MeshNames != null && scale0MeshNames.contains(meshName);
            case 1:
                List<String> scale1MeshNames = mAvailability.getScale1MeshNames();
                return scale1MeshNames != null && scale1MeshNames.contains(meshName);
            case 2:
                List<String> scale2MeshNames = mAvailability.getScale2MeshNames();
                return scale2MeshNames != null && scale2MeshNames.contains(meshName);
            case 3:
                List<String> scale3MeshNames = mAvailability.getScale3MeshNames();
                return scale3MeshNames != null && scale3MeshNames.contains(meshName);
            default:
                return false;
        }
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial) && !TextUtils.isEmpty(mIdentifier);
    }
}
