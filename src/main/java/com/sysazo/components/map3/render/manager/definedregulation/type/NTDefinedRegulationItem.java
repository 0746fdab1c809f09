/*
 * Pairs a list of defined-regulation labels with a multi-segment holder and releases the holder's
 * segment on destroy.
 */
package com.sysazo.components.map3.render.manager.definedregulation.type;

import app.route.MultiSegmentHolder;

import java.util.List;

import app.label2.DefinedRegulationLabel;

public class NTDefinedRegulationItem {

    private List<DefinedRegulationLabel> mLabelList;

    private MultiSegmentHolder mMultiSegment;

    public NTDefinedRegulationItem(List<DefinedRegulationLabel> labelList, MultiSegmentHolder multiSegment) {
        mLabelList = labelList;
        mMultiSegment = multiSegment;
    }

    /**
     * A null holder makes this a no-op. The segment is destroyed while holding the holder's own
     * monitor, so code that locks the same holder runs before or after the teardown. The labels
     * are left untouched.
     */
    public void destroy() {
        if (null != mMultiSegment) {
            synchronized (mMultiSegment) {
                mMultiSegment.segment.destroy();
            }
        }
    }

    public List<DefinedRegulationLabel> getLabelList() {
        return mLabelList;
    }

    public MultiSegmentHolder getMultiSegment() {
        return mMultiSegment;
    }
}
