/*
 * Holds one region's rendered annotation content: text and icon labels split across two lists,
 * marker items and one-way snapshots, plus a refresh flag. Callers fill the lists through the add
 * methods, read them through getters that return the live lists rather than copies, and call
 * dispose when the content is dropped. The two-argument add decides which label list each
 * annotation joins, by comparing its priority with a threshold and checking its along-line flag.
 * dispose frees the textures and icons it finds and clears every list, so the item can be refilled
 * afterwards.
 */
package com.sysazo.components.map3.render.manager.annotation.tool;

import app.map.sprite.MarkerSnapshot;
import app.map.sprite2.Texture;
import app.render.gl.GraphicContext;
import annotation.WrappedAnnotation;
import map.marker.MarkerItem;
import map.annotation.TextData;

import java.util.LinkedList;
import java.util.List;

public class NTMapAnnotationItem {

    /**
     * Main label list: icons, along-line text, and text whose priority is not below the threshold
     * given to the two-argument add.
     */
    private final LinkedList<WrappedAnnotation> mNoteLabelList = new LinkedList<>();
    /**
     * Text labels whose priority is below the threshold and which are not along-line; the group
     * getters keep them separate from the main list.
     */
    private final LinkedList<WrappedAnnotation> mNoteLabelAfterAlonglineList = new LinkedList<>();
    private final LinkedList<MarkerItem> mMarkItemList = new LinkedList<>();
    private final LinkedList<MarkerSnapshot> mOnewayItemList = new LinkedList<>();
    /**
     * Read and written only through isRefresh and setIsRefresh; NTMapAnnotationItemGroup sets this
     * flag on all of its items at once.
     */
    private boolean mIsRefresh = false;

    public void addNoteLabelList(List<WrappedAnnotation> list) {
        mNoteLabelList.addAll(list);
    }

    /**
     * Icons always go to the main list. Any other annotation must carry a TextData, or
     * the cast below throws ClassCastException.
     */
    public void addNoteLabelList(List<WrappedAnnotation> list, int priority) {
        for (WrappedAnnotation annotation : list) {
            // The icon check comes before the TextData cast, so icons never reach it.
            if(annotation.getMapAnnotationObject().getData().getType().equals("icon")){
                mNoteLabelList.add(annotation);
                continue;
            }
            TextData routeAdditionalInfo = (TextData) annotation.getMapAnnotationObject();
            // Example with threshold 5: a text of priority 3 that is not along-line goes to the
            // after list, while priority 5, priority 7, or any along-line text goes to the main
            // list.
            if (annotation.getMapAnnotationObject().getData().getPriority() < priority
                    && !routeAdditionalInfo.alongLine) {
                mNoteLabelAfterAlonglineList.add(annotation);
            } else {
                mNoteLabelList.add(annotation);
            }
        }
    }

    public void addMarkItemList(List<MarkerItem> list) {
        mMarkItemList.addAll(list);
    }

    public void addOneWayItemList(List<MarkerSnapshot> list) {
        mOnewayItemList.addAll(list);
    }

    public void dispose(GraphicContext gl) {
        Texture texture;
        // Only TextData annotations carry a texture to free, and a null texture is skipped; every
        // annotation, whatever its type, has its state cleared.
        for (WrappedAnnotation annotation : mNoteLabelList) {
            if(annotation.getMapAnnotationObject() instanceof TextData){
                texture = ((TextData)annotation.getMapAnnotationObject()).texture;
                if(texture!=null){
                    texture.dispose();
                }
            }
            // Clearing happens under the annotation's own monitor, so it cannot interleave with
            // other code that locks the same annotation.
            synchronized (annotation) {
                annotation.clearState();
            }
        }
        mNoteLabelList.clear();

        for (WrappedAnnotation annotation : mNoteLabelAfterAlonglineList) {
            if(annotation.getMapAnnotationObject() instanceof TextData){
                texture = ((TextData)annotation.getMapAnnotationObject()).texture;
                if(texture!=null){
                    texture.dispose();
                }
            }
            synchronized (annotation) {
                annotation.clearState();
            }
        }
        mNoteLabelAfterAlonglineList.clear();

        for (MarkerItem markerItem : mMarkItemList) {
            if(markerItem.icon!=null){
                markerItem.icon.dispose();
            }
        }
        mMarkItemList.clear();

        // One-way snapshots are only dropped from the list; nothing is disposed for them here.
        mOnewayItemList.clear();
    }

    /**
     * Returns the live list, so changes made by the caller show up in this item and are emptied by
     * dispose.
     */
    public LinkedList<MarkerItem> getMarkItemList() {
        return mMarkItemList;
    }

    public LinkedList<WrappedAnnotation> getNoteLabelAfterAlonglineList() {
        return mNoteLabelAfterAlonglineList;
    }

    public LinkedList<WrappedAnnotation> getNoteLabelList() {
        return mNoteLabelList;
    }

    public LinkedList<MarkerSnapshot> getOnewayItemList() {
        return mOnewayItemList;
    }

    public boolean isRefresh() {
        return mIsRefresh;
    }

    public void setIsRefresh(boolean isRefresh) {
        mIsRefresh = isRefresh;
    }

}
