package com.sysazo.components.map3.render.manager.annotationpoi.type

import map.poi.annotation.NoteAnnotationContents

/**
 * アノテーションPOIオブジェクトクラス
 */
internal data class NTAnnotationPOIObjects(
    /** ノート情報 */
    var noteList: List<NoteAnnotationContents> = emptyList()
)
