package com.sysazo.components.map3.render.manager.roadimpassable

import app.render.gl.CollidableMarker

/**
 * 当たり判定つき通行止めライン.
 *
 * @property key 通行止めラインを識別する文字列キー.
 * @property collidable 当たり判定とすべき線ライン.
 * @property lineData 当たり判定に紐づくデータ.
 *
 * @constructor 当たり判定つき通行止めラインのインスタンスを生成.
 */
internal data class NTRoadImpassableLineCollidable(
    val key: String,
    val collidable: CollidableMarker,
    val lineData: NTRoadImpassableLineData
) {

    /**
     * 通行止めライン判定条件.
     *
     * key が等しければ同一とみなす.
     */
    override fun equals(other: Any?): Boolean {
        // The generated data class equality is replaced so that only key matters, and collidable
        // and lineData are ignored.
        return when {
            this === other -> true
            other !is NTRoadImpassableLineCollidable -> false
            else -> key == other.key
        }
    }

    /**
     * The hash is based on key alone to stay consistent with equals in hashed sets.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }
}
