/*
 * Value key for a landmark model request, made of a file extension and a version. Both
 * constructors fix the extension to "glb", and the version defaults to "v1". Equality and hash use
 * both parts, so in practice keys differ only by version.
 */
package com.sysazo.components.map3.options.access.loader.common.value.landmark;

/**
 * ランドマーク
 */
public class NTLandmarkKey {

    private final String QUERY_VALUE_EXTENSION_GLB = "glb";

    private final String DEFAULT_VERSION_V1 = "v1";
    private final String mExtension;
    private final String mVersion;

    public NTLandmarkKey() {
        mExtension = QUERY_VALUE_EXTENSION_GLB;
        mVersion = DEFAULT_VERSION_V1;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTLandmarkKey) {
            return equals((NTLandmarkKey) obj);
        } else {
            return false;
        }
    }

    private boolean equals(NTLandmarkKey landmark) {
        return mExtension.equals(landmark.mExtension)
                && mVersion.equals(landmark.mVersion);
    }

    /**
     * @param version ランドマークバージョン
     */
    public NTLandmarkKey(String version) {
        // A null version falls back to "v1", so new NTLandmarkKey(null) equals new
        // NTLandmarkKey().
        if (version != null) {
            mVersion = version;
        } else {
            mVersion = DEFAULT_VERSION_V1;
        }
        mExtension = QUERY_VALUE_EXTENSION_GLB;
    }

    public String getExtension() {
        return mExtension;
    }

    public String getVersion() {
        return mVersion;
    }


    @Override
    public int hashCode() {
        int retValue;
        retValue = mExtension.hashCode();
        // Sum of both part hashes; equal keys have equal parts, so this stays consistent with
        // equals.
        retValue += mVersion.hashCode();
        return retValue;
    }
}
