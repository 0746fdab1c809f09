/*
 * Holds a car route summary read by Gson through its SerializedName keys: the toll total and
 * per-road toll details, fuel cost, detour and avoidance statuses, base-route differences, a
 * congestion avoidance rate, a base time and byway path sections. Setters and addChargeDetail fill
 * the same fields in code. The byway and path section types have no setters, so their values come
 * only from deserialized JSON. getIdentifier copies the search-condition fields into a
 * CarSearchIdentifier, whose equals and hashCode cover every one of those fields, so identifiers
 * compare by value. The list getters return null rather than an empty list.
 */
package com.sysazo.components.routesearch.route;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 車ルートにおけるサマリ情報を格納します。
 */
public class NTCarRouteSummary extends NTRouteSummary {

    private static final String TAG = "NTCarRouteSummary";

    /** 通行料金 */
    @SerializedName("Tolls")
    private int mCharge = -1;
    /** ガソリン代 */
    @SerializedName("Fuel")
    private double mGasoline = -1;
    /** 順走逆走を考慮した逆走走行予測時の迂回ステータス */
    @SerializedName("Depth")
    private int mDepth;
    /** 渋滞を考慮して生成したルートかどうかのステータス */
    @SerializedName("JamAvoidance")
    private int mJamAvoidance;
    /** 抜け道を考慮して生成したルートかどうかのステータス */
    @SerializedName("EnableByway")
    private int mEnableByway;
    /** 差分を含むベースルート情報 */
    @SerializedName("BaseRouteDiff")
    private List<BaseRouteDiff> mBaseRouteDiffList;
    /**
     * Congestion avoidance rate. The identifier's equals compares it exactly as a double, so two
     * rates must match bit for bit.
     */
    @SerializedName("TrafficCongestionAvoidanceRate")
    private double mCongestionAvoidance;
    /** プローブカーの交通規制情報を考慮した場合の時間 */
    @SerializedName("BaseTime")
    private String mBaseTime;
    /** 通行料金詳細 */
    @SerializedName("TollsDetail")
    private final List<ChargeDetail> mChargeDetailList = new ArrayList<ChargeDetail>();
    /** 抜け道行き正経路ベース情報 */
    @SerializedName("Byways")
    private List<BywayDiffPathSection> mBywayDiffPathSectionList;

    /**
     * Hands createFrom to the base summary and sets the inherited transport code to 1, the value
     * this car subclass uses.
     */
    public NTCarRouteSummary(CreateFrom createFrom) {
        super(createFrom);
        mTransport = 1;
    }

    /**
     * Builds a new identifier on every call from the current field values. The base-route diff
     * list is passed by reference, so later changes to that same list object show through the
     * identifier.
     */
    @Override
    public CarSearchIdentifier getIdentifier() {
        return new CarSearchIdentifier(
                mPriority, mIndex, mDepth, mJamAvoidance, mEnableByway,
                mBaseRouteDiffList, mCongestionAvoidance, mBaseTime);
    }

    /**
     * 抜け道経路のベースとなる迂回経路の情報一覧を取得します。<br>
     *
     * @return {@link BywayDiffPathSection} のリスト
     */
    public List<BywayDiffPathSection> getBywayDiffPathSectionList() {
        // An absent list and an empty list both give null, so callers must check for null rather
        // than call isEmpty.
        if (mBywayDiffPathSectionList == null || mBywayDiffPathSectionList.isEmpty()) {
            return null;
        }
        // The read-only wrapper still reflects later changes to the underlying list.
        return Collections.unmodifiableList(mBywayDiffPathSectionList);
    }

    /**
     * 通行料金の合計を取得します。<br>
     *
     * @return 通行料金
     */
    public int getCharge() {
        // Starts at -1 when the object is built through the constructor and no value has been set
        // or read.
        return mCharge;
    }

    /**
     * 通行料金の詳細一覧を取得します。<br>
     *
     * @return {@link ChargeDetail} のリスト
     */
    public List<ChargeDetail> getChargeDetailList() {
        // Unlike the byway getter, this returns the live list, so a caller that adds or removes
        // entries changes this summary.
        if (mChargeDetailList == null || mChargeDetailList.size() == 0) {
            return null;
        }
        return mChargeDetailList;
    }

    /**
     * ガソリン代を取得します。<br>
     *
     * @return ガソリン代
     */
    public double getGasoline() {
        return mGasoline;
    }

    /**
     * 通行料金を指定します。<br>
     *
     * @param charge 通行料金
     */
    public void setCharge(int charge) {
        mCharge = charge;
    }

    /**
     * ガソリン代を指定します。<br>
     *
     * @param gasoline ガソリン代
     */
    public void setGasoline(double gasoline) {
        mGasoline = gasoline;
    }

    /**
     * 順走逆走を考慮した逆走走行予測時の迂回ステータスを指定します。
     * @param depth 順走逆走を考慮した逆走走行予測時の迂回ステータス
     */
    public void setDepth(int depth) {
        this.mDepth = depth;
    }

    /**
     * 渋滞を考慮して生成したルートかどうかのステータスを指定します。<br>
     * @param jamAvoidance 渋滞を考慮して生成したルートかどうかのステータス
     */
    public void setJamAvoidance(int jamAvoidance) {
        this.mJamAvoidance = jamAvoidance;
    }

    /**
     * 抜け道を考慮して生成したルートかどうかのステータスを指定します。<br>
     * @param enableByway 抜け道を考慮して生成したルートかどうかのステータス
     */
    public void setEnableByway(int enableByway) {
        this.mEnableByway = enableByway;
    }

    /**
     * 差分を含むベースルート情報を指定します。
     * @param baseRouteDiffList 差分を含むベースルート情報
     */
    public void setBaseRouteDiffList(List<BaseRouteDiff> baseRouteDiffList) {
        // Keeps the caller's list by reference, not a copy, and getIdentifier passes that same
        // reference on.
        this.mBaseRouteDiffList = baseRouteDiffList;
    }

    /**
     * 渋滞回避率を指定します。<br>
     * @param congestionAvoidance 渋滞回避率
     */
    public void setCongestionAvoidance(double congestionAvoidance) {
        this.mCongestionAvoidance = congestionAvoidance;
    }

    /**
     * プローブカーの交通規制情報を考慮した場合の時間を指定します。<br>
     * @param baseTime プローブカーの交通規制情報を考慮した場合の時間
     */
    public void setBaseTime(String baseTime) {
        this.mBaseTime = baseTime;
    }

    /**
     * 通行料金詳細を追加します。<br>
     *
     * @param roadName 道路名
     * @param charge   通行料金
     */
    public void addChargeDetail(String roadName, int charge) {
        // Uses the private two-argument ChargeDetail constructor, so the new entry has no ETC
        // breakdown (null) until addEtcDetail is called on it.
        mChargeDetailList.add(new ChargeDetail(roadName, charge));
    }

    /**
     * Empties the list in place, so getChargeDetailList returns null afterwards.
     */
    public void clearChargeDetailList() {
        mChargeDetailList.clear();
    }

    /**
     * 探索情報における特定の条件で探索した場合の探索条件情報
     */
    public static final class CarSearchIdentifier extends RouteSearchIdentifier {

        /** 順走逆走を考慮した逆走走行予測時の迂回ステータス */
        @SerializedName("Depth")
        private final int mDepth;
        /** 渋滞を考慮して生成したルートかどうかのステータス */
        @SerializedName("JamAvoidance")
        private final int mJamAvoidance;
        /** 抜け道を考慮して生成したルートかどうかのステータス */
        @SerializedName("EnableByway")
        private final int mEnableByway;
        /** 差分を含むベースルート情報 */
        @SerializedName("BaseRouteDiff")
        private final List<BaseRouteDiff> mBaseRouteDiffList;
        /** 渋滞回避率 */
        @SerializedName("TrafficCongestionAvoidanceRate")
        private final double mCongestionAvoidance;
        /** プローブカーの交通規制情報を考慮した場合の時間 */
        @SerializedName("BaseTime")
        private final String mBaseTime;

        /**
         * Stores every value as given. The diff list may be null and is kept by reference.
         */
        public CarSearchIdentifier(int priority, int index, int depth, int jamAvoidance,
                                   int enableByway, List<BaseRouteDiff> baseRouteDiffList,
                                   double congestionAvoidance, String baseTime) {
            super(priority, index);
            this.mDepth = depth;
            this.mJamAvoidance = jamAvoidance;
            this.mEnableByway = enableByway;
            this.mBaseRouteDiffList = baseRouteDiffList;
            mCongestionAvoidance = congestionAvoidance;
            mBaseTime = baseTime;
        }

        /**
         * 差分を含むベースルート情報を取得します。<br>
         * @return 差分を含むベースルート情報
         */
        public List<BaseRouteDiff> getBaseRouteDiffList() {
            // Null and empty are both reported as null, while equals still tells a null list apart
            // from an empty one.
            if (mBaseRouteDiffList == null || mBaseRouteDiffList.isEmpty()) {
                return null;
            }
            return Collections.unmodifiableList(mBaseRouteDiffList);
        }

        /**
         * 抜け道を考慮して生成したルートかどうかのステータスを取得します。<br>
         * @return 抜け道を考慮して生成したルートかどうかのステータス
         */
        public int getEnableByway() {
            return mEnableByway;
        }

        /**
         * 渋滞を考慮して生成したルートかどうかのステータスを取得します。<br>
         * @return 渋滞を考慮して生成したルートかどうかのステータス
         */
        public int getJamAvoidance() {
            return mJamAvoidance;
        }

        /**
         * 順走逆走を考慮した逆走走行予測時の迂回ステータスを取得します。<br>
         * @return 順走逆走を考慮した逆走走行予測時の迂回ステータス
         */
        public int getDepth() {
            return mDepth;
        }

        /**
         * 渋滞回避率を取得します。
         * @return 渋滞回避率
         */
        public double getCongestionAvoidance() {
            return mCongestionAvoidance;
        }

        /**
         * プローブカーの交通規制情報を考慮した場合の経路所用時間を取得します。<br>
         * @return プローブカーの交通規制情報を考慮した場合の時間
         */
        public String getBaseTime() {
            return mBaseTime;
        }

        @Override
        public int hashCode() {
            // Uses the usual 17/31 accumulation over the same fields that equals checks. For
            // example, priority 1 gives 31*17+1 = 528 at the first step, and each later field
            // multiplies the running value by 31 and adds its own hash.
            int hashCode = 17;// 任意のハッシュ初期値
            hashCode = 31 * hashCode + mPriority;
            hashCode = 31 * hashCode + mIndex;
            hashCode = 31 * hashCode + mDepth;
            hashCode = 31 * hashCode + mJamAvoidance;
            hashCode = 31 * hashCode + mEnableByway;
            // A null list contributes 0, which matches equals treating two null lists as equal.
            hashCode = 31 * hashCode + (mBaseRouteDiffList != null ? mBaseRouteDiffList.hashCode() : 0);
            hashCode = 31 * hashCode + Double.valueOf(mCongestionAvoidance).hashCode();
            hashCode = 31 * hashCode + (mBaseTime != null ? mBaseTime.hashCode() : 0);
            return hashCode;
        }

        @Override
        public boolean equals(Object obj) {
            // Cheap int comparisons come first, then the rate, then the string, and finally the
            // element-wise list comparison.
            if (this == obj) {
                return true;
            }
            // instanceof rejects null. Because the class is final, only CarSearchIdentifier
            // instances get past this check.
            if (!(obj instanceof CarSearchIdentifier)) {
                return false;
            }

            final CarSearchIdentifier identifier = (CarSearchIdentifier) obj;
            if (mPriority != identifier.mPriority) {
                return false;
            }
            if (mIndex != identifier.mIndex) {
                return false;
            }
            if (mDepth != identifier.mDepth) {
                return false;
            }
            if (mJamAvoidance != identifier.mJamAvoidance) {
                return false;
            }
            if (mEnableByway != identifier.mEnableByway) {
                return false;
            }
            if (mCongestionAvoidance != identifier.mCongestionAvoidance) {
                return false;
            }
            // TextUtils.equals treats two null base times as equal.
            if (!TextUtils.equals(mBaseTime, identifier.mBaseTime)) {
                return false;
            }
            // A non-null list is compared element by element through BaseRouteDiff.equals. A null
            // list matches only another null list, so null against an empty list is unequal.
            if (mBaseRouteDiffList != null) {
                if (!mBaseRouteDiffList.equals(identifier.mBaseRouteDiffList)) {
                    return false;
                }
            } else {
                if (!(mBaseRouteDiffList == null && identifier.mBaseRouteDiffList == null)) {
                    return false;
                }
            }
            return true;
        }

    }

    /**
     * 車ルートの差分となるベースルートの情報を格納します。
     */
    public static class BaseRouteDiff {

        /** ベースルートのインデックス */
        @SerializedName("BaseRouteIndex")
        private final int mBaseRouteIndex;
        /** ベースルートの差分を構成する主な要因 */
        @SerializedName("Type")
        private final String mType;

        public BaseRouteDiff(int baseRouteIndex, String type) {
            this.mBaseRouteIndex = baseRouteIndex;
            this.mType = type;
        }

        /**
         * ベースルートのインデックスを取得します。
         * @return ベースルートのインデックス
         */
        public int getBaseRouteIndex() {
            return mBaseRouteIndex;
        }

        /**
         * ベースルートの差分を構成する主な要因を取得します。
         * @return ベースルートの差分を構成する主な要因
         */
        public String getType() {
            return mType;
        }

        /**
         * Two diffs are equal when the index and the type match, and two null types count as a
         * match.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BaseRouteDiff)) {
                return false;
            }
            BaseRouteDiff other = (BaseRouteDiff) obj;
            return mBaseRouteIndex == other.mBaseRouteIndex
                    && TextUtils.equals(mType, other.mType);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields as equals. Index 2 with a null type gives 17*31+2 = 529,
            // then 529*31+0 = 16399.
            int result = 17;
            result = 31 * result + mBaseRouteIndex;
            result = 31 * result + (mType != null ? mType.hashCode() : 0);
            return result;
        }

    }

    /**
     * 有料道路料金の詳細を格納します。<br>
     * {@link NTCarRouteSummary} に含まれます。<br>
     *
     */
    public class ChargeDetail {

        /** 道路名 */
        @SerializedName("Road")
        private String mName;
        /** 料金 */
        @SerializedName("Sum")
        private int mCharge;
        /** ETC種別ごとの料金 */
        @SerializedName("EtcDetail")
        private List<EtcDetail> mEtcDetails;

        /**
         * コンストラクタ
         */
        public ChargeDetail() {
            // Empty name, zero charge and no ETC list are the defaults for an entry that has no
            // values yet.
            mName = "";
            mCharge = 0;
            mEtcDetails = null;
        }

        /**
         * Only addChargeDetail uses this constructor. mEtcDetails stays null here.
         */
        private ChargeDetail(String roadName, int charge) {
            this.mName = roadName;
            this.mCharge = charge;
        }

        /**
         * コンストラクタ
         *
         * @param roadName 道路名
         * @param charge   通行料(円)
         */
        public ChargeDetail(final String roadName, final String roadNumber,
                            final int charge, final List<EtcDetail> etcDetails) {
            // The ETC list is kept by reference, and addEtcDetail appends to that same list.
            mName = roadName;
            mCharge = charge;
            mEtcDetails = etcDetails;
        }

        /**
         * ETC種別ごとの通行料金詳細の追加
         *
         * @param etcType ETC種別
         * @param charge  料金
         */
        public void addEtcDetail(String etcType, int charge) {
            // Creates the list on the first add, so entries without ETC data keep a null list.
            if (mEtcDetails == null) {
                mEtcDetails = new ArrayList<EtcDetail>();
            }
            mEtcDetails.add(new EtcDetail(etcType, charge));
        }

        /**
         * 道路名を取得する
         *
         * @return 道路名
         */
        public String getName() {
            return mName;
        }

        /**
         * 料金を取得する
         *
         * @return 料金(円)
         */
        public int getCharge() {
            return mCharge;
        }

        /**
         * ETCの料金詳細リストを取得する
         *
         * @return ETCの料金詳細リスト
         */
        public List<EtcDetail> getEtcDetails() {
            // Null when no ETC list was given, set or added to.
            return mEtcDetails;
        }

        public void setEtcDetails(List<EtcDetail> etcDetails) {
            this.mEtcDetails = etcDetails;
        }
    }

    /**
     * ETC種別ごとの料金を格納します。<br>
     */
    public static class EtcDetail {

        /** ETC種別 */
        @SerializedName("TollType")
        private String mTollType;
        /** 料金 */
        @SerializedName("Sum")
        private int mCharge;

        /**
         * コンストラクタ
         */
        public EtcDetail() {
            // Empty toll type and zero charge serve as the defaults.
            mTollType = "";
            mCharge = 0;
        }

        /**
         * コンストラクタ
         *
         * @param etcType ETC種別名
         * @param charge  通行料(円)
         */
        public EtcDetail(final String etcType, final int charge) {
            mTollType = etcType;
            mCharge = charge;
        }

        /**
         * ETC種別を取得する
         *
         * @return ETC種別
         */
        public String getTollType() {
            return mTollType;
        }

        /**
         * 料金を取得する
         *
         * @return 料金(円)
         */
        public int getCharge() {
            return mCharge;
        }
    }

    /**
     * 車抜け道行き正経路のPathSectionを管理するクラス
     */
    public static class BywayDiffPathSection {

        /** ベースとなる経路のPathSection */
        @SerializedName("Base")
        private PathSection mBaseSection;
        /** 抜け道走行のPathSection */
        @SerializedName("Byway")
        private PathSection mBywaySection;

        /**
         * ベースとなる経路のPathSectionを返します。<br>
         *
         * @return ベースとなる経路のPathSection
         */
        public PathSection getBaseSection() {
            // Null when the JSON had no Base object, because nothing else sets this field.
            return mBaseSection;
        }

        /**
         * 抜け道走行のPathSectionを返します。<br>
         *
         * @return 抜け道走行のPathSection
         */
        public PathSection getBywaySection() {
            return mBywaySection;
        }
    }

    /**
     * 車抜け道行き正経路ベースのPathSectionを管理するクラス
     */
    public static class PathSection {

        /** ベースとなる経路のIndex */
        @SerializedName("SubRouteIndex")
        private int mSubRouteIndex;
        /** 開始リンクのindex */
        @SerializedName("BeginLink")
        private int mBeginLinkIndex;
        /** 終了リンクのindex */
        @SerializedName("EndLink")
        private int mEndLinkIndex;
        /** 所要時間(秒) */
        @SerializedName("TransitTime")
        private int mTransitTime;

        /**
         * ベースとなる経路Indexを返します。<br>
         *
         * @return ベースとなる経路Index
         */
        public int getSubRouteIndex() {
            return mSubRouteIndex;
        }

        /**
         * 開始リンクのindexを返します。<br>
         *
         * @return 開始リンクのindex
         */
        public int getBeginLinkIndex() {
            return mBeginLinkIndex;
        }

        /**
         * 終了リンクのindexを返します。<br>
         *
         * @return 終了リンクのindex
         */
        public int getEndLinkIndex() {
            return mEndLinkIndex;
        }

        /**
         * 所要時間(秒)を返します。<br>
         *
         * @return 所要時間(秒)
         */
        public int getTransitTime() {
            // Seconds as read from TransitTime, and 0 when the key is absent.
            return mTransitTime;
        }
    }
}
