package com.sysazo.components.map3.options.access.loader.common.value.administrativecode;

import java.util.List;

/**
 * 行政区画コード本体情報. メッシュ内の行政区画コードを保持する.
 */
public class NTAdministrativeCodeMainInfo {

    private final List<String> mCodeList;

    public NTAdministrativeCodeMainInfo(List<String> codeList) {
        mCodeList = codeList;
    }

    public List<String> getCodeList() {
        return mCodeList;
    }
}
