/*
 * Records the data-format, route-engine and guide-engine version strings of a search result and
 * moves them to and from JSON. create reads them from a route result and an optional guidance
 * result, while Gson reads or writes the three fields under their SerializedName keys. The getters
 * turn null or empty values into an empty string, so callers and toString never see null.
 */
package com.sysazo.components.routesearch.search;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTGeoJsonRouteResult;
import com.sysazo.components.routesearch.route.NTNvRouteResult;

import org.json.JSONException;

public class NTSearchVersion {

    @SerializedName("M-Format_Version")
    private String mMFormatVersion;
    @SerializedName("RS6_Version")
    private String mRouteEngineVersion;
    @SerializedName("GPE_Version")
    private String mGuideEngineVersion;

    private NTSearchVersion(String mFormatVersion, String routeEngineVersion, String guideEngineVersion) {
        this.mMFormatVersion = mFormatVersion;
        this.mRouteEngineVersion = routeEngineVersion;
        this.mGuideEngineVersion = guideEngineVersion;
    }

    public static NTSearchVersion create(NTNvRouteResult routeResult, NTNvGuidanceResult guideResult) {
        // GeoJSON route results yield no version object at all, so callers must handle null.
        // instanceof is false for null, so a null routeResult passes this check and fails on the
        // next call.
        if (routeResult instanceof NTGeoJsonRouteResult) {
            return null;
        }

        return new NTSearchVersion(routeResult.getMformatVersion()
                , routeResult.getEngineVersion()
                , guideResult != null ? guideResult.getEngineVersion() : null);
    }

    /**
     * ガイドエンジンのバージョン情報を取得します
     *
     * @return ガイドエンジンのバージョン
     * @see #getRouteEngineVersion()
     */
    public String getGuideEngineVersion() {
        return TextUtils.isEmpty(mGuideEngineVersion) ? "" : mGuideEngineVersion;
    }

    /**
     * MFormatのバージョン情報を取得します
     *
     * @return MFormatのバージョン
     * @see #getRouteEngineVersion()
     * @see #getGuideEngineVersion()
     */
    public String getMFormatVersion() {
        return TextUtils.isEmpty(mMFormatVersion) ? "" : mMFormatVersion;
    }

    /**
     * ルートエンジンのバージョン情報を取得します
     *
     * @return ルートエンジンのバージョン
     * @see #getGuideEngineVersion()
     */
    public String getRouteEngineVersion() {
        return TextUtils.isEmpty(mRouteEngineVersion) ? "" : mRouteEngineVersion;
    }

    public static NTSearchVersion deserialize(JsonElement source) throws JSONException {
        try {
            return new Gson().fromJson(source, NTSearchVersion.class);
        } catch (JsonSyntaxException ex) {
            // Malformed JSON is rethrown as a JSONException with the same message.
            throw new JSONException(ex.getMessage());
        }
    }

    public String serialize() {
        GsonBuilder builder = new GsonBuilder();
        builder.enableComplexMapKeySerialization();
        // Gson leaves out null fields by default, so a version that was never set is absent from
        // the output; after deserialize it is null again and reads back as empty through the
        // getters.
        return builder.create().toJson(this);
    }

    @Override
    public String toString() {
        return "NTSearchVersion[M-Format:" + getMFormatVersion()
                + " Route Engine:" + getRouteEngineVersion()
                + " Guide Engine:" + getGuideEngineVersion() + "]";
    }

}
