/*
 * Pairs a rendered line with its string key; equality and hashing use the key alone, so the
 * renderable never affects set membership.
 */
package com.sysazo.components.map3.render.manager.roadimpassable

import app.render.gl.RenderableMarker

/**
 * 描画つき通行止めライン情報.
 *
 * @property key 通行止めラインを一意に識別する文字列キー.
 * @property renderable 描画とすべき線ライン.
 *
 * @constructor 描画つき通行止めライン情報のインスタンスを生成.
 */
internal data class NTRoadImpassableLineRenderable(
    val key: String,
    val renderable: RenderableMarker
) {

    /**
     * 固有ライン判定条件.
     *
     * key が等しければ同一とみなす.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is NTRoadImpassableLineRenderable -> false
            else -> key == other.key
        }
    }

    /**
     * Hashes only the key, consistent with equals, for use in sets.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }
}
