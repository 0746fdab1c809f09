/*
 * Keeps the map's weather labels and their textures in step with the current display condition.
 * Condition changes clear the labels and set a rebuild flag. They can also move cached textures
 * onto a disposal list. Each updateCamera first disposes that list. If the condition is visible,
 * it then rebuilds labels from the forecast list into the shared layer when flagged, and gives
 * each label a texture from a cache keyed by the info type and value. Manager state is guarded by
 * this object's monitor, and layer contents by the layer's own monitor. init must run before any
 * condition is set, because clearing locks on the layer.
 */
package com.sysazo.components.map3.render.manager.weather;

import app.traffic.WeatherElement;

import app.render.gl.GraphicContext;

import app.map.sprite2.TexturedSprite;

import android.graphics.Bitmap;

import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;

import label.WeatherInfoLabel;
import label.WeatherInfoLayer;

import app.map.render.MapCamera;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Draws labels for the current weather info type only (mark, temperature or wind direction), so a
 * type change rebuilds every label and texture.
 */
public class NTWeatherInfoManager extends NTAbstractGLManager {

    // 天気情報レイヤー
    private WeatherInfoLayer mWeatherInfoLayer;

    // 天気情報表示用テクスチャキャッシュマップ
    private final Map<String, TexturedSprite> mTextureCache = new LinkedHashMap<String, TexturedSprite>();

    // 廃棄対象データ
    private final List<TexturedSprite> mDisposeTargetList = new LinkedList<TexturedSprite>();

    // 現在表示中の気象情報リスト
    private final List<WeatherInfoLabel> mShowLabelList = new LinkedList<WeatherInfoLabel>();

    // 表示情報
    private NTWeatherInfoCondition mWeatherInfoCondition;

    /**
     * Set by clearShowItems and consumed by updateCamera. While it stays false, no labels are
     * built.
     */
    private boolean mIsCreateLabel = false;

    /**
     * コンストラクタです。
     *
     * @param context マップ描画のコンテキスト
     */
    public NTWeatherInfoManager(NTMapGLContext context) {
        super(context);
    }

    /**
     * Replaces the layer's whole shown set with mShowLabelList, clearing pending items too. The
     * layer is told the current type so it draws matching content. This requires a non-null
     * condition.
     */
    private synchronized void addShowItems(List<WeatherInfoLabel> addLabels) {
        mShowLabelList.addAll(addLabels);

        WeatherInfoLayer layer = mWeatherInfoLayer;
        List<WeatherInfoLabel> labels = mShowLabelList;
        WeatherElement type = mWeatherInfoCondition.getWeatherInfoType();
        synchronized (layer) {
            layer.weatherInfoType = type;
            layer.showItems.clear();
            layer.pendingItems.clear();
            layer.showItems.addAll(labels);
            layer.update();
        }
    }

    /**
     * Textures are queued rather than disposed here. The next updateCamera disposes them with the
     * graphics context at hand. The call then also removes labels and sets the rebuild flag.
     */
    private synchronized void clearCache() {
        if (mTextureCache != null) {
            mDisposeTargetList.addAll(mTextureCache.values());
            mTextureCache.clear();
        }
        clearShowItems();
    }

    /**
     * Removes only this manager's labels from the layer, leaving other items in it untouched, then
     * flags a rebuild.
     */
    private synchronized void clearShowItems() {
        WeatherInfoLayer layer = mWeatherInfoLayer;
        List<WeatherInfoLabel> labels = mShowLabelList;
        synchronized (layer) {
            layer.showItems.removeAll(labels);
            layer.pendingItems.removeAll(labels);
            layer.update();
        }
        mShowLabelList.clear();
        mIsCreateLabel = true;
    }

    /**
     * Builds one label per forecast entry, without textures; updateCamera assigns textures
     * afterwards.
     */
    private synchronized List<WeatherInfoLabel> createLabelList() {
        List<WeatherInfoLabel> createLabelList = new LinkedList<WeatherInfoLabel>();

        WeatherElement type = mWeatherInfoCondition.getWeatherInfoType();
        boolean isWindDirectionType = (type == WeatherElement.WIND_DIRECTION);

        boolean isWindDirectionMode = (mWeatherInfoCondition.getWeatherInfoType() == WeatherElement.WIND_DIRECTION);

        // Iterates a copy, so changes to the condition's forecast list during the loop do not
        // affect it.
        List<NTLocationWeatherForecastData> weatherForecastDataList = new LinkedList<NTLocationWeatherForecastData>(mWeatherInfoCondition.getForecastDataGroup().getForecastDataList());
        for (NTLocationWeatherForecastData forecastData : weatherForecastDataList) {
            WeatherInfoLabel label = new WeatherInfoLabel(forecastData, mWeatherInfoCondition.getWeatherInfoType());

            label.isWindDirectionType = isWindDirectionType;
            label.isWindDirectionMode = isWindDirectionMode;
            label.windDirection = forecastData.getWindDirection();

            createLabelList.add(label);
        }
        return createLabelList;
    }

    /**
     * Keys are the type name plus the shown value, so equal values share one texture. For example,
     * 23.7 degrees gives "TEMPERATURE_23", and a STORM wind gives
     * "WIND_DIRECTION_<direction>_STORM".
     */
    private String getCacheKey(NTLocationWeatherForecastData forecastData) {
        String cacheKey = mWeatherInfoCondition.getWeatherInfoType().name() + "_";
        NTWeatherBitmapCreator imageCreater = new NTWeatherBitmapCreator(mMapGLContext.getResources(), mWeatherInfoCondition.getImageAsset());
        // 天気情報の種別で分岐する (WEATHER: 天気マーク, TEMPERATURE: 気温, WIND_DIRECTION: 風向き)
        switch (mWeatherInfoCondition.getWeatherInfoType()) {
            case WEATHER:
                cacheKey = new StringBuilder(cacheKey).append(forecastData.getWeatherValue().toString()).toString();
                break;
            case TEMPERATURE:
                // The cast truncates toward zero, so 23.2 and 23.9 share a key, and both show
                // whichever bitmap was cached first.
                cacheKey = new StringBuilder(cacheKey).append(Integer.toString((int)forecastData.getTemperature())).toString();
                break;
            case WIND_DIRECTION:
                NTLocationWeatherForecastData.NTWindSpeedType windSpeedType = forecastData.getWindSpeedType();
                // Every UNKNOWN-speed entry maps to "WIND_DIRECTION_UNKNOWN", whatever its
                // direction, so they all share one texture.
                if (windSpeedType.equals(NTLocationWeatherForecastData.NTWindSpeedType.UNKNOWN)) {
                    cacheKey = new StringBuilder(cacheKey).append(String.valueOf(windSpeedType.name())).toString();
                } else {
                    cacheKey = new StringBuilder(cacheKey).append(String.valueOf(forecastData.getWindDirection() + "_" + windSpeedType.name())).toString();
                }
                break;
        }
        // For a type other than these three, the key is only the prefix, and getWeatherBitmap
        // returns null for the same case.
        return cacheKey;
    }

    /**
     * Builds a fresh bitmap for the current type; for any other type it returns null.
     */
    private Bitmap getWeatherBitmap(NTLocationWeatherForecastData forecastData) {
        Bitmap bitmap = null;
        NTWeatherBitmapCreator imageCreater = new NTWeatherBitmapCreator(mMapGLContext.getResources(), mWeatherInfoCondition.getImageAsset());
        // 天気情報の種別で分岐する (WEATHER: 天気マーク, TEMPERATURE: 気温, WIND_DIRECTION: 風向き)
        switch (mWeatherInfoCondition.getWeatherInfoType()) {
            case WEATHER:
                bitmap = imageCreater.createWeatherMarkBitmap(forecastData);
                break;
            case TEMPERATURE:
                bitmap = imageCreater.createTemperatureBitmap(forecastData);
                break;
            case WIND_DIRECTION:
                bitmap = imageCreater.createWindDirectionBitmap(forecastData);
                break;
        }
        return bitmap;
    }

    /**
     * On a cache hit no bitmap is built. A new sprite stays cached until clearCache or onUnload.
     */
    private TexturedSprite getWeatherTexture(GraphicContext gc, NTLocationWeatherForecastData forecastData) {
        String cacheKey = getCacheKey(forecastData);
        TexturedSprite texture = mTextureCache.get(cacheKey);
        if (texture != null) {
            return texture;
        }
        Bitmap bitmap = getWeatherBitmap(forecastData);
        texture = new TexturedSprite(gc, bitmap);
        mTextureCache.put(cacheKey, texture);
        return texture;
    }

    @Override
    public void init() {
        // Must precede setWeatherInfoCondition and lifecycle clears, which synchronize on this
        // layer.
        mWeatherInfoLayer = mMapGLContext.renderContext.weatherInfoLayer;
    }

    @Override
    public void onDestroy() {
        // Textures are only queued here; they are disposed on a later updateCamera.
        clearCache();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public void onUnload() {
        // Sprites are dropped without dispose and the disposal queue is emptied. Nulling the label
        // textures makes the next updateCamera build new ones.
        for (WeatherInfoLabel label : mShowLabelList) {
            label.texture = null;
        }
        mTextureCache.clear();
        mDisposeTargetList.clear();
        super.onUnload();
    }

    /**
     * 表示する気象情報の条件をセットします。
     *
     * @param weatherInfoCondition 気象情報の表示条件
     */
    public synchronized void setWeatherInfoCondition(NTWeatherInfoCondition weatherInfoCondition) {
        mWeatherInfoCondition = weatherInfoCondition;
        if (mWeatherInfoCondition != null) {
            mWeatherInfoCondition.setOnWeatherInfoStatusChangeListener(new NTWeatherInfoCondition.NTOnWeatherInfoStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean enableLabel) {
                    // True discards textures as well as labels. False removes only the labels, so
                    // cached textures are reused when labels return.
                    if (enableLabel) {
                        clearCache();
                    } else {
                        clearShowItems();
                    }
                    invalidate();
                }
            });
        }
        // Runs even for a null condition. clearShowItems does not read the condition, and it sets
        // the rebuild flag for the next visible frame.
        clearCache();
        invalidate();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gc, MapCamera camera) {
        // Disposal comes before the visibility check, so queued textures are freed even while
        // weather is hidden or the condition is null.
        if (!mDisposeTargetList.isEmpty()) {
            for (TexturedSprite texture : mDisposeTargetList) {
                texture.dispose();
            }
            mDisposeTargetList.clear();
        }
        if ((mWeatherInfoCondition == null) || (!mWeatherInfoCondition.isVisible())) {
            return;
        }

        // Rebuilds once per clear. Resetting the flag afterwards stops later frames from adding
        // duplicate labels.
        if (mIsCreateLabel) {
            addShowItems(createLabelList());
            mIsCreateLabel = false;
        }

        for (WeatherInfoLabel label : mShowLabelList) {
            boolean skip = (label.texture != null);
            if (skip) {
                // 既にテクスチャが作成されていた場合は以降も作成済みのためループを抜ける
                // 天気データ再取得時には表示中アイテムの削除があるため問題ない
                break;
            }
            // Labels whose values share a cache key receive the same sprite instance.
            label.texture = getWeatherTexture(gc, label.forecastData);
        }
    }
}
