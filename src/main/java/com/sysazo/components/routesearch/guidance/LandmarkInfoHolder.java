/*
 * Wraps one NTGpInfo.NTLandmarkInfo in a final field, so the reference cannot be reassigned.
 */
package com.sysazo.components.routesearch.guidance;

public final class LandmarkInfoHolder {
    public final NTGpInfo.NTLandmarkInfo landmarkInfo;

    public LandmarkInfoHolder(NTGpInfo.NTLandmarkInfo landmarkInfo) {
        this.landmarkInfo = landmarkInfo;
    }
}
