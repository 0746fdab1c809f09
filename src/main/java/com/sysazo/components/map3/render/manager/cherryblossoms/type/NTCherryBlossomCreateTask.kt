package com.sysazo.components.map3.render.manager.cherryblossoms.type

import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.NTCherryBlossomMainInfo

/**
 * 桜詳細作成タスク
 *
 */
internal data class NTCherryBlossomCreateTask(val meshName: String, val mainInfo: NTCherryBlossomMainInfo)
