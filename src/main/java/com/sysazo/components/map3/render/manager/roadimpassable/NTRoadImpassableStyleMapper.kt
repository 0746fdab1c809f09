package com.sysazo.components.map3.render.manager.roadimpassable

import android.view.View

/**
 * Null is allowed. NTRoadImpassableMarker builds no callout when its additionView is null.
 */
interface NTRoadImpassableStyleMapper {
    /**
     * [lineData] に対応したアイコン/コールアウトに加えるUI部品を返す。
     *
     * @param lineData 通行不可区間ラインデータ
     * @return [lineData] から生成されたUI部品
     */
    fun getIconAdditionView(lineData: NTRoadImpassableLineData): View?
}
