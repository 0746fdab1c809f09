/*
 * Coordinates speech synthesis through one shared TtsController, and init must succeed first. init
 * builds an NTTtsCache under lock and stores the base URL and request config; until then,
 * synthesize and changeLanguage report an uninitialized result. synthesize answers from the cache
 * when it can. Otherwise it filters duplicate requests, the server-error cool-down and
 * already-requested parameters, then starts a SynthesizeThread on a URL from buildUrl.
 * changeLanguage either swaps the static database or starts one download task. Synthesis results
 * reach listeners on a fresh thread and language results on the main thread, while terminate
 * releases the cache, interrupts threads and clears the state.
 */
package com.sysazo.components.texttospeech;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;

import messaging.InitParams;
import app.util.NtLogger;
import config.WebRequestConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.GZIPInputStream;

public final class TtsController {

    /**
     * Shared instance used by the static init and terminate; creating it also runs the codec scan
     * in the constructor.
     */
    public static final TtsController instance = new TtsController();

    /**
     * Guards the cache reference in init, terminate and the lookups. It is reentrant, so
     * getCachedData may take it again while already holding it.
     */
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Running synthesis threads, read and changed only inside synchronized (threads); a new
     * request equal to a running thread's parameter joins that thread's listener list.
     */
    public final ArrayList<SynthesizeThread> threads;

    public NTTtsCache cache;

    public WebRequestConfig webRequestConfig;

    public String baseUrl;

    /**
     * Cool-down after a server error: 1000 * 60 * 5 = 300000 ms, which is five minutes.
     */
    public long serverErrorIntervalMs = 1000 * 60 * 5;

    /**
     * Time in ms of the last server error, or -1 for none; synthesize resets it to -1 once the
     * cool-down has passed.
     */
    public long lastServerErrorTime = -1;

    /**
     * Parameters that synthesize refuses with SynthesizeFailedRequested; terminate clears the
     * list.
     */
    public final ArrayList<NTTtsParameter> requestedParameters;

    /**
     * Result of checkWavSupported, computed once in the constructor.
     */
    public final boolean wavSupported;

    /**
     * Guards changeTask so that at most one language download runs at a time.
     */
    public final Object changeLock = new Object();

    /**
     * Posts language-change results onto the main thread.
     */
    public final Handler handler;

    /**
     * Gain passed to NTNvOggEditor.amplifiesVolume for each buffer that getCachedData returns; the
     * default is 1.0f.
     */
    public float volumeScale = 1.0f;

    public ChangeLanguageTask changeTask;

    /**
     * コンストラクタ
     */
    public TtsController() {
        this.threads = new ArrayList<>();
        this.requestedParameters = new ArrayList<>();
        this.handler = new Handler(Looper.getMainLooper());
        this.wavSupported = checkWavSupported();
    }

    /**
     * 音声合成の結果を通知する.
     *
     * @param listener  リスナー
     * @param parameter パラメータ
     * @param error     エラー内容
     */
    public static void notifyResult(SynthesizeListener listener, NTTtsParameter parameter,
                                    SynthesizeResult error) {
        if (listener == null) {
            return;
        }
        // Each result gets its own new thread, so listener callbacks run off the caller's thread
        // and two results may arrive in either order.
        Thread thread = new Thread(() -> {
            if (error == SynthesizeResult.SynthesizeSuccess) {
                listener.onFinishedSynthesize(parameter);
            } else {
                listener.onFailedSynthesize(parameter, error);
            }
        });
        thread.start();
    }

    /**
     * デバイスがwavデコードに対応しているか調べる
     */
    private static boolean checkWavSupported() {
        boolean isDecSupported = false;
        MediaCodecInfo[] codecInfos =
                new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        for (MediaCodecInfo info : codecInfos) {
            // Only decoders count, so null entries and encoders are skipped.
            if (info == null || info.isEncoder()) {
                continue;
            }
            String[] types = info.getSupportedTypes();
            for (String type : types) {
                // A decoder for audio/raw or audio/wav sets the flag. The break leaves only the
                // inner loop, so the scan goes on but the result stays true.
                if (TextUtils.equals(type, MediaFormat.MIMETYPE_AUDIO_RAW) ||
                        TextUtils.equals(type, "audio/wav")) {
                    isDecSupported = true;
                    break;
                }
            }
        }
        return isDecSupported;
    }

    /**
     * サーバーから音声データを読み込む.
     */
    public static byte[] readBody(final HttpURLConnection connection) throws IOException {
        InputStream is;
        // Gzip is detected from either the Content-Encoding header or a gzip content type, and the
        // stream is unpacked before reading.
        if (TextUtils.equals("gzip", connection.getContentEncoding()) ||
                TextUtils.equals("application/x-gzip", connection.getContentType())) {
            is = new GZIPInputStream(connection.getInputStream());
        } else {
            is = connection.getInputStream();
        }
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            // Reads until read returns zero or -1, collecting the whole body in memory; the stream
            // is closed in finally even when reading throws.
            while ((length = is.read(buffer)) > 0) {
                result.write(buffer, 0, length);
            }
            return result.toByteArray();
        } finally {
            is.close();
        }
    }

    /**
     * サーバーへの接続を行う.
     */
    public static HttpURLConnection openConnection(final WebRequestConfig context,
                                                   final String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        Map<String, String> headers;
        // A null config sends no extra headers.
        if (context == null) {
            headers = Collections.emptyMap();
        } else {
            headers = context.getHeaders();
        }
        for (String key : headers.keySet()) {
            connection.setRequestProperty(key, headers.get(key));
        }
        // The connect timeout is 20000 ms. connect() is called here, so the caller receives an
        // already open connection.
        connection.setConnectTimeout(1000 * 20);
        connection.connect();
        return connection;
    }

    /**
     * TTSの初期化を行う.
     *
     * @param context  コンテキスト
     * @param initParams 初期化設定パラメータ
     */
    public static boolean init(final Context context, InitParams initParams) {
        String sdCacheDir = initParams.sdCacheDirectory;
        final TtsController instance = TtsController.instance;
        // The lock is taken before the already-initialized check, so two concurrent init calls
        // cannot both build a cache.
        instance.lock.lock();
        //既に初期化済みであれば終了.
        //※状態調べるついでに実行するので初期化前にロックする.
        if (instance.cache != null) {
            // This early return sits outside the try, so it unlocks on its own; a false result
            // here means init changed nothing.
            instance.lock.unlock();
            return false;
        }
        try {
            //キャッシュ保持したりするのにcontextが必要なので最初に確認.
            if (context == null) {
                return false;
            }
            //SDカードパスがない場合はエラー.
            if (TextUtils.isEmpty(sdCacheDir)) {
                return false;
            }
            if (initParams.transportMode == null) {
                return false;
            }
            Language language = initParams.language;
            if (language == null) {
                return false;
            }
            NTTtsCache cache = new NTTtsCache(context);
            // Config fields are stored only when cache.initialize succeeds, so a failed init
            // leaves the controller uninitialized and init can be called again.
            boolean isOk =
                    cache.initialize(language, initParams.transportMode,
                            sdCacheDir, initParams.assetWorkDirectory);
            if (isOk) {
                instance.baseUrl = initParams.baseUrl;
                instance.webRequestConfig = initParams.webRequestConfig;
                instance.cache = cache;
                instance.lastServerErrorTime = -1;
            } else {
                return false;
            }
        } finally {
            instance.lock.unlock();
        }
        return true;
    }

    /**
     * 終了処理.
     */
    public static void terminate() {
        TtsController instance = TtsController.instance;
        instance.lock.lock();
        try {
            NTTtsCache cache = instance.cache;
            // With no cache, terminate has no effect, including when it is called twice or before
            // init.
            if (cache != null) {
                cache.terminate();
                instance.cache = null;
                synchronized (instance.threads) {
                    //実行中のハンドラがある場合は終了させる.
                    for (SynthesizeThread thread : instance.threads) {
                        //スレッドに終了通知を送る.
                        thread.interrupt();
                    }
                    instance.threads.clear();
                }
                // This is the same singleton, so the finally block still unlocks the lock taken
                // above.
                instance = TtsController.instance;
                instance.requestedParameters.clear();
                instance.lastServerErrorTime = -1;
                instance.baseUrl = null;
                instance.webRequestConfig = null;
                if (instance.changeTask != null) {
                    // Passing true to cancel allows the download task to be interrupted while it
                    // runs.
                    instance.changeTask.cancel(true);
                }
            }
        } finally {
            instance.lock.unlock();
        }
    }

    public void postResult(ChangeLanguageListener listener, Language language,
                           ChangeLanguageResult result) {
        // Results go through the main-thread handler, unlike synthesis results, which notifyResult
        // delivers on new threads.
        handler.post(() -> listener.onExecutedChangeLanguage(language, result));
    }

    public void changeLanguage(final Language language, ChangeLanguageListener listener) {
        final NTTtsCache cache = getCache();
        if (cache == null || !isInitialized()) {
            postResult(listener, language, ChangeLanguageResult.ChangeFailedUninitialized);
            return;
        }
        final Language current = cache.getLastLanguage();
        // Asking for the current language succeeds at once, without touching the database.
        if (current == language) {
            postResult(listener, language, ChangeLanguageResult.ChangeSuccess);
            return;
        }
        if (cache.changeStaticDataBase(language)) {
            postResult(listener, language, ChangeLanguageResult.ChangeSuccess);
            return;
        }
        // If the switch failed and the target is the default language, no download is attempted
        // and the result is ChangeFailedDbConnectError.
        Language defaultLanguage = cache.getDefaultLanguage();
        if (defaultLanguage == language) {
            postResult(listener, language, ChangeLanguageResult.ChangeFailedDbConnectError);
            return;
        }
        synchronized (changeLock) {
            // A new task starts only when none exists or the last one has finished. A pending or
            // running task makes this call fail with ChangeFailedOtherTaskConnecting.
            if (changeTask == null ||
                    changeTask.getStatus() == AsyncTask.Status.FINISHED) {
                // The download path is built from the language code, v plus getStaticVersion, and
                // the database type value; for JA_JP it contains ja-JP/v4.0.0/, then the type,
                // then ttsstatic.db.gz.
                String url = "https://tts-voice.example/tts/" + language.code + "/v" +
                        getStaticVersion(language) + "/" + cache.getDbType().value + "/ttsstatic.db.gz";

                // The task is handed the shared lock, the cache and the listener.
                changeTask = new ChangeLanguageTask(listener, lock, cache, language, url);
                changeTask.execute();
            } else {
                postResult(listener, language, ChangeLanguageResult.ChangeFailedOtherTaskConnecting);
            }
        }
    }

    /**
     * Reads the cache reference under lock; callers then use the returned reference without
     * holding the lock.
     */
    private NTTtsCache getCache() {
        lock.lock();
        try {
            return cache;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Both languages map to 4.0.0, and no current constant reaches the null default.
     */
    private String getStaticVersion(Language language) {
        switch (language) {
            case JA_JP:
                return "4.0.0";
            case EN_US:
                return "4.0.0";
            default:
                return null;
        }
    }

    /**
     * 指定した条件のデータをキャッシュにもとに取得.
     *
     * @param parameter パラメータ
     * @return 音声データ
     */
    public byte[] getCachedData(NTTtsParameter parameter) {
        lock.lock();
        byte[] resultBuffer = null;
        try {
            if (cache != null) {
                // Reads with false as the second argument, unlike isCached, which passes
                // useUriBuffer through.
                resultBuffer = cache.readData(parameter, false);
            }
            // A parameter that asks for cache invalidation is served once and its entry removed,
            // so the next lookup misses.
            if (resultBuffer != null &&
                    parameter.isCacheInvalidation()) {
                // Taking the reentrant lock again while holding it only raises its hold count, so
                // both unlocks are needed to release it.
                lock.lock();
                try {
                    if (cache != null) {
                        //一度無効化チェックしたデータは消す.
                        cache.remove(parameter);
                    }
                } finally {
                    lock.unlock();
                }
            }
        } finally {
            lock.unlock();
        }
        if (resultBuffer == null) {
            return null;
        }
        // Volume scaling runs after the lock is released, so it does not block other users of the
        // cache.
        byte[] convertBuffer = NTNvOggEditor.amplifiesVolume(resultBuffer, volumeScale, 1);
        //実行失敗時はOggの修正前のデータを返す.
        if (convertBuffer != null) {
            return convertBuffer;
        }
        return resultBuffer;
    }

    /**
     * 最後に読み込んだ言語データを取得する.
     */
    public Language getLastLanguage() {
        final NTTtsCache cache = getCache();
        // Returns null when no cache exists or the cache is not initialized.
        if (cache != null && isInitialized()) {
            return cache.getLastLanguage();
        }
        return null;
    }

    /**
     * 指定した条件のデータがキャッシュされているか?
     *
     * @param parameter パラメータ
     * @param useUriBuffer URIバッファを使用するか
     * @return キャッシュされていればtrue
     */
    public boolean isCached(NTTtsParameter parameter, boolean useUriBuffer) {
        final boolean isCache;
        lock.lock();
        try {
            // With no cache the status is DATA_NOT_EXIST; otherwise the cache reports the status.
            TtsStatus status = cache == null ?
                    TtsStatus.DATA_NOT_EXIST : cache.isExist(parameter, useUriBuffer);
            //データが存在する状態の場合のみtrue.
            switch (status.ordinal()) {
                case 8:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    isCache = true;
                    break;
                default:
                    isCache = false;
                    break;
            }
        } finally {
            lock.unlock();
        }
        return isCache;
    }

    /**
     * 初期化状態が正常であるか？
     *
     * @return 初期化状態が正常であればtrue
     */
    public boolean isInitialized() {
        lock.lock();
        try {
            // Initialized means that a cache exists and reports itself initialized.
            return (cache != null && cache.isInitialized());
        } finally {
            lock.unlock();
        }
    }

    /**
     * 指定した条件で音声合成を行う.
     *
     * @param parameter パラメータ
     * @param listener  リスナー
     */
    public void synthesize(final NTTtsParameter parameter, SynthesizeListener listener) {
        // Checks run in this order: initialization, language, parameter validity, cache, base URL.
        // The first check that fails notifies the listener and returns.
        final NTTtsCache cache = getCache();
        if (cache == null || !isInitialized()) {
            notifyResult(listener, parameter, SynthesizeResult.SynthesizeFailedUnInitialized);
            return;
        }
        // Synthesis is offered only for JA_JP; any other last-loaded language fails with
        // SynthesizeFailedUnsupportedLanguage.
        if (cache.getLastLanguage() != Language.JA_JP) {
            notifyResult(listener, parameter, SynthesizeResult.SynthesizeFailedUnsupportedLanguage);
            return;
        }
        if (parameter == null || !parameter.isValid()) {
            NtLogger.logInfo("k", "synthesize: NTTtsSynthesizeError.SynthesizeFailedInvalidParam : parameter = " + parameter);
            notifyResult(listener, parameter, SynthesizeResult.SynthesizeFailedInvalidParam);
            return;
        }
        //既にキャッシュされていれば処理は終了.
        if (isCached(parameter, true)) {
            notifyResult(listener, parameter, SynthesizeResult.SynthesizeSuccess);
            return;
        }
        //URLがない場合はエラー終了.
        if (TextUtils.isEmpty(baseUrl)) {
            notifyResult(listener, parameter, SynthesizeResult.SynthesizeFailedUndefinedUrl);
            return;
        }
        // Everything below runs under the threads monitor, so duplicate detection and adding the
        // new thread happen as one step.
        synchronized (threads) {
            //既に同じリクエストが投げられていたら終了.
            for (SynthesizeThread thread : threads) {
                if (parameter.equals(thread.parameter)) {
                    // A duplicate request adds its listener to the running thread once, and gets
                    // no callback from here.
                    if (listener != null && !thread.listeners.contains(listener)) {
                        thread.listeners.add(listener);
                    }
                    NtLogger.logInfo("k", "synthesize: filterDuplicateRequest = true : parameter = " + parameter);
                    return;
                }
            }
            if (lastServerErrorTime >= 0) {
                long time = System.currentTimeMillis();
                // Example: an error at 1000000 ms blocks requests until 1300000 ms. A request at
                // 1200000 fails, while one at 1400000 clears the error time and proceeds.
                if (time - lastServerErrorTime < serverErrorIntervalMs) {
                    notifyResult(listener, parameter, SynthesizeResult.SynthesizeFailedServerErrorInterval);
                    NtLogger.logInfo("k", "synthesize: NTTtsSynthesizeError.SynthesizeFailedServerErrorInterval : parameter = " + parameter);
                    return;
                } else {
                    lastServerErrorTime = -1;
                }
            }
            //既にリクエストされたことのあるパラメータか?の確認.
            if (requestedParameters.contains(parameter)) {
                notifyResult(listener, parameter, SynthesizeResult.SynthesizeFailedRequested);
                NtLogger.logInfo("k", "synthesize: NTTtsSynthesizeError.SynthesizeFailedRequested : parameter = " + parameter);
                return;
            }
            //担当url取得.
            final String url = buildUrl(baseUrl, parameter);
            // An empty URL comes only from text that encodes to nothing.
            if (TextUtils.isEmpty(url)) {
                NtLogger.logInfo("k", "synthesize: NTTtsSynthesizeError.SynthesizeFailedInvalidParam");
                notifyResult(listener, parameter, SynthesizeResult.SynthesizeFailedInvalidParam);
                return;
            }
            // The thread is added to threads before it starts, so terminate can interrupt it and
            // later equal requests can find it.
            Thread thread = new SynthesizeThread(this, parameter, listener, url);
            threads.add((SynthesizeThread)thread);
            thread.start();
        }
    }

    /**
     * 音声合成をサーバーに要求するURLを構築する.
     *
     * @param base      ベースURL
     * @param parameter パラメータ
     * @return URL文字列
     */
    public static String buildUrl(String base, NTTtsParameter parameter) {
        // Uri.encode returns null for null text, so both null and empty text produce a null URL.
        final String text = Uri.encode(parameter.getText());
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        StringBuilder builder = new StringBuilder(base);
        // Parameters are joined with & when base already has a query and with ? otherwise; for
        // base b?k=1 the URL starts b?k=1&text=.
        int idx = builder.indexOf("?");
        if (idx != -1) {
            builder.append("&");
        } else {
            builder.append("?");
        }
        builder.append("text");
        builder.append("=");
        builder.append(text);
        builder.append("&");
        builder.append("type");
        builder.append("=");
        builder.append(parameter.getType());
        builder.append("&");
        builder.append("speaker");
        builder.append("=");
        builder.append(parameter.getSpeaker());
        builder.append("&");
        builder.append("volume");
        builder.append("=");
        builder.append(parameter.getVolume());
        builder.append("&");
        builder.append("speed");
        builder.append("=");
        builder.append(parameter.getSpeed());
        builder.append("&");
        builder.append("pitch");
        builder.append("=");
        builder.append(parameter.getPitch());
        builder.append("&");
        builder.append("depth");
        builder.append("=");
        builder.append(parameter.getDepth());
        NTGeoLocation location = parameter.getLocationWGS();
        int lat = location.getLatitudeMillSec();
        int lon = location.getLongitudeMillSec();
        // coord is sent only when both values are positive. For example, lat 128000 and lon 500000
        // append &coord=128000,500000, while a zero or negative value leaves it out.
        if (lat > 0 && lon > 0) {
            builder.append("&");
            builder.append("coord");
            builder.append("=");
            builder.append(lat);
            builder.append(",");
            builder.append(lon);
        }
        // The advertiser is appended, encoded, only when it is non-empty.
        if (!parameter.getAdvertiser().isEmpty()) {
            String advertiser = Uri.encode(parameter.getAdvertiser());
            builder.append("&");
            builder.append("advertiser");
            builder.append("=");
            builder.append(advertiser);
        }
        return builder.toString();
    }
}
