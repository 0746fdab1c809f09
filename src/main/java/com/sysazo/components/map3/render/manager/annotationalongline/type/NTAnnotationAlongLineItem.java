/*
 * Holds a list of along-line labels given at construction, readable through the getter until
 * destroy drops the reference.
 */
package com.sysazo.components.map3.render.manager.annotationalongline.type;

import app.label.AlongLineLabel;

import java.util.List;

public class NTAnnotationAlongLineItem {

    private List<AlongLineLabel> mAnnotationAlongLineSegmentList;

    public NTAnnotationAlongLineItem(List<AlongLineLabel> annotationAlongLineSegmentList) {
        mAnnotationAlongLineSegmentList = annotationAlongLineSegmentList;
    }

    /**
     * Only the reference is released and the list itself is not cleared. After this the getter
     * returns null, so callers must check for it.
     */
    public synchronized void destroy() {
        if (mAnnotationAlongLineSegmentList != null) {
            mAnnotationAlongLineSegmentList = null;
        }
    }

    public List<AlongLineLabel> getAnnotationAlongLineSegmentList() {
        return mAnnotationAlongLineSegmentList;
    }
}
