package com.sysazo.components.map3.render.manager.annotation;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * クリックされた注記の情報。
 */
public class NTAnnotationData {

    private final String mType;
    private final NTGeoLocation mLocation;
    private final String mLabel;
    private final String mNodeId;

    private NTAnnotationData(Builder builder) {
        mType = builder.mType;
        mLocation = builder.mLocation;
        mLabel = builder.mLabel;
        mNodeId = builder.mNodeId;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** 注記の種別 */
    public String getType() {
        return mType;
    }

    public NTGeoLocation getLocation() {
        return mLocation;
    }

    /** 注記の文字 */
    public String getLabel() {
        return mLabel;
    }

    public String getNodeId() {
        return mNodeId;
    }

    public static class Builder {
        private String mType;
        private NTGeoLocation mLocation;
        private String mLabel;
        private String mNodeId;

        public Builder type(String type) {
            mType = type;
            return this;
        }

        /**
         * @param latitude 緯度(度)
         * @param longitude 経度(度)
         */
        public Builder location(double latitude, double longitude) {
            mLocation = new NTGeoLocation(latitude, longitude);
            return this;
        }

        public Builder label(String label) {
            mLabel = label;
            return this;
        }

        public Builder nodeId(String nodeId) {
            mNodeId = nodeId;
            return this;
        }

        public NTAnnotationData build() {
            return new NTAnnotationData(this);
        }
    }
}
