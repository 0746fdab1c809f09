/*
 * Defines the integer result codes for Libra outcomes, states and errors, plus empty marker
 * annotations named after individual operations. The codes are plain int constants rather than an
 * enum, so any int can be passed where a code is expected, and comparison is by value. Most codes
 * sit in a block starting at 1000, with UNKNOWN placed far apart at 9999. Declaration order does
 * not follow numeric order: SUSPENDED at 1028 is declared before UNINITIALIZED at 1021.
 * SEARCH_TIMEOUT and CONNECTION_TIMEOUT share 1012, so they cannot both be case labels in one
 * switch, and a received 1012 cannot tell which was meant.
 */
package com.sysazo.libra.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ライブラの結果コード.<br>
 *
 */
public class LibraResultCode {
    /**
     * 未処理.
     */
    public static final int UNPROCESSED = 1000;
    /**
     * 検索結果なし.
     */
    public static final int NOT_SEARCH_RESULT = 1001;
    /**
     * 不正パラメータ.
     */
    public static final int BAD_PARAMETER = 1002;
    /**
     * 未案内.
     */
    public static final int NOT_RUNNING = 1003;
    /**
     * 案内中.
     */
    public static final int RUNNING = 1004;
    /**
     * 目的地到着.
     */
    public static final int ARRIVE_DESTINATION = 1005;
    /**
     * ユーザ.
     */
    public static final int USER_CONTROL = 1006;

    /**
     * Declared without a doc comment, between ARRIVE_DESTINATION and NOT_FOUND; its value is
     * unique in the class.
     */
    public static final int END_OUTDOOR_FLOOR = 1007;
    /**
     * 見つからない.
     */
    public static final int NOT_FOUND = 1008;
    /**
     * オフロード.
     */
    public static final int OFF_ROAD = 1009;
    /**
     * データアクセスエラー.
     */
    public static final int DATA_ACCESS_ERROR = 1010;
    /**
     * 検索エラー.
     */
    public static final int SEARCH_ERROR = 1011;

    /**
     *  接続タイムアウト.
     */
    public static final int CONNECTION_TIMEOUT = 1012;

    /**
     *  検索タイムアウト.{@link #CONNECTION_TIMEOUT} と同じ値.
     */
    @Deprecated
    public static final int SEARCH_TIMEOUT = 1012;

    /**
     *  接続エラー.
     */
    public static final int CONNECTION_ERROR = 1013;

    /**
     * 検索中断.
     */
    public static final int SEARCH_TERMINATE = 1014;
    /**
     * ライブラが準備中.
     */
    public static final int NOT_READY = 1015;
    /**
     * 非対応機能.
     */
    public static final int UNSUPPORTED = 1016;

    /**
     * Also undocumented; 1017 follows UNSUPPORTED and precedes UNDEFINED_URL in both position and
     * value.
     */
    public static final int SYNC_NAVIGATION = 1017;
    /**
     * URLが未定義.
     */
    public static final int UNDEFINED_URL = 1018;
    /**
     * クライアント側のコネクションエラー
     */
    public static final int CONNECT_CLIENT_ERROR = 1019;

    /**
     * サーバーエラー
     */
    public static final int CONNECT_SERVER_ERROR = 1020;
    /**
     * 不明.
     */
    public static final int UNKNOWN = 9999;

    /**
     *ナビゲーションの一時停止.
     */
    public static final int  SUSPENDED = 1028;

    /**
     * 未初期化のメソッド実行.
     */
    public static final int UNINITIALIZED =1021;

    /**
     * 非対応言語.
     */
    public static final int UNSUPPORTED_LANGUAGE = 1025;

    /**
     * データベースの接続エラー.
     */
    public static final int DB_CONNECT_ERROR = 1026;

    /**
     * ファイルの保存エラー.
     */
    public static final int FILE_SAVE_ERROR = 1027;

    /**
     * 権限不正エラー.
     */
    public static final int PERMISSION_ERROR = 1029;


    /**
     * Each marker below has no members and no target restriction, so it can be placed on any
     * declaration. CLASS retention keeps it in the class file but out of reach of runtime
     * reflection.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface RouteSearchError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface SkipSimulationPositionError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface StartFollowNavigationError {}

    /**
     * Reason markers such as this one and PauseNavigationReason are declared exactly like the
     * error markers; only the name differs.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface EndNavigationReason {}

    @Retention(RetentionPolicy.CLASS)
    public @interface PauseNavigationError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface PauseNavigationReason {}

    @Retention(RetentionPolicy.CLASS)
    public @interface ResumeNavigationError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface StartNavigationError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface StopFollowNavigationError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface StopNavigationError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface RerouteNavigationError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface ChangeRoadTypeError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface StartPositioningError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface StopPositioningError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface StartGpsLogError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface StopGpsLogError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface SendGpsLogError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface StartTraceRouteError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface ResumeTraceRouteError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface PauseTraceRouteError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface StopTraceRouteError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface SkipTraceRoutePositionError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface StartSelroRixSimulationError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface StopSelroRixSimulationError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface VoiceSynthesizeError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface VoicePlaybackError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface CreateAnalysisLogFileError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface StartSelroRixError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface StopSelroRixError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface MFChangeCacheSizeError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface EvmeTroSpeedError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface ChangeGuideLanguageError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface MFormatCacheError {}

    @Retention(RetentionPolicy.CLASS)
    public @interface ResetCheckPassViaSpotError {}

    /**
     * Every marker from here to the end has the same empty body and CLASS retention, so none of
     * them carries data of its own.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface OBD2Error {}

    @Retention(RetentionPolicy.CLASS)
    public @interface ChangeSmartlineModeError {}

}
