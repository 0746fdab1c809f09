package com.sysazo.components.map3.options.access.loader.common.value.mapspot.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseData;
import java.util.List;

/**
 * マップスポット本体リクエスト結果. メッシュ内のスポット情報を保持する.
 */
public class NTMapSpotMainRequestResult extends NTBaseRequestResult<NTMapSpotMainRequestParam> {

    private final List<NTMapSpotParseData> mMapSpotList;

    public NTMapSpotMainRequestResult(NTMapSpotMainRequestParam requestParam, List<NTMapSpotParseData> mapSpotList) {
        super(requestParam);
        mMapSpotList = mapSpotList;
    }

    public List<NTMapSpotParseData> getMapSpotList() {
        return mMapSpotList;
    }
}
