/*
 * Walking-route summary that adds shade data to the base summary: the shade handling settings used
 * for the search and the route's shade rate. Its identifier extends priority and index with the
 * ShadeRoute, so two walking results found with different shade settings are told apart. The
 * transport is set to 2 at construction.
 */
package com.sysazo.components.routesearch.route;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.routesearch.search.SunShade;

/**
 * ウォーキング経路サマリクラスです。
 */
public final class NTWalkRouteSummary extends NTRouteSummary {

    private static final String TAG = "NTWalkRouteSummary";

    /** 木陰処理タイプ。 */
    @SerializedName("ShadeRoute")
    private ShadeRoute mShadeRoute;

    /** 木陰率。 */
    @SerializedName("ShadeRate")
    private Double mShadeRate;

    /**
     * 木陰処理タイプ。
     */
    public static final class ShadeRoute {

        /** 木陰考慮経路の考慮率。*/
        @SerializedName("ShadePriority")
        private final int mShadePriority;

        /** 屋内経路の利用有無設定。*/
        @SerializedName("IndoorUtilization")
        private final int mIndoorUtilization;

        public ShadeRoute(int shadePriority, int indoorUtilization) {
            mShadePriority = shadePriority;
            mIndoorUtilization = indoorUtilization;
        }

        /**
         * 木陰考慮経路の考慮率を取得します。
         *
         * @return 木陰考慮経路の考慮率
         */
        public SunShade getShadePriority() {
            // Maps the stored int to the SunShade constant with the same value; an unmatched value
            // yields NONE.
            int shadePriority = mShadePriority;
            for (SunShade sunShade : SunShade.values()) {
                if (shadePriority == sunShade.getValue()) {
                    return sunShade;
                }
            }
            return SunShade.NONE;
        }

        /**
         * ユーザ設定の屋内経路利用を考慮して木陰経路計算されたか取得します。
         *
         * @return true:屋内経路利用を考慮して計算された
         */
        public boolean isShadeConsiderIndoor() {
            // True only for an indoor-utilization value of 0; any other value returns false.
            return mIndoorUtilization == 0;
        }

        /**
         * Hash and equality both use the two ints, so ShadeRoute objects with the same values are
         * interchangeable as keys.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 17;
            result = prime * result + mShadePriority;
            result = prime * result + mIndoorUtilization;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ShadeRoute)) {
                return false;
            }
            ShadeRoute compare = (ShadeRoute) obj;
            if (mShadePriority != compare.mShadePriority) {
                return false;
            }
            if (mIndoorUtilization != compare.mIndoorUtilization) {
                return false;
            }
            return true;
        }
    }

    /**
     * ウォーキング経路サマリを同定・区別・特定する為のIDを生成します。
     */
    public static final class WalkSearchIdentifier extends RouteSearchIdentifier {

        /** 木陰処理タイプ。 */
        @SerializedName("ShadeRoute")
        private final ShadeRoute mShadeRoute;

        public WalkSearchIdentifier(int priority, int index, ShadeRoute shadeRoute) {
            super(priority, index);
            mShadeRoute = shadeRoute;
        }

        /**
         * 木陰処理タイプを取得します。
         *
         * @return 木陰処理タイプ
         */
        public ShadeRoute getShadeRoute() {
            return mShadeRoute;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 17;
            result = prime * result + mPriority;
            result = prime * result + mIndex;
            // A null ShadeRoute contributes 0, in line with equals, which treats two null shade
            // routes as equal.
            result = prime * result + (mShadeRoute != null ? mShadeRoute.hashCode() : 0);
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof WalkSearchIdentifier)) {
                return false;
            }
            WalkSearchIdentifier compare = (WalkSearchIdentifier) obj;
            if (mPriority != compare.mPriority) {
                return false;
            }
            if (mIndex != compare.mIndex) {
                return false;
            }
            // A non-null shade route defers to ShadeRoute.equals, and a null one equals only
            // another null.
            if (mShadeRoute != null) {
                return mShadeRoute.equals(compare.mShadeRoute);
            }
            return compare.mShadeRoute == null;
        }
    }

    public NTWalkRouteSummary(CreateFrom createType) {
        super(createType);
        // Replaces the EMPTY default so every walking summary reports transport 2.
        mTransport = 2;
    }

    @Override
    public WalkSearchIdentifier getIdentifier() {
        // Builds a new identifier from the current priority, index and shade route on every call,
        // so later setPriority or setIndex calls show up only in identifiers created afterwards.
        return new WalkSearchIdentifier(mPriority, mIndex, mShadeRoute);
    }

    /**
     * 経路の木陰率を取得します。
     *
     * @return 木陰率、未設定の場合は -1.0 となります。
     */
    public double getShadeRate() {
        if (mShadeRate != null) {
            return mShadeRate;
        }
        return -1.0;
    }

    /**
     * 経路の木陰率を設定します。
     *
     * @param shadeRate 木陰率
     */
    public void setShadeRate(double shadeRate) {
        mShadeRate = shadeRate;
    }
}
