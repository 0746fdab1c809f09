package com.sysazo.components.map3.render.manager.cherryblossoms

/**
 * 桜の開花状況アイコンの表示設定クラス
 *
 * @param resIds アイコン画像
 * @param resIdsFor3D 3D表示の場合のアイコン画像
 * @param size アイコンサイズ
 */
data class NTCherryBlossomIconSettings(
        val resIds: NTCherryBlossomIconResources,
        val resIdsFor3D: NTCherryBlossomIconResources? = null,
        val size: Float = 12f)
