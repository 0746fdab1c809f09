/*
 * Parking details that Gson reads from a spot's "parking" block. It covers brand, building types,
 * capacity, payment methods, receipt, info text, a nested regulation object and two price-division
 * lists. Boxed fields (Integer capacity, Boolean receipt) keep "absent" apart from 0 or false.
 * has_parking is primitive and reads false when missing. Getters return the parsed values and
 * lists themselves.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 駐車場情報。
 */
public class NTMapSpotParseParking implements Serializable {

    @SerializedName("brand")
    private String mBrand;
    @SerializedName("building_type")
    private List<String> mBuildingType;
    /**
     * Null rather than 0 when "capacity" is missing.
     */
    @SerializedName("capacity")
    private Integer mCapacity;
    @SerializedName("car_regulation")
    private NTMapSpotParseCarRegulation mCarRegulation;
    @SerializedName("has_parking")
    private boolean mHasParking;
    @SerializedName("info")
    private String mInfo;
    /**
     * Element type NTMapSpotParseMaxPriceDivision, distinct from the NTMapSpotParsePriceDivision
     * elements of price_divisions below.
     */
    @SerializedName("max_price_divisions")
    private List<NTMapSpotParseMaxPriceDivision> mMaxPriceDivisions;
    @SerializedName("payment_method")
    private List<String> mPaymentMethod;
    @SerializedName("price_divisions")
    private List<NTMapSpotParsePriceDivision> mPriceDivisions;
    /**
     * A Boolean rather than a boolean, so getReceipt may return null; unboxing it without a check
     * would throw.
     */
    @SerializedName("receipt")
    private Boolean mReceipt;

    /** 駐車場ブランド */
    public String getBrand() {
        return mBrand;
    }

    /** 建物種別 */
    public List<String> getBuildingType() {
        return mBuildingType;
    }

    /** 総収容台数 */
    public Integer getCapacity() {
        return mCapacity;
    }

    /** 駐車規制 */
    public NTMapSpotParseCarRegulation getCarRegulation() {
        return mCarRegulation;
    }

    /** 駐車場の有無 */
    public boolean hasParking() {
        // Returns the primitive field, so a missing "has_parking" reports false.
        return mHasParking;
    }

    /** 駐車場情報詳細テキスト */
    public String getInfo() {
        return mInfo;
    }

    /** 最大料金毎の料金情報リスト */
    public List<NTMapSpotParseMaxPriceDivision> getMaxPriceDivisions() {
        return mMaxPriceDivisions;
    }

    /** 支払方法 */
    public List<String> getPaymentMethod() {
        return mPaymentMethod;
    }

    /** 時間帯毎の料金情報リスト */
    public List<NTMapSpotParsePriceDivision> getPriceDivisions() {
        return mPriceDivisions;
    }

    /** 領収書取得可否 */
    public Boolean getReceipt() {
        return mReceipt;
    }
}
