/*
 * Pairs a route's GeoJSON properties element with its mesh-cluster line info; both are set once in
 * the constructor and there are no setters.
 */
package com.sysazo.components.map3.render.manager.customizedroute;

import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterLineInfo;

import com.google.gson.JsonElement;

public class NTCustomizedRouteData {

    private NTMeshClusterLineInfo mLineInfo;
    private JsonElement mPropertiesObject;

    public NTCustomizedRouteData(JsonElement propertiesObject, NTMeshClusterLineInfo lineInfo) {
        mPropertiesObject = propertiesObject;
        mLineInfo = lineInfo;
    }

    public NTMeshClusterLineInfo getLineInfo() {
        return mLineInfo;
    }

    public JsonElement getPropertiesObject() {
        return mPropertiesObject;
    }
}
