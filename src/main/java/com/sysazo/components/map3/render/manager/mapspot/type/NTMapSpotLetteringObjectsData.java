/*
 * Turns a batch of map-spot lettering objects for one request and mesh into label layers,
 * spreading the work over repeated calls under a time budget. Each call to convertObjectToLabel
 * resumes at the saved index and builds one label per object. Each label gets a state for every
 * route position that has a label style. It returns false when the budget ran out and true once
 * every object is done, so the caller repeats it until true before reading the created list.
 */
package com.sysazo.components.map3.render.manager.mapspot.type;

import app.traffic.RoutePosition;

import app.render.gl.GraphicContext;

import app.map.sprite2.TexturedSprite;
import app.map.sprite2.SparseCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringAdditionStyle;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringLabelStyle;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfo;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.map.touch.GestureHandler;

import app.map.lettering.LetteringItem;
import app.map.lettering.MapSpotLetteringLayer;
import app.map.lettering.LetteringState;

public class NTMapSpotLetteringObjectsData {

    /**
     * Per-call budget in nanoseconds, compared against System.nanoTime differences: 3,000,000 ns
     * is 3 ms.
     */
    private static final float TEXTURE_CREATE_TIME = 3000000f;

    /**
     * Index of the next object to convert; it persists between calls so a call that ran out of
     * time resumes where the previous one stopped.
     */
    private int mCreatingIndex = 0;

    private final long mRequestId;
    private final String mMesh;

    private final List<NTMapSpotLetteringObject> mMapSpotLetteringObjectList;
    private final List<MapSpotLetteringLayer> mMapSpotLetteringLabelList;

    /** 再描画フラグ */
    private boolean mIsRedraw;

    /**
     * コンストラクタ
     */
    public NTMapSpotLetteringObjectsData(long requestId, String mesh, List<NTMapSpotLetteringObject> mapSpotLetteringObjectList, boolean isRedraw) {
        mRequestId = requestId;
        mMesh = mesh;
        mMapSpotLetteringObjectList = mapSpotLetteringObjectList;
        // Sized to the object count because each object yields exactly one label once conversion
        // finishes.
        mMapSpotLetteringLabelList = new ArrayList<>(mapSpotLetteringObjectList.size());
        mIsRedraw = isRedraw;
    }

    /**
     * マップスポットラベルリストに変換
     */
    public boolean convertObjectToLabel(GraphicContext graphicContext, Context context, TexturedSprite originPoint, SparseCache createIconCache) {
        if (mCreatingIndex == mMapSpotLetteringObjectList.size()) {
            return true;
        }

        long startTime = System.nanoTime();
        for (int i = mCreatingIndex; i < mMapSpotLetteringObjectList.size(); i++) {
            long currentTime = System.nanoTime();
            // The budget is checked before each object, so at least one object is converted per
            // call. An object already begun always finishes, so a call can overrun the budget by
            // one object's work.
            float timeDiff = currentTime - startTime;
            if (timeDiff > TEXTURE_CREATE_TIME) {
                return false;
            }
            // The index moves past this object before its work starts, so an exception while
            // building it leaves the object skipped on the next call.
            mCreatingIndex++;
            NTMapSpotLetteringObject mapSpotLetteringObject = mMapSpotLetteringObjectList.get(i);

            LetteringState defaultEntry = MapSpotLetteringLayer.EMPTY_STATE;
            NTMapSpotData mapSpot = mapSpotLetteringObject.getMapSpot();
            MapSpotLetteringLayer label = new MapSpotLetteringLayer();
            label.screenPosition = new NTVector2();
            label.visible = true;
            label.bounds = new RectF();
            label.data = mapSpot;
            label.location = mapSpot.getDispCoordinate();
            label.states = new HashMap<>();

            NTMapSpotLetteringStyleInfo styleInfo = mapSpotLetteringObject.getStyleInfo();
            // Only positions whose style defines a label style get a state; other positions are
            // absent from the states map rather than given an empty entry.
            for (RoutePosition position : RoutePosition.values()) {
                NTMapSpotLetteringLabelStyle labelStyle = styleInfo.getLabelStyle(position);
                if (labelStyle == null) {
                    continue;
                }
                // ラベル画像の生成
                TexturedSprite sprite;
                if (labelStyle.getLabelSource() == NTMapSpotLetteringLabelStyle.LabelSource.ICON_RESOURCE) {
                    sprite = new TexturedSprite(context, graphicContext, labelStyle.getIconResource(), createIconCache);
                } else if (labelStyle.getLabelSource() == NTMapSpotLetteringLabelStyle.LabelSource.VIEW) {
                    Bitmap bitmap = mapSpotLetteringObject.getViewBitmapMap().get(position);
                    if (bitmap != null) {
                        sprite = new TexturedSprite(graphicContext, bitmap);
                        // The bitmap is recycled right after the sprite is built from it, so the
                        // entry left in the object's bitmap map cannot be drawn from again.
                        bitmap.recycle();
                    } else {
                        sprite = null;
                    }
                } else {
                    sprite = null;
                }

                LetteringState entry = new LetteringState();
                entry.position = new NTVector2();
                entry.bounds = new RectF();
                // Without a sprite the state still exists but has no marker, scale, anchor or
                // offset. The offset is written into the icon's own point, and a status change is
                // signalled only when it differs.
                if (sprite != null) {
                    GestureHandler icon = new GestureHandler(0.0f, 0.0f);
                    entry.marker = icon;
                    icon.setIcon(sprite, 1);
                    icon.setAnchor(labelStyle.getGravity());
                    PointF offset = labelStyle.getOffset();
                    PointF currentOffset = icon.offset;
                    if (!currentOffset.equals(offset)) {
                        currentOffset.x = offset.x;
                        currentOffset.y = offset.y;
                        icon.notifyStatusChanged();
                    }
                    entry.scale = labelStyle.getLabelScale();
                }
                if (labelStyle.getOriginPointEnable()) {
                    entry.groupIcon = originPoint;
                    entry.color = labelStyle.getOriginPointColor();
                }
                if (labelStyle.getAdditionStyleList() != null) {
                    ArrayList<LetteringItem> items = new ArrayList<>();
                    for (NTMapSpotLetteringAdditionStyle style : labelStyle.getAdditionStyleList()) {
                        LetteringItem item = style.create(context, mapSpot);
                        item.scale = labelStyle.getLabelScale();
                        items.add(item);
                    }
                    // Items are sorted with the state's comparator, so their order does not depend
                    // on the order of the style list.
                    Collections.sort(items, LetteringState.ITEM_COMPARATOR);
                    entry.items = items;
                }
                label.states.put(position, entry);
            }
            // Label-wide settings come from the style info and are shared by all positions of this
            // label.
            label.margin = styleInfo.getBoundingBoxMargin();
            label.zoomRange = styleInfo.getZoomRange();
            label.priority = styleInfo.getPriority();
            label.grouping = styleInfo.getGroupingOption();

            mMapSpotLetteringLabelList.add(label);
        }
        return true;
    }

    /** ラベルリストの取得 */
    public List<MapSpotLetteringLayer> getCreatedLabelList() {
        return mMapSpotLetteringLabelList;
    }

    /** リクエスト番号の取得 */
    public long getRequestId() {
        return mRequestId;
    }

    /** メッシュキーの取得 */
    public String getMesh() {
        return mMesh;
    }

    /** 元のオブジェクトリストの取得（MapSpot, StyleInfo, View） */
    public List<NTMapSpotLetteringObject> getOriginalObjectList() {
        return mMapSpotLetteringObjectList;
    }

    /** 再描画フラグの取得 */
    public boolean isRedraw() {
        return mIsRedraw;
    }
}
