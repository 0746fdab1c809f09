package com.sysazo.components.map3.render.manager.customizedroute;

import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterLineInfo;

import json.RouteSearchAddInfo;

/**
 * Pairs a properties object with its line geometry. Both are kept exactly as given, and either may
 * be null.
 */
public class NTCustomizedRouteData {

    private NTMeshClusterLineInfo mLineInfo;
    private RouteSearchAddInfo mPropertiesObject;

    public NTCustomizedRouteData(RouteSearchAddInfo propertiesObject, NTMeshClusterLineInfo lineInfo) {
        mPropertiesObject = propertiesObject;
        mLineInfo = lineInfo;
    }

    public NTMeshClusterLineInfo getLineInfo() {
        return mLineInfo;
    }

    public RouteSearchAddInfo getPropertiesObject() {
        return mPropertiesObject;
    }
}
