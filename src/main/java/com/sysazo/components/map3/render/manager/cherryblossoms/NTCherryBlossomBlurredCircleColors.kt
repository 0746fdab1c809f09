package com.sysazo.components.map3.render.manager.cherryblossoms

import android.graphics.Color
import app.traffic.CherryBlossomStatus
import app.location.RgbaColor

/**
 * スポットに円を描画する時の開花状態ごとの色
 *
 * @property buds つぼみ
 * @property beginningBloom 開花はじめ
 * @property half 五分咲
 * @property threeQuarter 七分咲
 * @property full 満開
 * @property beginningFall 散りはじめ
 * @property end 葉桜
 */
data class NTCherryBlossomBlurredCircleColors(
        val buds: Int? = Color.parseColor("#D6DC6F"),
        val beginningBloom: Int? = Color.parseColor("#FFD1D1"),
        val half: Int? = Color.parseColor("#FFBABA"),
        val threeQuarter : Int? = Color.parseColor("#FF4D8E"),
        val full: Int? = Color.parseColor("#ED2F75"),
        val beginningFall: Int? = Color.parseColor("#FFBBD4"),
        val end: Int? = Color.parseColor("#7BC31D")
) {
    /**
     * 開花状態に対応する色を返す
     */
    internal fun getNtColor(status: CherryBlossomStatus): RgbaColor? {
        // Each status maps to one nullable property, and a null color returns null instead of a
        // RgbaColor. The when has no else branch, so a new CherryBlossomStatus value needs its own
        // case here.
        return when (status) {
            CherryBlossomStatus.BUDS -> buds
            CherryBlossomStatus.BEGINNING_BLOOM -> beginningBloom
            CherryBlossomStatus.HALF -> half
            CherryBlossomStatus.THREE_QUARTER -> threeQuarter
            CherryBlossomStatus.FULL -> full
            CherryBlossomStatus.BEGINNING_FALL -> beginningFall
            CherryBlossomStatus.END -> end
        }?.let { color -> RgbaColor(color) }
    }
}
