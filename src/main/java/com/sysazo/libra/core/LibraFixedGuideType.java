/*
 * Lists the fixed voice guidance cues the library can play: start and arrival, leaving and
 * rejoining the route, rerouting and route updates, background-state notices, stopping, a
 * notification sound and reverse running. Each value maps to the VoiceCue of the same name.
 */
package com.sysazo.libra.core;

import app.guide.VoiceCue;

/**
 * 固定案内種別定義クラス.
 */
public enum LibraFixedGuideType {
    /** 開始案内 */
    START,
    /** 到着案内 */
    ARRIVAL,
    /** ルート乖離案内 */
    OFF_ROUTE,
    /** ルート復帰時案内 */
    BACK_TO_ROUTE,
    /** 自動リルート案内 */
    REROUTE,
    /** ルート検索案内 */
    FIND_ROUTE,
    /** ルート更新案内 */
    UPDATE_ROUTE,
    /** 屋内到着案内 */
    ARRIVAL_INDOOR,
    /** バックグラウンド状態に遷移したことを通知する案内 */
    BG_CONTINUE,
    /** バックグラウンド終了案内 */
    BG_END,
    /** バックグラウンド終了案内(5分) */
    BG_END_AFTER_5MIN,
    /** バックグラウンド時 一般道路選択案内 */
    BG_CHANGE_ROAD_NORMAL,
    /** バックグラウンド時 高速道路選択案内  */
    BG_CHANGE_ROAD_HIGHWAY,
    /** 停車案内 */
    STOPPING,
    /** 通知音 */
    NOTIFICATION_SOUND,
    /** 逆走案内 */
    REVERSE_RUNNING;

    /**
     * One case per constant, sixteen in all, each returning the VoiceCue of the same name. The
     * default branch is reached only by a constant added without a case here, and it then throws
     * IllegalArgumentException when called.
     */
    public VoiceCue getComponentFixedGuideType() {
        switch (this) {
            case START:
                return VoiceCue.START;
            case ARRIVAL:
                return VoiceCue.ARRIVAL;
            case OFF_ROUTE:
                return VoiceCue.OFF_ROUTE;
            case BACK_TO_ROUTE:
                return VoiceCue.BACK_TO_ROUTE;
            case REROUTE:
                return VoiceCue.REROUTE;
            case FIND_ROUTE:
                return VoiceCue.FIND_ROUTE;
            case UPDATE_ROUTE:
                return VoiceCue.UPDATE_ROUTE;
            case ARRIVAL_INDOOR:
                return VoiceCue.ARRIVAL_INDOOR;
            case BG_CONTINUE:
                return VoiceCue.BG_CONTINUE;
            case BG_END:
                return VoiceCue.BG_END;
            case BG_END_AFTER_5MIN:
                return VoiceCue.BG_END_AFTER_5MIN;
            case BG_CHANGE_ROAD_NORMAL:
                return VoiceCue.BG_CHANGE_ROAD_NORMAL;
            case BG_CHANGE_ROAD_HIGHWAY:
                return VoiceCue.BG_CHANGE_ROAD_HIGHWAY;
            case STOPPING:
                return VoiceCue.STOPPING;
            case NOTIFICATION_SOUND:
                return VoiceCue.NOTIFICATION_SOUND;
            case REVERSE_RUNNING:
                return VoiceCue.REVERSE_RUNNING;
            default:
                throw new IllegalArgumentException("Undefined fixed guide type.");
        }
    }
}
