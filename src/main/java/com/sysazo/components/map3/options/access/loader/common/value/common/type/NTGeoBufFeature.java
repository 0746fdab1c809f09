package com.sysazo.components.map3.options.access.loader.common.value.common.type;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf.Data.Feature;
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf.Data.Value;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FeatureをPB化したデータを保持するクラス.
 *
 */
public class NTGeoBufFeature {

    // ジオメトリ.
    private NTGeoBufGeometry mGeometry;
    // 図形情報のBBOX.
    private NTGeoRect mBBox;
    // Featureに属する属性のマップ.
    private Map<String, Value> mProperties;

    /**
     * GeoBufのFeatureからデコードを行う.
     * 
     * @param feature FeatureをPB化したデータ.
     * @param keys キーリスト.
     * @return デコードしたFature.
     */
    public static NTGeoBufFeature parse(Feature feature, List<String> keys) {
        // Geometry is null for types NTGeoBufGeometry.parse does not handle.
        NTGeoBufFeature geoBufFeature = new NTGeoBufFeature();
        geoBufFeature.mGeometry = NTGeoBufGeometry.parse(feature.getGeometry());
        geoBufFeature.mProperties = parseProperties(feature, keys);
        geoBufFeature.mBBox = parseBBox(feature);
        return geoBufFeature;
    }

    /**
     * GeoBufのFeatureからデコードを行う.
     * 
     * @param feature FeatureをPB化したデータ.
     * @param keys キーリスト.
     * @param precision 精度.
     * @return デコードしたFature
     */
    public static NTGeoBufFeature parse(Feature feature, List<String> keys, int precision) {
        NTGeoBufFeature geoBufFeature = new NTGeoBufFeature();
        geoBufFeature.mGeometry = NTGeoBufGeometry.parse(feature.getGeometry(), precision);
        geoBufFeature.mProperties = parseProperties(feature, keys);
        geoBufFeature.mBBox = parseBBox(feature);
        return geoBufFeature;
    }

    /**
     * コンストラクタ.
     */
    private NTGeoBufFeature() {
    }

    /**
     * BBOXをデコードする.
     * 
     * @param feature FeatureをPB化したデータ.
     * @return BBOXを保持したNTGeoRect.
     */
    private static NTGeoRect parseBBox(Feature feature) {
        // Custom properties are flat pairs of [slot, value index]. The slots are 0 west, 1 south,
        // 2 east, 3 north, and any slot not present stays 0. A slot outside 0..3 throws.
        long[] bbox = new long[4];
        for (int i = 0; i < feature.getCustomPropertiesCount(); i += 2) {
            Value value = feature.getValues(feature.getCustomProperties(i + 1));
            bbox[(int) feature.getCustomProperties(i)] = value.getPosIntValue();
        }
        NTGeoLocation sw = new NTGeoLocation((int) bbox[1], (int) bbox[0]);
        NTGeoLocation ne = new NTGeoLocation((int) bbox[3], (int) bbox[2]);
        return new NTGeoRect(sw, ne);
    }

    /**
     * 属性をデコードする.
     * 
     * @param feature FeatureをPB化したデータ.
     * @param keys キーリスト.
     * @return 属性のデータマップ.
     */
    private static Map<String, Value> parseProperties(Feature feature, List<String> keys) {
        // Properties are flat pairs of [key index, value index]. For example, [0, 2] maps
        // keys.get(0) to getValues(2). A repeated key keeps its last value.
        Map<String, Value> values = new HashMap<String, Value>();
        for (int i = 0; i < feature.getPropertiesCount(); i += 2) {
            Value value = feature.getValues(feature.getProperties(i + 1));
            values.put(keys.get(feature.getProperties(i)), value);
        }
        return values;
    }

    /**
     * ジオメントリを取得する.
     * 
     * @return ジオメントリ.
     */
    public NTGeoBufGeometry getGeometry() {
        return mGeometry;
    }

    /**
     * BBOXを取得する.
     * 
     * @return BBOX.
     */
    public NTGeoRect getBBox() {
        return mBBox;
    }

    /**
     * 属性データのマップを取得する.
     * 
     * @return 属性データのマップ.
     */
    public Map<String, Value> getProperties() {
        return mProperties;
    }

    /**
     * 指定したプロパティ値が存在するかを判定する.
     * 
     * @param key 取得対象のプロパティキー.
     * @return 存在する場合：true. 存在しない場合：false.
     */
    public boolean hasPropertyAsString(String key) {
        Value value = mProperties.get(key);
        if (value != null && value.hasStringValue()) {
            return true;
        }
        return false;
    }

    /**
     * 指定したプロパティ値をString型で取得する.
     * 
     * @param key 取得対象のプロパティキー.
     * @return プロパティの値.
     */
    public String getPropertyAsString(String key) {
        // Returns null when the key is absent or its value is not a string.
        Value value = mProperties.get(key);
        if (hasPropertyAsString(key)) {
            return value.getStringValue();
        }
        return null;
    }

    /**
     * 指定したプロパティ値が存在するかを判定する.
     * 
     * @param key 取得対象のプロパティキー.
     * @return 存在する場合：true. 存在しない場合：false.
     */
    public boolean hasPropertyAsJson(String key) {
        Value value = mProperties.get(key);
        if (value != null && value.hasJsonValue()) {
            return true;
        }
        return false;
    }

    /**
     * 指定したプロパティ値をJSON型で取得する.
     * 
     * @param key 取得対象のプロパティキー.
     * @return プロパティの値.
     */
    public String getPropertyAsJson(String key) {
        Value value = mProperties.get(key);
        if (hasPropertyAsJson(key)) {
            return value.getJsonValue();
        }
        return null;
    }

    /**
     * 指定したプロパティ値が存在するかを判定する.
     * 
     * @param key 取得対象のプロパティキー.
     * @return 存在する場合：true. 存在しない場合：false.
     */
    private boolean hasPropertyAsNegInt(String key) {
        Value value = mProperties.get(key);
        if (value != null && value.hasNegIntValue()) {
            return true;
        }
        return false;
    }

    /**
     * 指定したプロパティ値が存在するかを判定する.
     * 
     * @param key 取得対象のプロパティキー.
     * @return 存在する場合：true. 存在しない場合：false.
     */
    private boolean hasPropertyAsPosInt(String key) {
        Value value = mProperties.get(key);
        if (value != null && value.hasPosIntValue()) {
            return true;
        }
        return false;
    }

    /**
     * 指定したプロパティ値が存在するかを判定する.
     * 
     * @param key 取得対象のプロパティキー.
     * @return 存在する場合：true. 存在しない場合：false.
     */
    public boolean hasPropertyAsLong(String key) {
        // True when the value is stored as either a positive or a negative integer.
        return hasPropertyAsNegInt(key) || hasPropertyAsPosInt(key);
    }

    /**
     * 指定したプロパティ値をlong型で取得する.
     * 
     * @param key 取得対象のプロパティキー.
     * @return プロパティの値.
     */
    public long getPropertyAsLong(String key) {
        // A negative integer is stored as its magnitude and negated here, so a stored 5 gives -5.
        // An absent key also gives 0, so call hasPropertyAsLong first to tell the two apart.
        Value value = mProperties.get(key);
        if (hasPropertyAsNegInt(key)) {
            return value.getNegIntValue() * -1;
        } else if (hasPropertyAsPosInt(key)) {
            return value.getPosIntValue();
        }
        return 0;
    }

    /**
     * 指定したプロパティ値が存在するかを判定する.
     * 
     * @param key 取得対象のプロパティキー.
     * @return 存在する場合：true. 存在しない場合：false.
     */
    public boolean hasPropertyAsBool(String key) {
        Value value = mProperties.get(key);
        if (value != null && value.hasBoolValue()) {
            return true;
        }
        return false;
    }

    /**
     * 指定したプロパティ値をboolean型で取得する.
     * 
     * @param key 取得対象のプロパティキー.
     * @return プロパティの値.
     */
    public boolean getPropertyAsBool(String key) {
        Value value = mProperties.get(key);
        if (hasPropertyAsBool(key)) {
            return value.getBoolValue();
        }
        return false;
    }

    /**
     * 指定したプロパティ値が存在するかを判定する.
     * 
     * @param key 取得対象のプロパティキー.
     * @return 存在する場合：true. 存在しない場合：false.
     */
    public boolean hasPropertyAsDouble(String key) {
        Value value = mProperties.get(key);
        if (value != null && value.hasDoubleValue()) {
            return true;
        }
        return false;
    }

    /**
     * 指定したプロパティ値をdouble型で取得する.
     * 
     * @param key 取得対象のプロパティキー.
     * @return プロパティの値.
     */
    public double getPropertyAsDouble(String key) {
        Value value = mProperties.get(key);
        if (hasPropertyAsDouble(key)) {
            return value.getDoubleValue();
        }
        return 0;
    }

    /**
     * 指定したプロパティ値を取得する.
     * 
     * @param key 取得対象のプロパティキー.
     * @return プロパティの値.
     */
    public Object getProperty(String key) {
        // Types are checked in the order bool, double, negative int, positive int, string, JSON. A
        // negative integer is stored as its magnitude and negated, as in getPropertyAsLong. A
        // value with none of these types gives null.
        Value value = mProperties.get(key);
        if (value == null) {
            return null;
        }
        Object object = null;
        if (value.hasBoolValue()) {
            object = value.getBoolValue();
        } else if (value.hasDoubleValue()) {
            object = value.getDoubleValue();
        } else if (value.hasNegIntValue()) {
            object = value.getNegIntValue() * -1;
        } else if (value.hasPosIntValue()) {
            object = value.getPosIntValue();
        } else if (value.hasStringValue()) {
            object = value.getStringValue();
        } else if (value.hasJsonValue()) {
            object = value.getJsonValue();
        }
        return object;
    }
}
