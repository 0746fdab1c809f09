/*
 * A plain data holder for the seven nullable status slots, filled by the companion factory, with
 * all behavior coming from the interface's default methods.
 */
package com.sysazo.components.map3.render.manager.cherryblossoms.type

internal data class NTCherryBlossom3DGlbModelsEntity(
    override val buds: NTCherryBlossom3DGlbData?,
    override val beginningBloom: NTCherryBlossom3DGlbData?,
    override val half: NTCherryBlossom3DGlbData?,
    override val threeQuarter: NTCherryBlossom3DGlbData?,
    override val full: NTCherryBlossom3DGlbData?,
    override val beginningFall: NTCherryBlossom3DGlbData?,
    override val end: NTCherryBlossom3DGlbData?
) : NTCherryBlossom3DGlbModels
