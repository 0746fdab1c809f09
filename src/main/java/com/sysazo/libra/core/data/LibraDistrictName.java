package com.sysazo.libra.core.data;

/**
 * 市区町名.
 */
public final class LibraDistrictName {

    /**
     * 名称.
     */
    private final String mName;

    /**
     * 読み.
     */
    private final String mNameKana;

    /**
     * constructor.
     *
     * @param name     名称
     * @param nameKana 読み
     */
    public LibraDistrictName(String name, String nameKana) {
        mName = name;
        mNameKana = nameKana;
    }

    /**
     * Name and reading are empty strings rather than null, so callers can use this instance
     * without null checks.
     */
    public static LibraDistrictName empty() {
        return new LibraDistrictName("", "");
    }

    /**
     * 名称を取得.
     *
     * @return 名称
     */
    public String getName() {
        return mName;
    }

    /**
     * 読みを取得.
     *
     * @return 読み
     */
    public String getNameKana() {
        return mNameKana;
    }
}
