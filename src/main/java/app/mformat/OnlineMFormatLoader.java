/*
 * Downloads M-format map archives over HTTP into a SQLite-backed cache and tells a LoadCallback
 * when the data is usable. The public request methods run on the caller's thread: under stateLock
 * they check closed, requesting and backoff, set requesting, and post message 100 (version
 * refresh) or 200 (missing meshes) to a dedicated HandlerThread. handleMessage builds the URL,
 * reads the whole response into memory, unpacks zip entries into the cache, then updates ready,
 * backoff and rate-limit state and clears requesting. Listener callbacks go to the main looper
 * through runOnCallbackThread.
 */
package app.mformat;

import config.WebRequestConfig;
import app.net.PostLocks;
import app.util.NtLogger;
import app.util.UrlBuilder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.positioning2.location.ConnectivityMode;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;
import com.sysazo.components.positioning2.mformat.NTNvSQLite3MFormatCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * オンライン地図ローダー
 */
public final class OnlineMFormatLoader implements MFormatSource, Handler.Callback {

    /**
     * Mesh id that requestUpdate asks for when the cache has no mesh table yet.
     */
    public static final long[] TABLE_IDS = new long[]{188139350101L};

    private static final String TAG = "NTOnlineMFormatLoader";

    public final String path;

    public final WebRequestConfig requestConfig;

    public final NTNvSQLite3MFormatCache cache;

    /**
     * Main-thread handler; listener callbacks are posted here.
     */
    public final Handler callbackHandler;

    /**
     * Set to null by close after quitSafely.
     */
    public Looper looper;

    /**
     * Runs handleMessage on the background thread started in the constructor.
     */
    public final Handler workHandler;

    public LoadCallback listener;

    public final NTMFormatVersion version;

    /**
     * Set once a response leaves a mesh table in the cache; isReady also requires the table.
     */
    public boolean ready;

    public boolean closed;

    public boolean useLaneNumInfo;

    /**
     * True from posting a message until handleMessage finishes; the request methods post nothing
     * while it is set, so at most one download is queued.
     */
    public boolean requesting;

    /**
     * Earliest time for the next request after network failures; set by increaseBackoff.
     */
    public long retryAfter;

    /**
     * Consecutive network failures, capped at 6; the exponent in increaseBackoff.
     */
    public long failCount;

    /**
     * Earliest time for the next request after repeated incomplete mesh downloads; set in
     * handleMessage.
     */
    public long nextRequestTime;

    /**
     * Step count, capped at 6, for the long delay after incomplete mesh downloads.
     */
    public long backoffLevel;

    /**
     * Guards the closed, requesting and backoff check together with the posting of work, and the
     * shutdown in close.
     */
    public final ReentrantLock stateLock = new ReentrantLock();

    /**
     * Times of recent failed connections; with capacity 2, tryAcquireSlot lets two failures pass
     * per three minutes before backoff starts.
     */
    public final LinkedBlockingQueue<Long> requestTimes = new LinkedBlockingQueue(2);

    /**
     * Times of recent incomplete mesh downloads, limited the same way as requestTimes.
     */
    public final LinkedBlockingQueue<Long> retryTimes = new LinkedBlockingQueue(2);

    public OnlineMFormatLoader(String path, int sizeMB, WebRequestConfig urlProvider) {
        this.path = path;
        cache = new NTNvSQLite3MFormatCache();
        // sizeMB is converted to bytes, e.g. 64 becomes 67108864; cache files go under
        // path/mformat.
        cache.initCache(sizeMB * 1048576, new File(path, "mformat").getPath());
        requestConfig = urlProvider;

        String cached = cache.getCacheVersion();
        version = new NTMFormatVersion();

        // A stored version string restores the last known data version; otherwise the new version
        // object is kept as constructed.
        if (!TextUtils.isEmpty(cached)) {
            version.setVersion(cached);
        }

        callbackHandler = new android.os.Handler(android.os.Looper.getMainLooper());

        HandlerThread thread = new HandlerThread("nt-online-mformat-request");
        thread.start();
        looper = thread.getLooper();
        workHandler = new Handler(looper, this);

        listener = null;
        ready = false;
        requesting = false;
        // Both timers start at now, so the first request is not held back.
        retryAfter = System.currentTimeMillis();
        failCount = 0L;
        nextRequestTime = System.currentTimeMillis();
        backoffLevel = 0L;
        closed = false;
        useLaneNumInfo = false;
    }

    /**
     * Allows as many events per 180 seconds as the queue holds. With room, now is recorded and
     * true returned. Otherwise the oldest time is removed: if it is at least 180000 ms old, now
     * takes its place and the result is true, else false. Example with capacity 2: failures at 0 s
     * and 10 s fill it; one at 60 s removes the 0 s time and returns false, leaving room, so one
     * at 70 s returns true.
     */
    public static boolean tryAcquireSlot(LinkedBlockingQueue<Long> queue) {
        long now = System.currentTimeMillis();
        if (queue.offer(now)) {
            return true;
        }
        Long oldest = (Long) queue.poll();
        if (oldest == null)
            return true;
        if (now - oldest >= 180000L) {
            queue.offer(now);
            return true;
        }
        return false;
    }

    /**
     * Scans the archive from the marked position for the entry named name and returns its bytes,
     * or null when the entry is absent or its known size does not match the bytes read. mark and
     * reset rewind the in-memory stream, so one buffer can be searched many times for different
     * names; closing the ZipInputStream does not prevent this, because ByteArrayInputStream.close
     * has no effect.
     */
    public static byte[] extractZipEntry(ByteArrayInputStream stream, String name) throws IOException {
        stream.mark(0);
        ZipInputStream zis = new ZipInputStream(stream);
        try {
            ZipEntry entry;
            // 指定された名前のエントリまで読み飛ばす
            while ((entry = zis.getNextEntry()) != null && !TextUtils.equals(name, entry.getName())) {
            }
            if (entry == null) {
                return null;
            }
            long size = entry.getSize();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int read;
            while ((read = zis.read(chunk, 0, chunk.length)) != -1) {
                data.write(chunk, 0, read);
                // A declared size lets reading stop early on an oversized entry; getSize returns
                // -1 when the size is unknown, which skips both checks.
                if (size >= 0 && data.size() > size) {
                    return null;
                }
            }
            if (size >= 0 && data.size() != size) {
                return null;
            }
            return data.toByteArray();
        } finally {
            zis.close();
            stream.reset();
        }
    }

    /**
     * Sets closed and stops the worker under stateLock, so no request method can post after it;
     * pending messages are removed before the looper quits, then the cache is closed.
     */
    public final void close() {
        ReentrantLock lock = stateLock;
        lock.lock();
        try {
            closed = true;
            workHandler.removeCallbacksAndMessages(null);
            if (looper != null) {
                looper.quitSafely();
            }
            looper = null;
        } finally {
            lock.unlock();
        }
        cache.close();
    }

    public final String getPath() {
        return path;
    }

    /**
     * Stores one downloaded archive in the cache and returns the kinds of data stored. The version
     * comes from header.json, or from VERSION_T when that is absent. The mesh table is written
     * only if the cache lacks one, and each requested id is saved with its optional
     * id_mesh_info.pb entry. Any IOException, including a failed save, stops the work, sends an
     * error callback and returns what was stored so far.
     */
    public HashSet<DataType> loadEntries(ByteArrayInputStream stream, List<String> meshIds) {
        NTNvSQLite3MFormatCache cache = this.cache;
        HashSet loaded = new HashSet();

        try {
            byte[] header = extractZipEntry(stream, "header.json");
            if (header == null) {
                header = extractZipEntry(stream, "VERSION_T");
            }
            if (header != null && parseVersionHeader(header)) {
                loaded.add(DataType.VERSION);
            }

            byte[] table = extractZipEntry(stream, "00000010.mmt");
            if (table != null && !cache.hasMeshTable()) {
                cache.writeMesh(table);
                loaded.add(DataType.MESH_TABLE);
            }
            // Version requests carry no id list, so only the header and the table are read.
            if (meshIds == null) {
                return loaded;
            }

            for (String id : meshIds) {
                byte[] meshData = extractZipEntry(stream, id);
                if (meshData != null) {
                    byte[] meshInfo = extractZipEntry(stream, id + "_mesh_info.pb");
                    int infoLen = meshInfo != null ? meshInfo.length : 0;
                    if (!this.cache.saveData(id, meshData, meshData.length, meshInfo, infoLen)) {
                        throw new IOException("Failed save mformat cache.");
                    }
                    loaded.add(DataType.MESH_DATA);
                }
            }
        } catch (IOException e) {
            LoadCallback l = listener;
            if (l != null) {
                runOnCallbackThread(new CallbackTask(l, 2));
            }
            NtLogger.logErrorException(TAG, e);
        }
        return loaded;
    }

    /**
     * Converts megabytes to bytes for the cache, e.g. 10 becomes 10485760.
     */
    public final LoadResult evictCache(final int sizeMB) {
        return cache.resolveStorageError(sizeMB * 1048576);
    }

    public final NTMFormatVersion getVersion() {
        return this.version;
    }

    /**
     * Posts a code-0 task, so onLoaded runs on the main thread; without a listener nothing is
     * sent.
     */
    public void notifyLoaded(long nativePtr, String path) {
        LoadCallback l = this.listener;
        if (l == null) {
            return;
        }
        runOnCallbackThread(new CallbackTask(l, path, nativePtr));
    }

    /**
     * The cache is cleared whenever its position mesh data does not match the new mode: turning
     * lane number info on with a cache lacking it, or off with one holding it. Requests with it on
     * ask for pos_mesh_info, so this keeps the cache consistent with what the next download fetches.
     */
    public final void setUseLaneNumInfo(boolean newUseLaneNumInfo) {
        if (newUseLaneNumInfo == this.useLaneNumInfo) {
            return;
        }
        NTNvSQLite3MFormatCache cache = this.cache;
        boolean hasPosMesh = cache.hasPosMesh();
        if ((newUseLaneNumInfo && !hasPosMesh) || (!newUseLaneNumInfo && hasPosMesh)) {
            this.cache.clearCache();
        }
        this.useLaneNumInfo = newUseLaneNumInfo;
    }

    public final NTNvLoader getCache() {
        return this.cache;
    }

    /**
     * Runs on the worker thread for message 100 from requestUpdate and message 200 from
     * requestMeshes: it downloads and stores the archive, then updates readiness and throttling.
     */
    public boolean handleMessage(Message msg) {
        int what;

        List<String> meshIds_List = (List<String>) msg.obj;
        HashSet loaded = null;
        try {
            // A request that is closed or backing off is dropped; the finally block still clears
            // requesting, so later requests can be posted.
            if (this.closed || this.isBackingOff()) {
                return false;
            }

            what = msg.what;

            String url;
            if (what == 100) {
                UrlBuilder builder = new UrlBuilder(this.requestConfig.getBaseUrl());
                builder.appendParam("submit", "version");
                builder.appendParam("comp", "compress");
                url = builder.toString();
            } else {
                if (what != 200) {
                    return false;
                }
                // For 200, obj holds the missing id strings collected by requestMeshes.
                url = this.buildDetailMapUrl(meshIds_List);
            }

            HttpURLConnection conn = this.openConnection3(url);

            if (conn != null) {
                synchronized (PostLocks.lock) {
                }
                ByteArrayInputStream stream = this.readResponse(conn);
                conn.disconnect();
                // A non-200 or unreadable response counts against requestTimes; the third failure
                // within three minutes starts the increaseBackoff delay.
                if (stream == null) {
                    if (!tryAcquireSlot(this.requestTimes)) {
                        this.increaseBackoff();
                    }
                    return true;
                }
                loaded = this.loadEntries(stream, meshIds_List);
            } else {
                // A connection that could not be opened is counted the same way as a failed
                // response.
                if (!tryAcquireSlot(this.requestTimes)) {
                    this.increaseBackoff();
                }
                return true;
            }
        } finally {
            // 受信データを処理する場合は、この後で状態を更新する
            if (loaded == null) {
                // When nothing was stored (an early return or an exception), a version request
                // still succeeds if the cache already has a mesh table: ready is set, throttling
                // is reset and onLoaded is sent.
                if (msg.what == 100 && this.cache.hasMeshTable()) {
                    this.ready = true;
                    this.requestTimes.clear();
                    this.retryTimes.clear();
                    this.failCount = 0L;
                    this.backoffLevel = 0L;
                    this.notifyLoaded(this.cache.nativeInstance, this.path);
                }
                this.requesting = false;
            }
        }

        // For a version response, a cached mesh table makes the loader ready and resets all
        // throttling, whether or not the version changed.
        if (msg.what == 100 && this.cache.hasMeshTable()) {
            this.ready = true;
            this.requestTimes.clear();
            this.retryTimes.clear();
            this.failCount = 0L;
            this.backoffLevel = 0L;
            this.notifyLoaded(this.cache.nativeInstance, this.path);
        } else if (msg.what == 200) {
            // requestUpdate fetches TABLE_IDS through requestMeshes, so a new table arrives in a
            // 200 response; writing it here makes the loader ready.
            if (loaded.contains(DataType.MESH_TABLE) && this.cache.hasMeshTable()) {
                this.ready = true;
                this.notifyLoaded(this.cache.nativeInstance, this.path);
            }

            // If every requested mesh is now cached, all counters reset. Otherwise the incomplete
            // download counts against retryTimes; the third within three minutes raises
            // backoffLevel and delays requests by level times 600000 ms, e.g. level 2 waits
            // 1200000 ms, up to 3600000 ms at level 6, and sends a retry-scheduled callback.
            if (this.hasAllMeshes(meshIds_List)) {
                this.requestTimes.clear();
                this.retryTimes.clear();
                this.failCount = 0L;
                this.backoffLevel = 0L;
            } else if (!tryAcquireSlot(this.retryTimes)) {
                this.backoffLevel = Math.min(this.backoffLevel + 1L, 6L);
                long delay = this.backoffLevel * 600000L;
                this.nextRequestTime = System.currentTimeMillis() + delay;
                LoadCallback l = this.listener;
                if (l != null) {
                    runOnCallbackThread(new CallbackTask(l, 1));
                }
            }
        }
        this.requesting = false;
        return true;
    }

    /**
     * Ignores invalid or unchanged versions; otherwise updates the shared version object in place
     * and saves it to the cache, so anyone holding the object, such as CompositeMFormatLoader
     * reading the version field, sees the change.
     */
    public final void setVersion(NTMFormatVersion newVersion) {
        if (!newVersion.isValidVersion()) {
            return ;
        }
        NTMFormatVersion currentVersion = this.version;
        if (currentVersion.equals(newVersion)) {
            return ;
        }
        String foramtted = newVersion.getVersionStr();
        NtLogger.debug(TAG, "update version: from " + currentVersion.getVersionStr() + " to " + foramtted);
        currentVersion.setVersion( foramtted);
        cache.setCacheVersion(foramtted);
    }

    /**
     * ONLINE when the named mesh is in this cache, otherwise NONE.
     */
    public final ConnectivityMode getDataSource(String data) {
        return this.cache.exists2(data) ? ConnectivityMode.ONLINE : ConnectivityMode.NONE;
    }

    /**
     * Needs both the flag and a mesh table, so losing the table makes the loader unready again.
     */
    public final boolean isReady() {
        return this.ready && this.cache.hasMeshTable();
    }

    /**
     * Prefixes each id with m_ and joins them for the detailmap parameter; e.g. ids 12 and 34
     * become m_12 and m_34.
     */
    public String buildDetailMapUrl(List<String> meshIds) {
        UrlBuilder builder = new UrlBuilder(this.requestConfig.getBaseUrl());
        builder.appendParam("submit", "detailmap");

        ArrayList encoded = new ArrayList();
        Iterator iterator = meshIds.iterator();

        while (iterator.hasNext()) {
            String id = (String) iterator.next();
            encoded.add("m_" + id);
        }

        builder.appendParam("detailmap", UrlBuilder.joinStrings(encoded, 2));
        // Position mesh info is requested only with lane number info on, matching the cache check in setUseLaneNumInfo.
        if (this.useLaneNumInfo) {
            builder.appendParam("pos_mesh_info", "lane_num");
        }

        builder.appendParam("comp", "compress");
        builder.appendIntParam(1024000, "MXSZ");
        return builder.toString();
    }

    /**
     * Does nothing once ready. With a mesh table cached, it posts a version request (100) if the
     * loader is open, idle and not backing off; without a table, it requests TABLE_IDS as a mesh
     * download instead.
     */
    public final void requestUpdate() {

        if (this.isReady())
            return ;

        if (this.cache.hasMeshTable()) {
            ReentrantLock lock = this.stateLock;
            lock.lock();
            try {
                if (!this.closed && !this.requesting && !this.isBackingOff()) {
                    this.requesting = true;
                    Message.obtain(this.workHandler, 100).sendToTarget();
                    return ;
                }

            } finally {
                lock.unlock();
            }
            return ;
        }
        this.requestMeshes(TABLE_IDS);
    }

    public final void requestData(long[] aroundMeshes, long[] mainMeshes, long[] extraMeshes) {
        if (aroundMeshes != null) {
            if (aroundMeshes.length == 4) {
                // Only a four-element around list is kept in the cache; any length is still
                // requested.
                this.cache.setAroundMeshes(aroundMeshes);
            }
            this.requestMeshes(aroundMeshes);
        }
        // If the first call posted a download, requesting is now set, so this call posts nothing
        // until that download ends.
        if (null != extraMeshes) {
            this.requestMeshes(extraMeshes);
        }
    }

    /**
     * Reads the whole body of a 200 response into memory, unzipping it first when Content-Encoding
     * is gzip, so extractZipEntry can rewind over it. Other status codes return null without a
     * callback; an IOException sends an error callback and returns null.
     */
    public ByteArrayInputStream readResponse(HttpURLConnection conn) {
        try {
            if (200 != conn.getResponseCode()) {
                return null;
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];

            InputStream input;
            if (TextUtils.equals("gzip", conn.getContentEncoding())) {
                input = new GZIPInputStream(conn.getInputStream());
            } else {
                input = conn.getInputStream();
            }

            int n;
            try {
                while ((n = input.read(chunk, 0, 1024)) > 0) {
                    buffer.write(chunk, 0, n);
                }
            } finally {
                input.close();
            }
            return new ByteArrayInputStream(buffer.toByteArray());
        } catch (IOException e) {
            LoadCallback l = this.listener;
            if (l != null) {
                this.runOnCallbackThread(new CallbackTask(l, 2));
            }

            NtLogger.logErrorException(TAG, e);
            return null;
        }
    }

    /**
     * True until both the failure delay (retryAfter) and the incomplete-download delay
     * (nextRequestTime) have passed.
     */
    public boolean isBackingOff() {
        long now = System.currentTimeMillis();
        return now < this.retryAfter || now < this.nextRequestTime;
    }

    /**
     * Prepares a GET with 20-second connect and read timeouts and the configured headers, without
     * sending it. Any exception sends an error callback and returns null, which handleMessage
     * counts as a failure.
     */
    public HttpURLConnection openConnection3(String url) {
        NtLogger.debug(TAG, "url: " + url);

        try {
            HttpURLConnection conn = (HttpURLConnection) (new URL(url)).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("GET");
            Map headers = this.requestConfig.getHeaders();
            if (headers != null && headers.size() > 0) {
                for (String key : (Set<String>) headers.keySet()) {
                    conn.setRequestProperty(key, (String) headers.get(key));
                }
            }
            return conn;
        } catch (Exception e) {
            LoadCallback l = this.listener;
            if (l != null) {
                this.runOnCallbackThread(new CallbackTask(l, 2));
            }
            NtLogger.logErrorException(TAG, e);
            return null;
        }
    }

    /**
     * Under stateLock, collects the positive ids not yet cached and posts them together as one 200
     * message. Returns false and posts nothing when the loader is closed, busy or backing off, or
     * when every id is cached; e.g. {0, 5, 9} with 9 cached posts ["5"].
     */
    public boolean requestMeshes(long[] meshIds) {
        ReentrantLock lock = this.stateLock;
        lock.lock();
        try {
            if (!this.closed && !this.requesting && !this.isBackingOff()) {
                ArrayList missing;
                missing = new ArrayList();
                long[] n_mesh = meshIds;

                for (long meshId : n_mesh) {
                    if (meshId > 0L) {
                        String idStr = Long.toString(meshId);
                        if (!this.cache.exists2(idStr)) {
                            missing.add(idStr);
                        }
                    }
                }

                if (missing.isEmpty()) {
                    return false;
                }

                this.requesting = true;
                Message.obtain(this.workHandler, 200, missing).sendToTarget();
                return true;
            }

            return false;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs r at once when the caller is already on the main looper's thread, otherwise posts it
     * there, so callbacks run on the main thread.
     */
    public void runOnCallbackThread(Runnable r) {
        if (Thread.currentThread().getId() == this.callbackHandler.getLooper().getThread().getId()) {
            r.run();
        } else {
            this.callbackHandler.post(r);
        }
    }

    /**
     * Reads M-Format_Archive_Version from the JSON header. Only a non-empty, 26-character, valid
     * version that differs from the current one is stored in memory and in the cache, returning
     * true. A missing key throws JSONException, which is logged and gives false.
     */
    public boolean parseVersionHeader(byte[] data) {
        NTMFormatVersion current = this.version;

        try {
            JSONObject json = new JSONObject(new String(data));
            String versionStr = json.getString("M-Format_Archive_Version");
            if (TextUtils.isEmpty(versionStr)) {
                return false;
            }
            if( versionStr.length() != 26)
                return false;

            NTMFormatVersion newVersion = new NTMFormatVersion(versionStr);
            if (!newVersion.isValidVersion()) {
                return false;
            }
            if (current.equals(newVersion)) {
                return false;
            } else {
                NtLogger.debug(TAG, "update version: from " + current.getVersionStr() + " to " + newVersion.getVersionStr());
                current.setVersion(versionStr);
                cache.setCacheVersion(versionStr);
                return true;
            }
        } catch (JSONException e) {
            NtLogger.logErrorException(TAG, e);
            return false;
        }
    }

    /**
     * Exponential delay after network failures: failCount rises to at most 6 and the wait is
     * 2^failCount seconds, capped at 60. E.g. the second failure waits 4000 ms, and the sixth and
     * later wait 60000 ms. A retry-scheduled callback follows.
     */
    public void increaseBackoff() {
        failCount = Math.min(failCount + 1L, 6L);
        long exp = Math.min((long) Math.pow(2.0D, failCount), 60L);
        long delay = 1000L * exp;
        retryAfter = System.currentTimeMillis() + delay;
        LoadCallback l = listener;
        if (l != null) {
            runOnCallbackThread(new CallbackTask(l, 1));
        }
    }

    /**
     * False without a mesh table; otherwise true only if each id is cached, so an empty list gives
     * true once the table exists.
     */
    public boolean hasAllMeshes(List<String> meshIds) {
        NTNvSQLite3MFormatCache cache = this.cache;
        if (!cache.hasMeshTable())
            return false;

        for (String id : meshIds) {
            if (!cache.exists2(id)) {
                return false;
            }
        }
        return true;
    }
}
