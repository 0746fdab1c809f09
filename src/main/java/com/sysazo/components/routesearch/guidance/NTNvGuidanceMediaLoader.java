/*
 * Supplies guidance media. Illustration bitmaps are built from an image layer and an arrow layer,
 * and voice clips are cached as private app files. preloadMediaData works under the shared static
 * lock. It prunes cached voices that the target guide index does not need and fetches the missing
 * ones through voiceLoader. cacheVoiceData writes each clip to a file and records it in mVoiceMap
 * by voice ID, and getVoiceFile resolves a cached ID back to that file. clearMediaData deletes
 * every recorded file and empties both maps; onDestroy runs it before releasing the two loaders.
 */
package com.sysazo.components.routesearch.guidance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import app.util.NtLogger;

public final class NTNvGuidanceMediaLoader extends NTMediaLoader {

    /**
     * Static, so every instance shares one monitor; preloadMediaData and clearMediaData hold it
     * while they touch mVoiceMap and mVoiceNameMap.
     */
    public static final Object lock = new Object();

    /**
     * Both loaders are null until assigned from outside. A null illustLoader makes getImageData
     * return null, and a null voiceLoader makes preloadMediaData return false.
     */
    public NTNvGuidanceIllustLoader illustLoader;
    public NTNvNameVoiceLoader voiceLoader;

    public NTNvGuidanceMediaLoader(final Context context) {
        super(context);
    }

    @Override
    public final void onDestroy() {
        // Cached voice files are deleted first. The loaders are then released and nulled so later
        // calls see them as absent, and super.onDestroy runs last.
        clearMediaData();
        if (illustLoader != null) {
            illustLoader.release();
            illustLoader = null;
        }
        if (voiceLoader != null) {
            voiceLoader.release();
            voiceLoader = null;
        }

        super.onDestroy();
    }

    @Override
    public final void clearMediaData() {
        synchronized (lock) {
            // Each recorded file is deleted from app-private storage before the map is cleared; a
            // null or empty map skips this step.
            if (mVoiceMap != null && !mVoiceMap.isEmpty()) {
                for (VoiceFileRef voiceFileRef : mVoiceMap.values()) {
                    mAppContext.deleteFile(voiceFileRef.fileName);
                }
                mVoiceMap.clear();
            }
            if (mVoiceNameMap != null) {
                mVoiceNameMap.clear();
            }
        }
    }

    @Override
    public final Bitmap getImageData(final int imageId) {
        // Both layers must load; if either one is missing, no composite is built.
        Bitmap imageBitmap = (illustLoader == null ? null : illustLoader.loadImageBitmap(imageId));
        Bitmap arrowBitmap = (illustLoader == null ? null : illustLoader.loadArrowBitmap(imageId));
        if (imageBitmap == null || arrowBitmap == null) {
            return null;
        }

        // The result takes the base image's size, and the arrow is drawn over it at the origin.
        // Any part of the arrow beyond that size is clipped by the canvas.
        final int width = imageBitmap.getWidth();
        final int height = imageBitmap.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(imageBitmap, 0, 0, null);
        canvas.drawBitmap(arrowBitmap, 0, 0, null);
        return bitmap;
    }

    @Override
    public final boolean preloadMediaData(NTNvGuidanceResult guidanceResult,
                                       GuidancePreloadTarget preloadTarget, final int preloadNum) {
        synchronized (lock) {
            // Returns false without touching the cache when there is no voice loader or no map.
            // Otherwise it returns true, even if some voices fail to cache.
            if (voiceLoader == null || mVoiceMap == null) {
                return false;
            }

            // ガイドインデックス全体での読み込み対象音声を取得する。
            final int targetIndex = (preloadNum <= 0 ? preloadNum : preloadNum - 1);
            // A preloadNum above zero becomes a zero-based index: 3 gives index 2, and 1 gives 0.
            // Zero and negative values pass through unchanged.
            final int[] nextVoiceIds = guidanceResult.getVoiceIds(targetIndex);

            // 不要となる音声情報は削除。
            deleteVoiceDataExcept(nextVoiceIds);

            // 既にキャッシュ済みの音声については取得処理を行わない。
            for (int voiceId : nextVoiceIds) {
                // Pruning has already left only IDs from nextVoiceIds, so this check skips the
                // ones already on disk and fetches the rest.
                if (!mVoiceMap.containsKey(voiceId)) {
                    cacheVoiceData(voiceId);
                }
            }
        }

        return true;
    }

    @Override
    public final File getVoiceFile(final int voiceId) {
        // Only IDs recorded in mVoiceMap resolve. The path is rebuilt with createVoiceFileName
        // rather than read from the stored VoiceFileRef.
        if (mVoiceMap != null && mVoiceMap.containsKey(voiceId)) {
            return mAppContext.getFileStreamPath(createVoiceFileName(voiceId));
        }

        return null;
    }

    /**
     * Fetches the bytes for one voice ID and writes them to a private file, replacing any file
     * with that name. The method does not synchronize itself; preloadMediaData calls it while
     * holding lock.
     */
    public final void cacheVoiceData(final int voiceId) {
        byte[] voiceData = voiceLoader.getVoiceData(voiceId);
        // A null result leaves the ID uncached, so a later preload tries it again.
        if (voiceData == null) {
            return;
        }

        String fileName = createVoiceFileName(voiceId);

        FileOutputStream outputStream = null;
        try {
            outputStream = mAppContext.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream.write(voiceData);
            // The entry is added only after the write succeeds, so a failed write keeps the ID out
            // of mVoiceMap.
            mVoiceMap.put(voiceId, new VoiceFileRef(fileName));
        } catch (FileNotFoundException e) {
            NtLogger.logWarningException("k", e);
        } catch (IOException e) {
            NtLogger.logWarningException("k", e);
        } finally {
            // The stream is closed on every path, and a failure to close is only logged.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    NtLogger.logWarningException("k", e);
                }
            }
        }
    }

    /**
     * Expects a non-null mVoiceMap. Keys absent from exceptArray are collected into a separate
     * list and deleted afterwards, so the key set is not changed while it is being iterated.
     * Example: keys {1, 2, 3} with exceptArray [2, 5] delete 1 and 3.
     */
    public final void deleteVoiceDataExcept(final int[] exceptArray) {
        if (mVoiceMap.isEmpty()) {
            return;
        }

        Collection<Integer> keys = mVoiceMap.keySet();
        ArrayList<Integer> deleteKeys = new ArrayList<Integer>();
        for (Integer key : keys) {
            boolean hit = false;
            outer:
            for (int except : exceptArray) {
                // Each Integer key is unboxed for the comparison; duplicates in exceptArray change
                // nothing.
                if (except == key) {
                    hit = true;
                    break outer;
                }
            }
            if (hit) {
                continue;
            }

            deleteKeys.add(key);
        }

        deleteVoiceData(deleteKeys);
    }
}
