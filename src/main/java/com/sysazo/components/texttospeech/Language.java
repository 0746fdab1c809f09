/*
 * Lists the two supported languages with their locale codes. fromCode maps an exact,
 * case-sensitive code back to its constant and returns null for a null or unknown code.
 */
package com.sysazo.components.texttospeech;

public enum Language {
    JA_JP("ja-JP"),
    EN_US("en-US");

    public final String code;

    Language(String code) {
        this.code = code;
    }

    public static Language fromCode(final String code) {
        if (code == null) {
            return null;
        }
        for (Language language : values()) {
            if (language.code.equals(code)) {
                return language;
            }
        }
        return null;
    }
}
