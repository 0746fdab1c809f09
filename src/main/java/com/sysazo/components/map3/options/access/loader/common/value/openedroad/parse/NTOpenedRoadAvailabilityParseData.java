/*
 * Holds the mesh names available at each of four scales, read by Gson from the JSON arrays scale0
 * to scale3. A key absent from the JSON leaves its list null, which callers must check before
 * searching it.
 */
package com.sysazo.components.map3.options.access.loader.common.value.openedroad.parse;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class NTOpenedRoadAvailabilityParseData implements Serializable {

    @SerializedName("scale0")
    private List<String> mScale0MeshNames;

    @SerializedName("scale1")
    private List<String> mScale1MeshNames;

    @SerializedName("scale2")
    private List<String> mScale2MeshNames;

    @SerializedName("scale3")
    private List<String> mScale3MeshNames;

    public List<String> getScale0MeshNames() {
        return mScale0MeshNames;
    }

    public List<String> getScale1MeshNames() {
        return mScale1MeshNames;
    }

    public List<String> getScale2MeshNames() {
        return mScale2MeshNames;
    }

    public List<String> getScale3MeshNames() {
        return mScale3MeshNames;
    }
}
