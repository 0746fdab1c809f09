package com.sysazo.components.map3.render.manager.cherryblossoms.type

import app.traffic.CherryBlossomStatus

import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomPointInfo

/**
 * 桜地点データ
 *
 * @property info ポイント情報
 * @property bloomingStatus 開花状況
 */
data class NTCherryBlossomPointData(val info: NTCherryBlossomPointInfo,
                                             val bloomingStatus: CherryBlossomStatus,
                                             val has3D: Boolean)
