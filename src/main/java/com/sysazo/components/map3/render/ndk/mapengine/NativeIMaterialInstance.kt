/*
 * Native material state: stencil testing, a mesh, model, view and projection matrices, and a draw
 * call.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import math.Matrix2

interface NativeIMaterialInstance : NativeReference {
    fun setStencilTestEnable(enable: Boolean)

    fun setMesh(mesh: NativeIMesh)

    fun setMatrix(model: Matrix2, view: Matrix2, projection: Matrix2)

    fun draw()
}
