package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import app.traffic.UnitType;

import com.sysazo.components.common.location.NTDatum;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import n7.c_2;

/**
 * スポット情報JSONアイテム取得クラス。
 */
public class NTMapSpotParseData implements Serializable {

    /**
     * Any object or list field may be null. The getters return the held references, so changes
     * made through a returned list affect this object.
     */
    @c_2("accident_info")
    private NTMapSpotParseAccidentInfo mAccidentInfo;
    @c_2("address")
    private String mAddress;
    @c_2("caption")
    private String mCaption;
    @c_2("chargers")
    private List<NTMapSpotParseChargerData> mChargers;
    @c_2("contents")
    private String mContents;
    @c_2("detail_keys")
    private Map<String, String> mDetailKeys;
    /**
     * The display coordinate and every search coordinate need setCoordUnit before toGeoLocation.
     * NTMapSpotParseGroup.create does this for each parsed item.
     */
    @c_2("disp_coord")
    private NTMapSpotParseCoordinate mDispCoordinate;
    @c_2("floor")
    private NTMapSpotParseFloor mFloor;
    @c_2("gas_members_price")
    private NTMapSpotParseGasPrice mGasMembersPrice;
    @c_2("gas_price")
    private NTMapSpotParseGasPrice mGasPrice;
    @c_2("gas_prices")
    private NTMapSpotParseGasPrices mGasPrices;
    @c_2("map_travel_guide")
    private NTMapSpotParseTravelGuide mMapTravelGuide;
    @c_2("memberships")
    private List<NTEvStationParseMembershipData> mMemberships;
    /**
     * NTMapSpotParseGroup.getMapSpotList(String) calls equals on this value, so it must be
     * non-null for that filter.
     */
    @c_2("mesh")
    private String mMeshName;
    @c_2("mileage")
    private NTMapSpotParseMileage mMileage;
    @c_2("name")
    private String mName;
    @c_2("node_id")
    private String mNodeId;
    @c_2("ntjcode")
    private String mNtjCode;
    /**
     * A primitive boolean, so getOpen24h reads false until set. An unset flag looks the same as
     * false.
     */
    @c_2("open24h")
    private boolean mOpen24h;
    @c_2("gas_prices_other_prov")
    private NTMapSpotParseGasPrices mOtherProvGasPrices;
    @c_2("parking")
    private NTMapSpotParseParking mParking;
    @c_2("pay_per_charge")
    private List<String> mPayPerCharge;
    @c_2("phone")
    private String mPhone;
    @c_2("police_trap")
    private NTMapSpotParsePoliceTrap mPoliceTrap;
    @c_2("postal_code")
    private String mPostalCode;
    @c_2("prov_id")
    private String mProviderId;
    @c_2("real_time_info")
    private String mRealTimeInfo;
    @c_2("related_tags")
    private List<String> mRelatedTags;
    /**
     * All entries share the unit and datum given through setCoordUnit and setBaseDatum. No entry
     * can hold its own.
     */
    @c_2("search_coord")
    private List<NTMapSpotParseCoordinate> mSearchCoordinate;
    @c_2("sites")
    private List<NTMapSpotParseSiteData> mSites;
    @c_2("speed_camera")
    private NTMapSpotParseSpeedCamera mSpeedCamera;
    @c_2("spot_id")
    private String mSpotId;
    @c_2("tags")
    private List<String> mTags;

    /**
     * 事故情報 を取得する。
     */
    public NTMapSpotParseAccidentInfo getAccidentInfo() {
        return mAccidentInfo;
    }

    /**
     * 住所 を取得する。
     */
    public String getAddress() {
        return mAddress;
    }

    /**
     * キャプション を取得する。
     */
    public String getCaption() {
        return mCaption;
    }

    /**
     * 充電器情報 を取得する。
     */
    public List<NTMapSpotParseChargerData> getChargers() {
        return mChargers;
    }

    /**
     * コンテンツ内容 を取得する。
     */
    public String getContents() {
        return mContents;
    }

    /** タグ固有の詳細情報 を取得する。 */
    public Map<String, String> getDetailKeys() {
        return mDetailKeys;
    }

    /** スポットの表示座標 を取得する。 */
    public NTMapSpotParseCoordinate getDispCoordinate() {
        return mDispCoordinate;
    }

    /** 階層情報 を取得する。 */
    public NTMapSpotParseFloor getFloor() {
        return mFloor;
    }

    /** 会員価格情報 を取得する。 */
    public NTMapSpotParseGasPrice getGasMembersPrice() {
        return mGasMembersPrice;
    }

    /** スポットの価格情報 を取得する。 */
    public NTMapSpotParseGasPrice getGasPrice() {
        return mGasPrice;
    }

    /** GAS価格情報 を取得する。 */
    public NTMapSpotParseGasPrices getGasPrices() {
        return mGasPrices;
    }

    /** 旅行ガイド情報 を取得する。 */
    public NTMapSpotParseTravelGuide getMapTravelGuide() {
        return mMapTravelGuide;
    }

    /** 会員種別情報 を取得する。 */
    public List<NTEvStationParseMembershipData> getMemberships() {
        return mMemberships;
    }

    /** スポットのメッシュコード を取得する。 */
    public String getMeshName() {
        return mMeshName;
    }

    /** 走行距離情報 を取得する。 */
    public NTMapSpotParseMileage getMileage() {
        return mMileage;
    }

    /** スポットの名前 を取得する。 */
    public String getName() {
        return mName;
    }

    /** スポットの管理ノードID を取得する。 */
    public String getNodeId() {
        return mNodeId;
    }

    /** NTJコード を取得する。 */
    public String getNtjCode() {
        return mNtjCode;
    }

    /** 24時間営業フラグ を取得する。 */
    public boolean getOpen24h() {
        return mOpen24h;
    }

    /** 他の提供元のGAS価格情報 を取得する。 */
    public NTMapSpotParseGasPrices getOtherProvGasPrices() {
        return mOtherProvGasPrices;
    }

    /** 駐車場情報 を取得する。 */
    public NTMapSpotParseParking getParking() {
        return mParking;
    }

    /** 料金体系区分 を取得する。 */
    public List<String> getPayPerCharge() {
        return mPayPerCharge;
    }

    /** スポットの電話番号 を取得する。 */
    public String getPhone() {
        return mPhone;
    }

    /** オービス情報 を取得する。 */
    public NTMapSpotParsePoliceTrap getPoliceTrap() {
        return mPoliceTrap;
    }

    /** スポットの郵便番号 を取得する。 */
    public String getPostalCode() {
        return mPostalCode;
    }

    /** 提供元ID を取得する。 */
    public String getProviderId() {
        return mProviderId;
    }

    /** リアルタイム情報 を取得する。 */
    public String getRealTimeInfo() {
        return mRealTimeInfo;
    }

    /** 関連しているタグの一覧 を取得する。 */
    public List<String> getRelatedTags() {
        return mRelatedTags;
    }

    /**
     * スポットの検索座標 を取得する。
     */
    public List<NTMapSpotParseCoordinate> getSearchCoordinate() {
        return mSearchCoordinate;
    }

    /** スポットが提供するサイト情報 を取得する。 */
    public List<NTMapSpotParseSiteData> getSites() {
        return mSites;
    }

    /** 速度取締りカメラ情報 を取得する。 */
    public NTMapSpotParseSpeedCamera getSpeedCamera() {
        return mSpeedCamera;
    }

    /**
     * スポットのID を取得する。
     */
    public String getSpotId() {
        return mSpotId;
    }

    /** スポットに関連しているタグIDの一覧 を取得する*/
    public List<String> getTags() {
        return mTags;
    }

    /**
     * スポットの座標の座標系を設定する。
     *
     * @param baseDatum 設定するスポットの座標系
     */
    public void setBaseDatum(NTDatum baseDatum) {
        // A null display coordinate or a null list is skipped, but a null element inside the list
        // throws NullPointerException.
        if (mDispCoordinate != null) {
            mDispCoordinate.setBaseDatum(baseDatum);
        }
        if (mSearchCoordinate != null) {
            for (NTMapSpotParseCoordinate entity : mSearchCoordinate) {
                entity.setBaseDatum(baseDatum);
            }
        }
    }

    /**
     * スポットの座標単位を設定する。
     *
     * @param coordUnit 設定する座標単位
     */
    public void setCoordUnit(UnitType coordUnit) {
        // Sets one unit on the display coordinate and on every search coordinate. Absent ones are
        // skipped, as in setBaseDatum.
        if (mDispCoordinate != null) {
            mDispCoordinate.setCoordUnit(coordUnit);
        }
        if (mSearchCoordinate != null) {
            for (NTMapSpotParseCoordinate entity : mSearchCoordinate) {
                entity.setCoordUnit(coordUnit);
            }
        }
    }
}
