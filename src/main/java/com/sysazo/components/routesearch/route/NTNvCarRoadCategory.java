/*
 * Loads the guidance engine's native libraries when the class is first initialized. It then
 * exposes one static lookup that turns a link type, road width and dead-end flag into an
 * NTCarRoadCategory through native code.
 */
package com.sysazo.components.routesearch.route;

/**
 * NvGuidanceEngineとの連携を行うJNIクラス
 */
public class NTNvCarRoadCategory {
    static {
        System.loadLibrary("sqlite3");
        System.loadLibrary("RS6");
        System.loadLibrary("TIAccess");
        System.loadLibrary("GuidanceEngine");
        System.loadLibrary("NvSearcher");
        System.loadLibrary("NvGuidanceEngine");
    }

    public static NTCarRoadCategory getCarRoadCategory(int destLinkType, int roadWidth, boolean isDead) {
        return NTCarRoadCategory.getName(ndkGetCarRoadCategory(destLinkType, roadWidth, isDead));
    }

    private static native int ndkGetCarRoadCategory(int nLinkType, int nRoadWidth, boolean bDead);
}
