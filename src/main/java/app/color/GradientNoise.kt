package app.color

import java.util.Random
import kotlin.math.cos
import kotlin.math.sin

/**
 * A lattice of width x height random unit gradients, the same for the same seed. sample gives the
 * gradient noise contribution of one lattice point to a pixel at offset (u, v) from it.
 */
class GradientNoise(val width: Int, val height: Int, seed: Int) {

    private val gradients = FloatArray(width * height * 2)

    init {
        val random = Random(seed.toLong())
        for (index in 0 until width * height) {
            val angle = random.nextFloat() * 2f * Math.PI.toFloat()
            gradients[index * 2] = cos(angle)
            gradients[index * 2 + 1] = sin(angle)
        }
    }

    fun sample(x: Int, y: Int, u: Float, v: Float): Float {
        val index = (y * width + x) * 2
        return gradients[index] * u + gradients[index + 1] * v
    }
}
