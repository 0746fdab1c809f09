/*
 * Root object for one typhoon in the JSON. It groups the nested parts: the routine bulletin, the
 * name record, the current state, two forecast lists and the past path. Each key missing from the
 * input leaves its field null.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class NTTyphoonData {

    @SerializedName("normally")
    private NTTyphoonNormallyData mNormally;

    /**
     * Both forecast lists use NTTyphoonForecastData, so the list a caller reads decides which
     * forecast set it gets.
     */
    @SerializedName("five_days_forecast_list")
    private List<NTTyphoonForecastData> mFiveDaysForecastList;

    @SerializedName("forecast_list")
    private List<NTTyphoonForecastData> mForecastList;

    @SerializedName("typhoon_name")
    private NTTyphoonNameData mTyphoonName;

    @SerializedName("current_data")
    private NTTyphoonCurrentData mCurrentData;

    /**
     * Each inner list holds the integers for one point of the path, in the order the JSON gives
     * them.
     */
    @SerializedName("swept_path")
    private List<List<Integer>> mSweptPath;

    /**
     * 定常情報の取得.<br>
     *
     * @return 定常情報
     */
    public NTTyphoonNormallyData getNormally() {
        return mNormally;
    }

    /**
     * 5日予報の台風中心位置のリストの取得.<br>
     *
     * @return 5日予報の台風中心位置のリスト
     */
    public List<NTTyphoonForecastData> getFiveDaysForecastList() {
        return mFiveDaysForecastList;
    }

    /**
     * 台風中心位置のリストの取得.<br>
     *
     * @return 台風中心位置のリスト
     */
    public List<NTTyphoonForecastData> getForecastList() {
        return mForecastList;
    }

    /**
     * 台風の名称情報の取得.<br>
     *
     * @return 台風の名称情報
     */
    public NTTyphoonNameData getTyphoonName() {
        return mTyphoonName;
    }

    /**
     * 現在の台風の情報の取得.<br>
     *
     * @return 現在の台風の情報
     */
    public NTTyphoonCurrentData getCurrentData() {
        return mCurrentData;
    }

    /**
     * 経路の取得.<br>
     *
     * @return 経路
     */
    public List<List<Integer>> getSweptPath() {
        // The lists Gson built, returned as is; null when the key is absent.
        return mSweptPath;
    }
}
