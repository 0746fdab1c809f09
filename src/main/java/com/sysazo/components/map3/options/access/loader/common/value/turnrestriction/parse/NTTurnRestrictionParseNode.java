/*
 * Gson model for one node: its node id, a mesh route id, and the inbound links that arrive at it.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * nodesに対応したデータモデルクラスです。
 */
public class NTTurnRestrictionParseNode implements Serializable {

    /**
     * Both ids are primitive ints and read 0 when their key is absent.
     */
    @SerializedName("id_mesh_route")
    private int mIdMeshRoute;

    @SerializedName("id_node")
    private int mIdNode;

    /**
     * Null when "in_links" is absent; each element carries its own outbound links.
     */
    @SerializedName("in_links")
    private List<NTTurnRestrictionInLinkFeatureCollection> mInLinks;

    public int getIdMeshRoute() {
        return mIdMeshRoute;
    }

    public int getIdNode() {
        return mIdNode;
    }

    public List<NTTurnRestrictionInLinkFeatureCollection> getInLinks() {
        return mInLinks;
    }

}
