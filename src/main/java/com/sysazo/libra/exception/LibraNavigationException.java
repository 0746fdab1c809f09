/*
 * Checked exception for navigation failures; it carries only a detail message, which it passes to
 * LibraServiceException.
 */
package com.sysazo.libra.exception;

/**
 * ナビゲーションに関係する処理を実行時に発生する例外。
 */
public class LibraNavigationException extends LibraServiceException {
    private static final long serialVersionUID = 7185646958169626347L;

    public LibraNavigationException(final String detailMessage) {
        super(detailMessage);
    }
}
