package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.holiday.request.NTHolidayMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.holiday.request.NTHolidayMainRequestResult;

/**
 * 祝日情報のローダー.
 */
public interface INTHolidayLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTHolidayMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTHolidayMainRequestResult getMainCacheData(NTHolidayMainRequestParam param);
}
