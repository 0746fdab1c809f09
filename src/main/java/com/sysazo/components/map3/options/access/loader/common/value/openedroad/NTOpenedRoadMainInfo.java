/*
 * Turns a zip of Geobuf protobuf files into opened-road data grouped by road property. Every zip
 * part is first collected in memory. Each part is then decoded into an NTGeoBufRoot, and its first
 * feature's properties build an NTOpenedRoadProperty key; roots with equal keys share one list.
 * The parse is all-or-nothing: a failed unzip, a part without features, a missing required
 * property or a malformed protobuf gives null instead of a partial map.
 */
package com.sysazo.components.map3.options.access.loader.common.value.openedroad;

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

public class NTOpenedRoadMainInfo {

    private static final String KEY_ROAD_ID = "road_id";

    private static final String KEY_ROAD_NAME = "road_name";

    private static final String KEY_ATTR = "attr";

    private static final String KEY_START_DATE = "start_date";

    private static final String KEY_END_DATE = "end_date";

    private static final String KEY_MESH = "mesh";

    private static final String KEY_ORDINAL_NO = "ordinal_no";

    private Map<NTOpenedRoadProperty, List<NTGeoBufRoot>> mGeoBufMap;

    private NTOpenedRoadMainInfo(Map<NTOpenedRoadProperty, List<NTGeoBufRoot>> geoBufMap) {
        mGeoBufMap = geoBufMap;
    }

    /**
     * Gives an instance with an empty map, distinct from the null that failed parsing returns.
     */
    public static NTOpenedRoadMainInfo createDefaultValue() {
        return new NTOpenedRoadMainInfo(new HashMap<NTOpenedRoadProperty, List<NTGeoBufRoot>>());
    }

    public static NTOpenedRoadMainInfo createFromProtoBufZip(byte[] zipBytes) {
        if (zipBytes == null || zipBytes.length == 0) {
            return null;
        }
        final Map<String, byte[]> unzipMap = new HashMap<>();
        // Parts go into unzipMap keyed by file name; a repeated name keeps only the last part's
        // bytes.
        if (!ZipUtils.unzip(zipBytes, new PartCompletionListener() {
            @Override
            public boolean onPartCompletion(String fileName, byte[] data) {
                unzipMap.put(fileName, data);
                return true;
            }
        })) {
            return null;
        }
        Map<NTOpenedRoadProperty, List<NTGeoBufRoot>> geoBufMap = new HashMap<>();
        try {
            // Iterates in HashMap order, so the order of roots inside each list does not follow
            // their order in the zip. A successful unzip with no parts yields an empty map.
            for (Map.Entry<String, byte[]> entry : unzipMap.entrySet()) {
                NTGeoBufRoot root = NTGeoBufRoot.parse(Geobuf.Data.parseFrom(entry.getValue()));
                if (root.getFeatures().isEmpty()) {
                    return null;
                }
                // Only the first feature supplies the key; properties on later features in the
                // same root are not read.
                NTGeoBufFeature feature = root.getFeatures().get(0);
                if (!hasRequiredProperties(feature)) {
                    return null;
                }

                // attr is a hexadecimal string; it is stored as a decimal string.
                String hexAttr = feature.getPropertyAsString(KEY_ATTR);
                // For example, "1a" becomes 26 and is stored as "26". A non-hex string, or one
                // above int range such as "80000000", throws NumberFormatException, which the
                // catch below does not handle.
                int decAttr = Integer.parseInt(hexAttr, 16);
                String attr = String.valueOf(decAttr);

                NTOpenedRoadProperty property = NTOpenedRoadProperty.builder()
                        .roadId(feature.getPropertyAsString(KEY_ROAD_ID))
                        .roadName(feature.getPropertyAsString(KEY_ROAD_NAME))
                        .attr(attr)
                        .startDate(feature.getPropertyAsString(KEY_START_DATE))
                        .endDate(feature.getPropertyAsString(KEY_END_DATE))
                        .mesh(feature.getPropertyAsString(KEY_MESH))
                        .ordinalNo(feature.getPropertyAsLong(KEY_ORDINAL_NO))
                        .build();
                // Grouping relies on NTOpenedRoadProperty's equals and hashCode, so parts whose
                // first features carry equal properties land in one list.
                if (!geoBufMap.containsKey(property)) {
                    geoBufMap.put(property, new ArrayList<NTGeoBufRoot>());
                }
                geoBufMap.get(property).add(root);
            }
            return new NTOpenedRoadMainInfo(geoBufMap);
        } catch (InvalidProtocolBufferException e) {
            // do nothing.
        }
        return null;
    }

    /**
     * end_date is not among the checked keys, so a feature without it still passes; ordinal_no
     * must be present as a long, and the rest as strings.
     */
    private static boolean hasRequiredProperties(NTGeoBufFeature feature) {
        if (!feature.hasPropertyAsString(KEY_ROAD_ID)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_ROAD_NAME)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_ATTR)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_START_DATE)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_MESH)) {
            return false;
        }
        if (!feature.hasPropertyAsLong(KEY_ORDINAL_NO)) {
            return false;
        }
        return true;
    }

    public Map<NTOpenedRoadProperty, List<NTGeoBufRoot>> getGeoBufMap() {
        return mGeoBufMap;
    }
}
