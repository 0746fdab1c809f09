/*
 * Holds the polygon figures and an optional text label for one postal code shape, plus a refresh
 * flag that callers read and set. Figures are appended through the two add methods, and
 * getPolygonList returns the same list object rather than a copy, so changes made by a caller
 * affect this item. dispose destroys every figure, empties the list and releases the label's
 * icons, but keeps the label reference and the flag as they are.
 */
package com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.tool;

import app.render.gl.GraphicContext;

import app.typhoon.TextLabel;

import android.content.Context;

import com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.NTPostalCodeShapeAreaPolygonFigure;

import java.util.LinkedList;
import java.util.List;

public class NTPostalCodeShapeItem {

    private final LinkedList<NTPostalCodeShapeAreaPolygonFigure> mPolygonList = new LinkedList<>();
    private TextLabel mTextLocationTag = null;
    private boolean mIsRefresh = false;

    public NTPostalCodeShapeItem(Context context) {
        //do nothing.
    }

    public void addPolygon(NTPostalCodeShapeAreaPolygonFigure figure) {
        mPolygonList.add(figure);
    }

    public void addPolygonList(List<NTPostalCodeShapeAreaPolygonFigure> polygonList) {
        mPolygonList.addAll(polygonList);
    }

    public void dispose(GraphicContext gl) {
        for (NTPostalCodeShapeAreaPolygonFigure polygon : mPolygonList) {
            polygon.destroy();
        }
        mPolygonList.clear();
        // The label is optional, so icons are disposed only when one has been set, and the field
        // still points to it afterwards.
        if (mTextLocationTag != null) {
            mTextLocationTag.point.disposeIcons();
        }
    }

    public LinkedList<NTPostalCodeShapeAreaPolygonFigure> getPolygonList() {
        return mPolygonList;
    }

    public TextLabel getTextLocationTag() {
        return mTextLocationTag;
    }

    public boolean isRefresh() {
        return mIsRefresh;
    }

    public void setIsRefresh(boolean isCreate) {
        this.mIsRefresh = isCreate;
    }

    public void setTextLocationTag(TextLabel textLocationTag) {
        this.mTextLocationTag = textLocationTag;
    }
}
