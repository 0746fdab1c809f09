package com.sysazo.components.map3.render.manager.clustermarker.tool;

import android.graphics.Bitmap;

import app.compose.support.BufferUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.clustermarker.NTClusterElement;
import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerCondition;
import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerData;
import com.sysazo.components.map3.render.manager.clustermarker.type.INTClusterMarkerImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import map.marker2.Marker;

/**
 * マーカーのクラスタリングを行います。<br>
 * 優先度の高い要素から順に、クラスタ距離(ピクセル)以内にある未クラスタの要素をまとめ、
 * 2つ以上まとまった場合は要素の中心にクラスタのマーカーを置きます。
 */
public class NTMarkerClusteringHelper {

    private final NTMapGLContext mMapGLContext;
    private final LinkedList<NTMarkerClusteringTask> mTaskList = new LinkedList<>();
    private int mZoomLevel = -1;

    public NTMarkerClusteringHelper(NTMapGLContext mapGLContext) {
        mMapGLContext = mapGLContext;
    }

    /**
     * ズームレベルを更新します.
     * @return 変わった場合はtrue
     */
    public synchronized boolean updateZoomLevel(int zoomLevel) {
        if (mZoomLevel == zoomLevel) {
            return false;
        }
        mZoomLevel = zoomLevel;
        return true;
    }

    /**
     * 依頼を追加します. 同じ条件の未処理の依頼は置き換えます.
     */
    public synchronized void addClusteringTask(NTMarkerClusteringTask task) {
        removeClusteringTaskByCondition(task.getCondition());
        mTaskList.add(task);
    }

    public synchronized void removeClusteringTaskByCondition(NTClusterMarkerCondition condition) {
        Iterator<NTMarkerClusteringTask> iterator = mTaskList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getCondition() == condition) {
                iterator.remove();
            }
        }
    }

    /**
     * 最も古い依頼を取り出します. 無い場合はnullです.
     */
    public synchronized NTMarkerClusteringTask pollTask() {
        return mTaskList.poll();
    }

    /**
     * 依頼の条件の要素をクラスタリングします.
     */
    public NTMarkerClusteringResult createClusterMarkerDataFromTask(NTMarkerClusteringTask task) {
        NTClusterMarkerCondition condition = task.getCondition();
        int zoomLevel;
        synchronized (this) {
            zoomLevel = mZoomLevel;
        }
        List<NTClusterElement> allElements = condition.getAllClusterElement();
        NTClusterMarkerData data = new NTClusterMarkerData(zoomLevel, condition.getClusterDistance(),
                allElements, condition.getOnClusterMarkerClickListener());
        if (!condition.isClusterEnable()) {
            return new NTMarkerClusteringResult(condition, data);
        }

        List<NTClusterElement> elements = new ArrayList<>();
        for (NTClusterElement element : allElements) {
            if (element.isVisible()) {
                elements.add(element);
            }
        }
        Collections.sort(elements, new Comparator<NTClusterElement>() {
            @Override
            public int compare(NTClusterElement lhs, NTClusterElement rhs) {
                return Integer.compare(rhs.getClusterPriority(), lhs.getClusterPriority());
            }
        });

        int tileSize = BufferUtils.getTileSize(mMapGLContext);
        Set<NTClusterElement> clustered = new HashSet<>();
        for (NTClusterElement base : elements) {
            if (clustered.contains(base)) {
                continue;
            }
            Set<NTClusterElement> cluster = new HashSet<>();
            cluster.add(base);
            for (NTClusterElement other : elements) {
                if (other == base || clustered.contains(other)) {
                    continue;
                }
                if (pixelDistance(base.getLocation(), other.getLocation(), zoomLevel, tileSize) <= condition.getClusterDistance()) {
                    cluster.add(other);
                }
            }
            if (cluster.size() < 2) {
                continue;
            }
            clustered.addAll(cluster);
            data.addCluster(createLeaderMarker(cluster, condition.getClusterMarkerImageAsset()), cluster);
        }
        return new NTMarkerClusteringResult(condition, data);
    }

    private Marker createLeaderMarker(Set<NTClusterElement> cluster, INTClusterMarkerImage image) {
        double latitude = 0;
        double longitude = 0;
        for (NTClusterElement element : cluster) {
            latitude += element.getLocation().getLatitude();
            longitude += element.getLocation().getLongitude();
        }
        Marker marker = new Marker(mMapGLContext);
        marker.updateLocation(new NTGeoLocation(latitude / cluster.size(), longitude / cluster.size()));
        if (image != null) {
            Bitmap bitmap = image.getClusterMarkerBitmap(cluster.size());
            if (bitmap != null) {
                marker.setBitmap(bitmap);
            }
        }
        return marker;
    }

    private static float pixelDistance(NTGeoLocation location0, NTGeoLocation location1, int zoomLevel, int tileSize) {
        float metersPerPixel = BufferUtils.metersPerPixel(zoomLevel, tileSize, location0);
        return NTLocationUtil.getDistance(location0, location1) / metersPerPixel;
    }
}
