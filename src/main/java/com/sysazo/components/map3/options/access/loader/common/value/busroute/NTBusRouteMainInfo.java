/*
 * Turns a zipped archive of Geobuf entries into a map from bus route properties to the decoded
 * roots that share them. createFromProtoBufZip unzips every entry into memory and parses each one
 * as Geobuf data. It reads route attributes from the first feature of each root and groups the
 * roots by the resulting property object. A failure at any step gives null for the whole archive,
 * while createDefaultValue gives an empty map. The key constants name the attributes that
 * hasRequiredProperties checks and the builder reads, so both lists must change together.
 */
package com.sysazo.components.map3.options.access.loader.common.value.busroute;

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
 * 路線情報ファイルの形式を表すクラス.
 * <br>
 * 路線情報ファイルの構造に変更が入った場合、このクラスも変更する必要がある.
 */
public class NTBusRouteMainInfo {

    private static final String KEY_COMPANY_ID           = "company_id";
    private static final String KEY_COMPANY_NAME         = "company_name";
    private static final String KEY_COURSE_DIR           = "course_dir";
    private static final String KEY_COURSE_TYPE          = "course_type";
    private static final String KEY_COURSE_ID            = "course_id";
    private static final String KEY_COURSE_NUMBER        = "course_number";
    private static final String KEY_COURSE_SEQ_NO        = "course_seq_no";
    private static final String KEY_MAX_SECTION_DISTANCE = "max_section_distance";

    private Map<NTBusRouteProperty, List<NTGeoBufRoot>> mGeoBufMap;

    private NTBusRouteMainInfo(Map<NTBusRouteProperty, List<NTGeoBufRoot>> mainInfoMap) {
        mGeoBufMap = mainInfoMap;
    }

    /**
     * GeoBuf形式のバイト配列からバスルート情報を生成する.
     *
     * @param byteArray バイト配列.
     * @return バスルート情報.
     */
    public static NTBusRouteMainInfo createFromProtoBufZip(byte[] byteArray) {
        if (byteArray == null || byteArray.length == 0) {
            return null;
        }

        final Map<String, byte[]> unzipMap = new HashMap<>();
        // The listener stores each entry under its file name and returns true for every part. A
        // later entry with a duplicate name replaces the earlier one in the map.
        final boolean success = ZipUtils.unzip(byteArray, new PartCompletionListener() {
            @Override
            public boolean onPartCompletion(String filename, byte[] array) {
                unzipMap.put(filename, array);
                return true;
            }
        });

        // When unzip reports failure, nothing gathered so far is used.
        if (!success) {
            return null;
        }

        final Map<NTBusRouteProperty, List<NTGeoBufRoot>> mainInfoMap = new HashMap<>();

        try {
            for (Map.Entry<String, byte[]> entry : unzipMap.entrySet()) {
                final byte[] value = entry.getValue();
                Geobuf.Data data = Geobuf.Data.parseFrom(value);

                final NTGeoBufRoot root = NTGeoBufRoot.parse(data);
                // Only the first feature of each root supplies route attributes. The catch below
                // turns an IndexOutOfBoundsException from this lookup into a null result.
                final NTGeoBufFeature feature = root.getFeatures().get(0);

                if (hasRequiredProperties(feature)) {
                    final NTBusRouteProperty properties = NTBusRouteProperty.builder()
                            .companyId(feature.getPropertyAsString(KEY_COMPANY_ID))
                            .companyName(feature.getPropertyAsString(KEY_COMPANY_NAME))
                            .courseDir(feature.getPropertyAsString(KEY_COURSE_DIR))
                            .courseType(feature.getPropertyAsString(KEY_COURSE_TYPE))
                            .courseId(feature.getPropertyAsString(KEY_COURSE_ID))
                            .courseNumber(feature.getPropertyAsString(KEY_COURSE_NUMBER))
                            .courseSeqNo(feature.getPropertyAsLong(KEY_COURSE_SEQ_NO))
                            .maxSectionDistance(feature.getPropertyAsLong(KEY_MAX_SECTION_DISTANCE))
                            .build();
                    // Grouping relies on NTBusRouteProperty's equals and hashCode, so roots whose
                    // eight attributes match land in one list. Their order follows the HashMap
                    // iteration of unzipMap, which is unspecified.
                    if (!mainInfoMap.containsKey(properties)) {
                        mainInfoMap.put(properties, new ArrayList<NTGeoBufRoot>());
                    }
                    mainInfoMap.get(properties).add(root);
                } else {
                    // One entry that lacks any required attribute discards the whole archive, not
                    // just that entry.
                    return null;
                }
            }
        } catch (InvalidProtocolBufferException | IndexOutOfBoundsException e) {
            return null;
        }

        return new NTBusRouteMainInfo(mainInfoMap);
    }

    public static NTBusRouteMainInfo createDefaultValue() {
        return new NTBusRouteMainInfo(new HashMap<NTBusRouteProperty, List<NTGeoBufRoot>>());
    }

    /**
     * バスルート情報のプロパティをすべて保持しているかを判定する.
     *
     * @param feature 対象Feature.
     * @return すべて保持している場合はtrue, 保持していない場合はfalse.
     */
    private static boolean hasRequiredProperties(NTGeoBufFeature feature) {
        // A string attribute must be present with a string value. A long attribute must have
        // either a negative or a positive integer value. The first attribute that fails returns
        // false.
        if (!feature.hasPropertyAsString(KEY_COMPANY_ID)) {
            return false;
        }

        if (!feature.hasPropertyAsString(KEY_COMPANY_NAME)) {
            return false;
        }

        if (!feature.hasPropertyAsString(KEY_COURSE_DIR)) {
            return false;
        }

        if (!feature.hasPropertyAsString(KEY_COURSE_TYPE)) {
            return false;
        }

        if (!feature.hasPropertyAsString(KEY_COURSE_ID)) {
            return false;
        }

        if (!feature.hasPropertyAsString(KEY_COURSE_NUMBER)) {
            return false;
        }

        if (!feature.hasPropertyAsLong(KEY_COURSE_SEQ_NO)) {
            return false;
        }

        if (!feature.hasPropertyAsLong(KEY_MAX_SECTION_DISTANCE)) {
            return false;
        }

        return true;
    }

    /**
     * 経路のプロパティに含まれるGeoBufRootのマップを返す.
     *
     * @return 経路のプロパティに含まれるGeoBufRootのマップ.
     */
    public Map<NTBusRouteProperty, List<NTGeoBufRoot>> getGeoBufMap() {
        return mGeoBufMap;
    }

}
