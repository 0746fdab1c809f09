package com.sysazo.components.routesearch.guidance;

/**
 * 案内名称(表記と読み).<br>
 * ネイティブの案内エンジンが生成して返す.
 */
public class NTGuideName {

    /** 名称. */
    private final String mName;
    /** 名称の読み(カナ). */
    private final String mNameKana;

    public NTGuideName(String name, String nameKana) {
        mName = name;
        mNameKana = nameKana;
    }

    /**
     * 名称を取得します.
     *
     * @return 名称
     */
    public String getName() {
        return mName;
    }

    /**
     * 名称の読みを取得します.
     *
     * @return 名称の読み
     */
    public String getNameKana() {
        return mNameKana;
    }
}
