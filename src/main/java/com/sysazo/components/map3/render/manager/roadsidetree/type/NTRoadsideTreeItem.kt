/*
 * Pairs a roadside tree multi-segment with the 3D tree models drawn for it, and dispose releases
 * only the models.
 */
package com.sysazo.components.map3.render.manager.roadsidetree.type

import app.render.gl.GraphicContext

/**
 * 道路沿い植樹の管理クラス.
 *
 * @constructor 道路沿い植樹の生成.
 * @property multiSegment 描画する位置
 * @property tree3DList   3Dデータのリスト
 */
internal class NTRoadsideTreeItem(val multiSegment: NTRoadsideTreeMultiSegment?,
                                  val tree3DList: List<NTRoadside3DTree>?) {
    fun dispose(graphicContext: GraphicContext?) {
        // A null list means there is nothing to release, and a null context makes each tree skip
        // its own disposal.
        if (tree3DList != null) {
            for (roadside3DTree in tree3DList) {
                roadside3DTree.dispose(graphicContext)
            }
        }
    }
}
