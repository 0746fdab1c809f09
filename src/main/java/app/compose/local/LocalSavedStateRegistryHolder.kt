/*
 * Resolves, once, the composition local that supplies a saved-state registry owner. It first reads
 * a compose-ui getter by reflection. If that yields nothing usable, it falls back to a
 * StaticProvidedValue whose default lambda throws IllegalStateException.
 */
package app.compose.local

import androidx.compose.runtime.e_2
import app.compose.state.StaticProvidedValue
import app.savedstate.owner.SavedStateOwner

object LocalSavedStateRegistryHolder {
    val defaultSavedStateRegistryOwner: e_2<*> =
        findLocalSavedStateRegistryOwner()
            ?: StaticProvidedValue { throw IllegalStateException("No SavedStateRegistryOwner provided") }

    // Reuses the composition local from compose-ui when it exists and is not deprecated.
    private fun findLocalSavedStateRegistryOwner(): e_2<*>? {
        return try {
            val classLoader = SavedStateOwner::class.java.classLoader!!
            val clazz = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            val method = clazz.getMethod("getLocalSavedStateRegistryOwner")
            val annotations = method.annotations
            // A deprecated getter returns null, which selects the fallback.
            if(annotations.any { it is Deprecated }) {
                null
            } else {
                // The as? cast yields null when the returned object is not an e_2, which also
                // selects the fallback.
                method.invoke(null) as? e_2<*>
            }
        } catch(ignore: Throwable) {
            // Any failure here yields null: a missing class or method, a null class loader
            // tripping !!, or an invocation error.
            null
        }
    }
}
