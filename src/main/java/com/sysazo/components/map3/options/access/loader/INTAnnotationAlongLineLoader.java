package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.common.location.NTDatum;

/**
 * 線沿いラベルのローダー.
 */
public interface INTAnnotationAlongLineLoader {

    /**
     * データの測地系を設定する.
     */
    void setDatum(NTDatum datum);

    /**
     * キャッシュをクリアする.
     */
    void clearCache();
}
