package app.traffic;

/** 多言語対応 enum. */
public enum Language {
    /** 日本語. */
    JA("ja"),

    /** 英語. */
    EN("en"),

    /** 韓国語. */
    KO("ko"),

    /** 中国語の簡体字. */
    ZH_CN("zh-CN"),

    /** 中国語の繁体字. */
    ZH_TW("zh-TW"),

    /** タイ語. */
    TH("th"),
    ;

    /**
     * Language tag; the Chinese variants carry a hyphen and an upper-case region.
     */
    public final String code;

    Language(String code) {
        this.code = code;
    }
}
