package com.sysazo.components.map3.render.manager.trainroute;

/**
 * 鉄道ルートの線の描画スタイル。
 */
public class NTTrainRouteLineInfo {

    /**
     * 描画スタイルの変更の通知.
     */
    public interface NTTrainRouteLineInfoChangeStatusListener {
        void onChangeStatus();
    }
}
