/*
 * Chooses an EGL config for an OpenGL ES 3 surface in two phases. The required specs and the ES3
 * renderable bit become the attribute list for eglChooseConfig, which is called once to count the
 * matches and again to fetch them. Each returned config is then scored against all specs, the
 * optional multisample ones included, and the lowest score wins. One chooseConfig method serves
 * both GLSurfaceView.EGLConfigChooser and ConfigChooser, since their signatures are identical.
 */
package egl;

import android.opengl.EGLExt;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class SpecConfigChooser implements GLSurfaceView.EGLConfigChooser, ConfigChooser {
    /**
     * Eight specs built in the constructor; scoring walks all of them, while only the required
     * ones go to eglChooseConfig.
     */
    public final List specs;

    public SpecConfigChooser() {
        // RGBA must be exactly 8 bits; depth and stencil must only reach 16 and 8. Sample buffers
        // and samples are optional with target 0, so any multisampling adds its count to the
        // score.
        this.specs = CollectionsKt.listOf(
                new ConfigSpec(EGL10.EGL_RED_SIZE, 8, true, true),
                new ConfigSpec(EGL10.EGL_GREEN_SIZE, 8, true, true),
                new ConfigSpec(EGL10.EGL_BLUE_SIZE, 8, true, true),
                new ConfigSpec(EGL10.EGL_ALPHA_SIZE, 8, true, true),
                new ConfigSpec(EGL10.EGL_DEPTH_SIZE, 16, true, false),
                new ConfigSpec(EGL10.EGL_STENCIL_SIZE, 8, true, false),
                new ConfigSpec(EGL10.EGL_SAMPLE_BUFFERS, 0, false, false),
                new ConfigSpec(EGL10.EGL_SAMPLES, 0, false, false)
        );
    }

    @Override // ConfigChooser
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // Null arguments are rejected before any EGL call is made.
        if (egl == null) {
            throw new IllegalArgumentException("Required value was null.");
        } else if (display == null) {
            throw new IllegalArgumentException("Required value was null.");
        } else {
            Iterable specList = this.specs;
            Collection requiredSpecs = new ArrayList();
            // Optional specs are dropped here, so they never narrow what EGL returns; they only
            // affect the score.
            for (Object element : specList) {
                if (((ConfigSpec) element).required) {
                    requiredSpecs.add(element);
                }
            }
            Iterable requiredList = requiredSpecs;
            Collection attribPairs = new ArrayList();
            for (Object element : requiredList) {
                ConfigSpec spec = (ConfigSpec) element;
                Integer[] numArr = new Integer[2];
                numArr[0] = Integer.valueOf(spec.attribute);
                numArr[1] = Integer.valueOf(spec.value);
                // Each required spec adds an attribute/value pair: six pairs give 12 ints, and the
                // three appended below make 15.
                CollectionsKt.addAll(attribPairs, CollectionsKt.listOf(numArr));
            }
            List attribList = CollectionsKt.toMutableList(attribPairs);
            // Restrict results to ES3-renderable configs; EGL_NONE terminates the list, and EGL
            // reads the attributes up to that point.
            attribList.add(EGL10.EGL_RENDERABLE_TYPE);
            attribList.add(EGLExt.EGL_OPENGL_ES3_BIT_KHR);
            attribList.add(EGL10.EGL_NONE);
            int[] flatConfig = CollectionsKt.toIntArray((Collection) attribList);
            int[] configCount = new int[1];
            // First call passes a null array and size 0, so it only writes the number of matches
            // into configCount.
            if (!egl.eglChooseConfig(display, flatConfig, null, 0, configCount)) {
                throw new IllegalArgumentException("eglChooseConfig failed");
            }
            int size = configCount[0];
            // Zero matches raise an exception instead of reaching the scoring with an empty array.
            if (size <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }
            EGLConfig[] configs = new EGLConfig[size];
            // Second call fills the array sized from the first count.
            if (!egl.eglChooseConfig(display, flatConfig, configs, size, configCount)) {
                throw new IllegalArgumentException("eglChooseConfig#2 failed");
            }
            EGLConfig bestConfig = null;
            int bestScore = Integer.MAX_VALUE;
            // Slots EGL left unfilled stay null and are skipped here.
            Iterable candidates = ArraysKt.filterNotNull(configs);
            for (Object element : candidates) {
                EGLConfig candidate = (EGLConfig) element;
                // Lower is better; a config lacking a required attribute gets the worst score.
                int score = 0;
                for (ConfigSpec spec : (Iterable<ConfigSpec>) this.specs) {
                    int attribute = spec.attribute;
                    int[] probe = new int[1];
                    // A failed attribute query counts as 0, so an exact 8-bit colour spec then
                    // fails and rejects the config.
                    int attrValue = egl.eglGetConfigAttrib(display, candidate, attribute, probe) ? probe[0] : 0;
                    boolean matches = spec.exactMatch ? spec.value == attrValue : spec.value <= attrValue;
                    if (!matches && spec.required) {
                        score = Integer.MAX_VALUE;
                        break;
                    }
                    // A matching spec costs its distance from the target, and a failed optional
                    // spec costs 100. Example: depth 24, stencil 8, 1 sample buffer and 4 samples
                    // score 8+0+1+4 = 13, while depth 16 with no multisampling scores 0 and wins.
                    int diff = matches ? Math.abs(spec.value - attrValue) : 100;
                    score += diff;
                }
                // Strict comparison keeps the earlier config on ties, and a rejected config's
                // MAX_VALUE score can never beat the starting bestScore, so rejected configs are
                // never chosen.
                if (bestScore > score) {
                    bestScore = score;
                    bestConfig = candidate;
                }
            }

            // Reached when every candidate failed a required spec.
            if (bestConfig == null) {
                throw new IllegalArgumentException("No config chosen");
            } else {
                // Any pending EGL error is only logged; the chosen config is still returned.
                EglErrors.checkError(egl);
                return bestConfig;
            }
        }
    }
}
