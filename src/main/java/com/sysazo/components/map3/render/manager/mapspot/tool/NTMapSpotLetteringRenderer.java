package com.sysazo.components.map3.render.manager.mapspot.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.map.sprite2.BitmapUtils;
import app.traffic.RoutePosition;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringLabelStyle;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfo;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObject;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObjectsData;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * スポットを描画スタイルに従ってラベルの元データにします。Viewで作るラベルはここでビットマップにします。<br>
 * 一度に1つの依頼だけを扱います。
 */
public class NTMapSpotLetteringRenderer {

    private NTMapSpotLetteringRendererTask mTask;

    public synchronized void addRendererTask(NTMapSpotLetteringRendererTask task) {
        mTask = task;
    }

    public synchronized boolean hasRendererTask() {
        return mTask != null;
    }

    /**
     * 処理待ちの依頼がメッシュのものか.
     */
    public synchronized boolean isWaitingRendererTask(String mesh) {
        return mTask != null && mTask.getMesh().equals(mesh);
    }

    /**
     * 依頼のスポットをラベルの元データにします. 依頼が無い場合はnullです.
     */
    public NTMapSpotLetteringObjectsData createMapSpotLetteringTask(long requestId) {
        NTMapSpotLetteringRendererTask task;
        synchronized (this) {
            task = mTask;
        }
        if (task == null) {
            return null;
        }
        List<NTMapSpotLetteringObject> objectList = new ArrayList<>();
        for (NTMapSpotData spot : task.getSpotList()) {
            NTMapSpotLetteringStyleInfo styleInfo = task.getStyleMapper().getStyle(spot);
            if (styleInfo == null) {
                continue;
            }
            Map<RoutePosition, Bitmap> bitmapMap = new EnumMap<>(RoutePosition.class);
            for (RoutePosition position : RoutePosition.values()) {
                NTMapSpotLetteringLabelStyle labelStyle = styleInfo.getLabelStyle(position);
                if (labelStyle != null && labelStyle.getLabelSource() == NTMapSpotLetteringLabelStyle.LabelSource.VIEW) {
                    Bitmap bitmap = createViewBitmap(labelStyle.getIconView());
                    if (bitmap != null) {
                        bitmapMap.put(position, bitmap);
                    }
                }
            }
            objectList.add(new NTMapSpotLetteringObject(spot, styleInfo, bitmapMap));
        }
        synchronized (this) {
            if (mTask == task) {
                mTask = null;
            }
        }
        return new NTMapSpotLetteringObjectsData(requestId, task.getMesh(), objectList, task.isRedraw());
    }

    /**
     * Viewを測ってその大きさのビットマップに描きます. 大きさが無い場合はnullです.
     */
    private static Bitmap createViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, BitmapUtils.BITMAP_CONFIG);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
