/*
 * Plays pre-synthesized phrase audio by staging each phrase through a private temporary file.
 * getData writes the bytes at an index to the file, opens it, and returns a descriptor-based
 * MediaFileData spanning the whole file. The open stream is kept in a field so the descriptor
 * stays valid during playback. Each getData first closes the previous stream and deletes the
 * previous file, so at most one phrase is on disk at a time, and closePlayMedia removes the last
 * one.
 */
package com.sysazo.libra.sound;

import android.content.Context;

import com.sysazo.components.common.media.MediaFileData;
import com.sysazo.components.common.media.MediaItem;
import com.sysazo.components.common.media.MediaPriority;
import com.sysazo.components.common.media.MediaType;
import com.sysazo.libra.util.LibraLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.util.VibrationPattern;

/**
 * 音声再生データクラス
 * TTSで事前合成された音声データを再生する
 */
final class LibraVoicePlaybackData extends MediaItem {
    private static final String TAG = LibraLog.GetLogTag(LibraVoicePlaybackData.class);
    private final Context mContext;
    private final List<String> mPlaybackVoiceTextList;
    /**
     * Fixed name in the app's private files directory, so every instance reads and writes the same
     * path.
     */
    private static final String MEDIA_FILE_NAME = "libra_voice.ogg";
    private FileInputStream mVoiceFileInputStream;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param type メディアタイプ
     * @param priority メディア優先度
     * @param vibPattern バイブレーションパターン
     * @param playbackVoiceTextList 音声テキスト
     * @param dataList 音声データ群
     */
    public LibraVoicePlaybackData(Context context, MediaType type, MediaPriority priority, VibrationPattern vibPattern,
                                  List<String> playbackVoiceTextList, List<byte[]> dataList) {
        mContext = context;
        this.type = type;
        this.priority = priority;
        this.vibPattern = vibPattern;
        // The text list is stored as given, not copied.
        mPlaybackVoiceTextList = playbackVoiceTextList;
        this.dataList.addAll(dataList);
        //同一優先度の前のメディアアイテムの再生終了を待つ
        setShouldWaitForSamePriority(true);
    }

    private MediaFileData createPlayMediaFile(FileInputStream fis) {
        try {
            FileDescriptor fd = fis.getFD();
            if (fd == null || !fd.valid()) {
                return null;
            }

            // Offset 0 and available() on a freshly opened stream describe the whole file just
            // written.
            return new MediaFileData(fd, 0, fis.available());

        } catch (IOException e) {
            LibraLog.w(TAG, e);
        }
        return null;
    }

    /**
     * Closes the stream before deleting so the descriptor handed out earlier is released; close
     * errors are ignored and deletion is attempted either way.
     */
    private void deleteTmpVoiceData() {
        if (mVoiceFileInputStream != null) {
            try {
                mVoiceFileInputStream.close();
            } catch (Exception e) {
                //nop
            }
            mVoiceFileInputStream = null;
        }

        File inFile = mContext.getFileStreamPath(MEDIA_FILE_NAME);
        if (inFile != null && inFile.exists()) {
            if (!inFile.delete()) {
                LibraLog.w(TAG, "deleteTmpVoiceData: failed");
            }
        }
    }

    private FileInputStream getTempVoiceDataInputStream() {
        FileInputStream fis = null;
        try {
            File inFile = mContext.getFileStreamPath(MEDIA_FILE_NAME);
            if (inFile != null && inFile.exists()) {
                fis = new FileInputStream(inFile);
            }
        } catch (IOException e){
            LibraLog.w(TAG, e);
        }

        return fis;
    }

    private void writeTempVoiceData(byte[] data) throws IOException {
        // MODE_PRIVATE replaces any existing file; an IOException propagates to getData, which
        // logs it and returns null.
        FileOutputStream fos = mContext.openFileOutput(MEDIA_FILE_NAME, Context.MODE_PRIVATE);
        try {
            fos.write(data);
        } finally {
            fos.close();
        }
    }

    @Override
    public void closePlayMedia() {
        deleteTmpVoiceData();
    }

    @Override
    public MediaFileData getData(int index) {

        // An index past the end yields null; with three phrases, index 3 returns null.
        if (dataList.size() <= index) {
            return null;
        }

        //音声フェーズ合成データ
        byte[] data = (byte[]) dataList.get(index);
        if (data == null) {
            return null;
        }

        // Removes the previous phrase's file and stream before writing, because all phrases share
        // one file name.
        deleteTmpVoiceData();

        try {
            writeTempVoiceData(data);
        } catch (IOException e) {
            LibraLog.w(TAG, e);
            return null;
        }

        //音声フェーズ合成データを元に再生データを作成
        mVoiceFileInputStream = getTempVoiceDataInputStream();
        if (mVoiceFileInputStream == null) {
            return null;
        }

        MediaFileData playMediaFile = createPlayMediaFile(mVoiceFileInputStream);
        // On failure the stream is closed and cleared so nothing stays open; the written file
        // remains until the next getData or closePlayMedia.
        if (playMediaFile == null) {
            try {
                mVoiceFileInputStream.close();
            } catch (IOException e) {
                //nop
            }
            mVoiceFileInputStream = null;
        }

        return playMediaFile;
    }

    /**
     * 但し、dataを取得できた場合のみ有効
     * @param index 取得対象のインデックス
     * @return データ取得できた場合は音声テキスト
     */
    public String getDataText(int index) {
        // Texts and data come from the same phrase loop in getPlayMedia, so index i here matches
        // getData(i).
        if (index >= mPlaybackVoiceTextList.size()) {
            return null;
        }
        return mPlaybackVoiceTextList.get(index);
    }

    public List<String> getDataTextList() {
        // A read-only view over the stored list, not a copy.
        return Collections.unmodifiableList(mPlaybackVoiceTextList);
    }
}
