package com.sysazo.components.map3.render.manager.annotationpoi.type

import app.location.MeshKey

/**
 * アノテーションPOIオブジェクトデータクラス
 */
internal data class NTAnnotationPOIObjectsData(
    /** リクエストID */
    val requestId: Long,
    /** アノテーションPOIオブジェクトパラメタ */
    val annotationPOIObjects: NTAnnotationPOIObjects,
    /** パレットメッシュレベル */
    val meshPaletteLevel: MeshKey,
)
