/*
 * Builds request URLs for map and palette data, each from its own meta or main URI builder, and
 * splits zipped map downloads keyed by region into per-mesh maps. Each URL method clears its
 * builder's query before adding parameters, so nothing carries over from an earlier call. The
 * methods are synchronized because the four builders are shared fields and each call is a clear,
 * append and build sequence. unZipMapDataByRegion touches no builder and keeps all its state in a
 * local map.
 */
package com.sysazo.components.map3.options.access.loader.online.capture.world;

import web.MapWebQueryListener;

import util.ZipUtils;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;

import cache.PartCompletionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NTMapOnlineCaptureLoaderHelper {

    private static final String MESH_EXTENSION = ".mesh";

    private Context mContext;

    private final NTMapUriBuilder mMapMetaUriBuilder;
    private final NTMapUriBuilder mMapMainUriBuilder;
    private final NTMapUriBuilder mPaletteMetaUriBuilder;
    private final NTMapUriBuilder mPaletteMainUriBuilder;

    public NTMapOnlineCaptureLoaderHelper(
            final Context context,
            String mapMeta,
            String mapMain,
            String paletteMeta,
            String paletteMain,
            MapWebQueryListener queryListener) {
        mContext = context;
        mMapMetaUriBuilder = new NTMapUriBuilder(mapMeta, queryListener);
        mMapMainUriBuilder = new NTMapUriBuilder(mapMain, queryListener);

        mPaletteMetaUriBuilder = new NTMapUriBuilder(paletteMeta, queryListener);
        mPaletteMainUriBuilder = new NTMapUriBuilder(paletteMain, queryListener);
    }

    public synchronized String makePaletteMetaUrl() {
        mPaletteMetaUriBuilder.clearQuery();
        return mPaletteMetaUriBuilder.makeURL();
    }

    public synchronized String makePaletteUrl(NTPaletteKey key, String paletteVersionSerial) {
        mPaletteMainUriBuilder.clearQuery();
        // The palette main URL carries exactly two query parameters: the key's density and the
        // caller's version serial.
        mPaletteMainUriBuilder.appendQueryParameter("density", String.valueOf(key.getDensity()));
        mPaletteMainUriBuilder.appendQueryParameter("serial", paletteVersionSerial);

        return mPaletteMainUriBuilder.makeURL();
    }

    public synchronized String makeVFormatMetaUrl() {
        mMapMetaUriBuilder.clearQuery();
        return mMapMetaUriBuilder.makeURL();
    }

    /**
     * 地図リクエストをメッシュコード指定のURLを生成する。
     *
     * @param meshList メッシュリスト
     * @return メッシュ指定付きのURL
     */
    public synchronized String makeVFormatUrl(final List<String> meshList) {
        mMapMainUriBuilder.clearQuery();
        mMapMainUriBuilder.appendQueryMeshList(meshList);
        return mMapMainUriBuilder.makeURL();
    }

    /**
     * 地図データをメッシュごとに単一REGIONのデータとして保持する。<br>
     * MeshID->(MapRegion->data)
     *
     * @param requestMeshList リクエストしたメッシュリスト
     * @param mapDatasMap     REGION別Mapデータ
     * @return MeshID別-単一REGION別Mapデータ
     */
    public Map<String, Map<NTMapRegion, byte[]>> unZipMapDataByRegion(
            List<String> requestMeshList,
            Map<NTMapRegion, byte[]> mapDatasMap) {
        // Keyed first by mesh code, then by region; a mesh gets an entry only once some region's
        // archive holds a matching part.
        final Map<String, Map<NTMapRegion, byte[]>> meshDataMap = new HashMap<>();

        for (final Map.Entry<NTMapRegion, byte[]> mapDatas : mapDatasMap.entrySet()) {
            final boolean isContinue = ZipUtils.unzip(mapDatas.getValue(), new PartCompletionListener() {
                @Override
                public boolean onPartCompletion(String partName, byte[] partData) {
                    // Parts whose names do not end in .mesh are skipped but still return true, so
                    // unzipping goes on with the next part.
                    if (!partName.endsWith(MESH_EXTENSION)) {
                        return true;
                    }
                    // replace strips every occurrence of the extension, not only the trailing one;
                    // a part named m1.mesh gives the code m1.
                    String meshCode = partName.replace(MESH_EXTENSION, "");

                    // Only requested mesh codes are kept. With regions A and B whose archives both
                    // hold m1.mesh, and m1 requested, the result is {m1: {A: bytesA, B: bytesB}}.
                    // A repeated id in the request list just puts the same bytes again.
                    for (String meshId : requestMeshList) {
                        // 要求したmeshListに一致するか
                        if (meshId.equals(meshCode)) {
                            // 既に登録されていれば、同一MeshIDとしてREGIONデータを追加
                            if (meshDataMap.containsKey(meshId)) {
                                meshDataMap.get(meshId).put(mapDatas.getKey(), partData);
                            } else {
                                Map<NTMapRegion, byte[]> dataMap = new HashMap<>();
                                dataMap.put(mapDatas.getKey(), partData);
                                meshDataMap.put(meshId, dataMap);
                            }
                        }
                    }
                    return true;
                }
            });

            // A false result from any region's unzip discards what earlier regions produced and
            // skips the remaining regions, so the caller gets an empty map rather than a partial
            // one.
            if (!isContinue) {
                // unzipに失敗した場合は一切パースしない
                meshDataMap.clear();
                break;
            }
        }
        // An empty mapDatasMap or an empty request list also yields an empty map.
        return meshDataMap;
    }
}
