/*
 * Declares checkGLError, which the vertex buffer code calls after its GL uploads.
 */
package app.render.gl

fun checkGLError(tag: String? = null, message: String? = null) {
}
