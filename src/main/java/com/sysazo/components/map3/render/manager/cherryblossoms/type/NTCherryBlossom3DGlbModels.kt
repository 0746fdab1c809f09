/*
 * Holds one optional GLB model per cherry blossom status, picks the model for a given status, and
 * forwards dispose and onUnload to every model present. The companion builds the set from resource
 * descriptions. Each non-null resource path is split into a folder and a file name without
 * extension to make a GlbModelSource. That source is wrapped in a GlbModel and paired with a
 * single-entry map from the leaves node name to its filter color. Absent resources leave their
 * slots null.
 */
package com.sysazo.components.map3.render.manager.cherryblossoms.type

import android.content.Context
import app.traffic.CherryBlossomStatus
import com.sysazo.components.map3.render.manager.cherryblossoms.NTCherryBlossom3DModelResource
import com.sysazo.components.map3.render.manager.cherryblossoms.NTCherryBlossom3DModelResources
import app.render.gl.GraphicContext
import java.io.File
import map.marker2.GlbModel
import map.marker2.ErrorListener
import map.marker2.GlbModelSource

internal interface NTCherryBlossom3DGlbModels {
    val buds: NTCherryBlossom3DGlbData?
    val beginningBloom: NTCherryBlossom3DGlbData?
    val half: NTCherryBlossom3DGlbData?
    val threeQuarter: NTCherryBlossom3DGlbData?
    val full: NTCherryBlossom3DGlbData?
    val beginningFall: NTCherryBlossom3DGlbData?
    val end: NTCherryBlossom3DGlbData?

    fun getModelByStatus(status: CherryBlossomStatus): NTCherryBlossom3DGlbData? {
        // The when is used as a returned expression with no else branch, so every status must have
        // a branch here; a status whose slot is null returns null.
        return when (status) {
            CherryBlossomStatus.BUDS -> buds
            CherryBlossomStatus.BEGINNING_BLOOM -> beginningBloom
            CherryBlossomStatus.HALF -> half
            CherryBlossomStatus.THREE_QUARTER -> threeQuarter
            CherryBlossomStatus.FULL -> full
            CherryBlossomStatus.BEGINNING_FALL -> beginningFall
            CherryBlossomStatus.END -> end
        }
    }

    /**
     * Null slots are skipped, and each present model is disposed in status order; onUnload below
     * follows the same pattern.
     */
    fun dispose(graphicContext: GraphicContext) {
        buds?.dispose(graphicContext)
        beginningBloom?.dispose(graphicContext)
        half?.dispose(graphicContext)
        threeQuarter?.dispose(graphicContext)
        full?.dispose(graphicContext)
        beginningFall?.dispose(graphicContext)
        end?.dispose(graphicContext)
    }

    fun onUnload() {
        buds?.onUnload()
        beginningBloom?.onUnload()
        half?.onUnload()
        threeQuarter?.onUnload()
        full?.onUnload()
        beginningFall?.onUnload()
        end?.onUnload()
    }

    companion object {
        private fun createGlbModel(
            context: Context,
            resource: NTCherryBlossom3DModelResource
        ): NTCherryBlossom3DGlbData {
            val modelFile = File(resource.path)
            // For a path like a/b/tree.glb this gives folder a/b and name tree; a path with no
            // folder part passes an empty folder.
            val modelSource = GlbModelSource(context, modelFile.parent ?: "", modelFile.nameWithoutExtension)
            modelSource.errorListener = object : ErrorListener {
                override fun onError(sourcePath: String?, sourceName: String?, e: Exception) {
                    // Load errors are ignored.
                }
            }
            return NTCherryBlossom3DGlbData(
                glb = GlbModel(context, modelSource, false),
                diffuseFilter = mapOf(resource.leavesNodeName to resource.leavesFilterColor)
            )
        }

        fun createFromResources(
            context: Context,
            resources: NTCherryBlossom3DModelResources
        ): NTCherryBlossom3DGlbModels {
            // Each slot is built on its own, so a null resource leaves only that slot null.
            return NTCherryBlossom3DGlbModelsEntity(
                buds = resources.buds?.let { createGlbModel(context, it) },
                beginningBloom = resources.beginningBloom?.let { createGlbModel(context, it) },
                half = resources.half?.let { createGlbModel(context, it) },
                threeQuarter = resources.threeQuarter?.let { createGlbModel(context, it) },
                full = resources.full?.let { createGlbModel(context, it) },
                beginningFall = resources.beginningFall?.let { createGlbModel(context, it) },
                end = resources.end?.let { createGlbModel(context, it) }
            )
        }
    }
}
