package com.sysazo.components.map3.options.access.loader.online.satellite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.location.TileCoord;
import app.network.response.ErrorResponseListener;
import app.network.response.SuccessResponseListener;
import request.RequestCancelListener;
import request.RequestQueue;
import web.WebHeaderListener;

/**
 * 衛星写真タイルをネットワーク経由で取得するローダー.
 * <p>
 * タイルは呼び出しスレッドで同期的に取得し、キャッシュディレクトリにファイルとして保存する。
 * 保存済みのタイルはネットワークに問い合わせずに読み込む。保存量が上限を超えたら古いタイルから消す。
 */
public class NTOnlineSatelliteLoader implements INTMapSatelliteLoader, INTLoaderEvent {

    private static final String CACHE_DIRECTORY_NAME = "satellite";
    private static final long TIMEOUT_SECONDS = 20;

    private final String mUrl;
    private final File mCacheDirectory;
    private final long mCacheSize;
    private final RequestQueue mRequestQueue;
    private final WebHeaderListener mWebHeaderListener;

    public NTOnlineSatelliteLoader(String url, String cacheDirectory, long cacheSize, RequestQueue requestQueue,
            WebHeaderListener headerListener) {
        mUrl = url;
        mCacheDirectory = new File(cacheDirectory, CACHE_DIRECTORY_NAME);
        mCacheSize = cacheSize;
        mRequestQueue = requestQueue;
        mWebHeaderListener = headerListener;
    }

    private String makeTileUrl(TileCoord tile) {
        return Uri.parse(mUrl).buildUpon()
                .appendPath(String.valueOf(tile.zoom))
                .appendPath(String.valueOf(tile.x))
                .appendPath(String.valueOf(tile.y))
                .build().toString();
    }

    private File getCacheFile(TileCoord tile) {
        return new File(mCacheDirectory, tile.zoom + "_" + tile.x + "_" + tile.y);
    }

    @Override
    public Bitmap loadTileImage(TileCoord tile) {
        final File cacheFile = getCacheFile(tile);
        byte[] data = null;
        if (cacheFile.exists()) {
            try {
                data = Files.readAllBytes(cacheFile.toPath());
            } catch (IOException e) {
                data = null;
            }
        }
        if (data == null) {
            data = fetchTile(tile);
            if (data == null) {
                return null;
            }
            storeTile(cacheFile, data);
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private byte[] fetchTile(TileCoord tile) {
        final RequestFuture<byte[]> future = RequestFuture.newFuture();
        final NTByteRequest request = new NTByteRequest(makeTileUrl(tile), mWebHeaderListener,
                new SuccessResponseListener<byte[]>() {
                    @Override
                    public void onSuccess(byte[] response) {
                        future.onResponse(response);
                    }
                },
                new ErrorResponseListener() {
                    @Override
                    public void onError(VolleyError error) {
                        future.onErrorResponse(error);
                    }
                },
                new RequestCancelListener() {
                    @Override
                    public void onCancel() {
                        future.onErrorResponse(new VolleyError("cancelled"));
                    }
                });
        request.setTag(this);
        mRequestQueue.add(request);
        try {
            return future.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            return null;
        }
    }

    private void storeTile(File cacheFile, byte[] data) {
        if (!mCacheDirectory.exists() && !mCacheDirectory.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(cacheFile)) {
            out.write(data);
        } catch (IOException e) {
            // A tile that cannot be stored is fetched again next time.
            return;
        }
        trimCache();
    }

    private synchronized void trimCache() {
        final File[] files = mCacheDirectory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        if (total <= mCacheSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                return Long.compare(lhs.lastModified(), rhs.lastModified());
            }
        });
        for (File file : files) {
            if (total <= mCacheSize) {
                break;
            }
            final long length = file.length();
            if (file.delete()) {
                total -= length;
            }
        }
    }

    @Override
    public Set<String> getCopyright() {
        // The satellite server names no copyright holder, so there is nothing to show.
        return Collections.emptySet();
    }

    @Override
    public void clearCache() {
        final File[] files = mCacheDirectory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    @Override
    public void onPreUpdate() {
        // Tiles are loaded on demand by loadTileImage; nothing is queued per update.
    }

    @Override
    public void onPostUpdate(String[] displayMesh) {
        // Nothing is queued per update (see onPreUpdate).
    }

    @Override
    public void onPause() {
        // Waiting loadTileImage calls end with null once their request is cancelled.
        mRequestQueue.cancelSent(this);
    }

    @Override
    public void onDestroy() {
        mRequestQueue.cancelSent(this);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        // loadTileImage hands each tile back to its caller directly, so there is no status to
        // report.
    }
}
