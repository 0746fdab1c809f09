package com.sysazo.components.map3.render.manager.annotationalongline;

import java.util.List;

/**
 * 線に沿った注記1つ分のデータです。主名称と副名称(その注記コード)、注記を置く線の番号、
 * 対象の道路IDを持ちます。同じ内容でも別の注記として扱うため、等価判定は同一性で行います。
 */
public class NTAnnotationAlongLineData {

    private final String mMainName;
    private final String mSubName;
    private final long mMainNameNtjCode;
    private final long mSubNameNtjCode;
    private final List<Integer> mTargetIndex;
    private final List<Integer> mRoadIDs;

    public NTAnnotationAlongLineData(String mainName, long mainNameNtjCode, String subName, long subNameNtjCode,
                                     List<Integer> targetIndex, List<Integer> roadIDs) {
        mMainName = mainName;
        mMainNameNtjCode = mainNameNtjCode;
        mSubName = subName;
        mSubNameNtjCode = subNameNtjCode;
        mTargetIndex = targetIndex;
        mRoadIDs = roadIDs;
    }

    public String getMainName() {
        return mMainName;
    }

    public String getSubName() {
        return mSubName;
    }

    public long getMainNameNtjCode() {
        return mMainNameNtjCode;
    }

    public long getSubNameNtjCode() {
        return mSubNameNtjCode;
    }

    /**
     * 注記を置く線の番号
     */
    public List<Integer> getTargetIndex() {
        return mTargetIndex;
    }

    public List<Integer> getRoadIDs() {
        return mRoadIDs;
    }
}
