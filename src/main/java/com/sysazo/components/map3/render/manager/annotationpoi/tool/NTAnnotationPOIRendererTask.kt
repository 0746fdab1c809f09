package com.sysazo.components.map3.render.manager.annotationpoi.tool

import app.location.MeshKey
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.NTAnnotationPOIMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.request.NTAnnotationPOIMainRequestResult

/**
 * アノテーションPOIレンダラー処理情報クラス
 *
 * @param meshPaletteLevel パレットメッシュレベル
 * @param result アノテーションPOIメインリクエスト結果
 * @param meshScale メッシュサイズ
 * @param meshZoom メッシュズーム値
 */
internal class NTAnnotationPOIRendererTask(
    val meshPaletteLevel: MeshKey,
    private val result: NTAnnotationPOIMainRequestResult,
    val meshScale: Int,
    val meshZoom: Float,
) {
    /**
     * アノテーションPOIメインデータを取得する
     *
     * @return アノテーションPOIメインデータ
     */
    fun getMainInfo(): NTAnnotationPOIMainInfo {
        // The request result stays private, so callers can reach only its main info. This reads
        // the main info from the result on every call.
        return result.mainInfo
    }
}
