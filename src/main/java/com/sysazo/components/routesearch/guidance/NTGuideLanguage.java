package com.sysazo.components.routesearch.guidance;

/**
 * 案内言語.
 */
public enum NTGuideLanguage {
    /** 日本語. */
    JA_JP(0),
    /** 英語(米国). */
    EN_US(1);

    private final int mLanguageCode;

    NTGuideLanguage(int languageCode) {
        mLanguageCode = languageCode;
    }

    /**
     * 案内エンジンに渡す言語コードを取得します.
     *
     * @return 言語コード
     */
    public int getLanguageCode() {
        return mLanguageCode;
    }
}
