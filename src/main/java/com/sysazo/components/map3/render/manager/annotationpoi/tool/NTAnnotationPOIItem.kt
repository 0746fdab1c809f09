/*
 * Keeps the annotation POI items produced by rendering; destroy() clears each item's state and
 * then empties the list while holding this object's lock.
 */
package com.sysazo.components.map3.render.manager.annotationpoi.tool

import annotation.AnnotationPOIItem

/**
 * NTAnnotationPoiRenderer の描画結果画像、注記アノテーションアイテムの保持クラス.
 */
class NTAnnotationPOIItem
/**
 * コンストラクタ.
 */
internal constructor() {
    var noteAnnotationPOILabelList: MutableList<AnnotationPOIItem> = ArrayList()

    /**
     * 廃棄処理.
     */
    @Synchronized
    fun destroy() {
        // 生成した画像を破棄
        for (item in noteAnnotationPOILabelList) {
            item.clearState()
        }
        noteAnnotationPOILabelList.clear()
    }

}
