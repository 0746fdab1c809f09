/*
 * Manages temperature data for the map grid, which is drawn through the temperature layer's mesh
 * renderer. There is one heap mesh loader per HourOffset. On each camera update while the
 * condition is visible, it finds the mesh codes on screen and grows every loader to hold them all.
 * Meshes that are not cached are filled from the temperature loader's cache or queued for a
 * request, and the renderer is switched to the loader for the selected hour offset. A fetched
 * result fills every hour offset it carries at once, and a changed conversion time resets all
 * caches and notifies a listener. init() must run before the other calls, because it sets the
 * layer and the current loader that they use.
 */
package com.sysazo.components.map3.render.manager.temperature;

import app.traffic.HourOffset;

import app.render.gl.GraphicContext;

import app.map.layer.temperature.TemperatureLayer;

import app.map.render.MapCamera;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTTemperatureLoader;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.NTTemperatureKey;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.request.NTTemperatureMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.request.NTTemperatureMainRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGridManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class NTTemperatureManager extends NTAbstractGridManager {

    /**
     * Each loader starts with room for one mesh; resizeCache grows them to the number of visible
     * meshes.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * Filled with a loader for every HourOffset value, so get() finds one for any offset until
     * destroyCache empties the map.
     */
    private final Map<HourOffset, NTNvHeapMeshLoader> mHeapMeshLoaderMap;
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;
    /**
     * The offset whose loader is attached to the renderer; null means the draw cache was cleared
     * and a loader must be attached again. mDrawTemperatureTime is the offset the caller asked
     * for.
     */
    private HourOffset mCurrentTemperatureTime;
    private HourOffset mDrawTemperatureTime;

    /**
     * The last conversion time seen; getTemperatureMainRequestResult uses it to accept cached
     * results from the same conversion.
     */
    private Date mConvertDate;
    private NTTemperatureCondition mCondition;
    private INTTemperatureLoader mTemperatureLoader;
    private TemperatureLayer mTemperatureLayer;

    /**
     * Parses conversion times written as year, month, day and hour digits, read in the Asia/Tokyo
     * zone set in the constructor.
     */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);

    private NTTemperatureConvertTimeListener mTemperatureConvertTimeListener;

    public NTTemperatureManager(final NTMapGLContext mapGLContext, final INTTemperatureLoader loader) {
        super(mapGLContext, NTDatum.TOKYO);
        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);
        mTemperatureLoader = loader;

        mHeapMeshLoaderMap = new EnumMap<>(HourOffset.class);
        for (HourOffset hourOffset : HourOffset.values()) {
            mHeapMeshLoaderMap.put(hourOffset, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }
        mConvertDate = null;
        mCurrentTemperatureTime = null;
        mDrawTemperatureTime = HourOffset.CURRENT_TIME;
    }

    @Override
    public void init() {
        mTemperatureLayer = mMapGLContext.renderContext.temperatureLayer;
        // Attaches the loader for the requested offset, which is CURRENT_TIME unless
        // setDrawTemperatureTime ran first.
        mCurrentTemperatureTime = mDrawTemperatureTime;
        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mCurrentTemperatureTime);
        // Every access to the renderer is done while holding the layer object's lock.
        synchronized (mTemperatureLayer) {
            mTemperatureLayer.meshRenderer.setMeshLoader(mCurrentHeapMeshLoader);
        }
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        // Data is cleared before the loaders are destroyed; afterwards the loader map is empty.
        destroyCache();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Stopping drops both the draw and data caches, so meshes are fetched again on later
        // updates.
        clearCache();
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void updateCamera(final GraphicContext gl, final MapCamera camera) {
        super.updateCamera(gl, camera);
        updateTemperature(gl, camera);
    }

    private void updateTemperature(final GraphicContext gl, final MapCamera camera) {
        // With no condition or a hidden one, the renderer's data is cleared and
        // mCurrentTemperatureTime becomes null.
        if (mCondition == null || !mCondition.isVisible()) {
            clearDrawCache();
            return;
        }

        // カメラのメッシュリストを取得
        final String[] meshCodes = getDisplayMesh(camera);
        if (meshCodes == null || meshCodes.length == 0) {
            clearDrawCache();
            return;
        }
        final List<String> cameraMeshList = Arrays.asList(meshCodes);
        // Grows every loader so that each one can hold all meshes currently on screen.
        resizeCache(cameraMeshList.size());

        // データ通信
        fetchTemperatureIfNeeded(cameraMeshList);

        // 表示データ設定が変更されていたら描画データ更新
        if (mCurrentTemperatureTime != mDrawTemperatureTime) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawTemperatureTime);
            synchronized (mTemperatureLayer) {
                mTemperatureLayer.meshRenderer.setMeshLoader(mCurrentHeapMeshLoader);
            }
            mCurrentTemperatureTime = mDrawTemperatureTime;
        }
    }

    private void fetchTemperatureIfNeeded(final List<String> cameraMeshList) {
        for (String meshName : cameraMeshList) {
            // Only the current loader is checked; a fetch pushes into the loaders of every offset
            // the result contains.
            if (hasCache(meshName)) {
                continue;
            }

            NTTemperatureMainRequestParam mainRequestParam = new NTTemperatureMainRequestParam(meshName, new NTTemperatureKey());
            NTTemperatureMainRequestResult mainRequestResult = getTemperatureMainRequestResult(mainRequestParam);
            if (mainRequestResult != null) {
                // The conversion time is handled before the data. A changed time clears all caches
                // through setConvertDate, and this mesh's data is then pushed into the emptied
                // loaders; in the reverse order, the new data would be wiped.
                loadSuccessConvertTime(mainRequestResult.getMainInfo().getConvertTime());
                loadSuccessTemperature(mainRequestResult.getRequestParam().getMeshName(), mainRequestResult.getMainInfo().getTemperatureData());
            } else {
                // On a miss the request is queued, and the mesh stays uncached here until a later
                // camera update finds a result.
                mTemperatureLoader.addMainRequestQueue(mainRequestParam);
            }
        }
    }

    private NTTemperatureMainRequestResult getTemperatureMainRequestResult(NTTemperatureMainRequestParam requestParam) {
        // First tries an exact cache hit for the request.
        NTTemperatureMainRequestResult result = mTemperatureLoader.getMainCacheData(requestParam);
        if (result != null) {
            return result;
        }

        // mConvertDateと同じ変換時間のキャッシュがあればそれを使う
        if (mConvertDate != null) {
            // The fallback lookup is accepted only if its conversion time parses to a date equal
            // to mConvertDate; any parse error falls through and returns null.
            NTTemperatureMainRequestResult currentResult = mTemperatureLoader.getMainCacheData(new NTTemperatureMainRequestParam(requestParam
                    .getMeshName(), new NTTemperatureKey()));
            if (currentResult != null) {
                try {
                    Date convertDate = CONVERT_TIME_DATE_FORMATTER.parse(currentResult.getMainInfo().getConvertTime());
                    if (mConvertDate.equals(convertDate)) {
                        return currentResult;
                    }
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * 温度データのキャッシュがあるかチェックします.
     *
     * @param meshName メッシュ名
     * @return true:キャッシュあり false:キャッシュなし
     */
    private boolean hasCache(String meshName) {
        return mCurrentHeapMeshLoader.hasCache(meshName);
    }

    /**
     * 温度データの取得に成功したことを通知する. 変換時間が変わっていたら更新する
     *
     * @param convertTime 変換時間
     */
    private synchronized void loadSuccessConvertTime(String convertTime) {
        // A conversion time that cannot be parsed is ignored and leaves all state unchanged.
        try {
            Date convertDate = CONVERT_TIME_DATE_FORMATTER.parse(convertTime);
            // The first time seen, or any different date, resets the caches and invalidates
            // through setConvertDate, then the listener gets the new date.
            if (mConvertDate == null || convertDate.compareTo(mConvertDate) != 0) {
                setConvertDate(convertDate);
                if (mTemperatureConvertTimeListener != null) {
                    mTemperatureConvertTimeListener.onChange(convertDate);
                }
            }
        } catch (ParseException e) {
        }
    }

    /**
     * 温度データの取得に成功したことを通知する.
     *
     * @param meshName        メッシュ名
     * @param temperatureData 温度データ
     */
    private void loadSuccessTemperature(String meshName, Map<HourOffset, byte[]> temperatureData) {
        for (Map.Entry<HourOffset, byte[]> entry : temperatureData.entrySet()) {
            HourOffset hourOffset = entry.getKey();
            byte[] byteLabel = entry.getValue();
            // Each hour offset's bytes go into that offset's own loader under the mesh name.
            mHeapMeshLoaderMap.get(hourOffset).push(meshName, byteLabel);
        }
    }

    private void resizeCache(int newCapacity) {
        // Capacity only grows, and the current loader stands in for all of them since they grow
        // together. For example, capacity 1 with 9 meshes visible jumps every loader to 9; a later
        // view of 4 meshes leaves them at 9.
        if (mCurrentHeapMeshLoader.getCapacity() < newCapacity) {
            for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
                loader.jumpUpCapacity(newCapacity);
            }
        }
    }

    /**
     * 描写データ設定を変更する.
     *
     * @param temperatureTime 表示する時刻
     */
    public void setDrawTemperatureTime(HourOffset temperatureTime) {
        // Clearing first nulls mCurrentTemperatureTime, so the next update re-attaches the loader
        // for the new offset; invalidate() asks for that update.
        clearDrawCache();
        mDrawTemperatureTime = temperatureTime;
        invalidate();
    }

    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    /**
     * データキャッシュをクリアする.
     */
    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            heapMeshLoader.clear();
        }
        mCurrentHeapMeshLoader.clear();
    }

    /**
     * 描画に利用している温度レイヤーのデータをキャッシュをクリアする.
     */
    private synchronized void clearDrawCache() {
        // Only acts while a loader is attached, so repeated calls after the first do nothing.
        if (mCurrentTemperatureTime != null) {
            synchronized (mTemperatureLayer) {
                mTemperatureLayer.meshRenderer.clearDataCache();
            }
            mCurrentTemperatureTime = null;
        }
    }

    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            heapMeshLoader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    /**
     * 温度表示の条件を設定する.
     *
     * @param condition 条件設定
     */
    public synchronized void setCondition(NTTemperatureCondition condition) {
        // Setting the same instance again changes nothing and keeps the caches.
        if (mCondition == condition) {
            return;
        }

        // Detaching the old condition stops its changes from reaching this manager.
        if (mCondition != null) {
            mCondition.setStatusChangeListener(null);
        }
        mCondition = condition;

        if (condition != null) {
            synchronized (mTemperatureLayer) {
                // The new condition's alpha is applied at once, before any change is reported.
                mTemperatureLayer.meshRenderer.setAlpha(condition.getAlpha());
            }
            mCondition.setStatusChangeListener(new NTTemperatureCondition.NTOnTemperatureStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean clearCache) {
                    // The setters of NTTemperatureCondition pass false, so their changes only
                    // reapply alpha and redraw; visibility itself is read in the next
                    // updateTemperature.
                    if (clearCache) {
                        clearCache();
                    }
                    synchronized (mTemperatureLayer) {
                        mTemperatureLayer.meshRenderer.setAlpha(mCondition.getAlpha());
                    }
                    invalidate();
                }
            });
        }

        // Any change of condition, including to null, resets the caches and requests a redraw.
        clearCache();
        invalidate();
    }

    public void setTemperatureConvertTimeListener(NTTemperatureConvertTimeListener listener) {
        mTemperatureConvertTimeListener = listener;
    }

    /**
     * 温度を表示する基準となる時間を設定する。
     */
    public void setConvertDate(Date date) {
        // Also called from loadSuccessConvertTime when the parsed conversion time changes; every
        // call clears all cached data.
        mConvertDate = date;
        clearCache();
        invalidate();
    }

    public Date getConvertDate() {
        return mConvertDate;
    }

    public HourOffset getDrawTemperatureTime() {
        return mDrawTemperatureTime;
    }

    /**
     * Notified with the newly parsed conversion date each time it differs from the previous one.
     */
    public interface NTTemperatureConvertTimeListener {
        void onChange(Date date);
    }
}
