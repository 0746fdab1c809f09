package math

import android.opengl.Matrix

/**
 * A 4x4 column-major transform for 2D drawing on the map plane, starting as identity. The
 * operations post-multiply, as android.opengl.Matrix does.
 */
class Matrix2 {
    val values: FloatArray = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    fun setIdentity() {
        Matrix.setIdentityM(values, 0)
    }

    fun reset() {
        setIdentity()
    }

    fun translate(x: Float, y: Float) {
        Matrix.translateM(values, 0, x, y, 0f)
    }

    fun scale(x: Float, y: Float) {
        Matrix.scaleM(values, 0, x, y, 1f)
    }

    /**
     * Rotates by angle degrees about the z axis; a negative axis turns the other way.
     */
    fun rotate(angle: Float, axisZ: Float) {
        Matrix.rotateM(values, 0, angle, 0f, 0f, axisZ)
    }

    companion object {
        @JvmStatic
        fun identity(): Matrix2 = Matrix2()
    }
}
