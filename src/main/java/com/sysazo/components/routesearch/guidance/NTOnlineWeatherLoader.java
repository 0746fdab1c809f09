/*
 * Fetches weather, rainfall and alert data for points along a route from an online service and
 * converts the reply into an NTRouteWeatherInformation for one registered listener. A call to load
 * cancels the previous request, encodes each of the four request sections into query parameters,
 * and queues one GET whose request id and URL are kept in mRequestingIds. The success and error
 * callbacks act only if they can remove their id from that map, so a cancelled request's reply is
 * dropped. A successful body is parsed with Gson into the nested model classes at the bottom, and
 * each output section is built separately and may be null. The URL and the request header config
 * must both be set before load does anything.
 */
package com.sysazo.components.routesearch.guidance;

import android.content.Context;
import android.net.Uri;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.search.RequestQueueManager;
import com.sysazo.components.routesearch.search.RouteRequest;
import com.sysazo.components.routesearch.search.HttpMethod;
import com.sysazo.components.routesearch.search.SearchResultHolder;
import com.sysazo.components.routesearch.search.TextRequest;
import com.google.gson.GsonBuilder;
import app.network.response.SuccessResponseListener;
import app.util.NtLogger;
import app.util.UrlBuilder;
import config.WebRequestConfig;
import web.WebHeaderListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public final class NTOnlineWeatherLoader {

    private static final String TAG = "NTOnlineWeatherLoader";

    /**
     * Value of each section's on/off switch parameter; a section with no request parameters is
     * sent as OFF and gets no further parameters.
     */
    private static final String VALUE_ON = "ON";

    private static final String VALUE_OFF = "OFF";

    /**
     * Timeout handed to TextRequest.setTimeout for every request: 20 * 1000 = 20000.
     */
    private static final int TIMEOUT_DEFAULT = 20 * 1000;

    private static final String PREFIX_WEATHER_DAILY = "weather-daily";

    private static final String PREFIX_WEATHER_WEEKLY = "weather-weekly";

    private static final String PREFIX_ALERT = "alert";

    private static final String PREFIX_RAINFALL = "rainfall";

    /**
     * Uri.encode(",") gives "%2C", so commas inside coordinate lists are sent percent-encoded,
     * while the square brackets around them are appended as they are.
     */
    private static final String ENCODED_COMMA = Uri.encode(",");

    /**
     * Called only from the success callback and only with a non-null result; sections inside the
     * result can still be null.
     */
    public interface NTWeatherInformationListener {
        void onRouteWeatherInformationReceived(NTRouteWeatherInformation weatherInfo);
    }

    /**
     * Owns the request queue; it is created in the constructor and released in onDestroy.
     */
    private final RequestQueueManager mRequestQueue;

    private NTWeatherInformationListener mListener;

    private WebRequestConfig mRequestConfig;

    /**
     * Base URL that the query parameters are appended to; load returns without sending while this
     * is null.
     */
    private String mUrl = null;

    /**
     * Formats the daily-weather and rainfall start times to minute precision, for example
     * "2024-05-01T09:30", with no seconds and no zone.
     */
    private final SimpleDateFormat mStartTimeSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.JAPAN);

    /**
     * デバッグログ出力のフラグ
     */
    private boolean mOutputLog = true;

    /**
     * リクエストIDが格納されているMap
     */
    private final ConcurrentSkipListMap<Long, String> mRequestingIds = new ConcurrentSkipListMap<>();

    /**
     * Only the queue is set up here; the URL and the WebRequestConfig must be supplied through
     * their setters before load sends anything.
     */
    public NTOnlineWeatherLoader(Context context) {
        mRequestQueue = new RequestQueueManager(context);
    }

    /**
     * オンライン天気情報リクエストのリスナーを設定
     *
     * @param listener リスナー。解除する場合、nullを設定する。
     */
    public void setOnlineWeatherListener(NTWeatherInformationListener listener) {
        mListener = listener;
    }

    /**
     * オンライン天気情報のリクエストURLを設定する
     *
     * @param requestURL リクエストURL
     */
    public void setRequestURL(String requestURL) {
        mUrl = requestURL;
    }

    /**
     * リクエストヘッダーの設定を設定する
     *
     * @param requestConfig リクエストヘッダーの設定
     */
    public void setWebRequestConfig(WebRequestConfig requestConfig) {
        mRequestConfig = requestConfig;
    }

    /**
     * デバッグログの出力有無を設定する
     *
     * @param enable true:出力（デフォルト）, false:出力しない
     */
    public void setDebugLogEnable(boolean enable) {
        mOutputLog = enable;
    }

    /**
     * Silently does nothing if the URL, the header config or params is null, so callers get no
     * listener call and no error in those cases.
     */
    public void load(NTWeatherRequestParam params) {
        if (mUrl == null || mRequestConfig == null) {
            return;
        }
        if (params == null) {
            return;
        }
        // Cancelling first drops the id of an earlier request from mRequestingIds, so at most one
        // reply per load reaches the listener and a stale reply cannot overwrite a newer one.
        cancel();

        // The URL is built once and reused both as the request target and as the text written by
        // the debug log.
        final String requestUrl = createUri(params, mUrl);
        final WebHeaderListener headerListener = createWebHeader();
        final SuccessResponseListener<SearchResultHolder> successListener = createSuccessListener(requestUrl, params);
        final RouteRequest errorListener = createErrorListener();
        final TextRequest textSequenceRequest = new TextRequest(requestUrl, null, HttpMethod.GET,
                headerListener, successListener, errorListener);
        textSequenceRequest.setTimeout(TIMEOUT_DEFAULT);
        // The id is recorded only when enqueue reports success; a request that was not queued is
        // never tracked, so any callback for it is ignored.
        if (mRequestQueue.enqueue(textSequenceRequest)) {
            final long requestId = textSequenceRequest.getRequestId();
            // 未送信のリクエストと、通信中のリクエストとを保持する
            mRequestingIds.put(requestId, requestUrl);
            // The error listener has no other way to learn its id, and onError looks up
            // mRequestingIds with whatever id was set here.
            errorListener.setRequestId(requestId);
        }
    }

    /**
     * Removing the id from mRequestingIds is what makes both callbacks ignore the request; if
     * takeNextRequestId returns -1 the map is left unchanged.
     */
    public void cancel() {
        final long requestId = mRequestQueue.takeNextRequestId();
        if (requestId != -1) {
            mRequestingIds.remove(requestId);
        }
    }

    public void onDestroy() {
        // リクエストを停止
        mRequestQueue.release();
    }

    /**
     * Headers are read from mRequestConfig when getHeaders is called, so a config replaced after
     * load can still affect a request that has not yet been sent.
     */
    private WebHeaderListener createWebHeader() {
        return new WebHeaderListener() {
            @Override
            public Map<String, String> getHeaders() {
                return mRequestConfig.getHeaders();
            }
        };
    }

    /**
     * The requestParam captured here is later used to map reply items back to the requested
     * points, so it must be the same object the URL was built from.
     */
    private SuccessResponseListener<SearchResultHolder> createSuccessListener(final String url,
                                                                              final NTWeatherRequestParam requestParam) {
        return new SuccessResponseListener<SearchResultHolder>() {
            @Override
            public void onSuccess(SearchResultHolder response) {
                // The response timestamp is used as the request id key, which must match the id
                // recorded in load for the reply to be accepted.
                final long requestId = response.timestamp;
                // A null result means the request was cancelled or never recorded, and the reply
                // is discarded before logging or parsing.
                final String removedUrl = mRequestingIds.remove(requestId);
                if (removedUrl == null) {
                    return;
                }
                outputDevelopLog(removedUrl, (String) response.value);

                // A parse failure or a reply without "results" gives null, and then the listener
                // is not called at all.
                NTRouteWeatherInformation weatherInfo = parse(requestParam, (String) response.value);
                if (weatherInfo == null) {
                    return;
                }
                if (mListener != null) {
                    mListener.onRouteWeatherInformationReceived(weatherInfo);
                }
            }
        };
    }

    /**
     * Failed requests only clear their map entry and possibly write a log; the listener is never
     * told about an error.
     */
    private RouteRequest createErrorListener() {
        return new RouteRequest() {
            @Override
            public void onError(VolleyError error) {
                long requestId = getRequestId();
                final String url = mRequestingIds.remove(requestId);
                if (url == null) {
                    return;
                }
                // Only a Volley ParseError produces a log file, written with "error" in place of
                // the body.
                if (error instanceof ParseError) {
                    outputDevelopLog(url, null);
                }
            }
        };
    }

    /**
     * Parameters are appended in a fixed order, daily, weekly, alert, rainfall, and each section
     * always contributes at least its ON or OFF switch.
     */
    private String createUri(NTWeatherRequestParam param, String requestUrl) {
        UrlBuilder builder = new UrlBuilder(requestUrl);
        addDailyWeatherParameters(builder, param.mDailyWeather);
        addWeeklyWeatherParameters(builder, param.mWeeklyWeather);
        addAlertParameters(builder, param.mAlert);
        addRainfallParameters(builder, param.mRain);
        return builder.toString();
    }

    /**
     * With params present, this adds the switch, the coordinate list, the start time and the term
     * in hours; mPoints and mStartTime must be non-null.
     */
    private void addDailyWeatherParameters(UrlBuilder builder,
                                           NTWeatherRequestParam.NTDailyWeatherRequestParam params) {
        if (params == null) {
            builder.appendParam(PREFIX_WEATHER_DAILY, VALUE_OFF);
        } else {
            builder.appendParam(PREFIX_WEATHER_DAILY, VALUE_ON);
            addQueryCoords(builder, PREFIX_WEATHER_DAILY, params.mPoints);
            builder.appendParam(PREFIX_WEATHER_DAILY + "-start-time", mStartTimeSdf.format(params.mStartTime));
            // appendIntParam takes the value first and the parameter name second, the reverse of
            // appendParam.
            builder.appendIntParam(params.mTermHour, PREFIX_WEATHER_DAILY + "-term-hour");
        }
    }

    /**
     * Builds a bracketed list of [latitude,longitude] pairs in milliseconds of arc, for example
     * two points give "[[A%2CB]%2C[C%2CD]]" and an empty array gives "[]"; locations must not be
     * null.
     */
    private static void addQueryCoords(UrlBuilder builder, String prefix,
                                       NTGeoLocation[] locations) {
        StringBuffer buff = new StringBuffer(512);
        buff.append('[');
        boolean isFirst = true;
        // isFirst puts the separator only between pairs, never before the first one.
        for (NTGeoLocation location : locations) {
            if (!isFirst) {
                buff.append(ENCODED_COMMA);
            }
            buff.append('[');
            buff.append(location.getLatitudeMillSec());
            buff.append(ENCODED_COMMA);
            buff.append(location.getLongitudeMillSec());
            buff.append(']');
            isFirst = false;
        }
        buff.append(']');
        builder.appendParam(prefix + "-coords", new String(buff));
    }

    /**
     * The weekly section carries a single coordinate rather than a list, so only params.mPoint is
     * sent.
     */
    private static void addWeeklyWeatherParameters(UrlBuilder builder,
                                                   NTWeatherRequestParam.NTWeeklyWeatherRequestParam params) {
        if (params == null) {
            builder.appendParam(PREFIX_WEATHER_WEEKLY, VALUE_OFF);
        } else {
            builder.appendParam(PREFIX_WEATHER_WEEKLY, VALUE_ON);
            addQueryCoord(builder, PREFIX_WEATHER_WEEKLY, params.mPoint);
        }
    }

    /**
     * Produces "latitude%2Clongitude" in milliseconds of arc, without brackets, under the name
     * prefix + "-coord".
     */
    private static void addQueryCoord(UrlBuilder builder, String prefix, NTGeoLocation location) {
        String builtValue = location.getLatitudeMillSec()
                + ENCODED_COMMA
                + location.getLongitudeMillSec();
        builder.appendParam(prefix + "-coord", builtValue);
    }

    /**
     * Alerts send only the switch and the coordinate list, with no time or term parameters.
     */
    private static void addAlertParameters(UrlBuilder builder,
                                           NTWeatherRequestParam.NTAlertRequestParam params) {
        if (params == null) {
            builder.appendParam(PREFIX_ALERT, VALUE_OFF);
        } else {
            builder.appendParam(PREFIX_ALERT, VALUE_ON);
            addQueryCoords(builder, PREFIX_ALERT, params.mPoints);
        }
    }

    /**
     * Same shape as the daily section, but the term is given in minutes from mTermMin under the
     * name "rainfall-term".
     */
    private void addRainfallParameters(UrlBuilder builder,
                                       NTWeatherRequestParam.NTRainRequestParam params) {
        if (params == null) {
            builder.appendParam(PREFIX_RAINFALL, VALUE_OFF);
        } else {
            builder.appendParam(PREFIX_RAINFALL, VALUE_ON);
            addQueryCoords(builder, PREFIX_RAINFALL, params.mPoints);
            builder.appendParam(PREFIX_RAINFALL + "-start-time", mStartTimeSdf.format(params.mStartTime));
            builder.appendIntParam(params.mTermMin, PREFIX_RAINFALL + "-term");
        }
    }

    /**
     * Returns null when the body cannot be parsed or has no "results"; otherwise it returns an
     * object whose four sections are each computed on their own and may individually be null.
     */
    private static NTRouteWeatherInformation parse(NTWeatherRequestParam requestParam, String json) {
        WeatherRequestResult result = null;
        try {
            GsonBuilder builder = new GsonBuilder();
            // In this pattern "+09:00" has no pattern letters, so it is matched as literal text at
            // the end of each date string rather than read as a zone offset.
            builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss+09:00");
            // Parse the data.
            WeatherRoot weatherRoot = builder.create().fromJson(json, WeatherRoot.class);
            // Gson returns null for a null body, which ends up as a null result below.
            if (weatherRoot != null) {
                result = weatherRoot.results;
            }
        } catch (JsonParseException e) {
            NtLogger.logWarningException(TAG, e);
        }
        if (result == null) {
            return null;
        }

        NTRouteWeatherInformation info = new NTRouteWeatherInformation();
        info.mRouteRain = getRouteRainInformation(requestParam, result);
        info.mRouteAlert = getRouteAlertInformation(requestParam, result);
        info.mDestinationWeather = getDestinationWeatherInformation(requestParam, result);
        info.mWaybackWeather = getWayBackWeatherInformation(requestParam, result);
        return info;
    }

    /**
     * Needs the alert request and the alert items in the reply; the reply may not list more areas
     * than points were requested, otherwise the whole alert section is null.
     */
    private static NTRouteWeatherInformation.NTRouteAlertInformation getRouteAlertInformation(NTWeatherRequestParam requestParam,
                                                                                              WeatherRequestResult result) {
        if (requestParam.mAlert == null || result.weather_alert == null
                || result.weather_alert.items == null) {
            return null;
        }

        // Example: with three requested points, a reply of four areas is rejected, while two areas
        // are accepted.
        if (result.weather_alert.items.size() > requestParam.mAlert.mPoints.length) {
            return null;
        }

        ArrayList<NTRouteWeatherInformation.NTRouteAreaAlertInformation> areaAlertInfos = new ArrayList<>();

        for (WeatherAlert.Alert alert : result.weather_alert.items) {
            NTRouteWeatherInformation.NTRouteAreaAlertInformation areaAlertInfo = new NTRouteWeatherInformation.NTRouteAreaAlertInformation();
            areaAlertInfo.mAreaCode = alert.address_code;
            areaAlertInfo.mAreaName = alert.address_name;
            areaAlertInfo.mTime = alert.time;

            // Alert levels are flattened in the fixed order special warnings, warnings,
            // advisories, so the most severe entries come first in mAlerts.
            ArrayList<List<WeatherAlert.Alert.Issue>> rawAlertInfos = new ArrayList<List<WeatherAlert.Alert.Issue>>(3);
            rawAlertInfos.add(alert.emergency_warning);
            rawAlertInfos.add(alert.warning);
            rawAlertInfos.add(alert.advisory);

            ArrayList<NTRouteWeatherInformation.NTAlertInformation> alertInfos = new ArrayList<>();
            for (List<WeatherAlert.Alert.Issue> list : rawAlertInfos) {
                if (list != null) {
                    for (WeatherAlert.Alert.Issue rawAlertInfo : list) {
                        NTRouteWeatherInformation.NTAlertInformation alertInfo = new NTRouteWeatherInformation.NTAlertInformation();
                        alertInfo.mAlertCode = rawAlertInfo.code;
                        alertInfo.mAlertName = rawAlertInfo.name;
                        alertInfos.add(alertInfo);
                    }
                }
            }

            // If all three lists are null or empty, the area is still kept with an empty alert
            // array.
            areaAlertInfo.mAlerts = alertInfos.toArray(new NTRouteWeatherInformation.NTAlertInformation[alertInfos.size()]);
            areaAlertInfos.add(areaAlertInfo);
        }
        // This happens only when the reply had an empty items list.
        if (areaAlertInfos.isEmpty()) {
            return null;
        }

        NTRouteWeatherInformation.NTRouteAlertInformation alertInfo = new NTRouteWeatherInformation.NTRouteAlertInformation();
        alertInfo.mAlertAreas = areaAlertInfos.toArray(new NTRouteWeatherInformation.NTRouteAreaAlertInformation[areaAlertInfos.size()]);
        return alertInfo;
    }

    /**
     * Requires both the daily current-point index and the rain route indexes; without either, the
     * whole rain section is null.
     */
    private static NTRouteWeatherInformation.NTRouteRainInformation getRouteRainInformation(NTWeatherRequestParam requestParam,
                                                                                            WeatherRequestResult result) {
        if (requestParam.mDailyWeather == null || requestParam.mDailyWeather.mCurrentIndex == null
                || result.weather_daily == null || result.weather_daily.items == null) {
            return null;
        }
        if (requestParam.mRain == null || requestParam.mRain.mRouteIndexes == null
                || result.weather_rainfall == null || result.weather_rainfall.items == null) {
            return null;
        }

        NTRouteWeatherInformation.NTRouteRainInformation routeRainInfo = new NTRouteWeatherInformation.NTRouteRainInformation();

        // 現在地の地点の日別天気
        int index = requestParam.mDailyWeather.mCurrentIndex.mPointIndex;
        // mPointIndex indexes into the request's own points array, so it must be a valid index
        // into mPoints.
        NTGeoLocation location = requestParam.mDailyWeather.mPoints[index];
        Date requiredTime = requestParam.mDailyWeather.mCurrentIndex.mRequiredTime;
        routeRainInfo.mDailyInfo = getDailyWeatherInformation(result.weather_daily, location, requiredTime);

        // 雨の状態
        routeRainInfo.mRainLevels = new int[requestParam.mRain.mRouteIndexes.length];
        // mRainLevels is aligned with mRouteIndexes: element i is the level for route index i, and
        // 0 when no matching reply item or forecast is found.
        for (int i = 0; i < requestParam.mRain.mRouteIndexes.length; i++) {
            index = requestParam.mRain.mRouteIndexes[i].mPointIndex;
            location = requestParam.mRain.mPoints[index];
            requiredTime = requestParam.mRain.mRouteIndexes[i].mRequiredTime;
            routeRainInfo.mRainLevels[i] = getRainLevel(result.weather_rainfall, location, requiredTime);
        }

        return routeRainInfo;
    }

    /**
     * Needs both weekly data and daily destination indexes; the destination rain level is filled
     * in only if rainfall data is also present.
     */
    private static NTRouteWeatherInformation.NTDestinationWeatherInformation getDestinationWeatherInformation(NTWeatherRequestParam requestParam,
                                                                                                              WeatherRequestResult result) {
        if (requestParam.mWeeklyWeather == null
                || result.weather_weekly == null || result.weather_weekly.items == null) {
            return null;
        }
        if (requestParam.mDailyWeather == null || requestParam.mDailyWeather.mDestinationIndexes == null
                || result.weather_daily == null || result.weather_daily.items == null) {
            return null;
        }

        NTRouteWeatherInformation.NTDestinationWeatherInformation destinationWeatherInfo = new NTRouteWeatherInformation.NTDestinationWeatherInformation();

        // 目的地周辺の地点の週間天気
        destinationWeatherInfo.mWeeklyInfo = getWeeklyWeatherInformation(result.weather_weekly);

        // 目的地周辺の地点の日別天気
        destinationWeatherInfo.mDailyInfos = new NTRouteWeatherInformation.NTDailyWeatherInformation[requestParam.mDailyWeather.mDestinationIndexes.length];
        for (int i = 0; i < requestParam.mDailyWeather.mDestinationIndexes.length; i++) {
            int index = requestParam.mDailyWeather.mDestinationIndexes[i].mPointIndex;
            NTGeoLocation location = requestParam.mDailyWeather.mPoints[index];
            Date requiredTime = requestParam.mDailyWeather.mDestinationIndexes[i].mRequiredTime;
            destinationWeatherInfo.mDailyInfos[i] = getDailyWeatherInformation(result.weather_daily, location, requiredTime);
        }

        // 目的地周辺の地点の雨の状態
        if (requestParam.mRain != null && requestParam.mRain.mDestinationIndex != null
                && result.weather_rainfall != null && result.weather_rainfall.items != null) {
            int index = requestParam.mRain.mDestinationIndex.mPointIndex;
            NTGeoLocation location = requestParam.mRain.mPoints[index];
            Date requiredTime = requestParam.mRain.mDestinationIndex.mRequiredTime;
            destinationWeatherInfo.mRainLevel = getRainLevel(result.weather_rainfall, location, requiredTime);
        }

        return destinationWeatherInfo;
    }

    /**
     * The wayback section depends only on daily data; mDailyInfos has one entry per wayback index,
     * and an entry is null when no point or forecast matches.
     */
    private static NTRouteWeatherInformation.NTWayBackWeatherInformation getWayBackWeatherInformation(NTWeatherRequestParam requestParam,
                                                                                                      WeatherRequestResult result) {
        if (requestParam.mDailyWeather == null || requestParam.mDailyWeather.mWaybackIndexes == null
                || result.weather_daily == null || result.weather_daily.items == null) {
            return null;
        }

        NTRouteWeatherInformation.NTWayBackWeatherInformation wayBackWeatherInfo = new NTRouteWeatherInformation.NTWayBackWeatherInformation();
        // 往復の時間数
        wayBackWeatherInfo.mTimeNum = requestParam.mDailyWeather.mWaybackTimeNum;
        // 往復地点の日別天気
        wayBackWeatherInfo.mDailyInfos = new NTRouteWeatherInformation.NTDailyWeatherInformation[requestParam.mDailyWeather.mWaybackIndexes.length];
        for (int i = 0; i < requestParam.mDailyWeather.mWaybackIndexes.length; i++) {
            int index = requestParam.mDailyWeather.mWaybackIndexes[i].mPointIndex;
            NTGeoLocation location = requestParam.mDailyWeather.mPoints[index];
            Date requiredTime = requestParam.mDailyWeather.mWaybackIndexes[i].mRequiredTime;
            wayBackWeatherInfo.mDailyInfos[i] = getDailyWeatherInformation(result.weather_daily, location, requiredTime);
        }
        return wayBackWeatherInfo;
    }

    /**
     * Finds the reply item whose coordinate matches location, then picks the forecast nearest to
     * requiredTime; requiredTime must be non-null.
     */
    private static NTRouteWeatherInformation.NTDailyWeatherInformation getDailyWeatherInformation(WeatherForecast weatherForecast,
                                                                                                 NTGeoLocation location,
                                                                                                 Date requiredTime) {
        // 地点に一致する天気情報を取得する
        WeatherForecast.Weather weather = getWeatherObject(location, weatherForecast.items);
        if (weather == null || weather.forecasts == null) {
            return null;
        }

        // 必要な時間に近い予想を取得する
        if (!"degree".equals(weatherForecast.unit.coord)) {
            NtLogger.logWarning(TAG, "[getDailyWeatherInformation] Weather request must be \"coord-unit=degree\".");
        }

        WeatherForecast.Weather.Forecast selectedForecast = null;
        // Picks the first forecast whose date is at or after requiredTime, or else the last
        // forecast in the list; entries with a null date are skipped. Example: forecasts at 09:00,
        // 12:00 and 15:00 give 12:00 for 10:30 and 15:00 for 16:00.
        for (WeatherForecast.Weather.Forecast forecast : weather.forecasts) {
            selectedForecast = forecast;
            if (forecast.date == null) {
                continue;
            }
            if (requiredTime.compareTo(forecast.date) <= 0) {
                break;
            }
        }
        // Null only when the forecast list is empty; a last entry with a null date can still be
        // selected.
        if (selectedForecast == null) {
            return null;
        }

        // 結果を生成する
        NTRouteWeatherInformation.NTDailyWeatherInformation dailyWeatherInfo = new NTRouteWeatherInformation.NTDailyWeatherInformation();

        dailyWeatherInfo.mWeatherCode = selectedForecast.code;
        dailyWeatherInfo.mWeatherName = selectedForecast.name;
        dailyWeatherInfo.mPrecipitationAmount = selectedForecast.precipitation_amount;
        dailyWeatherInfo.mPrecipitationPercentage = selectedForecast.precipitation_percentage;
        dailyWeatherInfo.mWindSpeed = selectedForecast.wind_speed;
        dailyWeatherInfo.mTemperature = selectedForecast.temperature;
        return dailyWeatherInfo;
    }

    /**
     * Expects items and unit to be non-null; only the first forecast of the first item is used.
     */
    private static NTRouteWeatherInformation.NTWeeklyWeatherInformation getWeeklyWeatherInformation(WeatherForecast weatherForecast) {
        if (weatherForecast.items.isEmpty()) {
            return null;
        }
        if (!"degree".equals(weatherForecast.unit.coord)) {
            NtLogger.logWarning(TAG, "[getWeeklyWeatherInformation] Weather request must be \"coord-unit=degree\".");
        }
        List<WeatherForecast.Weather.Forecast> forecasts = weatherForecast.items.get(0).forecasts;
        if (forecasts == null || forecasts.isEmpty()) {
            return null;
        }

        WeatherForecast.Weather.Forecast forecast = forecasts.get(0);
        NTRouteWeatherInformation.NTWeeklyWeatherInformation weeklyWeatherInfo = new NTRouteWeatherInformation.NTWeeklyWeatherInformation();
        weeklyWeatherInfo.mWeatherCode = forecast.code;
        weeklyWeatherInfo.mWeatherName = forecast.name;
        weeklyWeatherInfo.mPrecipitationAmount = forecast.precipitation_amount;
        weeklyWeatherInfo.mPrecipitationPercentage = forecast.precipitation_percentage;
        weeklyWeatherInfo.mWindSpeed = forecast.wind_speed;
        weeklyWeatherInfo.mHighestTemperature = forecast.highest_temperature;
        weeklyWeatherInfo.mLowestTemperature = forecast.lowest_temperature;
        return weeklyWeatherInfo;
    }

    /**
     * Returns the first item in list order whose coordinate is within the tolerance of location,
     * skipping items without a coordinate; null if none match.
     */
    private static WeatherForecast.Weather getWeatherObject(NTGeoLocation location,
                                                            List<WeatherForecast.Weather> items) {
        for (WeatherForecast.Weather itemObj : items) {
            // 座標の近さでマッチングを行う。
            if (itemObj.coord == null) {
                continue;
            }
            // Degrees are multiplied by 3,600,000 and truncated to int to get milliseconds of arc.
            // Example: 35.681236 gives 128452449, which matches a location of 128452000 because
            // the difference of 449 is under 1000, that is, under one arc-second on both axes.
            if (Math.abs((int) (itemObj.coord.lat * (1000 * 3600)) - location.getLatitudeMillSec()) < 1000
                    && Math.abs((int) (itemObj.coord.lon * (1000 * 3600)) - location.getLongitudeMillSec()) < 1000) {
                return itemObj;
            }
        }
        return null;
    }

    /**
     * Uses the same coordinate matching and the same forecast choice as the daily weather code,
     * and returns 0 whenever no item, list or precipitation is found.
     */
    private static int getRainLevel(WeatherRainfall weatherResult, NTGeoLocation location, Date requiredTime) {
        WeatherRainfall.Rainfall rainfall = getRainfallObject(location, weatherResult.items);
        if (rainfall == null || rainfall.precipitations == null) {
            return 0;
        }

        // 必要な時間に近い予想を取得する
        WeatherRainfall.Rainfall.Precipitation selectedForecast = null;
        // As with the daily forecasts, this takes the first entry at or after requiredTime, falls
        // back to the last entry, and skips entries whose time is null.
        for (WeatherRainfall.Rainfall.Precipitation precipitation : rainfall.precipitations) {
            selectedForecast = precipitation;
            if (precipitation.time == null) {
                continue;
            }
            if (requiredTime.compareTo(precipitation.time) <= 0) {
                break;
            }
        }
        if (selectedForecast == null) {
            return 0;
        }

        return toRainLevel(selectedForecast.intensity);
    }

    /**
     * Uses the same matching as getWeatherObject, applied to rainfall items.
     */
    private static WeatherRainfall.Rainfall getRainfallObject(NTGeoLocation location,
                                                              List<WeatherRainfall.Rainfall> items) {
        for (WeatherRainfall.Rainfall itemObj : items) {
            // 座標の近さでマッチングを行う。
            if (itemObj.coord == null) {
                continue;
            }
            if (Math.abs((int) (itemObj.coord.lat * (1000 * 3600)) - location.getLatitudeMillSec()) < 1000
                    && Math.abs((int) (itemObj.coord.lon * (1000 * 3600)) - location.getLongitudeMillSec()) < 1000) {
                return itemObj;
            }
        }
        return null;
    }

    /**
     * Accepts only a three-character "lv" plus digit, so "lv3" gives 3, while "lv10", "LV3", "lvx"
     * and null all give 0.
     */
    private static int toRainLevel(String intensity) {
        if (intensity == null || intensity.length() != 3) {
            return 0;
        }
        if (!intensity.startsWith("lv")) {
            return 0;
        }
        // The digit character is converted by subtracting '0', for example '7' - '0' = 7.
        char level = intensity.charAt(2);
        return level >= '0' && level <= '9' ? level - '0' : 0;
    }

    /**
     * Writes one file per call only when logging is enabled and NtLogger.sessionTag is set. The
     * file is named with the current time to the millisecond and holds the URL, a CRLF, then the
     * body, or "error" when response is null.
     */
    private void outputDevelopLog(String url, String response) {
        if (!mOutputLog) {
            return;
        }
        String sessionTag = NtLogger.sessionTag;
        if (sessionTag == null) {
            return;
        }
        DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.JAPAN);
        // The path is sessionTag followed by "/weather_<yyyyMMddHHmmssSSS>.log", so sessionTag
        // serves as the directory.
        String fileName = sessionTag + "/weather_" + sdf.format(new Date()) + ".log";
        File dstFile = new File(fileName);
        try {
            // FileOutputStream truncates an existing file, and the writer uses the platform's
            // default charset.
            OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(dstFile));
            osw.write(url);
            osw.write("\r\n");
            if (response != null) {
                osw.write(response);
            } else {
                osw.write("error");
            }
            osw.close();
        } catch (IOException e) {
            NtLogger.logWarningException(TAG, e);
        }
    }

    /**
     * Gson maps the JSON top-level "results" object into this class; field names here, and in the
     * classes below, must match the JSON keys exactly.
     */
    public class WeatherRoot {
        WeatherRequestResult results;

        private WeatherRoot() {}
    }

    /**
     * Each section is null when its key is absent from the JSON, and the builders above check for
     * that before use.
     */
    public class WeatherRequestResult {
        WeatherForecast weather_daily;
        WeatherForecast weather_weekly;
        WeatherAlert weather_alert;
        WeatherRainfall weather_rainfall;

        private WeatherRequestResult() {}
    }

    /**
     * Shared by the daily and weekly sections; unit.coord is expected to be "degree".
     */
    public class WeatherForecast {
        Unit unit;
        List<Weather> items;

        private WeatherForecast() {}

        public class Unit {
            String coord;

            private Unit() {}
        }

        public class Weather {
            Coord coord;
            List<Forecast> forecasts;

            private Weather() {}

            public class Coord {
                double lat;
                double lon;

                private Coord() {}
            }

            /**
             * A single shape serves both daily and weekly forecasts: daily reads temperature,
             * weekly reads the highest and lowest temperatures, and unused fields keep Gson's
             * default of 0.
             */
            public class Forecast {
                Date date;
                int code;
                String name;
                int precipitation_amount;
                int precipitation_percentage;
                int wind_speed;
                int temperature;
                int highest_temperature;
                int lowest_temperature;

                private Forecast() {}
            }
        }
    }

    /**
     * Each Alert is one area, and its three lists hold the issued items by severity; any list can
     * be null.
     */
    public class WeatherAlert {
        List<Alert> items;

        private WeatherAlert() {}

        public class Alert {
            int address_code;
            String address_name;
            Date time;
            List<Issue> emergency_warning; // 特別警報
            List<Issue> warning;           // 警報
            List<Issue> advisory;          // 注意報

            private Alert() {}

            public class Issue {
                int code;
                String name;

                private Issue() {}
            }
        }
    }

    /**
     * Rainfall items are matched to requested points by coordinate, in the same way as forecast
     * items.
     */
    public class WeatherRainfall {
        List<Rainfall> items;

        private WeatherRainfall() {}

        public class Rainfall {
            Coord coord;
            List<Precipitation> precipitations;

            private Rainfall() {}

            public class Coord {
                double lat;
                double lon;

                private Coord() {}
            }

            public class Precipitation {
                Date time;
                /**
                 * The value is converted to an integer level by toRainLevel.
                 */
                String intensity; // lv0など

                private Precipitation() {}
            }
        }
    }

}
