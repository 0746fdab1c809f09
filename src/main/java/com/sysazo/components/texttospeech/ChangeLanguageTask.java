/*
 * Downloads a language's static voice database over HTTP on a background thread and installs it in
 * the TTS cache. doInBackground opens a GET request with openConnection and maps a non-200
 * response to a failure result. Otherwise it reads the body through TtsController.readBody and,
 * while holding the supplied lock, writes the data and switches the cache to the language. The
 * result reaches the listener from onPostExecute, or from onCancelled if the task was cancelled.
 */
package com.sysazo.components.texttospeech;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class ChangeLanguageTask extends AsyncTask {

    public final ChangeLanguageListener listener;
    public final ReentrantLock lock;
    public final NTTtsCache cache;
    public final Language target;
    public final String url;

    public ChangeLanguageTask(ChangeLanguageListener listener, ReentrantLock lock, NTTtsCache cache, Language language, String url) {
        this.listener = listener;
        this.lock = lock;
        this.cache = cache;
        this.target = language;
        this.url = url;
    }

    /**
     * Builds a GET request with a voice header, gzip Accept-Encoding and a 20-second connect
     * timeout. The caller connects by reading the response code and must call disconnect.
     */
    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();
        httpUrlConnection.setRequestMethod("GET");
        HashMap map = new HashMap();
        map.put("x-ntj-tts-voice", "YOUR_TTS_VOICE_KEY");
        map.put("Accept-Encoding", "gzip");
        for (String key : (Set<String>) map.keySet()) {
            httpUrlConnection.setRequestProperty(key, (String) map.get(key));
        }
        httpUrlConnection.setConnectTimeout(20000);
        return httpUrlConnection;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Language language = this.target;
        NTTtsCache cache = this.cache;
        // Starts as ChangeFailedHttp, so an IOException, or a non-200 status outside the 4xx and
        // 5xx classes, reports an HTTP failure.
        ChangeLanguageResult result = ChangeLanguageResult.ChangeFailedHttp;
        byte[] data;
        HttpURLConnection connection = null;
        try {
            connection = openConnection(this.url);
            int responseCode = connection.getResponseCode();
            if (responseCode != 200) {
                // Integer division gives the status class: 503 / 100 = 5 returns
                // ChangeFailedServerErrorInterval, 404 / 100 = 4 returns ChangeFailedRequested,
                // and 302 stays ChangeFailedHttp.
                if (5 == responseCode / 100) {
                    return ChangeLanguageResult.ChangeFailedServerErrorInterval;
                }
                if (4 == responseCode / 100) {
                    result = ChangeLanguageResult.ChangeFailedRequested;
                }
                return result;
            }
            data = TtsController.readBody(connection);
        } catch (IOException e) {
            return result;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Checked after the download so that a cancelled task writes nothing to the cache.
        // AsyncTask then hands this value to onCancelled instead of onPostExecute.
        if (isCancelled()) {
            return ChangeLanguageResult.ChangeTaskCanceled;
        }
        // Holding the lock across both steps stops other holders of the same lock from seeing the
        // database written but not yet switched to.
        this.lock.lock();
        try {
            // The write must succeed before the switch. A failed write stops with
            // ChangeFailedSaveDb, and a failed switch stops with ChangeFailedDbConnectError.
            if (!cache.writeStaticDatabase(data, language)) {
                return ChangeLanguageResult.ChangeFailedSaveDb;
            }
            if (!cache.changeStaticDataBase(language)) {
                return ChangeLanguageResult.ChangeFailedDbConnectError;
            }
        } finally {
            this.lock.unlock();
        }
        return ChangeLanguageResult.ChangeSuccess;
    }

    @Override
    public final void onCancelled(Object obj) {
        ChangeLanguageResult changeLanguageResult = (ChangeLanguageResult) obj;
        this.listener.onExecutedChangeLanguage(this.target, changeLanguageResult);
    }

    @Override
    public final void onPostExecute(Object obj) {
        ChangeLanguageResult changeLanguageResult = (ChangeLanguageResult) obj;
        this.listener.onExecutedChangeLanguage(this.target, changeLanguageResult);
    }
}
