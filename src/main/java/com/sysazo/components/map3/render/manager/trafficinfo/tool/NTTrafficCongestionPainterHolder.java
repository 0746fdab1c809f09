/*
 * Holds the painter lists and style lists for congestion lines from two data sources, VICS and
 * probe, and serves them by source, road grade and congestion level. The creator builds two groups
 * and passes them to the static factory. It then sets the detail road class list and the line
 * offsets, which the holder only stores and returns. A lookup goes from the holder to the group
 * for the requested source, then to one of that group's eight painter lists or eight style lists.
 * dispose destroys every painter with a graphic context and empties the painter lists, while
 * unload only forwards an unload notice to each painter.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import app.render.gl.GraphicContext;
import app.traffic.ProbeSource;
import app.traffic.RoadClass;
import app.traffic.RoadGrade;
import app.traffic.TrafficCongestion;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import stroke.StrokeStyle;

import java.util.List;

public class NTTrafficCongestionPainterHolder {

    /**
     * Built by the creator with isShowProbe false and returned for ProbeSource.VICS.
     */
    private NTTrafficCongestionPainterGroup mVicsPainterGroup;
    /**
     * Built by the creator with isShowProbe true and returned for ProbeSource.PROBE.
     */
    private NTTrafficCongestionPainterGroup mProbePainterGroup;
    private List<RoadClass> mShowDetailRoadTypeList;
    /**
     * Offsets and variations arrive already scaled to pixels and are kept exactly as passed to
     * setOffset.
     */
    private float mOrdinaryOffset;
    private float mOrdinaryVariation;
    private float mExpressOffset;
    private float mExpressVariation;

    /**
     * Same as the two-argument constructor: the first argument becomes the VICS group and the
     * second the probe group.
     */
    public static NTTrafficCongestionPainterHolder createPainterHolder(NTTrafficCongestionPainterGroup vicsPainterGroup, NTTrafficCongestionPainterGroup prbebePainterGroup) {
        return new NTTrafficCongestionPainterHolder(vicsPainterGroup, prbebePainterGroup);
    }

    /**
     * Leaves both groups null. dispose and unload skip null groups, but the lookup methods
     * dereference them, so lookups need groups supplied through the other constructor.
     */
    public NTTrafficCongestionPainterHolder() {
    }

    public NTTrafficCongestionPainterHolder(NTTrafficCongestionPainterGroup vicsPainterGroup, NTTrafficCongestionPainterGroup prbebePainterGroup) {
        mVicsPainterGroup = vicsPainterGroup;
        mProbePainterGroup = prbebePainterGroup;
    }

    /**
     * Destroys the painters of both groups; the style lists are left as they are.
     */
    public void dispose(GraphicContext gc) {
        if (mVicsPainterGroup != null) {
            mVicsPainterGroup.destroy(gc);
        }
        if (mProbePainterGroup != null) {
            mProbePainterGroup.destroy(gc);
        }
    }

    public List<RoadClass> getDetailRoadTypeList() {
        return mShowDetailRoadTypeList;
    }

    public float getExpressOffset() {
        return mExpressOffset;
    }

    public float getExpressVariation() {
        return mExpressVariation;
    }

    public float getOrdinaryOffset() {
        return mOrdinaryOffset;
    }

    public float getOrdinaryVariation() {
        return mOrdinaryVariation;
    }

    /**
     * Chooses the group by source; any source other than VICS or PROBE, null included, yields
     * null. Inside the group, any road grade other than ORDINARY counts as express.
     */
    public List<INTNvGLStrokePainter> getPainterList(ProbeSource probeDataType, RoadGrade roadType, TrafficCongestion congestionType) {
        if (probeDataType == ProbeSource.VICS) {
            return mVicsPainterGroup.getPainter(roadType, congestionType);
        } else if (probeDataType == ProbeSource.PROBE) {
            return mProbePainterGroup.getPainter(roadType, congestionType);
        }
        return null;
    }

    /**
     * Same source dispatch as getPainterList, but it returns style lists instead of painters.
     */
    public List<StrokeStyle> getStyleList(ProbeSource probeDataType, RoadGrade roadType, TrafficCongestion congestionType) {
        if (probeDataType == ProbeSource.VICS) {
            return mVicsPainterGroup.getStyleList(roadType, congestionType);
        } else if (probeDataType == ProbeSource.PROBE) {
            return mProbePainterGroup.getStyleList(roadType, congestionType);
        }
        return null;
    }

    /**
     * Values are stored as given, with no scaling or checks.
     */
    public void setOffset(float ordinaryOffset, float ordinaryVariation, float expressOffset, float expressVariation) {
        mOrdinaryOffset = ordinaryOffset;
        mOrdinaryVariation = ordinaryVariation;
        mExpressOffset = expressOffset;
        mExpressVariation = expressVariation;
    }

    public void setShowDetailRoadTypeList(List<RoadClass> detailRoadTypeList) {
        mShowDetailRoadTypeList = detailRoadTypeList;
    }

    /**
     * Unlike dispose, this keeps every painter in its list, so the same painters stay reachable
     * through getPainterList afterwards.
     */
    public void unload() {
        if (mVicsPainterGroup != null) {
            mVicsPainterGroup.unload();
        }
        if (mProbePainterGroup != null) {
            mProbePainterGroup.unload();
        }
    }

    /**
     * Keeps eight painter lists and eight style lists, indexed by road kind and congestion level.
     * Every field stays null until its setter runs; the fine style fields are set only by their
     * own setters.
     */
    public static class NTTrafficCongestionPainterGroup {

        private List<INTNvGLStrokePainter> mSuperCongestionOrdinaryPainter;
        private List<INTNvGLStrokePainter> mCongestionOrdinaryPainter;
        private List<INTNvGLStrokePainter> mJamOrdinaryPainter;
        private List<INTNvGLStrokePainter> mFineOrdinaryPainter;

        private List<INTNvGLStrokePainter> mSuperCongestionExpressPainter;
        private List<INTNvGLStrokePainter> mCongestionExpressPainter;
        private List<INTNvGLStrokePainter> mJamExpressPainter;
        private List<INTNvGLStrokePainter> mFineExpressPainter;

        private List<StrokeStyle> mSuperCongestionOrdinaryStyleList;
        private List<StrokeStyle> mCongestionOrdinaryStyleList;
        private List<StrokeStyle> mJamOrdinaryStyleList;
        private List<StrokeStyle> mFineOrdinaryStyleList;

        private List<StrokeStyle> mSuperCongestionExpressStyleList;
        private List<StrokeStyle> mCongestionExpressStyleList;
        private List<StrokeStyle> mJamExpressStyleList;
        private List<StrokeStyle> mFineExpressStyleList;

        /**
         * Null and empty lists are skipped. After each painter is destroyed the list is cleared,
         * so a second destroy finds it empty and does nothing, and later lookups return an empty
         * list rather than null.
         */
        private void destoryPainterList(GraphicContext gc, List<INTNvGLStrokePainter> painters) {
            if (painters == null || painters.isEmpty()) {
                return;
            }
            for (INTNvGLStrokePainter painter : painters) {
                painter.destroy(gc);
            }
            painters.clear();
        }

        /**
         * Calls onUnload on each painter but leaves the list intact, unlike destoryPainterList.
         */
        private void unloadPainter(List<INTNvGLStrokePainter> painters) {
            if (painters == null || painters.isEmpty()) {
                return;
            }
            for (INTNvGLStrokePainter painter : painters) {
                painter.onUnload();
            }
        }

        /**
         * Handles the four ordinary lists first, then the four express lists; style lists are not
         * touched.
         */
        public void destroy(GraphicContext gc) {
            destoryPainterList(gc, mSuperCongestionOrdinaryPainter);
            destoryPainterList(gc, mCongestionOrdinaryPainter);
            destoryPainterList(gc, mJamOrdinaryPainter);
            destoryPainterList(gc, mFineOrdinaryPainter);

            destoryPainterList(gc, mSuperCongestionExpressPainter);
            destoryPainterList(gc, mCongestionExpressPainter);
            destoryPainterList(gc, mJamExpressPainter);
            destoryPainterList(gc, mFineExpressPainter);
        }

        /**
         * Road grade is compared by identity with ORDINARY, so every other grade, null included,
         * selects the express lists. A congestion level outside the four handled ones returns
         * null, and so does FINE when fine painters were never built.
         */
        public List<INTNvGLStrokePainter> getPainter(final RoadGrade roadType, final TrafficCongestion congestionType) {
            final RoadGrade ordinary = RoadGrade.ORDINARY;
            final TrafficCongestion fine = TrafficCongestion.FINE;
            final TrafficCongestion jam = TrafficCongestion.JAM;
            final TrafficCongestion congestion = TrafficCongestion.CONGESTION;
            final TrafficCongestion superCongestion = TrafficCongestion.SUPER_CONGESTION;

            if (roadType == ordinary) {
                if (congestionType == superCongestion) {
                    return mSuperCongestionOrdinaryPainter;
                } else if (congestionType == congestion) {
                    return mCongestionOrdinaryPainter;
                } else if (congestionType == jam) {
                    return mJamOrdinaryPainter;
                } else if (congestionType == fine) {
                    return mFineOrdinaryPainter;
                }
            } else {
                if (congestionType == superCongestion) {
                    return mSuperCongestionExpressPainter;
                } else if (congestionType == congestion) {
                    return mCongestionExpressPainter;
                } else if (congestionType == jam) {
                    return mJamExpressPainter;
                } else if (congestionType == fine) {
                    return mFineExpressPainter;
                }
            }
            return null;
        }

        /**
         * Same branching as getPainter over the style fields; for FINE it returns whatever the
         * fine style setters stored, or null if they were never called.
         */
        public List<StrokeStyle> getStyleList(RoadGrade roadType, TrafficCongestion congestionType) {
            final RoadGrade ordinary = RoadGrade.ORDINARY;
            final TrafficCongestion fine = TrafficCongestion.FINE;
            final TrafficCongestion jam = TrafficCongestion.JAM;
            final TrafficCongestion congestion = TrafficCongestion.CONGESTION;
            final TrafficCongestion superCongestion = TrafficCongestion.SUPER_CONGESTION;

            if (roadType == ordinary) {
                if (congestionType == superCongestion) {
                    return mSuperCongestionOrdinaryStyleList;
                } else if (congestionType == congestion) {
                    return mCongestionOrdinaryStyleList;
                } else if (congestionType == jam) {
                    return mJamOrdinaryStyleList;
                } else if (congestionType == fine) {
                    return mFineOrdinaryStyleList;
                }
            } else {
                if (congestionType == superCongestion) {
                    return mSuperCongestionExpressStyleList;
                } else if (congestionType == congestion) {
                    return mCongestionExpressStyleList;
                } else if (congestionType == jam) {
                    return mJamExpressStyleList;
                } else if (congestionType == fine) {
                    return mFineExpressStyleList;
                }
            }
            return null;
        }

        /**
         * Stores the list references as given without copying; fine may be null.
         */
        public void setExpressPainter(final List<INTNvGLStrokePainter> superCongestion
                , final List<INTNvGLStrokePainter> congestion
                , final List<INTNvGLStrokePainter> jam
                , final List<INTNvGLStrokePainter> fine) {
            this.mSuperCongestionExpressPainter = superCongestion;
            this.mCongestionExpressPainter = congestion;
            this.mJamExpressPainter = jam;
            this.mFineExpressPainter = fine;
        }

        /**
         * The fine express list has its own setter, so this call leaves it unchanged.
         */
        public void setExpressStyleList(final List<StrokeStyle> superCongestionStyleList,
                final List<StrokeStyle> congestionStyleList,
                final List<StrokeStyle> jamStyleList) {
            this.mSuperCongestionExpressStyleList = superCongestionStyleList;
            this.mCongestionExpressStyleList = congestionStyleList;
            this.mJamExpressStyleList = jamStyleList;
        }

        public void setFineExpressStyleList(final List<StrokeStyle> fineStyleList) {
            this.mFineExpressStyleList = fineStyleList;
        }

        public void setFineOrdinaryStyleList(final List<StrokeStyle> fineStyleList) {
            this.mFineOrdinaryStyleList = fineStyleList;
        }

        /**
         * Ordinary-road counterpart of setExpressPainter. The references are kept, so later
         * changes to these lists, such as the clear in destroy, also reach the caller's lists.
         */
        public void setOrdinaryPainter(final List<INTNvGLStrokePainter> superCongestion
                , final List<INTNvGLStrokePainter> congestion
                , final List<INTNvGLStrokePainter> jam
                , final List<INTNvGLStrokePainter> fine) {
            this.mSuperCongestionOrdinaryPainter = superCongestion;
            this.mCongestionOrdinaryPainter = congestion;
            this.mJamOrdinaryPainter = jam;
            this.mFineOrdinaryPainter = fine;
        }

        /**
         * Like setExpressStyleList, this leaves the fine ordinary style list to its own setter.
         */
        public void setOrdinaryStyleList(final List<StrokeStyle> superCongestionStyleList,
                final List<StrokeStyle> congestionStyleList,
                final List<StrokeStyle> jamStyleList) {
            this.mSuperCongestionOrdinaryStyleList = superCongestionStyleList;
            this.mCongestionOrdinaryStyleList = congestionStyleList;
            this.mJamOrdinaryStyleList = jamStyleList;
        }

        /**
         * Forwards the unload notice to all eight painter lists, in the same order as destroy.
         */
        public void unload() {
            unloadPainter(mSuperCongestionOrdinaryPainter);
            unloadPainter(mCongestionOrdinaryPainter);
            unloadPainter(mJamOrdinaryPainter);
            unloadPainter(mFineOrdinaryPainter);

            unloadPainter(mSuperCongestionExpressPainter);
            unloadPainter(mCongestionExpressPainter);
            unloadPainter(mJamExpressPainter);
            unloadPainter(mFineExpressPainter);
        }
    }
}
