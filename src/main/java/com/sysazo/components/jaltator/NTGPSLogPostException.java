/*
 * Checked exception for failures while posting GPS logs, with an optional message.
 */
package com.sysazo.components.jaltator;

/**
 * GPSログ送信時に発生する例外です。
 */
public class NTGPSLogPostException extends Exception {
    /**
     * 新しい例外インスタンスを生成します。
     */
    public NTGPSLogPostException() {
        super();
    }

    /**
     * 任意の説明文を持つ新しい例外インスタンスを生成します。
     * @param message 例外メッセージ
     */
    public NTGPSLogPostException(String message) {
        super(message);
    }
}
