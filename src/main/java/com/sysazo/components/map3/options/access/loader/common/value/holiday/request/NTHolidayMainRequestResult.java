package com.sysazo.components.map3.options.access.loader.common.value.holiday.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.holiday.NTHolidayMainInfo;

/**
 * 祝日情報本体リクエスト結果.
 */
public class NTHolidayMainRequestResult extends NTBaseRequestResult<NTHolidayMainRequestParam> {

    private final NTHolidayMainInfo mMainInfo;

    public NTHolidayMainRequestResult(NTHolidayMainRequestParam requestParam, NTHolidayMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTHolidayMainInfo getMainInfo() {
        return mMainInfo;
    }
}
