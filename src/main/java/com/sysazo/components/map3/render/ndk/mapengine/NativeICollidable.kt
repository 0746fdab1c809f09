/*
 * Native reference that data sources store as a collidable, with an adjustable line shift.
 */
package com.sysazo.components.map3.render.ndk.mapengine

interface NativeICollidable : NativeReference {
    /**
     * ライン側の移動量を設定する。
     *
     * @param leftShift 移動量
     */
    fun setLineLeftShift(leftShift: Double)
}
