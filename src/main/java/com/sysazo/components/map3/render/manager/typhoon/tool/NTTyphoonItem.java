/*
 * Holds a batch of typhoon overlays and releases their graphics. addTyphoon and addTyphoonList
 * append to one shared list, and getTyphoonList hands out that same list. unload calls clearIcons
 * on each overlay's icon, label and text labels but keeps the overlays. dispose destroys every
 * glTyphoon, disposes the icons only when a context is passed, then empties the list.
 */
package com.sysazo.components.map3.render.manager.typhoon.tool;

import app.render.gl.GraphicContext;

import app.typhoon.TextLabel;
import app.typhoon.TyphoonOverlay;

import java.util.LinkedList;
import java.util.List;

public class NTTyphoonItem {

    /**
     * Shared by every method here; once dispose clears it, unload and a later dispose find nothing
     * to process.
     */
    private List<TyphoonOverlay> mTyphoonList = new LinkedList<>();

    public void addTyphoon(final TyphoonOverlay typhoon) {
        mTyphoonList.add(typhoon);
    }

    public void addTyphoonList(final List<TyphoonOverlay> typhoonList) {
        mTyphoonList.addAll(typhoonList);
    }

    /**
     * glTyphoon.destroy runs for each overlay whatever gl is; with a null gl only the icon
     * disposal is skipped, and the list is still cleared afterwards.
     */
    public void dispose(GraphicContext gl) {
        for (final TyphoonOverlay typhoon : mTyphoonList) {
            typhoon.glTyphoon.destroy();
            if (gl == null) {
                continue;
            }
            if (typhoon.icon != null) {
                typhoon.icon.point.disposeIcons();
            }
            if (typhoon.label != null) {
                typhoon.label.point.disposeIcons();
            }
            for (final TextLabel label : typhoon.labels) {
                label.point.disposeIcons();
            }
        }
        mTyphoonList.clear();
    }

    public List<TyphoonOverlay> getTyphoonList() {
        // The live list, not a copy, so entries a caller adds or removes change what unload and
        // dispose walk.
        return mTyphoonList;
    }

    /**
     * Unlike dispose, this keeps the overlays and their glTyphoon and calls clearIcons instead of
     * disposeIcons, so dispose can still run on the same items later.
     */
    public void unload() {
        for (final TyphoonOverlay typhoon : mTyphoonList) {
            if (typhoon.icon != null) {
                typhoon.icon.point.clearIcons();
            }
            if (typhoon.label != null) {
                typhoon.label.point.clearIcons();
            }
            for (final TextLabel label : typhoon.labels) {
                label.point.clearIcons();
            }
        }
    }
}
