package com.sysazo.libra.core.state;

/**
 * コンテキストに設定される処理状態の種類。
 */
public enum LibraStateType {
    /**
     * 通常状態
     */
    Normal,
    /**
     * 経路提案中状態。
     */
    FollowRoad,
    /**
     * 経路誘導中状態。
     */
    GuideRoad,
    /**
     * 経路誘導一時休止状態。
     */
    GuidePause,
}
