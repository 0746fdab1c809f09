/*
 * Base for route summaries whose fields map to JSON keys through Gson SerializedName annotations
 * and are read through getters. A summary carries transport, priority, index, time, distance,
 * route ID, creator type, guide data and a list of identifiers of other results sharing the same
 * route. Subclasses decide how a result is identified by returning a RouteSearchIdentifier from
 * getIdentifier, and that nested type forces them to define equals and hashCode. The creator type
 * is stored as its int value and mapped back through CreateFrom.getName.
 */
package com.sysazo.components.routesearch.route;

import com.google.gson.annotations.SerializedName;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 経路サマリクラスです。
 */
public abstract class NTRouteSummary implements Parcelable {

    private static final String TAG = "NTRouteSummary";

    /** 不定値(未設定値・データ無し等)です。 */
    public static final int EMPTY = -1;

    /** 交通種別のkey name */
    static final String PROPERTY_TRANSPORT = "Transport";

    /** 交通種別です。 */
    @SerializedName(PROPERTY_TRANSPORT)
    protected int mTransport = EMPTY;

    /** 優先移動方法です。 */
    @SerializedName("Priority")
    protected int mPriority = EMPTY;

    /** 経路サマリの0ベースインデックスです。 */
    @SerializedName("Index")
    protected int mIndex = 0;

    /** 所要時間です。 */
    @SerializedName("Time")
    private int mTime = -1;

    /** 距離です。 */
    @SerializedName("Distance")
    private int mDistance = -1;

    /** 同じルートです。 */
    @SerializedName("SameRoute")
    private List<RouteSearchIdentifier> mSameRouteList = new ArrayList<RouteSearchIdentifier>();

    /** 経路を判別するためのID です。*/
    @SerializedName("RouteId")
    private String mRouteID = "";

    /** 経路の作成元の種別 */
    @SerializedName("CreateFrom")
    private int mCreatorType;

    /** 案内用概要データです。 */
    @SerializedName("Guide")
    private NTGuideSummary mGuideSummary;

    /**
     * 交通種別、経路検索用のオプション毎の経路結果を、あらゆるインデックスを指定して同定・区別・特定する為のIDです。
     */
    public static abstract class RouteSearchIdentifier {

        /** 優先移動方法です。 */
        @SerializedName("Priority")
        protected final int mPriority;

        /** 経路サマリの0ベースインデックスです。 */
        @SerializedName("Index")
        protected final int mIndex;

        public RouteSearchIdentifier(int priority, int index) {
            this.mPriority = priority;
            this.mIndex = index;
        }

        /**
         * 優先移動方法を取得します。
         *
         * @return 優先移動方法
         */
        public int getPriority() {
            return mPriority;
        }

        /**
         * 経路サマリの0ベースインデックスを取得します。
         *
         * @return 経路サマリの0ベースインデックス
         */
        public int getIndex() {
            return mIndex;
        }

        /**
         * Declared abstract so every concrete identifier must supply value equality, letting
         * identifiers be compared and used as hash keys.
         */
        @Override
        public abstract boolean equals(Object obj);

        @Override
        public abstract int hashCode();
    }

    /**
     * 経路の作成元の種別
     */
    public enum CreateFrom {
        /** 初期値 */
        UNKNOWN(EMPTY),
        /** オフライン */
        OFFLINE(1),
        /** オンライン */
        ONLINE(2);

        private int mValue;

        private CreateFrom(int value) {
            mValue = value;
        }

        /**
         * valueからCreateFromを取得します。
         *
         * @param value オブジェクトから取得したvalue
         *
         * @return CreateFrom
         */
        public static CreateFrom getName(int value) {
            // Linear search over the constants: getName(2) gives ONLINE, while 0 or any other
            // unmatched value gives UNKNOWN.
            for (CreateFrom type : CreateFrom.values()) {
                if (value == type.mValue) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        /**
         * valueを取得します。
         *
         * @return 経路の作成元の種別のValue
         */
        public int getValue() {
            return mValue;
        }
    }

    public NTRouteSummary() {
        super();
        mPriority = EMPTY;
    }

    /**
     * A null createType throws NullPointerException.
     */
    public NTRouteSummary(CreateFrom createType) {
        super();
        mCreatorType = createType.getValue();
    }

    /**
     * インスタンスをもとにRouteSearchIdentifierを生成します。
     *
     * @return RouteSearchIdentifier
     */
    public abstract RouteSearchIdentifier getIdentifier();

    /**
     * 経路の作成元の種別を取得します。
     *
     * @return 経路の作成元の種別
     */
    public CreateFrom getCreaterType() {
        return CreateFrom.getName(mCreatorType);
    }

    /**
     * 経路の距離を取得します。
     *
     * @return 経路の距離
     */
    public int getDistance() {
        return mDistance;
    }

    /**
     * 案内用概要データを取得します。
     *
     * @return 案内用概要データ
     */
    public NTGuideSummary getGuideSummary() {
        return mGuideSummary;
    }

    /**
     * 優先移動方法を取得します。
     *
     * @return 優先移動方法
     * @deprecated 使用非推奨。{@link #getIdentifier()}のgetPriority()を使用してください。
     */
    @Deprecated
    public int getPriority() {
        return mPriority;
    }

    /**
     * 経路を判別するためのIDを取得します。
     *
     * @return 経路を判別するためのID
     */
    public String getRouteId() {
        return mRouteID;
    }

    /**
     * 同じルートを持つ優先移動方法のリストを取得します。
     *
     * @return 同じルートを持つ優先移動方法のリスト
     * @deprecated 使用非推奨。{@link #getSameRouteSearchIdentifierList()}のgetPriority()を使用してください。
     */
    @Deprecated
    public List<Integer> getSamePriority() {
        // Returns a fresh list holding only the priorities of the same-route identifiers, in list
        // order; a null list gives an empty result.
        List<Integer> priorityList = new ArrayList<Integer>();
        if (mSameRouteList != null) {
            for (RouteSearchIdentifier identifier : mSameRouteList) {
                priorityList.add(identifier.getPriority());
            }
        }
        return priorityList;
    }

    /**
     * 同じルートを持つRouteSearchIdentifierを取得します。
     *
     * @return RouteSearchIdentifierのList
     */
    public List<RouteSearchIdentifier> getSameRouteSearchIdentifierList() {
        // Returns a new list holding the same identifier objects, so adding or removing entries
        // does not change this summary; a null list gives an empty result.
        List<RouteSearchIdentifier> list = new ArrayList<>();
        if (mSameRouteList != null) {
            list.addAll(mSameRouteList);
        }
        return list;
    }

    /**
     * 所要時間を取得します。
     *
     * @return 所要時間
     */
    public int getTime() {
        return mTime;
    }

    /**
     * 交通種別を取得します。
     *
     * @return 交通種別
     */
    public int getTransport() {
        return mTransport;
    }

    /**
     * 経路の作成元の種別を設定します。
     *
     * @param type 経路の作成元の種別
     */
    public void setCreaterType(CreateFrom type) {
        mCreatorType = type.getValue();
    }

    /**
     * 経路の距離を設定します。
     *
     * @param value 経路の距離
     */
    public void setDistance(int value) {
        this.mDistance = value;
    }

    /**
     * 経路サマリの0ベースインデックスを設定します。
     *
     * @param value 経路サマリの0ベースインデックス
     */
    public void setIndex(int value) {
        this.mIndex = value;
    }

    /**
     * 優先移動方法を設定します。
     *
     * @param value 優先移動方法
     */
    public void setPriority(int value) {
        this.mPriority = value;
    }

    /**
     * IDをセットします。
     *
     * @param value ID
     */
    public void setRouteId(String value) {
        this.mRouteID = value;
    }

    /**
     * 所要時間を設定します。
     *
     * @param value 所要時間
     */
    public void setTime(int value) {
        this.mTime = value;
    }

    /**
     * 交通種別を設定します。
     *
     * @param value 交通種別
     */
    public void setTransport(int value) {
        this.mTransport = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
