/*
 * Reads the pending EGL error code and logs it under the EGLConfigChooser tag; an error is only
 * logged, so the caller carries on.
 */
package egl;

import android.util.Log;

import javax.microedition.khronos.egl.EGL10;

public abstract class EglErrors {

    public static final void checkError(EGL10 egl) {
        int error = egl.eglGetError();
        if (error != EGL10.EGL_SUCCESS) {
            Log.e("EGLConfigChooser", "check egl error : " + error);
        }
    }
}
