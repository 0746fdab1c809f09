package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

/**
 * 桜開花予想の取得データ(メイン、メタ、ステータス)の共通型.
 */
interface NTCherryBlossomInfo
