/*
 * Declares a callback that receives one LabelResult.
 */
package app.render.gl;

public interface LabelCallback {
    void onResult(final LabelResult labelResult);
}
