/*
 * Records the result of clustering at one zoom level and distance. It maps each leader Marker to
 * the set of elements that marker stands for, and keeps its own copy of all elements so that the
 * ones in no cluster can be derived. It listens for clicks on leader markers and reports the
 * cluster's members together with an offset location built from their positions. The LinkedHashMap
 * keeps leaders in the order they were added.
 */
package com.sysazo.components.map3.render.manager.clustermarker;

import map.location.OffsetLocation;

import app.compose.support.BufferUtils;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import map.marker2.MarkerEventListener;
import map.marker2.Marker;

public class NTClusterMarkerData implements MarkerEventListener {

    private final int mClusterDistance;
    private final int mZoomLevel;
    private final Map<Marker, Set<NTClusterElement>> mClusterMap;
    private final List<NTClusterElement> mAllElements;
    private final NTClusterMarkerCondition.NTOnClusterMarkerClickListener mClickListener;

    public NTClusterMarkerData(int zoomLevel, int clusterDistance, Collection<NTClusterElement> allElement,
            NTClusterMarkerCondition.NTOnClusterMarkerClickListener listener) {
        this.mZoomLevel = zoomLevel;
        this.mClusterDistance = clusterDistance;
        this.mClusterMap = new LinkedHashMap<>();
        // The elements are copied at construction; elements added to the source collection later
        // are not seen.
        this.mAllElements = new ArrayList<>(allElement);
        this.mClickListener = listener;
    }

    /**
     * If the marker is already a leader, its set is replaced. Registering as the marker's listener
     * routes clicks on the leader to onMarkerClick, and removeCluster undoes both steps.
     */
    public void addCluster(Marker discriptor, Set<NTClusterElement> clusterElementSet) {
        mClusterMap.put(discriptor, clusterElementSet);
        discriptor.setMarkerListener(this);
    }

    /**
     * Does nothing when the marker is not a leader; otherwise it changes the stored set directly,
     * which is the same set object passed to addCluster.
     */
    public void addElementToExistCluster(Marker discriptor, NTClusterElement element) {
        if (null == mClusterMap.get(discriptor)) {
            return;
        }
        mClusterMap.get(discriptor).add(element);
    }

    public int getClusterDistance() {
        return this.mClusterDistance;
    }

    public Set<NTClusterElement> getClusteredElementSet(Marker discriptor) {
        return mClusterMap.get(discriptor);
    }

    /**
     * Returns the map's live key view, which follows later addCluster and removeCluster calls.
     */
    public Set<Marker> getLeaderMarkerSet() {
        return mClusterMap.keySet();
    }

    /**
     * Scans the clusters in insertion order and returns the first one containing the element, or
     * null when the element is in no cluster.
     */
    public Map.Entry<Marker, Set<NTClusterElement>> getOwnCluster(NTClusterElement element) {
        for (Map.Entry<Marker, Set<NTClusterElement>> map : mClusterMap.entrySet()) {
            if (map.getValue().contains(element)) {
                return map;
            }
        }
        return null;
    }

    /**
     * Markers of the elements left outside every cluster; the manager shows these next to the
     * leader markers.
     */
    public Set<Marker> getRemainElementMarkerSet() {
        Set<Marker> markerSet = new HashSet<>();
        for (NTClusterElement element : getRemainElementSet()) {
            markerSet.add(element.getMarker());
        }
        return markerSet;
    }

    /**
     * Set difference of all elements minus every cluster's members: all {a,b,c} with one cluster
     * {a,b} leaves {c}. Duplicates in the element list collapse in the HashSet.
     */
    public Set<NTClusterElement> getRemainElementSet() {
        Set<NTClusterElement> remainElementSet = new HashSet<>(mAllElements);
        for (Set<NTClusterElement> clusterKeys : mClusterMap.values()) {
            remainElementSet.removeAll(clusterKeys);
        }
        return remainElementSet;
    }

    public int getZoomLevel() {
        return this.mZoomLevel;
    }

    public boolean isClustered(NTClusterElement element) {
        for (Set<NTClusterElement> keys : mClusterMap.values()) {
            if (keys.contains(element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports null for both the elements and the location when the clicked marker has no cluster
     * or an empty one.
     */
    @Override
    public void onMarkerClick(Marker marker) {
        if (mClickListener == null) {
            return;
        }
        Set<NTClusterElement> clusterElements = mClusterMap.get(marker);
        if (clusterElements == null || clusterElements.isEmpty()) {
            mClickListener.onClusterMarkerClick(null, null);
            return;
        }
        List<NTGeoLocation> locationList = new ArrayList<>();
        for (NTClusterElement element : clusterElements) {
            locationList.add(element.getLocation());
        }
        // The location is built from every member's position, and the listener gets a new list, so
        // changing it does not change the stored set.
        OffsetLocation offsetPoint = BufferUtils.createOffsetLocation(locationList);
        mClickListener.onClusterMarkerClick(new ArrayList<>(clusterElements), offsetPoint);
    }

    @Override
    public void onMarkerDrag(Marker marker, float x, float y) {
        // none.
    }

    @Override
    public void onMarkerDragCancel(Marker marker) {
        // none.
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // none.
    }

    public void onMarkerDragStart(Marker marker) {
        // none.
    }

    /**
     * The listener is cleared before the entry is removed, so the former leader no longer reports
     * clicks here.
     */
    public void removeCluster(Marker discriptor) {
        discriptor.setMarkerListener(null);
        mClusterMap.remove(discriptor);
    }

    /**
     * Does nothing when the marker is not a leader.
     */
    public void removeElementFromExistCluster(Marker discriptor, NTClusterElement element) {
        if (null == mClusterMap.get(discriptor)) {
            return;
        }
        mClusterMap.get(discriptor).remove(element);
    }
}
