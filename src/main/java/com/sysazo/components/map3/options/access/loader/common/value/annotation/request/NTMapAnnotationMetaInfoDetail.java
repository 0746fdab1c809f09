package com.sysazo.components.map3.options.access.loader.common.value.annotation.request;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 言語ごとの注釈メタ情報の詳細. 縮尺ごとの著作権表記を持つ.
 */
public class NTMapAnnotationMetaInfoDetail {

    @SerializedName("copyright")
    private Map<String, List<String>> mCopyright = new HashMap<>();

    /**
     * 縮尺に紐づく著作権表記を取得する.
     *
     * @param scale 縮尺
     * @return 著作権表記. なければnull
     */
    public List<String> getCopyright(String scale) {
        return mCopyright == null ? null : mCopyright.get(scale);
    }
}
