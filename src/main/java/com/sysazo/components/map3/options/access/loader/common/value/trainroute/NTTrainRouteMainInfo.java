/*
 * Turns a zip of Geobuf protocol-buffer files into route geometry grouped by train route
 * attributes. createFromProtoBufZip unzips every part into memory, parses each part, reads eight
 * required properties from its first feature, and uses them to build an NTTrainRouteProperty key.
 * Parts with equal keys are collected into one list. Any empty input, unzip failure, parse error,
 * empty feature list or missing property rejects the whole archive with null. createDefaultValue
 * returns an empty map instead, for callers that need a non-null value.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trainroute;

import util.ZipUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufFeature;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufRoot;

import cache.PartCompletionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 鉄道路線のmainファイルに対応したクラスです。
 */
public class NTTrainRouteMainInfo {

    /**
     * プロパティキー：事業者ID
     */
    private static final String KEY_COMPANY_ID = "company_id";
    /**
     * プロパティキー：事業者名
     */
    private static final String KEY_COMPANY_NAME = "company_name";
    /**
     * プロパティキー：路線ID
     */
    private static final String KEY_RELLINE_ID = "relline_id";
    /**
     * プロパティキー：路線名
     */
    private static final String KEY_RELLINE_NAME = "relline_name";
    /**
     * プロパティキー：路線色
     */
    private static final String KEY_RELLINE_COLOR = "relline_color";
    /**
     * プロパティキー：出発ノードID
     */
    private static final String KEY_DEP_NODE_ID = "dep_node_id";
    /**
     * プロパティキー：到着ノードID
     */
    private static final String KEY_ARV_NODE_ID = "arv_node_id";
    /**
     * プロパティキー：コース順序番号
     */
    private static final String KEY_COURSE_SEQ_NO = "course_seq_no";

    /**
     * Maps each route property set to the parsed files that carried it; grouping depends on how
     * NTTrainRouteProperty defines equals and hashCode.
     */
    private Map<NTTrainRouteProperty, List<NTGeoBufRoot>> mGeoBufMap;

    private NTTrainRouteMainInfo(Map<NTTrainRouteProperty, List<NTGeoBufRoot>> geoBufMap) {
        mGeoBufMap = geoBufMap;
    }

    /**
     * Unlike the null that createFromProtoBufZip returns for bad input, this gives an instance
     * whose map is empty.
     */
    public static NTTrainRouteMainInfo createDefaultValue() {
        return new NTTrainRouteMainInfo(new HashMap<NTTrainRouteProperty, List<NTGeoBufRoot>>());
    }

    /**
     * ProtocolBufferZipバイト配列からインスタンスを生成します。
     *
     * @param data ProtocolBufferZipバイト配列
     * @return 生成したインスタンス, 不正なデータの場合null
     */
    public static NTTrainRouteMainInfo createFromProtoBufZip(byte[] data) {
        // Null or zero-length data is rejected before unzipping.
        if (data == null || data.length == 0) {
            return null;
        }

        // Every part is buffered by file name before parsing starts; a second part with the same
        // name replaces the first.
        final Map<String, byte[]> unzipMap = new HashMap<>();
        if (!ZipUtils.unzip(data, new PartCompletionListener() {
            @Override
            public boolean onPartCompletion(String fileName, byte[] data) {
                unzipMap.put(fileName, data);
                return true;
            }
        })) {
            // A false result from unzip discards anything already collected and yields null.
            return null;
        }

        // Parts come out of a HashMap, so the order of roots within each list does not follow the
        // order in the archive.
        Map<NTTrainRouteProperty, List<NTGeoBufRoot>> propertyMap = new HashMap<>();
        try {
            for (Map.Entry<String, byte[]> fileEntry : unzipMap.entrySet()) {
                byte[] buf = fileEntry.getValue();
                // A malformed part throws InvalidProtocolBufferException, and an empty feature
                // list makes get(0) throw IndexOutOfBoundsException; the catch below turns both
                // into null for the whole archive.
                NTGeoBufRoot geoBufRoot = NTGeoBufRoot.parse(Geobuf.Data.parseFrom(buf));
                // 先頭のfeatureのみを参照する
                NTGeoBufFeature feature = geoBufRoot.getFeatures().get(0);
                // One part with a missing property rejects every part, even those already grouped.
                if (!hasRequiredProperties(feature)) {
                    return null;
                }
                // course_seq_no is the only property read as a long; the other seven are strings,
                // matching the checks in hasRequiredProperties.
                NTTrainRouteProperty property = NTTrainRouteProperty.builder()
                        .companyId(feature.getPropertyAsString(KEY_COMPANY_ID))
                        .companyName(feature.getPropertyAsString(KEY_COMPANY_NAME))
                        .rellineId(feature.getPropertyAsString(KEY_RELLINE_ID))
                        .rellineName(feature.getPropertyAsString(KEY_RELLINE_NAME))
                        .rellineColor(feature.getPropertyAsString(KEY_RELLINE_COLOR))
                        .departureNodeId(feature.getPropertyAsString(KEY_DEP_NODE_ID))
                        .arrivalNodeId(feature.getPropertyAsString(KEY_ARV_NODE_ID))
                        .courseSeqNo(feature.getPropertyAsLong(KEY_COURSE_SEQ_NO))
                        .build();
                // The first root seen for a key creates that key's list; later equal keys append
                // to it.
                if (!propertyMap.containsKey(property)) {
                    propertyMap.put(property, new ArrayList<NTGeoBufRoot>());
                }
                List<NTGeoBufRoot> geoBufRoots = propertyMap.get(property);
                geoBufRoots.add(geoBufRoot);
            }
        } catch (InvalidProtocolBufferException | IndexOutOfBoundsException e) {
            return null;
        }

        // Only reached when every part parsed and passed the property check.
        return new NTTrainRouteMainInfo(propertyMap);
    }

    /**
     * 必須となるプロパティを保持しているかどうかを判定します。
     *
     * @param feature 判定対象Feature
     * @return true: 全て保持、false: 不正
     */
    private static boolean hasRequiredProperties(NTGeoBufFeature feature) {
        // Checks stop at the first absent key. Each key must also be readable as the type the
        // builder later asks for.
        if (!feature.hasPropertyAsString(KEY_COMPANY_ID)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_COMPANY_NAME)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_RELLINE_ID)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_RELLINE_NAME)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_RELLINE_COLOR)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_DEP_NODE_ID)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_ARV_NODE_ID)) {
            return false;
        }
        if (!feature.hasPropertyAsLong(KEY_COURSE_SEQ_NO)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the stored map itself, so changes a caller makes are visible through this instance.
     */
    public Map<NTTrainRouteProperty, List<NTGeoBufRoot>> getGeoBufMap() {
        return mGeoBufMap;
    }

}
