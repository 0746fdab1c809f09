package com.sysazo.components.map3.render.manager.cherryblossoms

import app.location.RgbaColor

/**
 * 桜3Dモデルリソースクラス。
 *
 * @property path 3Dモデルファイルのパス。
 * @property leavesNodeName 色を変える node の name。
 * @property leavesFilterColor 色を変えるフィルタ色。
 */
data class NTCherryBlossom3DModelResource internal constructor(
    val path: String,
    val leavesNodeName: String = "leaves",
    val leavesFilterColor: RgbaColor = RgbaColor(0.89f, 0.22f, 0.38f, 1f)
)
