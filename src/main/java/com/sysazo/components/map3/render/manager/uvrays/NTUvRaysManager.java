/*
 * Keeps the map's UV-ray overlay in step with the camera. On each camera update it finds the
 * visible meshes and grows the caches to hold them. It then takes each uncached mesh's result from
 * the loader's cache, or queues a request for it. Each result's per-hour byte data goes into one
 * heap mesh loader per ElapsedHours, and the UV layer's renderer reads from the loader for the
 * chosen draw hour. The convert date picks which data set is requested, and changing it or the
 * condition clears the caches. init must run before camera updates or cache clearing, since it
 * sets the layer and the current loader.
 */
package com.sysazo.components.map3.render.manager.uvrays;

import app.map.render.MapCamera;
import app.render.gl.GraphicContext;
import app.traffic.ElapsedHours;
import app.traffic.UvRaysLevel;

import app.map.layer.uvrays.UvRaysLayer;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTUvRaysLoader;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.NTUvRaysKey;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.request.NTUvRaysMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.request.NTUvRaysRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGridManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 地図上の紫外線降り注ぎ量のマネージャです.
 */
public class NTUvRaysManager extends NTAbstractGridManager {

    /** タイムゾーン定数(東京) */
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /** キャッシュの容量 デフォルト値 */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /** 変換時刻のフォーマット */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);

    /** UvRays情報を取得・管理するローダ */
    private INTUvRaysLoader mUvRaysLoader;

    /** UvRays変換時刻が変化した時のリスナ */
    private NTUvRaysConvertTimeListener mUvRaysConvertTimeListener;

    /** 描画に利用するHeapLoader(ElapsedHours) */
    private final Map<ElapsedHours, NTNvHeapMeshLoader> mHeapMeshLoaderMap;

    /**現在設定されているconvertTimeのdate */
    private Date mConvertDate;

    /** 現在の経過時間 */
    private ElapsedHours mCurrentUvRaysTime;

    /** 紫外線表示する経過時間 */
    private ElapsedHours mDrawUvRaysTime;

    /** 現在利用中のHeapLoader */
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;

    /**
     * Layer whose renderer draws from the current heap loader; assigned in init and used as the
     * lock around every renderer call.
     */
    private UvRaysLayer mUvRaysLayer;

    /**
     * Supplies visibility and the level-to-color map; while null, updateUvRays draws nothing.
     */
    private NTUvRaysCondition mCondition;

    /**
     * Convert-time hour (Tokyo) whose data is shown for 6:00 the same day.
     */
    private final int morningConvertTime = 6;
    /**
     * Convert-time hour whose data is shown for 6:00 the next day.
     */
    private final int afternoonConvertTime = 18;

    /**
     * @return 指定日数後の6:00を表すDateオブジェクト
     */
    private Date calcDate(int afterDays, Calendar calendar) {
        // Mutates the passed calendar: minutes, seconds and milliseconds are cleared and the hour
        // is forced to 6 before adding days, so day D 18:00 with afterDays 1 gives day D+1
        // 6:00:00.000.
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.add(Calendar.DAY_OF_MONTH, afterDays);
        return calendar.getTime();
    }

    /**
     * Draw state goes first, then every loader's data, so the next updateUvRays refetches and
     * rebinds a loader.
     */
    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    /**
     * データキャッシュをクリアします.
     */
    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.clear();
        }
        // Needs init to have set mCurrentHeapMeshLoader.
        mCurrentHeapMeshLoader.clear();
    }

    /**
     * 紫外線キャッシュをクリアします.
     */
    private synchronized void clearDrawCache() {
        // 設定していないときはクリアしない
        if (mCurrentUvRaysTime == null) {
            // A null time means the draw state is already cleared.
            return;
        }
        synchronized (mUvRaysLayer) {
            mUvRaysLayer.renderer.clearDataCache();
        }
        // Null differs from any draw hour, so the next updateUvRays rebinds the renderer's loader,
        // unless the draw hour is NONE.
        mCurrentUvRaysTime = null;
    }

    /**
     * キャッシュそのものを破棄します.
     */
    private synchronized void destroyCache() {
        // Afterwards map lookups return null, so this runs only on teardown, after clearCache.
        for (NTNvHeapMeshLoader heapMeshLoader: mHeapMeshLoaderMap.values()) {
            heapMeshLoader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    /**
     * The request key is the convert date formatted as yyyyMMddHHmm, or null when no date is set.
     */
    private void fetchUvRaysIfNeeded(List<String> meshCodeList) {
        for (String meshCode : meshCodeList) {
            // Only the current draw hour's loader is checked; the other hours' loaders are filled
            // from the same result.
            if (hasCache(meshCode)) {
                continue;
            }
            String convertTime;
            if (mConvertDate != null) {
                convertTime = CONVERT_TIME_DATE_FORMATTER.format(mConvertDate);
            } else {
                convertTime = null;
            }
            NTUvRaysMainRequestParam requestParam = new NTUvRaysMainRequestParam(meshCode, new NTUvRaysKey(convertTime));
            NTUvRaysRequestResult requestResult = getUvRaysRequestResult(requestParam);
            if (requestResult != null) {
                // 変換時刻を反映
                loadSuccessConvertTime(requestResult.getMainInfo().getConvertTime());
                // データ読み込み
                loadSuccessUvRays(requestResult.getRequestParam().getMeshName(), requestResult.getMainInfo().getUvRaysData());
            } else {
                // No cached result yet; the request is left to the loader's queue.
                mUvRaysLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * Tries the exact key first; with a convert date set, falls back to the latest-data entry and
     * accepts it only when its parsed convert time equals mConvertDate.
     */
    private NTUvRaysRequestResult getUvRaysRequestResult(NTUvRaysMainRequestParam param) {
        NTUvRaysRequestResult result = mUvRaysLoader.getMainCacheData(param);
        if (result != null) {
            return result;
        }

        if (mConvertDate != null) {
            NTUvRaysMainRequestParam latestParam = new NTUvRaysMainRequestParam(param.getMeshName(), new NTUvRaysKey());
            result = mUvRaysLoader.getMainCacheData(latestParam);
            if (result != null) {
                try {
                    // A parse failure is swallowed and the method returns null.
                    Date convertTime = CONVERT_TIME_DATE_FORMATTER.parse(result.getMainInfo().getConvertTime());
                    if (mConvertDate.equals(convertTime)) {
                        return result;
                    }
                } catch (Exception e) {
                    // 何もしない
                }
            }
        }
        return null;
    }

    /**
     * 指定したメッシュのキャッシュが存在するか返します.
     *
     * @param meshCode メッシュコード
     * @return trueの場合キャッシュが存在する
     */
    private boolean hasCache(String meshCode) {
        // Looks only at the loader for the current draw hour.
        return mCurrentHeapMeshLoader.hasCache(meshCode);
    }

    /**
     * 表示するUVの変換時刻のリスナを登録します.
     *
     * @param listener UvRays変換時刻が変化した時のリスナ
     */
    public void setUvRaysConvertTimeListener(NTUvRaysConvertTimeListener listener) {
        mUvRaysConvertTimeListener = listener;
    }

    /**
     * 指定した変換時刻のdateをセットします.
     *
     * @param convertTime 取得したデータの変換時刻
     */
    private synchronized void loadSuccessConvertTime(String convertTime) {
        // An unparseable time is ignored and the current date kept.
        try {
            Date date = CONVERT_TIME_DATE_FORMATTER.parse(convertTime);
            // Only a first or different time clears the caches and notifies the listener with both
            // the raw and the drawable date. Repeated results with the same time therefore keep
            // the data already loaded.
            if (mConvertDate == null || date.compareTo(mConvertDate) != 0) {
                setConvertDate(date);
                if (mUvRaysConvertTimeListener != null) {
                    mUvRaysConvertTimeListener.onChange(date, getDrawableUvRaysDate());
                }
            }
        } catch (ParseException e) {
            // do nothing
        }
    }

    /**
     * キャッシュストレージへの格納を指定します.<br>
     *
     * @param meshNo メッシュ番号
     * @param uvRaysMap UV情報
     */
    private void loadSuccessUvRays(String meshNo, Map<ElapsedHours, byte[]> uvRaysMap) {
        // One result fills every hour's loader at once; each ElapsedHours has a loader from
        // construction until destroyCache.
        for (Map.Entry<ElapsedHours, byte[]> entry: uvRaysMap.entrySet()) {
            ElapsedHours elapsedHours = entry.getKey();
            byte[] data = entry.getValue();
            NTNvHeapMeshLoader heapMeshLoader = mHeapMeshLoaderMap.get(elapsedHours);
            // Pushes to the loader stored for this entry's hour.
            heapMeshLoader.push(meshNo, data);
        }
    }

    /**
     * キャッシュの決められた容量が現在の容量よりも少ない場合、決まった数値にキャッシュ容量をリサイズします.
     *
     * @param capacity 容量
     */
    private void resizeCache(int capacity) {
        // Capacity only grows: from 1 with 9 visible meshes, all loaders go to 9; a later view of
        // 4 meshes keeps 9.
        if (mCurrentHeapMeshLoader.getCapacity() < capacity) {
            for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
                loader.jumpUpCapacity(capacity);
            }
        }
    }

    /**
     * UVが降り注ぐ場所を更新します.
     */
    private void updateUvRays(GraphicContext context, MapCamera cameraHolder) {
        // Hiding drops the drawn data but keeps fetched data.
        if (mCondition == null || !mCondition.isVisible()) {
            clearDrawCache();
            return;
        }
        String[] displayMesh = getDisplayMesh(cameraHolder);
        if (displayMesh == null || displayMesh.length == 0) {
            clearDrawCache();
            return;
        }
        List<String> displayMeshList = Arrays.asList(displayMesh);

        // Capacity is raised before fetching so that every visible mesh pushed can fit.
        resizeCache(displayMeshList.size());
        fetchUvRaysIfNeeded(displayMeshList);

        // 描画する経過時間が変化し、NONEでない場合は描画に使うローダを切り替える
        if (mCurrentUvRaysTime != mDrawUvRaysTime && mDrawUvRaysTime != ElapsedHours.NONE) {
            NTNvHeapMeshLoader loader = mHeapMeshLoaderMap.get(mDrawUvRaysTime);
            mCurrentHeapMeshLoader = loader;
            synchronized (mUvRaysLayer) {
                mUvRaysLayer.renderer.setMeshLoader(loader);
            }
            mCurrentUvRaysTime = mDrawUvRaysTime;
        }
    }

    /**
     * 現在設定されているconvertTimeのdateを返します.
     *
     * @return convertTime
     */
    public Date getConvertDate() {
        return mConvertDate;
    }

    /**
     * 紫外線を表示する経過時間を返します.
     *
     * @return ElapsedHours
     */
    public ElapsedHours getDrawUltravioletRaysTime() {
        return mDrawUvRaysTime;
    }

    /**
     * 画面に表示するUv情報の日時を返します.
     * <p>
     * ConvertTimeが6時の場合は当日、18時の場合は翌日の6:00を返します
     *
     * @return UV表示可能なDate(可能でない場合はConvertTime)
     */
    public Date getDrawableUvRaysDate() {
        // Needs a convert date set, since Calendar.setTime rejects null. Only the hour is checked:
        // a 6:xx convert time gives that day's 6:00, 18:xx gives the next day's 6:00, and any
        // other hour returns mConvertDate as is.
        Calendar calendar = Calendar.getInstance(FORMAT_TIME_ZONE);
        calendar.setTime(mConvertDate);
        if (calendar.get(Calendar.HOUR_OF_DAY) == morningConvertTime) {
            return calcDate(0, calendar);
        } else if (calendar.get(Calendar.HOUR_OF_DAY) == afternoonConvertTime) {
            return calcDate(1, calendar);
        }
        return mConvertDate;
    }

    /**
     * ローダを指定し、新しいNTUvRaysManagerを生成します.
     *
     * @param context マップコンテキスト
     * @param uvRaysLoader UvRays情報を取得・管理するローダ
     */
    public NTUvRaysManager(NTMapGLContext context, INTUvRaysLoader uvRaysLoader) {
        // Grid coordinates use the Tokyo datum.
        super(context, NTDatum.TOKYO);

        // Tokyo time here keeps formatted keys and parsed convert times consistent with the hour
        // checks in getDrawableUvRaysDate.
        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);
        mUvRaysLoader = uvRaysLoader;
        // メモリキャッシュ
        mHeapMeshLoaderMap = new EnumMap<>(ElapsedHours.class);
        // Each loader starts with capacity 1 and grows later through resizeCache.
        for (ElapsedHours uvRays : ElapsedHours.values()) {
            mHeapMeshLoaderMap.put(uvRays, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }
        mConvertDate = null;
        // Null keeps clearDrawCache a no-op before init.
        mCurrentUvRaysTime = null;
        mDrawUvRaysTime = ElapsedHours.NONE;
    }

    @Override
    public void init() {
        mUvRaysLayer = mMapGLContext.renderContext.uvRaysLayer;
        // Binds the NONE loader so the renderer always has one to read.
        mCurrentUvRaysTime = ElapsedHours.NONE;
        mDrawUvRaysTime = ElapsedHours.NONE;
        NTNvHeapMeshLoader loader = mHeapMeshLoaderMap.get(mDrawUvRaysTime);
        mCurrentHeapMeshLoader = loader;
        synchronized (mUvRaysLayer) {
            mUvRaysLayer.renderer.setMeshLoader(loader);
        }
    }

    @Override
    public synchronized void onDestroy() {
        // Caches are cleared while the loaders still exist, then destroyed.
        clearCache();
        destroyCache();
        super.onDestroy();
    }

    /**
     * ポーズ時の処理
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 非表示の時の処理
     */
    @Override
    public void onStop() {
        // Fetched data is released on stop and refetched on the next camera update.
        clearCache();
        super.onStop();
    }

    /**
     * 表示条件がクリアされたときの処理を行います.<br>
     * 内部で setCondition(null) を呼びます。
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * 表示条件を設定します
     *
     * @param condition 現在の表示条件
     */
    public synchronized void setCondition(final NTUvRaysCondition condition) {
        // Setting the same condition again does not clear the caches.
        if (mCondition == condition) {
            return;
        }
        if (mCondition != null) {
            // Detaches the old condition so its status changes stop reaching this manager.
            mCondition.setStatusChangeListener(null);
        }
        mCondition = condition;
        if (condition != null) {
            condition.setStatusChangeListener(new NTUvRaysCondition.NTOnUvRaysStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isVisible) {
                    // Becoming visible drops stale data; the colors are reapplied on every status
                    // change.
                    if (isVisible) {
                        clearCache();
                    }
                    synchronized (mUvRaysLayer) {
                        for (Map.Entry<UvRaysLevel, Integer> entry : condition.getColorMap().entrySet()) {
                            int color = entry.getValue();
                            // Splits the ARGB int into components for the level's colorIndex.
                            mUvRaysLayer.renderer.setColor(entry.getKey().colorIndex,
                                    android.graphics.Color.alpha(color),
                                    android.graphics.Color.red(color),
                                    android.graphics.Color.green(color),
                                    android.graphics.Color.blue(color));
                        }
                    }
                    invalidate();
                }
            });
            // Applies the colors at once rather than waiting for a status change.
            for (Map.Entry<UvRaysLevel, Integer> entry : condition.getColorMap().entrySet()) {
                int color = entry.getValue();
                synchronized (mUvRaysLayer) {
                    mUvRaysLayer.renderer.setColor(entry.getKey().colorIndex,
                            android.graphics.Color.alpha(color),
                            android.graphics.Color.red(color),
                            android.graphics.Color.green(color),
                            android.graphics.Color.blue(color));
                }
            }
        }
        // Any change of condition clears the caches and requests a redraw.
        clearCache();
        invalidate();
    }

    /**
     * 利用するデータの時刻を変更します.
     *
     * @param time 変更先の時刻
     */
    public void setConvertDate(Date time) {
        // The new date takes effect through the next camera update, which refetches with keys
        // formatted from it.
        mConvertDate = time;
        clearCache();
        invalidate();
    }

    /**
     * 紫外線を表示する経過時間を変更します.
     *
     * @param elapsedTime 経過時間
     */
    public void setDrawUvRaysTime(ElapsedHours elapsedTime) {
        // Clearing draw state first forces updateUvRays to bind the new hour's loader; fetched
        // data stays.
        clearDrawCache();
        mDrawUvRaysTime = elapsedTime;
        invalidate();
    }

    @Override
    public synchronized void updateCamera(GraphicContext context, MapCamera cameraHolder) {
        // UV data is refreshed after the base update, under this object's lock.
        super.updateCamera(context, cameraHolder);
        updateUvRays(context, cameraHolder);
    }

    /**
     * UvRays変換時刻の変化を受け取るためのリスナです.
     */
    public interface NTUvRaysConvertTimeListener {
        /**
         * UvRays変換時刻データが変化した際に呼び出されます.<br>
         *
         * @param convertTime convertTime
         * @param drawableDate drawableDate
         */
        public void onChange(Date convertTime, Date drawableDate);

    }

}
