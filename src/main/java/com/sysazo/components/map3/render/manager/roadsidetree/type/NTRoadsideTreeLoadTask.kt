package com.sysazo.components.map3.render.manager.roadsidetree.type

import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.NTRoadsideTreeMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMainRequestResult

/**
 * 外部のData情報を制御するtaskクラス.
 *
 * @constructor Data情報のtaskの生成.
 * @property requestId    リクエストID
 * @property result       植樹測地データ情報の取得結果
 * @property info         測地データの作成に必要となる情報群
 */
internal class NTRoadsideTreeLoadTask(val requestId: Long,
                                      val result: NTRoadsideTreeMainRequestResult) {

    /**
     * メイン情報を取得する。
     *
     * @return メイン情報
     */
    val info: NTRoadsideTreeMainInfo
        get() = result.mainInfo

    /** リクエストパラメータのメッシュ名.  */
    val meshName: String
        get() = result.requestParam.meshName

}
