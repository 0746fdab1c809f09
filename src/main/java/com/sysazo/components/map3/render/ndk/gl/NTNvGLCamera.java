/*
 * Adds no members of its own; it reuses the projection camera it extends unchanged.
 */
package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

public class NTNvGLCamera extends NTNvProjectionCamera {
}
