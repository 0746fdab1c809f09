/*
 * Loads GLSL ES 3.00 vertex or fragment shader source through native loaders and keeps the handle
 * they return. The factories pick the shader type. The header variants first prepend a shared
 * prelude. The vertex prelude declares the model, view and projection uniforms and writes a fog
 * factor as an output. The fragment prelude reads that same _vFogFactor and blends in a fog color.
 * Shaders built this way agree on that variable's name, which GLSL needs in order to link them.
 */
package com.sysazo.components.map3.render.ndk.mapengine

class NativeGL3Shader private constructor(val type: ShaderType, val source: String) {
    /**
     * Set once in init by whichever native loader matches type.
     */
    val instance: Long

    enum class ShaderType {
        VERTEX,
        FRAGMENT
    }

    init {
        this.instance = when (type) {
            ShaderType.VERTEX -> ndkLoadVertexShader(source)
            ShaderType.FRAGMENT -> ndkLoadFragmentShader(source)
        }
    }

    private external fun ndkLoadFragmentShader(source: String): Long

    private external fun ndkLoadVertexShader(source: String): Long

    companion object {
        fun createVertexShader(source: String): NativeGL3Shader {
            return NativeGL3Shader(ShaderType.VERTEX, source)
        }

        fun createFragmentShader(source: String): NativeGL3Shader {
            return NativeGL3Shader(ShaderType.FRAGMENT, source)
        }

        // Prepends the shared uniforms and fog helpers to the given vertex shader body
        fun createVertexShaderWithCommonHeader(source: String): NativeGL3Shader {
            // The given source is appended after the prelude, so it must not carry its own
            // #version line, which GLSL accepts only first. Its main() can call _ApplyFogFactor
            // with the view-space position.
            val sb = StringBuilder()
            sb.append("#version 300 es\n")
            sb.append("uniform mat4 _Model;\n")
            sb.append("uniform mat4 _View;\n")
            sb.append("uniform mat4 _Projection;\n")
            sb.append("\n")
            sb.append("uniform mat4 _ModelView;\n")
            sb.append("uniform mat4 _ModelViewProjection;\n")
            sb.append("\n")
            sb.append("/* フォグ有効フラグ */\n")
            sb.append("uniform bool _FogEnableFlag;\n")
            sb.append("/* フォグの有効距離(start, end) */\n")
            sb.append("uniform vec2 _FogDistance;\n")
            sb.append("\n")
            sb.append("smooth out float _vFogFactor;\n")
            sb.append("\n")
            sb.append("float _GetFogFactor(vec4 viewSpacePos) {\n")
            sb.append("    float fogCoord = abs(viewSpacePos.z / viewSpacePos.w);\n")
            sb.append("    float start = _FogDistance.x;\n")
            sb.append("    float end = _FogDistance.y;\n")
            // Take start 100 and end 500. A depth of 300 gives 0.5, and the result stays 0.5. A
            // depth of 50 gives 1.125, clamped to 1, so the factor is 0 (no fog). A depth of 600
            // gives -0.25, clamped to 0, so the factor is 1 (full fog).
            sb.append("    float factor = (end - fogCoord) / (end - start);\n")
            sb.append("    factor = 1.0 - clamp(factor, 0.0, 1.0);\n")
            sb.append("    return factor;\n")
            sb.append("}\n")
            sb.append("\n")
            sb.append("void _ApplyFogFactor(vec4 viewSpacePos) {\n")
            // With fog off the factor is 0.0, so _GetFragColorWithFog returns the base color
            // unchanged.
            sb.append("    _vFogFactor = _FogEnableFlag ? _GetFogFactor(viewSpacePos) : 0.0;\n")
            sb.append("}\n")
            sb.append(source)
            val builder = sb.toString()
            return createVertexShader(builder)
        }

        // Prepends the precision declaration and fog color helper to the given fragment shader body
        fun createFragmentShaderWithCommonHeader(source: String): NativeGL3Shader {
            val sb = StringBuilder()
            sb.append("#version 300 es\n")
            sb.append("precision mediump float;\n")
            sb.append("\n")
            sb.append("in float _vFogFactor;\n")
            sb.append("\n")
            sb.append("/* フォグの色 */\n")
            sb.append("uniform vec4 _FogColor;\n")
            sb.append("\n")
            sb.append("vec4 _GetFragColorWithFog(vec4 baseColor) {\n")
            // mix weights by _vFogFactor: 0 keeps baseColor, 1 gives _FogColor, and 0.5 averages
            // the two.
            sb.append("    return mix(baseColor, _FogColor, _vFogFactor);\n")
            sb.append("}\n")
            sb.append(source)
            val builder = sb.toString()
            return createFragmentShader(builder)
        }
    }
}
