package com.sysazo.components.map3.options.access.loader.common.value.openedroad.parse;

import java.io.Serializable;
import java.util.List;

import n7.c_2;

/**
 * Mesh names for scales 0 to 3. Any list may be null, and isAvailableMesh treats null as
 * unavailable.
 */
public class NTOpenedRoadAvailabilityParseData implements Serializable {

    @c_2("scale0")
    private List<String> mScale0MeshNames;

    @c_2("scale1")
    private List<String> mScale1MeshNames;

    @c_2("scale2")
    private List<String> mScale2MeshNames;

    @c_2("scale3")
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
