package com.sysazo.components.map3.options.access.loader.common.value.annotation;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationRootData;

/**
 * 注釈メイン情報. 1メッシュ1地域分の注釈データを保持する.
 */
public class NTMapAnnotationMainInfo {

    private final NTMapAnnotationRootData mAnnotationRoot;

    /**
     * 注釈データのJsonから生成する.
     *
     * @param json 注釈データのJson
     * @return 注釈メイン情報. 読めない場合はnull
     */
    public static NTMapAnnotationMainInfo create(String json) {
        NTMapAnnotationRootData root = NTMapAnnotationRootData.create(json);
        if (root == null) {
            return null;
        }
        return new NTMapAnnotationMainInfo(root);
    }

    private NTMapAnnotationMainInfo(NTMapAnnotationRootData annotationRoot) {
        mAnnotationRoot = annotationRoot;
    }

    public NTMapAnnotationRootData getAnnotationRoot() {
        return mAnnotationRoot;
    }
}
