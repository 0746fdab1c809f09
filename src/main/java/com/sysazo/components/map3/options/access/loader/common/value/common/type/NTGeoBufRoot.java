package com.sysazo.components.map3.options.access.loader.common.value.common.type;

import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * GeoBufデータのルート. データに含まれるFeature(単体またはFeatureCollection)をデコードして保持する.
 */
public class NTGeoBufRoot {

    // デコードしたFeatureのリスト.
    private final List<NTGeoBufFeature> mFeatures;

    /**
     * GeoBufデータからデコードを行う. 座標はデフォルトの精度でデコードする.
     *
     * @param data GeoBufデータ.
     * @return デコードしたルート. データがnullの場合はnull.
     */
    public static NTGeoBufRoot parse(Geobuf.Data data) {
        return parse(data, false);
    }

    /**
     * GeoBufデータからデコードを行う.
     *
     * @param data         GeoBufデータ.
     * @param usePrecision データに含まれる精度で座標をデコードする場合はtrue.
     * @return デコードしたルート. データがnullの場合はnull.
     */
    public static NTGeoBufRoot parse(Geobuf.Data data, boolean usePrecision) {
        if (data == null) {
            return null;
        }
        final List<String> keys = data.getKeysList();
        final List<NTGeoBufFeature> features = new ArrayList<>();
        switch (data.getDataTypeCase()) {
            case FEATURE_COLLECTION:
                for (Geobuf.Data.Feature feature : data.getFeatureCollection().getFeaturesList()) {
                    features.add(parseFeature(feature, keys, usePrecision, data.getPrecision()));
                }
                break;
            case FEATURE:
                features.add(parseFeature(data.getFeature(), keys, usePrecision, data.getPrecision()));
                break;
            default:
                break;
        }
        return new NTGeoBufRoot(features);
    }

    private static NTGeoBufFeature parseFeature(Geobuf.Data.Feature feature, List<String> keys,
            boolean usePrecision, int precision) {
        return usePrecision ? NTGeoBufFeature.parse(feature, keys, precision) : NTGeoBufFeature.parse(feature, keys);
    }

    private NTGeoBufRoot(List<NTGeoBufFeature> features) {
        mFeatures = Collections.unmodifiableList(features);
    }

    /**
     * デコードしたFeatureのリストを取得する.
     *
     * @return Featureのリスト.
     */
    public List<NTGeoBufFeature> getFeatures() {
        return mFeatures;
    }
}
