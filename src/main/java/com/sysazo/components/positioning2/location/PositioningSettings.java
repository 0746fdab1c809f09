package com.sysazo.components.positioning2.location;

import android.os.Handler;

import com.sysazo.components.common.location.NTDatum;

/**
 * 測位エンジン(PositioningHandler)の設定値.<br>
 * 設定の変更は handler へのメッセージでも測位スレッドに伝える.
 */
public final class PositioningSettings {
    /** 設定を伝える測位エンジンのハンドラ. */
    public final Handler handler;
    /** 測地系. */
    public final NTDatum datum;
    /** 移動手段. */
    public TransportMode transportMode = TransportMode.UNKNOWN;
    /** マップマッチを行うか. */
    public boolean mapMatchEnabled;
    /** 解析済みセンサーデータを使うか. */
    public boolean analyzedSensorEnabled;
    /** 車線数情報(pos_mesh_info)を地図データと共に取得するか. */
    public boolean useLaneNumInfo;
    /** 高速道路をマッチ対象から除くか. */
    public boolean excludeExpressRoad;
    /** 一般道をマッチ対象から除くか. */
    public boolean excludeGeneralRoad;
    /** 自動車専用リンクをマッチ対象から除くか. */
    public boolean carOnlyLinkExcluded;
    /** ログサーバーへ送る測位データを間引くか. */
    public boolean reduceSelroRixData = true;

    public PositioningSettings(Handler handler, NTDatum datum) {
        this.handler = handler;
        this.datum = datum;
    }
}
