/*
 * Base type for map layers: draw checks the visibility flag and delegates to onDraw, which each
 * subclass implements. The flag starts true and changes only through setVisible.
 */
package com.sysazo.components.map3.render.ndk.layer;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;

/**
 * レイヤを表す基本単位。
 *
 */
public abstract class NTNvLayer {

    /**
     * Starts true, so a new layer draws until setVisible(false) is called.
     */
    private boolean mIsVisible = true;


    public boolean draw(NTNvCanvas canvas, NTNvRenderer renderer) {
        if (!mIsVisible) {
            // A hidden layer counts as drawn: it returns true without calling onDraw.
            return true;
        }
        return onDraw(canvas, renderer);
    }

    /**
     * Subclasses return their own success flag, and draw passes it on unchanged.
     */
    public abstract boolean onDraw(NTNvCanvas canvas, NTNvRenderer renderer);


    public boolean isVisible() {
        return mIsVisible;
    }

    public void setVisible(boolean isVisible) {
        mIsVisible = isVisible;
    }
}
