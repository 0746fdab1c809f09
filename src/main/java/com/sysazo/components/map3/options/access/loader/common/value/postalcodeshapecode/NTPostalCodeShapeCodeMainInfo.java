package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode;

import java.util.List;

/**
 * 郵便番号コード本体情報. メッシュ内の郵便番号コードを保持する.
 */
public class NTPostalCodeShapeCodeMainInfo {

    private final List<String> mCodeList;

    public NTPostalCodeShapeCodeMainInfo(List<String> codeList) {
        mCodeList = codeList;
    }

    public List<String> getCodeList() {
        return mCodeList;
    }
}
