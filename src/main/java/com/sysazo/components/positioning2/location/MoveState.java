package com.sysazo.components.positioning2.location;

/**
 * 移動状態
 */
public enum MoveState {
    /**
     * 移動
     */
    MOVE,
    /**
     * 停止
     */
    STOP,
    /**
     * 不明
     */
    UNKNOWN
}
