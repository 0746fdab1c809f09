package com.sysazo.components.map3.render.manager.cherryblossoms

/**
 * 桜の3Dモデルリソースクラス。
 * どのリソースも自由に入れることが可能です。
 */
data class NTCherryBlossom3DModelResources constructor(
    val buds: NTCherryBlossom3DModelResource? = null,
    val beginningBloom: NTCherryBlossom3DModelResource? = null,
    val half: NTCherryBlossom3DModelResource? = null,
    val threeQuarter: NTCherryBlossom3DModelResource? = null,
    val full: NTCherryBlossom3DModelResource? = null,
    val beginningFall: NTCherryBlossom3DModelResource? = null,
    val end: NTCherryBlossom3DModelResource? = null,
)
