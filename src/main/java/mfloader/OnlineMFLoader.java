package mfloader;

import android.content.Context;
import android.text.TextUtils;

import com.sysazo.components.positioning.mformat.NTNvSQLite3MFormatCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import app.mformat.OnlineMFormatLoader;
import app.util.NtLogger;
import app.util.UrlBuilder;
import config.WebRequestConfig;
import loader.MFLoaderBase;

/**
 * The online map-format data of positioning 1: a native cache filled from the map server. Run as
 * a Runnable it downloads the mesh table; {@link #requestMeshes} downloads missing meshes on the
 * loader's own worker thread. {@link #callback} runs after each download.
 */
public final class OnlineMFLoader extends MFLoaderBase implements Runnable {
    private static final String TAG = "OnlineMFLoader";
    /** Zip entry of the mesh table in a server response. */
    private static final String MESH_TABLE_ENTRY = "00000010.mmt";

    public final NTNvSQLite3MFormatCache meshSource;
    public final WebRequestConfig server;
    public Runnable callback;

    /** Guards {@link #requesting}: one mesh-table download at a time. */
    public final Object requestLock = new Object();
    /** Guards {@link #meshTableRequested}. */
    public final Object flagLock = new Object();
    public boolean requesting;
    public boolean enabled = true;
    public boolean meshTableRequested;

    /** Mesh ids queued or being downloaded; synchronized on. */
    public final ArrayList<Long> requestList = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public OnlineMFLoader(Context context, WebRequestConfig server, String cacheDir, int cacheBytes) {
        this.server = server;
        this.meshSource = new NTNvSQLite3MFormatCache();
        this.meshSource.openStorage(cacheBytes / (1024 * 1024), cacheDir);
        this.loaderName = cacheDir;
        this.formatInfo = new MFormatInfo(meshSource.readVersion());
    }

    /** Downloads the mesh table and the data version. */
    @Override
    public void run() {
        try {
            UrlBuilder builder = new UrlBuilder(server.getBaseUrl());
            builder.appendParam("submit", "version");
            builder.appendParam("comp", "compress");
            byte[] body = download(builder.toString());
            if (body != null) {
                store(body, null);
            }
        } finally {
            synchronized (flagLock) {
                meshTableRequested = false;
            }
            synchronized (requestLock) {
                requesting = false;
            }
            notifyLoaded();
        }
    }

    /**
     * Queues a download of the given meshes (zero ids and ids already queued are skipped); false
     * when nothing was queued.
     */
    public boolean requestMeshes(long[] meshIds) {
        if (!enabled || server == null || server.getBaseUrl() == null) {
            return false;
        }
        final ArrayList<String> ids = new ArrayList<>();
        synchronized (requestList) {
            for (long meshId : meshIds) {
                if (meshId > 0 && !requestList.contains(meshId)) {
                    requestList.add(meshId);
                    ids.add(Long.toString(meshId));
                }
            }
        }
        if (ids.isEmpty() || worker.isShutdown()) {
            return false;
        }
        worker.execute(() -> {
            try {
                UrlBuilder builder = new UrlBuilder(server.getBaseUrl());
                builder.appendParam("submit", "detailmap");
                ArrayList<String> names = new ArrayList<>();
                for (String id : ids) {
                    names.add("m_" + id);
                }
                builder.appendParam("detailmap", UrlBuilder.joinStrings(names, 2));
                builder.appendParam("comp", "compress");
                byte[] body = download(builder.toString());
                if (body != null) {
                    store(body, ids);
                }
            } finally {
                synchronized (requestList) {
                    for (String id : ids) {
                        requestList.remove(Long.valueOf(id));
                    }
                }
                notifyLoaded();
            }
        });
        return true;
    }

    /** Stops the downloads, drops the queued requests and closes the cache. */
    public void close() {
        enabled = false;
        worker.shutdownNow();
        synchronized (requestList) {
            requestList.clear();
        }
        synchronized (requestLock) {
            requesting = false;
        }
        meshSource.close();
    }

    private void notifyLoaded() {
        Runnable done = callback;
        if (done != null) {
            done.run();
        }
    }

    /** Stores the version, the mesh table (when none is cached) and the given meshes of a response. */
    private void store(byte[] body, ArrayList<String> meshIds) {
        try {
            byte[] version = OnlineMFormatLoader.extractZipEntry(new ByteArrayInputStream(body), "VERSION_T");
            if (version != null) {
                String text = new String(version).trim();
                meshSource.updateVersion(text);
                ((MFormatInfo) formatInfo).parse(text);
            }
            byte[] table = OnlineMFormatLoader.extractZipEntry(new ByteArrayInputStream(body), MESH_TABLE_ENTRY);
            if (table != null && !meshSource.hasMeshTable()) {
                meshSource.writeMeshData(table);
            }
            if (meshIds != null) {
                for (String id : meshIds) {
                    byte[] data = OnlineMFormatLoader.extractZipEntry(new ByteArrayInputStream(body), id);
                    if (data != null) {
                        meshSource.writeEntry(id, data.length, data);
                    }
                }
            }
        } catch (IOException e) {
            NtLogger.logErrorException(TAG, e);
        }
    }

    /** GET with the server's headers; the body, or null on any failure. */
    private byte[] download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            Map<String, String> headers = server.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (connection.getResponseCode() != 200) {
                return null;
            }
            InputStream input = TextUtils.equals("gzip", connection.getContentEncoding())
                    ? new GZIPInputStream(connection.getInputStream()) : connection.getInputStream();
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                int n;
                while ((n = input.read(chunk)) > 0) {
                    output.write(chunk, 0, n);
                }
                return output.toByteArray();
            } finally {
                input.close();
            }
        } catch (IOException e) {
            NtLogger.logErrorException(TAG, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
