package com.sysazo.components.map3.render.manager.meshcluster;

import java.util.ArrayList;
import java.util.List;

import stroke.StrokeStyle;

/**
 * メッシュクラスタの線の描画スタイル。線の種類ごとに1つ作られ、描画スタイルが変わるとリスナに通知します。
 */
public class NTMeshClusterLineInfo {

    /**
     * 描画スタイルの変更の通知.
     */
    public interface NTOnMeshClusterLineInfoChangeStatusListener {
        void onChangeStatus();
    }

    private final List<StrokeStyle> mStrokeColorStyleList = new ArrayList<>();
    private NTOnMeshClusterLineInfoChangeStatusListener mListener;
    private int mPriority;
    private volatile boolean mIsVisible = true;

    public int getPriority() {
        return mPriority;
    }

    /**
     * 描画優先度を設定します. 小さいものから順に描かれます.
     */
    public void setPriority(int priority) {
        mPriority = priority;
        update();
    }

    public final boolean isVisible() {
        return mIsVisible;
    }

    public final synchronized void setVisible(boolean isVisible) {
        mIsVisible = isVisible;
        update();
    }

    private void update() {
        if (mListener != null) {
            mListener.onChangeStatus();
        }
    }

    public synchronized List<StrokeStyle> getStrokeColorStyleList() {
        return new ArrayList<>(mStrokeColorStyleList);
    }

    /**
     * 線の描画スタイルを追加します. 外側から順に描かれます.
     */
    public synchronized void addStrokeColorStyle(StrokeStyle strokeStyle) {
        mStrokeColorStyleList.add(strokeStyle);
        if (mListener != null) {
            mListener.onChangeStatus();
        }
    }

    public synchronized void setOnMarkerStatusListener(NTOnMeshClusterLineInfoChangeStatusListener listener) {
        mListener = listener;
    }
}
