/*
 * Groups drawable figures under one NTGeoJsonFigureCondition. Segments are held as Selectable
 * objects keyed by NTGeoJsonFigureLineInfo, and polygon lists are keyed by
 * NTGeoJsonFigurePolygonInfo, in two HashMaps created empty by the constructor. Callers enumerate
 * the key sets and fetch each key's figures through the getters. setClickable pushes the combined
 * clickable state onto every stored segment. The condition is set only at construction and has no
 * setter.
 */
package com.sysazo.components.map3.render.manager.geojsonfigure.type;

import app.render.gl.GraphicContext;

import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureCondition;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureLineInfo;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigurePolygonInfo;

import figure.Polygon;
import figure.RouteSegmentBase;
import figure.Selectable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Map;
import java.util.Set;


public class NTGeoJsonFigureItem {

    private NTGeoJsonFigureCondition mCondition;

    /**
     * Each polygon info maps to a whole list of polygons, and getPolygonList hands out that list
     * itself.
     */
    private Map<NTGeoJsonFigurePolygonInfo, List<Polygon>> mPolygonMap;
    /**
     * Segments are stored as Selectable, the type whose selected flag setClickable writes.
     */
    private Map<NTGeoJsonFigureLineInfo, Selectable> mSegmentsMap;

    public NTGeoJsonFigureItem(NTGeoJsonFigureCondition condition) {
        super();
        mCondition = condition;
        mSegmentsMap = new HashMap<>();
        mPolygonMap = new HashMap<>();
    }

    public synchronized void addPolygon(NTGeoJsonFigurePolygonInfo polygonInfo, Polygon polygon) {

    }

    public synchronized void addSegment(NTGeoJsonFigureLineInfo lineInfo, RouteSegmentBase segment) {

    }

    public synchronized void destroy() {
        for (Map.Entry<NTGeoJsonFigureLineInfo, Selectable> entry : mSegmentsMap.entrySet()) {
            entry.getValue().getClass();
            throw new NullPointerException();
        }
        mSegmentsMap.clear();

        for (Map.Entry<NTGeoJsonFigurePolygonInfo, List<Polygon>> entry : mPolygonMap.entrySet()) {
            Iterator<Polygon> iterator = entry.getValue().iterator();
            while (iterator.hasNext()) {
                Objects.requireNonNull(iterator.next());
                throw new NullPointerException();
            }
        }
        mPolygonMap.clear();
    }

    public synchronized void dispose(GraphicContext gc) {
        for (Map.Entry<NTGeoJsonFigurePolygonInfo, List<Polygon>> entry : mPolygonMap.entrySet()) {
            Iterator<Polygon> iterator = entry.getValue().iterator();
            while (iterator.hasNext()) {
                Polygon polygon = iterator.next();
                if (polygon == null) {
                    throw new NullPointerException();
                }
                throw new ClassCastException();
            }
        }
    }

    public NTGeoJsonFigureCondition getCondition() {
        return mCondition;
    }

    /**
     * Returns the HashMap's live key view rather than a copy, so it reflects later changes, and
     * removing from it removes the mapping.
     */
    public Set<NTGeoJsonFigureLineInfo> getLineInfoList() {
        return mSegmentsMap.keySet();
    }

    /**
     * Null when no segment is stored for lineInfo, as HashMap.get gives for an absent key.
     */
    public Selectable getMultiSegment(NTGeoJsonFigureLineInfo lineInfo) {
        return mSegmentsMap.get(lineInfo);
    }

    public Set<NTGeoJsonFigurePolygonInfo> getPolygonInfoList() {
        return mPolygonMap.keySet();
    }

    /**
     * Null for an unknown polygonInfo; otherwise the stored list itself, so edits by the caller
     * change this item.
     */
    public List<Polygon> getPolygonList(NTGeoJsonFigurePolygonInfo polygonInfo) {
        return mPolygonMap.get(polygonInfo);
    }

    /**
     * A segment ends up selected only when both the condition and the argument allow clicks; for
     * example, a clickable condition with clickable false gives false for every segment.
     */
    public void setClickable(boolean clickable) {
        for (Selectable selectable : mSegmentsMap.values()) {
            boolean isSelected = getCondition().isClickable() && clickable;
            // Segments already in the target state are left unwritten.
            if (selectable.selected == isSelected)
                continue;
            selectable.selected = isSelected;
        }

        for (List<Polygon> polygonList : mPolygonMap.values()) {
            for (Polygon polygon : polygonList) {
                boolean isSelected = getCondition().isClickable() && clickable;
            }
        }
    }

    public synchronized void unload() {
        for (Map.Entry<NTGeoJsonFigurePolygonInfo, List<Polygon>> entry : mPolygonMap.entrySet()) {
            Iterator<Polygon> iterator = entry.getValue().iterator();
            while (iterator.hasNext()) {
                Objects.requireNonNull(iterator.next());
                throw new NullPointerException();
            }
        }
    }

}
