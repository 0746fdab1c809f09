/*
 * Collects per-region NTMapAnnotationItem objects in a map keyed by NTMapRegion and presents them
 * as one set. Each list getter builds a fresh LinkedList by concatenating the matching list of
 * every item in HashMap iteration order, so the order of regions in the result is not fixed.
 * dispose and the refresh flag are forwarded to every item. The region set getter returns the
 * map's live key view.
 */
package com.sysazo.components.map3.render.manager.annotation.tool;

import app.map.sprite.MarkerSnapshot;
import app.render.gl.GraphicContext;
import annotation.WrappedAnnotation;
import map.marker.MarkerItem;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class NTMapAnnotationItemGroup {

    private final Map<NTMapRegion, NTMapAnnotationItem> mAnnotationItemMap = new HashMap<>();

    public void addAnnotationItem(NTMapRegion regionKey, NTMapAnnotationItem annotationItem) {
        // An item already stored under the same region is replaced without being disposed.
        mAnnotationItemMap.put(regionKey, annotationItem);
    }

    public void dispose(GraphicContext gl) {
        // Frees each item's resources but keeps the items in the map, so the region set is
        // unchanged afterwards.
        for (NTMapAnnotationItem annotationItem : mAnnotationItemMap.values()) {
            annotationItem.dispose(gl);
        }
    }

    public LinkedList<MarkerItem> getMarkItemList() {
        LinkedList<MarkerItem> list = new LinkedList<>();
        for (NTMapAnnotationItem annotationItem : mAnnotationItemMap.values()) {
            list.addAll(annotationItem.getMarkItemList());
        }
        return list;
    }

    public LinkedList<WrappedAnnotation> getNoteLabelAfterAlongLineList() {
        LinkedList<WrappedAnnotation> list = new LinkedList<>();
        for (NTMapAnnotationItem annotationItem : mAnnotationItemMap.values()) {
            list.addAll(annotationItem.getNoteLabelAfterAlonglineList());
        }
        return list;
    }

    /**
     * Only each item's main label list; the below-priority labels come from
     * getNoteLabelAfterAlongLineList.
     */
    public LinkedList<WrappedAnnotation> getNoteLabelBeforeAlongLineList(){
        LinkedList<WrappedAnnotation> list = new LinkedList<>();
        for (NTMapAnnotationItem annotationItem : mAnnotationItemMap.values()) {
            list.addAll(annotationItem.getNoteLabelList());
        }
        return list;
    }

    public LinkedList<WrappedAnnotation> getNoteLabelList() {
        LinkedList<WrappedAnnotation> list = new LinkedList<>();
        for (NTMapAnnotationItem annotationItem : mAnnotationItemMap.values()) {
            // For each region, the main labels are added first and that region's after-along-line
            // labels follow, before moving on to the next region.
            list.addAll(annotationItem.getNoteLabelList());
            list.addAll(annotationItem.getNoteLabelAfterAlonglineList());
        }
        return list;
    }

    public LinkedList<MarkerSnapshot> getOnewayItemList() {
        LinkedList<MarkerSnapshot> list = new LinkedList<>();
        for (NTMapAnnotationItem annotationItem : mAnnotationItemMap.values()) {
            list.addAll(annotationItem.getOnewayItemList());
        }
        return list;
    }

    public Set<NTMapRegion> getRegionSet() {
        return mAnnotationItemMap.keySet();
    }

    public boolean isRefresh() {
        // Returns true only when every item is flagged; an empty group returns true.
        for (NTMapAnnotationItem annotationItem : mAnnotationItemMap.values()) {
            if (!annotationItem.isRefresh()) {
                return false;
            }
        }
        return true;
    }

    public void setIsRefresh(boolean isRefresh) {
        for (NTMapAnnotationItem annotationItem : mAnnotationItemMap.values()) {
            annotationItem.setIsRefresh(isRefresh);
        }
    }

}
