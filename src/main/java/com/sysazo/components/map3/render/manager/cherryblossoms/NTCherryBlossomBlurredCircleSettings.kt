package com.sysazo.components.map3.render.manager.cherryblossoms

/**
 * スポットに円を描画するための設定
 *
 * @property colors 開花状態ごとの色
 * @property alpha 透明度
 * @property size 大きさ
 */
data class NTCherryBlossomBlurredCircleSettings(
        val colors: NTCherryBlossomBlurredCircleColors = NTCherryBlossomBlurredCircleColors(),
        val alpha: Float = 0.75F,
        val size: Float = 4F
)
