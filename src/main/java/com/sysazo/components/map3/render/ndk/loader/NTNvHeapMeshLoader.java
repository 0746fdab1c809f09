package com.sysazo.components.map3.render.ndk.loader;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * メモリ上にメッシュデータを保持するローダ。容量を超えると古いデータからネイティブ側で破棄されます。
 * リージョン付きのデータ(メッシュ名ごとに複数リージョン)も保持できます。
 */
public class NTNvHeapMeshLoader implements INTNvMeshLoader {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    public NTNvHeapMeshLoader(int capacity) {
        mInstance = ndkCreate(capacity);
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public synchronized void clear() {
        ndkClear(mInstance);
    }

    public synchronized int getCapacity() {
        return ndkGetCapacity(mInstance);
    }

    /**
     * 現在の容量より大きい場合だけ容量を拡張します.
     */
    public synchronized void jumpUpCapacity(int capacity) {
        if (ndkGetCapacity(mInstance) < capacity) {
            ndkSetCapacity(mInstance, capacity);
        }
    }

    /**
     * 現在のリージョン容量より大きい場合だけリージョン容量を拡張します.
     */
    public synchronized void jumpUpRegionCapacity(int capacity) {
        if (ndkGetRegionCapacity(mInstance) < capacity) {
            ndkSetRegionCapacity(mInstance, capacity);
        }
    }

    public synchronized boolean hasCache(String meshName) {
        return ndkHasCache(mInstance, meshName);
    }

    public synchronized boolean push(String meshName, byte[] data) {
        return ndkPush(mInstance, meshName, data);
    }

    public synchronized boolean hasRegionCache(String meshName) {
        return ndkHasRegionCache(mInstance, meshName);
    }

    /**
     * メッシュのリージョンごとのデータを保持します.
     */
    public synchronized void pushRegionVFormats(String meshName, Map<String, byte[]> regionData) {
        String[] regions = regionData.keySet().toArray(new String[0]);
        byte[][] data = new byte[regions.length][];
        for (int i = 0; i < regions.length; i++) {
            data[i] = regionData.get(regions[i]);
        }
        ndkPushRegion(mInstance, meshName, regions, data);
    }

    /**
     * 保持しているメッシュのリージョン一覧を取得します. 保持していない場合はnullです.
     */
    public synchronized List<String> getRegion(String meshName) {
        String[] regions = ndkGetRegion(mInstance, meshName);
        if (regions == null) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (String region : regions) {
            result.add(region);
        }
        return result;
    }

    private native long ndkCreate(int capacity);

    private native void ndkDestroy(long instance);

    private native void ndkClear(long instance);

    private native int ndkGetCapacity(long instance);

    private native void ndkSetCapacity(long instance, int capacity);

    private native int ndkGetRegionCapacity(long instance);

    private native void ndkSetRegionCapacity(long instance, int capacity);

    private native boolean ndkHasCache(long instance, String meshName);

    private native boolean ndkPush(long instance, String meshName, byte[] data);

    private native boolean ndkHasRegionCache(long instance, String meshName);

    private native boolean ndkPushRegion(long instance, String meshName, String[] regions, byte[][] data);

    private native String[] ndkGetRegion(long instance, String meshName);
}
