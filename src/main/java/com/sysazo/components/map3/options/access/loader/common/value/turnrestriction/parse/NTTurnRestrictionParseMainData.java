/*
 * Root Gson model for turn restriction main JSON: a general block and a list of nodes, each
 * holding inbound and outbound links.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 交差点ビューのJSONと対応したデータモデルクラス
 */
public class NTTurnRestrictionParseMainData implements Serializable {

    /**
     * Null when "general" is absent, and also in data built by createEmptyData.
     */
    @SerializedName("general")
    private NTTurnRestrictionParseGeneral mGeneral;

    /**
     * Null when "nodes" is absent from parsed JSON; only createEmptyData guarantees a non-null
     * list.
     */
    @SerializedName("nodes")
    private List<NTTurnRestrictionParseNode> mNodes;

    /**
     * 空のデータを作成します。
     *
     * @return 空データ
     */
    public static NTTurnRestrictionParseMainData createEmptyData() {
        final NTTurnRestrictionParseMainData data = new NTTurnRestrictionParseMainData();
        // The node list is set so that callers can iterate the empty data without a null check;
        // mGeneral is left null.
        data.mNodes = new ArrayList<>();
        return data;
    }

    public NTTurnRestrictionParseGeneral getGeneral() {
        return mGeneral;
    }

    public List<NTTurnRestrictionParseNode> getNodes() {
        return mNodes;
    }

}
