/*
 * Holds one group of cluster elements together with the settings for clustering them: distance,
 * enabled flag and image asset. It notifies a single change listener whenever the element list,
 * the distance or the enabled flag changes, and NTClusterMarkerManager uses that listener to queue
 * reclustering. It also acts as the click listener of every element it holds and forwards a click
 * as a one-element list to the cluster click listener.
 */
package com.sysazo.components.map3.render.manager.clustermarker;

import map.location.OffsetLocation;

import com.sysazo.components.map3.render.manager.clustermarker.type.INTClusterMarkerImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NTClusterMarkerCondition implements NTClusterElement.NTOnClusterElementClickListener {

    /**
     * Used at start and whenever a negative distance is given.
     */
    private static final int DEFAULT_CLUSTER_DISTANCE = 100;

    private final List<NTClusterElement> mClusterElementList = new ArrayList<>();

    private NTOnClusterMarkerClickListener mClickListener;
    private int mClusterDistance = DEFAULT_CLUSTER_DISTANCE;
    private boolean mIsClusterEnable = true;
    private INTClusterMarkerImage mImageAsset = null;
    //UpdateCondition
    private NTOnClusterMarkerConditionChangeListener mChangeListener;

    /**
     * Runs after each element or setting change; nothing happens if no change listener is
     * registered.
     */
    private void update() {
        if (mChangeListener != null) {
            mChangeListener.onChangeStatus();
        }
    }

    /**
     * The list allows duplicates, so adding the same element twice lists it twice.
     */
    public synchronized void addClusterElement(NTClusterElement element) {
        mClusterElementList.add(element);
        element.setOnClusterElementClickListener(this);
        update();
    }

    public synchronized List<NTClusterElement> getAllClusterElement() {
        // Returns a copy, so callers can iterate without holding this object's lock while elements
        // are added or removed.
        return new ArrayList<>(mClusterElementList);
    }

    public int getClusterDistance() {
        return mClusterDistance;
    }

    public INTClusterMarkerImage getClusterMarkerImageAsset() {
        return this.mImageAsset;
    }

    public NTOnClusterMarkerClickListener getOnClusterMarkerClickListener() {
        return this.mClickListener;
    }

    public boolean isClusterEnable() {
        return mIsClusterEnable;
    }

    @Override
    public void onClickCluster(NTClusterElement element) {
        if (mClickListener == null) {
            return;
        }
        // A single element's click passes null as the location, whereas NTClusterMarkerData
        // computes one from a cluster's members.
        mClickListener.onClusterMarkerClick(Arrays.asList(element), null);
    }

    /**
     * Each element is detached from this condition before the list is emptied.
     */
    public synchronized void removeAllClusterElement() {
        for (NTClusterElement element : mClusterElementList) {
            element.setOnClusterElementClickListener(null);
        }
        mClusterElementList.clear();
        update();
    }

    public synchronized void removeClusterElement(NTClusterElement element) {
        // List.remove drops only the first occurrence, and the element's listener is cleared even
        // if it was not in the list.
        mClusterElementList.remove(element);
        element.setOnClusterElementClickListener(null);
        update();
    }

    public void setClusterDistance(int clusterDistance) {
        // A negative value falls back to the default, so -5 becomes 100; zero is kept as it is.
        this.mClusterDistance = clusterDistance < 0 ? DEFAULT_CLUSTER_DISTANCE : clusterDistance;
        update();
    }

    public void setClusterEnable(boolean isEnable) {
        this.mIsClusterEnable = isEnable;
        update();
    }

    /**
     * Changing the asset does not call update, so it does not trigger reclustering.
     */
    public void setClusterMarkerImageAsset(INTClusterMarkerImage clusterMarkerImage) {
        this.mImageAsset = clusterMarkerImage;
    }

    public void setOnClusterMarkerClickListener(NTOnClusterMarkerClickListener listener) {
        this.mClickListener = listener;
    }

    public void setOnClusterMarkerConditionChangeListener(NTOnClusterMarkerConditionChangeListener listener) {
        mChangeListener = listener;
    }

    public interface NTOnClusterMarkerClickListener {
        void onClusterMarkerClick(List<NTClusterElement> clusterElements, OffsetLocation location);
    }

    public interface NTOnClusterMarkerConditionChangeListener {
        void onChangeStatus();
    }

}
