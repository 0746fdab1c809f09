package com.sysazo.components.map3.render.manager.cherryblossoms

import app.traffic.CherryBlossomStatus

/**
 * 予報状況ごとの表示に使用するリソースIDを保持するデータクラス
 *
 * @property buds つぼみのアイコンのリソースID
 * @property beginningBloom 開花のアイコンのリソースID
 * @property half 5/10 咲のアイコンのリソースID
 * @property threeQuarter 七分咲のアイコンのリソースID
 * @property full 満開のアイコンのリソースID
 * @property beginningFall 散り始めのアイコンのリソースID
 * @property end 散ったのアイコンのリソースID
 */
data class NTCherryBlossomIconResources(
        val buds: Int? = null,
        val beginningBloom: Int? = null,
        val half: Int? = null,
        val threeQuarter: Int? = null,
        val full: Int? = null,
        val beginningFall: Int? = null,
        val end: Int? = null
) {

    /**
     * Returns null for any status whose resource was left unset. The when lists every status
     * without an else branch, so a new status value fails compilation here until it is mapped.
     */
    internal fun getResId(status: CherryBlossomStatus): Int? {
        return when (status) {
            CherryBlossomStatus.BUDS -> buds
            CherryBlossomStatus.BEGINNING_BLOOM -> beginningBloom
            CherryBlossomStatus.HALF -> half
            CherryBlossomStatus.THREE_QUARTER -> threeQuarter
            CherryBlossomStatus.FULL -> full
            CherryBlossomStatus.BEGINNING_FALL -> beginningFall
            CherryBlossomStatus.END -> end
        }
    }
}
