/*
 * A single shared action whose invoke does nothing when called.
 */
package app.compose.wrappers

object EmptyLambda : Function0<Unit> {
    override fun invoke() {
        /* no-op */
    }
}
