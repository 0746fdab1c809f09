package com.sysazo.components.map3.render.manager.cherryblossoms

/**
 * 3Dモデル設定
 *
 * @property modelResources 3Dモデルリソース
 * @property scale 大きさ
 * @property alpha 透明度
 * @property ambient 与えられた光で表面を照らす
 */
data class NTCherryBlossom3DModelSettings(
        val modelResources: NTCherryBlossom3DModelResources,
        val scale: Float = 1F,
        val alpha: Float = 1F,
        val ambient: Float = 0.9f
)
