/*
 * One spot item from the map-spot API. Gson maps its JSON members to fields covering general
 * details (name, address, phone), category blocks (gas prices, EV chargers, parking, accidents,
 * speed cameras) and coordinates. Getters return the parsed values and objects themselves, with no
 * defaults added. After parsing, NTMapSpotParseGroup.create calls setCoordUnit and setBaseDatum.
 * These push the unit and datum down into the display coordinate and every search coordinate, so
 * that their toGeoLocation can run.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import app.traffic.UnitType;

import com.sysazo.components.common.location.NTDatum;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

/**
 * スポット情報JSONアイテム取得クラス。
 */
public class NTMapSpotParseData implements Serializable {

    /**
     * Object-valued members such as this one stay null unless the JSON has the matching key, and
     * their getters pass that null through.
     */
    @SerializedName("accident_info")
    private NTMapSpotParseAccidentInfo mAccidentInfo;
    @SerializedName("address")
    private String mAddress;
    @SerializedName("caption")
    private String mCaption;
    /**
     * Null when the item has no "chargers" array; each element describes one charger type with its
     * port count.
     */
    @SerializedName("chargers")
    private List<NTMapSpotParseChargerData> mChargers;
    @SerializedName("contents")
    private String mContents;
    /**
     * Free-form string pairs whose keys vary by spot; Gson copies whatever pairs the JSON object
     * holds.
     */
    @SerializedName("detail_keys")
    private Map<String, String> mDetailKeys;
    /**
     * Single display point. Its unit and datum stay unset after Gson parsing until setCoordUnit
     * and setBaseDatum run.
     */
    @SerializedName("disp_coord")
    private NTMapSpotParseCoordinate mDispCoordinate;
    @SerializedName("floor")
    private NTMapSpotParseFloor mFloor;
    /**
     * gas_members_price and gas_price share the NTMapSpotParseGasPrice type, each with per-fuel
     * prices and timestamps.
     */
    @SerializedName("gas_members_price")
    private NTMapSpotParseGasPrice mGasMembersPrice;
    @SerializedName("gas_price")
    private NTMapSpotParseGasPrice mGasPrice;
    /**
     * gas_prices and gas_prices_other_prov both parse into NTMapSpotParseGasPrices and are
     * returned by separate getters.
     */
    @SerializedName("gas_prices")
    private NTMapSpotParseGasPrices mGasPrices;
    @SerializedName("map_travel_guide")
    private NTMapSpotParseTravelGuide mMapTravelGuide;
    /**
     * Elements are NTEvStationParseMembershipData entries, each a code and name pair.
     */
    @SerializedName("memberships")
    private List<NTEvStationParseMembershipData> mMemberships;
    /**
     * NTMapSpotParseGroup.getMapSpotList(String) filters items by calling equals on this value, so
     * it must be present for that filter to work.
     */
    @SerializedName("mesh")
    private String mMeshName;
    @SerializedName("mileage")
    private NTMapSpotParseMileage mMileage;
    @SerializedName("name")
    private String mName;
    @SerializedName("node_id")
    private String mNodeId;
    @SerializedName("ntjcode")
    private String mNtjCode;
    /**
     * Primitive, so a missing "open24h" reads as false, the same as an explicit false.
     */
    @SerializedName("open24h")
    private boolean mOpen24h;
    @SerializedName("gas_prices_other_prov")
    private NTMapSpotParseGasPrices mOtherProvGasPrices;
    @SerializedName("parking")
    private NTMapSpotParseParking mParking;
    /**
     * Raw strings from the "pay_per_charge" array; no mapping to types happens here.
     */
    @SerializedName("pay_per_charge")
    private List<String> mPayPerCharge;
    @SerializedName("phone")
    private String mPhone;
    @SerializedName("police_trap")
    private NTMapSpotParsePoliceTrap mPoliceTrap;
    @SerializedName("postal_code")
    private String mPostalCode;
    @SerializedName("prov_id")
    private String mProviderId;
    @SerializedName("real_time_info")
    private String mRealTimeInfo;
    @SerializedName("related_tags")
    private List<String> mRelatedTags;
    /**
     * A list, unlike the single display point. Every element receives the same unit and datum from
     * the two setters below.
     */
    @SerializedName("search_coord")
    private List<NTMapSpotParseCoordinate> mSearchCoordinate;
    @SerializedName("sites")
    private List<NTMapSpotParseSiteData> mSites;
    @SerializedName("speed_camera")
    private NTMapSpotParseSpeedCamera mSpeedCamera;
    @SerializedName("spot_id")
    private String mSpotId;
    /**
     * Tag IDs attached to this spot, kept apart from related_tags, which has its own getter.
     */
    @SerializedName("tags")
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
        // Returns the primitive field, so it is never null; false covers both "false" and
        // "absent".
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
        // Skips a null display coordinate and a null search list, so items without coordinates
        // pass through unchanged.
        if (mDispCoordinate != null) {
            mDispCoordinate.setBaseDatum(baseDatum);
        }
        if (mSearchCoordinate != null) {
            // Each search coordinate is updated in place; the list object itself is not replaced.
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
        // Same traversal as setBaseDatum. Run it before any toGeoLocation on these coordinates,
        // because the conversion switches on the unit set here.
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
