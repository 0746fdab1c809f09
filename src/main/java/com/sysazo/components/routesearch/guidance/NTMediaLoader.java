package com.sysazo.components.routesearch.guidance;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import app.util.NtLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * \~english Loader class for the multimedia data in the NATIVE library.
 * \~japanese NATIVEライブラリで使用するパイロット音声のロード処理を行う。
 */
public abstract class NTMediaLoader {

    /**
     * Only used as the log tag for the warning in getVoiceData.
     */
    private static final String TAG = "NTMediaLoader";
    protected ImageOptions mConfig = null;
    /** \~english Cached voice data. */
    /** \~japanese キャッシュしている音声データ */
    protected HashMap<Integer, VoiceFileRef> mVoiceMap = null;

    /** \~english Cached image data. */
    /** \~japanese キャッシュしている実写データ */
    protected HashMap<Integer, ByteArrayHolder> mImageMap = null;
    /** \~english Array of voice file name. */
    /** \~japanese 任意の音声ファイル名の配列 */
    protected HashMap<String, Integer> mVoiceNameMap = null;
    /** \~english NTMediaLoaderListener. */
    /** \~japanese 音声ダウンロード時のコールバック */
    private NTMediaLoaderListener mListener;


    /** \~english Reference cash size of default voice data. */
    /** \~japanese デフォルトの参照する音声データのキャッシュ領域数 */
    private final int MAX_CAPACITY = 16;
    /** \~english Reference cash size of voice name data. */
    /** \~japanese デフォルトの参照する音声ファイル名のキャッシュ領域数 */
    private final int MAX_NAME_CAPACITY = 1;

    /** \~english Application context　*/
    /**  \~japanese アプリケーションのコンテキスト */
    protected Context mAppContext = null;
    /** \~english Start ID of the static voices. */
    /** \~japanese 静的音声の開始ID */
    static int mStaticVoiceStartId;
    /** \~english Start ID of the named voices. */
    /** \~japanese 名称音声の開始ID */
    static int mNamedVoiceStartId;

    /**
     * \~english NTMediaLoader Constructor.
     * \~japanese コンストラクタ
     *
     * @param appContext
     * \~english Application context.
     * \~japanese アプリケーションコンテキスト
     */
    public NTMediaLoader(Context appContext) {
        // Delegates with default ImageOptions, so mConfig is non-null after either constructor.
        this(appContext, new ImageOptions());
    }

    /**
     * \~english NTMediaLoader Constructor.
     * \~japanese コンストラクタ
     *
     * @param appContext
     * \~english Application context.
     * \~japanese アプリケーションコンテキスト
     * @param nvImageOption
     * \~english Options for image save file etc.
     * \~japanese 画像のファイル保存先等のオプション
     */
    public NTMediaLoader(Context appContext, ImageOptions nvImageOption) {
        // A null option set falls back to defaults rather than leaving mConfig null.
        if (nvImageOption == null) {
            mConfig = new ImageOptions();

        } else {
            mConfig = nvImageOption;
        }

        // Keeps the application context, not the one passed in, so the loader never holds an
        // Activity. appContext must be non-null.
        mAppContext = appContext.getApplicationContext();
        // These are initial capacities (16 voices, 32 images, 1 name), not limits. The maps grow
        // past them. Only the name map is capped, and addVoiceName enforces that cap.
        mVoiceMap = new HashMap<>(MAX_CAPACITY);
        mImageMap = new HashMap<>(MAX_CAPACITY * 2);
        mVoiceNameMap = new HashMap<>(MAX_NAME_CAPACITY);
    }

    /**
     * \~english Load the media data from guidance result.
     * \~japanese ガイダンス結果からメディアデータを読み込む。
     *
     * @param resultPointer
     * \~english NVGuidanceResultData
     * \~japanese NVGuidanceResultData
     * @param target
     * \~english Preload target.
     * \~japanese 読み込み対象
     * @param status
     * \~english Status.
     * \~japanese 状態
     */
    public abstract boolean preloadMediaData(NTNvGuidanceResult resultPointer, GuidancePreloadTarget target, int status);

    /**
     * \~english Release all data caches of voice, image, and voice name.
     * \~japanese 音声ボイス、実写画像、名称音声のキャッシュの全破棄を行う。
     */
    public  abstract void clearMediaData();

    /**
     * \~english Clear cached voice names and delete their voice files.
     * \~japanese キャッシュしている音声名称情報を全てクリアし、その音声ファイルを削除する
     */
    public void clearVoiceName() {
        // Both maps are null after onDestroy, so this becomes a no-op.
        if (mVoiceMap == null || mVoiceNameMap == null) {
            return;
        }
        // Names whose id has no cached voice are skipped here, but the final clear still drops
        // them.
        for (String name : mVoiceNameMap.keySet()) {
            Integer id = mVoiceNameMap.get(name);
            if (id == null || mVoiceMap.get(id) == null) {
                continue;
            }
            // Deletes from the app's private files directory. The boolean result is ignored, so a
            // missing file does not stop the loop.
            mAppContext.deleteFile(mVoiceMap.get(id).fileName);
            mVoiceMap.remove(id);
        }
        // Cleared after the loop because removing keys from mVoiceNameMap while iterating its
        // keySet would throw ConcurrentModificationException.
        mVoiceNameMap.clear();
    }

    /**
     * \~english Image data corresponding to the specified index is deleted.
     * \~japanese 指定されたインデクス（配列)に該当する、画像データを削除する。
     */
    public void deleteImageData(List<Integer> indexList) {
        // indexList must be non-null. This must not run after onDestroy, because mImageMap is then
        // null.
        for (Integer index : indexList) {
            if (!mImageMap.containsKey(index)) {
                continue;
            }
            mImageMap.remove(index);
        }
    }

    /**
     * \~english Voice data corresponding to the specified id is deleted.
     * \~japanese パイロット音声のIDを指定して、削除する。
     */
    public void deleteVoiceData(List<Integer> voiceIdList) {
        if (mVoiceMap == null) {
            return;
        }

        for (Integer voiceId : voiceIdList) {
            // remove returns the old entry, so lookup and removal are one step. Ids not in the
            // cache are skipped.
            VoiceFileRef refFile = mVoiceMap.remove(voiceId);
            if (refFile == null) {
                continue;
            }
            // The map entry is already gone before the file is deleted, so the cache never points
            // at a deleted file.
            mAppContext.deleteFile(refFile.fileName);
        }
    }

    /**
     * \~english Delete the voice registered with the specified name.
     * \~japanese 指定された名称音声を削除する。
     */
    public void deleteVoiceName(String voiceName) {
        if (mVoiceMap == null || mVoiceNameMap == null) {
            return;
        }
        // An unknown name leaves both maps unchanged.
        Integer id = mVoiceNameMap.get(voiceName);
        if (id == null) {
            return;
        }
        if (mVoiceMap.get(id) != null) {
            mAppContext.deleteFile(mVoiceMap.get(id).fileName);
            mVoiceMap.remove(id);
        }
        // The name is dropped even when no voice was cached for it.
        mVoiceNameMap.remove(voiceName);
    }

    /**
     * \~english Register the name of the arbitrary voice file.
     * Up to one name can be registered.
     * \~japanese 音声ファイル名を登録する。
     * 任意の音声は1つまで登録することが可能。
     */
    public boolean addVoiceName(String voiceName) {
        // At most MAX_NAME_CAPACITY (1) name is held. Any further add, even of the same name,
        // returns false until deleteVoiceName or clearVoiceName frees the slot.
        if (voiceName == null
                || mVoiceNameMap == null || mVoiceNameMap.size() >= MAX_NAME_CAPACITY) {
            return false;
        }

        // Every name maps to mNamedVoiceStartId as read now. A later setVoiceStartId call does not
        // update names already registered.
        mVoiceNameMap.put(voiceName, mNamedVoiceStartId);
        return true;
    }

    /**
     * \~english Check whether the voice file exists.
     * \~japanese 音声ボイスのファイルが存在しているかチェックする
     */
    public boolean existVoiceFile(int id) {
        if (mVoiceMap == null) {
            return false;
        }
        // True only if a cache entry exists. The file on disk is not checked.
        return mVoiceMap.containsKey(id);
    }

    /**
     * \~english Check whether to present the named speech.
     * \~japanese 名称音声が存在しているかチェックする
     */
    public boolean existVoiceNameFile(String vName) {
        if (vName == null || mVoiceMap == null || mVoiceNameMap == null) {
            return false;
        }
        Integer id = mVoiceNameMap.get(vName);
        if (id == null) {
            return false;
        }
        return mVoiceMap.containsKey(id);
    }

    /**
     * \~english Get the actual image data in the specified index.
     * \~japanese 指定Indexの実写データを取得する。
     *
     * @param index
     * \~english Index of corresponding real image data.
     * \~japanese 該当する実写データのインデクス
     */
    public Bitmap getImageData(int index) {
        if (mImageMap == null) {
            return null;
        }
        ByteArrayHolder imageData = mImageMap.get(index);
        if (imageData == null) {
            return null;
        }
        // Decodes again on every call, so each call returns a new Bitmap. Returns null if the
        // bytes do not decode.
        return BitmapFactory.decodeByteArray(imageData.bytes, 0, imageData.bytes.length);
    }

    /**
     * \~english Get the names of file that is not retain.
     * \~japanese データが無い（保持していない）名前をリストで取得する。
     *
     * @return
     * \~english List of the names of file that is not retain.
     * \~japanese データが無い名前のリスト
     */
    public String[] getNotExistVoiceName() {
        // Needs both maps non-null, so this must not run after onDestroy.
        List<String> notExistNames = new ArrayList<>();
        for (String name : mVoiceNameMap.keySet()) {
            Integer id = mVoiceNameMap.get(name);
            if (!mVoiceMap.containsKey(id)) {
                notExistNames.add(name);
            }
        }
        // Returns an empty array, never null, when every registered name has a cached voice.
        return notExistNames.toArray(new String[0]);
    }

    /**
     * \~english Get the data of the voice files.
     * \~japanese 指定IDの音声ファイルを格納したファイルディスクリプターを返す
     *
     * @param voiceId
     * \~english Sound IDN corresponding to the acquired data.
     * \~japanese 取得するデータに対応しているIDN
     */
    public AssetFileDescriptor getVoiceData(int voiceId) {
        // Ids below the static start id are rejected without calling getVoiceFile. Example: with a
        // start id of 1000, id 999 gives null. Until setVoiceStartId is called, the start id is 0,
        // so only negative ids are rejected.
        if (mStaticVoiceStartId > voiceId) {
            return null;
        }
        File voiceFile = getVoiceFile(voiceId);
        // A missing file gives null, not an exception.
        if (voiceFile == null || !voiceFile.exists()) {
            return null;
        }

        try {
            // The caller owns the returned descriptor. Closing it also closes pfd.
            ParcelFileDescriptor pfd = ParcelFileDescriptor
                    .open(voiceFile, ParcelFileDescriptor.MODE_READ_ONLY);
            // Offset 0 and the file length at open time make the descriptor span the whole file.
            AssetFileDescriptor afd = new AssetFileDescriptor(pfd, 0, voiceFile.length());
            return afd;
        } catch (FileNotFoundException fnfe) {
            // An open failure, such as the file vanishing after exists(), is logged and yields
            // null.
            NtLogger.logWarningException(TAG, fnfe);
        }
        return null;
    }

    /**
     * \~english Get the file in the specified voice.
     * \~japanese 音声ファイルを取得する
     *
     * @param voiceId
     * \~english Sound IDN corresponding to the acquired file.
     * \~japanese 取得するファイルに対応しているIDN
     */
    public abstract File getVoiceFile(int voiceId);

    /**
     * \~english Get the voice name IDN.
     * \~japanese 音声の名称音声で指定したIDNを取得する。
     *
     * @param speechName
     * 　　　　　　　　 \~english Voice name.
     * 　　　　　　　　 \~japanese 名称音声名。
     * @return
     * 　　　　　　　　 \~english Voice IDN.
     * 　　　　　　　　 \~japanese 音声IDN
     */
    public int getVoiceNameId(String speechName) {
        // Returns -1 for a null name, an unknown name, or after onDestroy.
        Integer nameId = null;
        if (mVoiceNameMap != null && speechName != null) {
            nameId = mVoiceNameMap.get(speechName);
        }
        return nameId == null ? -1 : nameId;
    }

    /**
     * \~english Create a file name (based on the specified ID in the file name) of the voice data.
     * \~japanese 指定のIDから音声ファイルのファイル名称を生成する
     *
     * @param voiceId
     * \~english Sound IDN corresponding to the acquired file name.
     * \~japanese 作成するファイル名称に対応しているIDN
     */
    public String createVoiceFileName(int voiceId) {
        // Example: id 1234 becomes "1234.mp3", and id -5 becomes "-5.mp3".
        return voiceId + ".mp3";
    }

    /**
     * \~english Call when to dispose.
     * \~japanese 破棄時に呼ばれる
     */
    public void onDestroy() {
        // 立ち上げで生成したインスタンスを管理し破棄
        if (mVoiceMap != null) {
            // Only in-memory state is dropped. Voice files on disk stay, unlike in clearVoiceName.
            mVoiceMap.clear();
            mVoiceMap = null;
        }
        if (mImageMap != null) {
            mImageMap.clear();
            mImageMap = null;
        }
        if (mVoiceNameMap != null) {
            mVoiceNameMap.clear();
            mVoiceNameMap = null;
        }
    }

    /**
     * \~english Set the NTMediaLoaderListener. The listener is not retained.
     * \~japanese NTMediaLoaderListenerを設定する。リスナーは保持されない。
     *
     * @param target
     * \~english NTMediaLoaderListener.
     * \~japanese NTMediaLoaderListener
     */
    public void setNTMediaLoaderListener(NTMediaLoaderListener target) {
    }

    /**
     * \~english Setting voice start ID
     * @param staticId　\~english Static voice start ID
     * @param namedId　\~english Name voice start ID
     */
    public static void setVoiceStartId(int staticId, int namedId) {
        // Static, so the values are shared by every loader instance. Call this before addVoiceName
        // and getVoiceData.
        mStaticVoiceStartId = staticId;
        mNamedVoiceStartId = namedId;
    }
}
