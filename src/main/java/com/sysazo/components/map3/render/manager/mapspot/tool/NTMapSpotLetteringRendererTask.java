package com.sysazo.components.map3.render.manager.mapspot.tool;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseData;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestResult;
import com.sysazo.components.map3.render.manager.mapspot.INTMapSpotLetteringStyleMapper;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 1メッシュ分のスポットをラベルにする依頼。
 */
public class NTMapSpotLetteringRendererTask {

    private final String mMesh;
    private final List<NTMapSpotData> mSpotList;
    private final INTMapSpotLetteringStyleMapper mStyleMapper;
    private final long mTimestamp;
    private final boolean mIsRedraw;

    /**
     * 読み込んだメッシュのスポットを描画する依頼.
     */
    public NTMapSpotLetteringRendererTask(String mesh, NTMapSpotMainRequestResult result,
                                          INTMapSpotLetteringStyleMapper styleMapper, long timestamp) {
        mMesh = mesh;
        mSpotList = new ArrayList<>();
        for (NTMapSpotParseData parseData : result.getMapSpotList()) {
            mSpotList.add(new NTMapSpotData(parseData));
        }
        mStyleMapper = styleMapper;
        mTimestamp = timestamp;
        mIsRedraw = false;
    }

    /**
     * 指定したスポットを描き直す依頼.
     */
    public NTMapSpotLetteringRendererTask(String mesh, List<NTMapSpotData> spotList,
                                          INTMapSpotLetteringStyleMapper styleMapper, long timestamp, boolean isRedraw) {
        mMesh = mesh;
        mSpotList = spotList;
        mStyleMapper = styleMapper;
        mTimestamp = timestamp;
        mIsRedraw = isRedraw;
    }

    public String getMesh() {
        return mMesh;
    }

    public List<NTMapSpotData> getSpotList() {
        return mSpotList;
    }

    public INTMapSpotLetteringStyleMapper getStyleMapper() {
        return mStyleMapper;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public boolean isRedraw() {
        return mIsRedraw;
    }

    /**
     * 同じメッシュの同じ種類(通常/描き直し)で、同じスポットを対象にする依頼は同じとみなします.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NTMapSpotLetteringRendererTask)) {
            return false;
        }
        NTMapSpotLetteringRendererTask other = (NTMapSpotLetteringRendererTask) o;
        return mIsRedraw == other.mIsRedraw && Objects.equals(mMesh, other.mMesh)
                && Objects.equals(mSpotList, other.mSpotList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMesh, mIsRedraw, mSpotList);
    }
}
