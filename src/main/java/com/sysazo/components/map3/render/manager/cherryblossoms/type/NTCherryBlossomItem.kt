package com.sysazo.components.map3.render.manager.cherryblossoms.type

/**
 * 桜アイテム
 *
 * @property pointDataList 地点データ一覧
 * @property treeModelList 3d桜モデル一覧
 */
internal class NTCherryBlossomItem(val pointDataList: List<NTCherryBlossomPointData>,
                                   val treeModelList: List<NTCherryBlossom3DTree>)
