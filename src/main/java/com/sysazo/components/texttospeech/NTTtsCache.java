/*
 * Stores and looks up synthesized speech audio for a playback parameter across several layers: an
 * optional custom database, an optional local database, two built-in sound effects read from
 * assets, an in-memory LRU heap, a writable dynamic cache database and a read-only static
 * database. readData and isExist walk those layers in the same fixed order and stop at the first
 * hit. initialize must run first. It picks the static database from stored language preferences,
 * opens the local and dynamic databases, and loads the system version, engine and per-speaker
 * revisions that writeData uses to reject stale audio. writeData fills the heap and the dynamic
 * database and trims the database when it grows past its limit, while terminate closes every
 * handle.
 */
package com.sysazo.components.texttospeech;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.LruCache;

import app.jobs.TtsDbWrapper;
import app.util.NtLogger;
import app.logdb.NavLogDatabaseHelper;
import util.TtsStaticDb;

import com.sysazo.components.positioning2.location.PositioningParamMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 音声合成TTSのキャッシュを管理するクラスです。
 */
final class NTTtsCache {

    private static final String TAG = "NTTtsCache";

    private static final String TTS_STATIC_DB = "ttsstatic.db";

    /** 静的DBの種類 */
    private static final int ASSET_STATIC_DB = 0;
    private static final int STORAGE_STATIC_DB = 1;

    /** 動的キャッシュの最大数 */
    private static final int MAX_DYNAMIC_CACHE_CAPACITY = 500;

    /** 動的キャッシュ 最大数から間引くときの容量 */
    private static final int MAX_CACHE_REDUCE_CAPACITY = 300;

    /** ヒープキャッシュの最大容量 */
    private static final int MAX_HEAP_CAPACITY = 50;

    /** デフォルトの音声合成エンジン名 */
    private static final String DEFAULT_TTS_ENGINE = "ts";

    /** 定数効果音 */
    private static final Map<String, String> sSoundEffects;

    static {
        // The two fixed speech texts map to asset file names; retrieveSoundEffectFileName matches
        // a parameter's text against these keys exactly.
        AbstractMap temp = new PositioningParamMap();
        temp.put("ポーン", "0x8f000000.ogg");
        temp.put("ピンポン", "0x8f000001.ogg");
        sSoundEffects = temp;
    }

    private final Context mContext;
    private String mCacheDir;
    /**
     * Set by initialize. Together with the language it forms both the storage path of the static
     * database and the asset folder it is copied from.
     */
    private TransportMode mDbType;
    private SharedPrefsHolder mPreferences;
    private TtsCacheDao mStaticHandler; // 静的DB
    private TtsCacheDao mDynamicHandler; // 動的DB
    private TtsCacheDao mCustomHandler; // カスタムDB
    private TtsCacheDao mLocalHandler; // ローカルDB

    /**
     * Sound effect bytes loaded from assets on first request, keyed by asset file name; terminate
     * clears them.
     */
    private final Map<String, byte[]> mSoundEffectData = new HashMap<>(); // SE

    /**
     * Maps each speaker id to the latest revision known. It is loaded from tts_speaker_t in
     * initialize and raised by writeData, and a speaker absent here counts as revision -1.
     */
    private final Map<Integer, Integer> mSpeakers = new HashMap<>(); // 話者リビジョン
    /**
     * LruCache counts each entry as size one by default, so the heap keeps at most 50 audio clips,
     * keyed by the parameter's JSON string.
     */
    private final LruCache<String, TtsCacheEntry> mLruCache = new LruCache<>(MAX_HEAP_CAPACITY); // ヒープ

    /**
     * Stays -1 until the dynamic database's meta row is read. writeData and the dynamic lookups
     * compare stored versions against it.
     */
    private int mSysVersion; // データのバージョン
    /**
     * Passed to every database lookup through findCache. When writeData receives a different
     * engine, the heap is emptied.
     */
    private String mEngine = DEFAULT_TTS_ENGINE; // 音声合成エンジン
    /**
     * Becomes true only at the end of a successful initialize. A failed dynamic insert or
     * terminate sets it back to false.
     */
    private boolean mIsDbNormal;

    /**
     * Only the preferences file is opened here, in mode 0 (private); no database is touched until
     * initialize.
     */
    public NTTtsCache(Context context) {
        mContext = context;
        SharedPrefsHolder preferences = new SharedPrefsHolder();
        preferences.prefs = context.getSharedPreferences("tts_preference", 0);
        mPreferences = preferences;
    }

    /**
     * Empties the meta, speaker and cache tables of the dynamic database and the heap.
     * mSysVersion, mEngine and mSpeakers keep their in-memory values until the next initialize.
     */
    public void clearCache() {
        if (mDynamicHandler != null) {
            TtsDbWrapper metaQuery = mDynamicHandler.metaQuery;
            if (metaQuery != null) {
                ((SQLiteDatabase) metaQuery.database).delete("tts_meta_t", null, null);
            }
            TtsDbWrapper speakerQuery = mDynamicHandler.speakerQuery;
            if (speakerQuery != null) {
                ((SQLiteDatabase) speakerQuery.database).delete("tts_speaker_t", null, null);
            }
            TtsDbWrapper cacheQuery = mDynamicHandler.cacheQuery;
            if (cacheQuery != null) {
                ((SQLiteDatabase) cacheQuery.database).delete("tts_cache_t", null, null);
            }
        }
        clearHeap();
    }

    /**
     * カスタムDBをクリアする.
     */
    public void clearCustomDatabase() {
        // Does nothing with no custom database set. Nulling the field makes later lookups skip the
        // custom layer.
        if (mCustomHandler != null) {
            SQLiteClosable database = mCustomHandler.database;
            if (database != null) {
                database.close();
            }
        }
        mCustomHandler = null;
    }

    /**
     * DBの種類を取得します.
     *
     * @return DBの種類
     */
    public TransportMode getDbType() {
        return mDbType;
    }

    /**
     * デフォルトの言語を取得します.
     *
     * @return デフォルトの言語
     */
    public Language getDefaultLanguage() {
        return Language.fromCode(mPreferences.prefs.getString("default_language", null));
    }

    /**
     * 最後に使っていた言語を取得します.
     *
     * @return 最後に使っていた言語
     */
    public Language getLastLanguage() {
        return Language.fromCode(mPreferences.prefs.getString("last_language", null));
    }

    /**
     * 初期化します.
     *
     * @param defaultLanguage DBの言語
     * @param transport       DBの交通手段
     * @param cacheDir        DBが保存されているディレクトリ
     * @param localDBPath     ローカルDBのファイルパス
     * @return 初期化に成功したかどうか (true: 成功, false: 失敗)
     */
    public boolean initialize(Language defaultLanguage, TransportMode transport, String cacheDir, String localDBPath) {
        NtLogger.debug(TAG, "initialize() called with dbType = [" + transport + "], cacheDir = [" + cacheDir + "], localDBPath = [" + localDBPath + "]");

        // In-memory state is reset first so values from a previous session cannot leak into the
        // checks below, even if this call later fails.
        mSysVersion = -1;
        mEngine = DEFAULT_TTS_ENGINE;
        mSpeakers.clear();

        mDbType = transport;
        mCacheDir = cacheDir;

        // 静的DBの作成
        Language lastLanguage = getLastLanguage();
        // A storage static database is tried only when the last used language differs from the
        // stored default; see getStaticDbType.
        int staticDbType = getStaticDbType(lastLanguage);
        if (staticDbType == STORAGE_STATIC_DB) {
            mStaticHandler = createStorageTtsCacheHandler(mContext,
                                                          getStaticDatabaseDir(mCacheDir, mDbType, lastLanguage) + "/" + TTS_STATIC_DB,
                                                          getDbVersion(lastLanguage));
        }
        // Falls back to the bundled asset database for defaultLanguage when no storage database
        // was opened; the last flag is true when defaultLanguage differs from lastLanguage.
        // Because the test is on the field, a static handler still open from an earlier initialize
        // without terminate is kept.
        if (mStaticHandler == null) {
            mStaticHandler = createAssetTtsCacheHandler(mContext,
                                                        defaultLanguage.code + "/" + mDbType.value,
                                                        defaultLanguage != lastLanguage);
            staticDbType = ASSET_STATIC_DB;
        }
        // The cache cannot work without a static database, so this throws an Error instead of
        // returning false.
        if (mStaticHandler == null) {
            throw new Error("Unable to create database");
        }
        // 設定の更新
        Language staticLanguage = getLanguage(mStaticHandler);
        // The language comes from the opened database's own meta row, so last_language records
        // what was actually loaded rather than what was requested.
        if (staticLanguage != null) {
            mPreferences.prefs.edit().putString("last_language", staticLanguage.code).apply();
        }
        // default_language is updated only from an asset database. Later getStaticDbType calls
        // therefore treat that language as asset-backed.
        if (staticDbType == ASSET_STATIC_DB) {
            Language assetLanguage = getLanguage(mStaticHandler);
            if (assetLanguage != null) {
                mPreferences.prefs.edit().putString("default_language", assetLanguage.code).apply();
            }
        }

        // ローカルDBの作成
        mLocalHandler = createStorageTtsCacheHandler(mContext, localDBPath, STORAGE_STATIC_DB);
        // The local database is optional. A missing file leaves mLocalHandler null, and local
        // lookups are then skipped.
        if (mLocalHandler == null) {
            NtLogger.logInfo(TAG, "initialize(): create local tts cache handler return null with localDBPath = [" + localDBPath + "]");
        }

        // 動的DBの作成
        mDynamicHandler = createDynamicTtsCacheHandler(mContext, mCacheDir);
        // The dynamic database is required. terminate closes the static and local handles opened
        // above before failure is reported.
        if (mDynamicHandler == null) {
            NtLogger.logWarning(TAG, "initialize() failed: create dynamic tts cache handler return null");
            terminate();
            return false;
        }

        // 動的DBのバージョン設定
        mSysVersion = getDynamicDbVersion(mDynamicHandler);

        // 動的DBの音声合成エンジン設定
        String engine = getDynamicDbEngine(mDynamicHandler);
        // An empty engine in the meta row keeps the default set at the start of this method.
        if (!TextUtils.isEmpty(engine)) {
            mEngine = engine;
        }

        // 動的DBからヒープへリビジョン保存
        mSpeakers.putAll(getDynamicDbSpeakers(mDynamicHandler));

        // 古いカスタムDBの削除
        if (deleteDatabase(mContext, "ttscustom.db")) {
            // deleteDatabase reports true if at least one file of the old custom database existed
            // and was removed.
            NtLogger.debug(TAG, "delete old custom database");
        }

        mIsDbNormal = true;

        return true;
    }

    /**
     * DBが読み込めているかどうかを返します.
     *
     * @return DBが読み込めているかどうか (true: 読み込めている, false: 読み込めていない)
     */
    public boolean isDbNormal() {
        return mIsDbNormal;
    }

    /**
     * キャッシュが存在するかどうかをチェックします.
     *
     * @param parameter 再生パラメータ
     * @return パラメータ一致でキャッシュがあるかどうか
     */
    public TtsStatus isExist(NTTtsParameter parameter, boolean considerVersion) {
        NtLogger.debug(TAG, "isExist() called with: param = [" + parameter + "], considerVersion = [" + considerVersion + "]");

        // Null or invalid parameters stop here, because every later layer reads the parameter's
        // fields.
        if (parameter == null || !parameter.isValid()) {
            NtLogger.logInfo(TAG, "isExist: parameter error");
            return TtsStatus.INVALID_PARAM;
        }

        // カスタムDBを確認
        if (isExistCustom(parameter)) {
            NtLogger.logInfo(TAG, "isExist: Custom exist");
            return TtsStatus.DATA_EXIST_CUSTOM;
        }

        // ローカルDBを確認
        if (isExistLocal(parameter)) {
            NtLogger.logInfo(TAG, "isExist: Local exist");
            return TtsStatus.DATA_EXIST_LOCAL;
        }

        // Sound effects come after custom and local data, so a custom recording for the same text
        // wins over the bundled asset.
        if (isExistSoundEffect(parameter)) {
            NtLogger.logInfo(TAG, "isExist: Sound Effect exist");
            return TtsStatus.DATA_EXIST_SE;
        }

        // ヒープを確認
        if (isExistHeap(parameter)) {
            NtLogger.logInfo(TAG, "isExist: Heap exist");
            return TtsStatus.DATA_EXIST_HEAP;
        }

        // 動的DBを確認
        TtsStatus dynamicStatus = isExistDynamic(parameter, considerVersion);
        // Any status but DATA_NOT_EXIST is returned, including DATA_EXIST_CACHE_OLD. A stale
        // dynamic row therefore still ends the search before the static database.
        if (dynamicStatus != TtsStatus.DATA_NOT_EXIST) {
            NtLogger.logInfo(TAG, "isExist: Dynamic exist");
            return dynamicStatus;
        }

        // 静的DBを確認
        if (isExistStatic(parameter)) {
            NtLogger.logInfo(TAG, "isExist: Static exist");
            return TtsStatus.DATA_EXIST_STATIC;
        }

        NtLogger.logInfo(TAG, "readData: Not exist");

        return TtsStatus.DATA_NOT_EXIST;
    }

    /**
     * 初期化されているかどうかを返します.
     *
     * @return 初期化されているかどうか (true: 初期化されている, false: 初期化されていない)
     */
    public boolean isInitialized() {
        // Only the static and dynamic handlers are required; the local and custom databases are
        // optional and are not checked.
        return (mStaticHandler != null && mStaticHandler.speakerQuery != null
                && mStaticHandler.cacheQuery != null && mDynamicHandler != null
                && mDynamicHandler.speakerQuery != null && mDynamicHandler.cacheQuery != null);
    }

    /**
     * 音声データを読み出します.
     *
     * @param parameter        再生パラメータ
     * @param needVersionCheck バージョンの比較を考慮するかどうか (true: 考慮する, false: 考慮しない)
     * @return 見つかったデータ、なければnull
     */
    public byte[] readData(NTTtsParameter parameter, boolean needVersionCheck) {
        NtLogger.debug(TAG, "readData() called with: param = [" + parameter + "], considerVersion = [" + needVersionCheck + "]");

        // The layer order matches isExist (custom, local, sound effect, heap, dynamic, static),
        // and the first non-null result wins.
        if (parameter == null || !parameter.isValid()) {
            NtLogger.logInfo(TAG, "readData: parameter error");
            return null;
        }

        // カスタムDBから取得
        byte[] data = readCustomData(parameter);
        if (data != null) {
            NtLogger.logInfo(TAG, "readData: Custom data");
            return data;
        }

        // ローカルDBから取得
        data = readLocalData(parameter);
        if (data != null) {
            NtLogger.logInfo(TAG, "readData: Local data");
            return data;
        }

        data = readSoundEffect(parameter);
        if (data != null) {
            NtLogger.logInfo(TAG, "readData: Sound Effect data");
            return data;
        }

        // ヒープから取得
        data = getHeap(parameter);
        if (data != null) {
            NtLogger.logInfo(TAG, "readData: Heap data");
            return data;
        }

        // 動的DBから取得
        data = readDynamicData(parameter, needVersionCheck);
        // When needVersionCheck is true, readDynamicData returns null for stale rows, which lets
        // the static database answer instead.
        if (data != null) {
            NtLogger.logInfo(TAG, "readData: Dynamic data");
            return data;
        }

        // 静的DBから取得
        data = readStaticData(parameter);
        if (data != null) {
            NtLogger.logInfo(TAG, "readData: Static data");
            return data;
        }

        NtLogger.logInfo(TAG, "readData: No data");
        return null;
    }

    /**
     * 音声データを削除します.
     *
     * @param parameter 再生パラメータ
     * @return 見つかったデータを削除した場合、true. 行削除できなかった場合や見つからなかった場合false.
     */
    public boolean remove(NTTtsParameter parameter) {
        // Only the heap and the dynamic database are touched. Custom, local, static and sound
        // effect data cannot be removed through this method.
        if (parameter == null || !parameter.isValid()) {
            NtLogger.logInfo(TAG, "readData: parameter error");
            return false;
        }

        // ヒープから削除
        boolean heapDeleted = removeHeap(parameter);

        // 動的DBから削除
        boolean dynamicDeleted = removeDynamicData(parameter);

        // Both removals are always attempted because each is evaluated separately. The result is
        // true if the entry was found in either the heap or the dynamic database.
        return heapDeleted || dynamicDeleted;
    }

    /**
     * カスタムDBの参照を設定します.
     *
     * @param dbPath カスタムDBのパス
     * @return 設定に成功したかどうか (true: 成功, false: 失敗)
     */
    public boolean setCustomDatabasePath(String dbPath) {
        // The new database is opened before the old one is closed, so a bad path leaves the
        // current custom database in place.
        TtsCacheDao handler = createStorageTtsCacheHandler(mContext, dbPath, STORAGE_STATIC_DB);
        if (handler == null) {
            NtLogger.logWarning(TAG, "setCustomDatabasePath: no handler dbPath = [" + dbPath + "]");
            return false;
        }

        clearCustomDatabase();

        mCustomHandler = handler;
        return true;
    }

    /**
     * Closes every database and drops in-memory data. Each step checks for null, so it also works
     * after a partial initialize, which the dynamic-database failure path in initialize relies on.
     */
    public void terminate() {

        clearCustomDatabase();

        if (mLocalHandler != null) {
            SQLiteClosable database = mLocalHandler.database;
            if (database != null) {
                database.close();
            }
        }
        mLocalHandler = null;

        mSoundEffectData.clear();

        clearHeap();

        if (mDynamicHandler != null) {
            SQLiteClosable database = mDynamicHandler.database;
            if (database != null) {
                database.close();
            }
        }
        mDynamicHandler = null;

        if (mStaticHandler != null) {
            SQLiteClosable database = mStaticHandler.database;
            if (database != null) {
                database.close();
            }
        }
        mStaticHandler = null;

        mIsDbNormal = false;
    }

    /**
     * Saves a static database for a language at the storage path that getStaticDbPath also builds.
     * Returns false if the directory cannot be made, the path is not a directory, an old file
     * cannot be deleted or the write fails. The open static handler is not reopened here.
     */
    public boolean writeStaticDatabase(byte[] databaseData, Language language) {
        String dirPath = getStaticDatabaseDir(mCacheDir, mDbType, language);

        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                return false;
            }
        }
        if (!dirFile.isDirectory()) {
            return false;
        }

        File file = new File(dirPath, TTS_STATIC_DB);
        if (file.exists()) {
            if (!file.delete()) {
                return false;
            }
        }

        try {
            writeData(databaseData, file);
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    /**
     * Order matters here. The version and revision checks reject older data before anything is
     * stored, then the heap is filled, meta and speaker rows are updated, and finally the audio
     * row is inserted and the table trimmed.
     */
    public TtsStatus writeData(NTTtsParameter parameter, int version, String engine, int revision, byte[] data, String codec) {
        NtLogger.debug(TAG, "writeData() called with: param = [" + parameter + "], version = [" + version + "], engine = [" + engine + "], " +
                "revision = [" + revision + "], data = [" + data + "], codec = [" + codec + "]");

        // Requires initialize to have opened the dynamic database.
        if (mDynamicHandler == null) {
            NtLogger.logInfo(TAG, "writeData: Invalid status");
            return TtsStatus.INVALID_STATUS;
        }

        if (parameter == null || !parameter.isValid() || TextUtils.isEmpty(engine) || data == null || TextUtils.isEmpty(codec)) {
            NtLogger.logInfo(TAG, "writeData: Invalid param");
            return TtsStatus.INVALID_PARAM;
        }

        SQLiteDatabase db;

        // バージョンチェック
        TtsStatus versionStatus = checkVersion(version);
        // Example: with mSysVersion 5, version 4 returns OLD_SYSTEM_VER and nothing is written.
        // Version 5 gives SAME_VERSION and version 6 gives NEWER_VERSION.
        if (versionStatus == TtsStatus.OLD_SYSTEM_VER) {
            NtLogger.logInfo(TAG, "writeData: Old system version");
            return versionStatus;
        }

        // リビジョンチェック
        TtsStatus revisionStatus = checkSpeakerRevision(parameter.getSpeaker(), revision);
        // A speaker never seen has revision -1, so any revision of 0 or above counts as newer and
        // is recorded below.
        if (revisionStatus == TtsStatus.OLD_SPEAKER_REV) {
            NtLogger.logInfo(TAG, "writeData: Old speaker revision");
            return revisionStatus;
        }


        // ヒープへ書き込み
        putHeap(parameter, data);

        // メタ情報の更新
        // 最新バージョンかつ変更がある場合は更新
        db = (SQLiteDatabase) mDynamicHandler.metaQuery.database;
        // Only a newer version is persisted, to both mSysVersion and meta row 1; an equal version
        // needs no update.
        if (versionStatus == TtsStatus.NEWER_VERSION) {
            NtLogger.logInfo(TAG, "writeData: Write newer system version = [" + version + "]");
            mSysVersion = version;
            ContentValues values = new ContentValues();
            values.put("version", version);
            db.update("tts_meta_t", values, "id=1", null);
        }

        // new engineかつ変更がある場合は更新
        if (!TextUtils.equals(mEngine, engine)) {
            // Entries made under the old engine are dropped. The current clip is then put back
            // because clearHeap also removed the one stored just above.
            NtLogger.logInfo(TAG, "writeData: Write engine = [" + engine + "]");
            clearHeap();
            mEngine = engine;
            ContentValues values = new ContentValues();
            values.put("engine", engine);
            db.update("tts_meta_t", values, "id=1", null);

            putHeap(parameter, data);
        }


        // リビジョンの更新
        // 最新リビジョンの場合は更新
        if (revisionStatus == TtsStatus.NEWER_VERSION) {
            // The in-memory revision is raised before the row is written. A failed speaker row
            // write is only logged, and the write continues.
            NtLogger.logInfo(TAG, "writeData: Write speaker = [" + parameter.getSpeaker() + "] newer revision = [" + revision + "]");
            mSpeakers.put(parameter.getSpeaker(), revision);
            TtsDbWrapper speakerQuery = mDynamicHandler.speakerQuery;
            try {
                Object[] speakerArgs = {parameter.getSpeaker(), revision};
                ((SQLiteDatabase) speakerQuery.database).execSQL("REPLACE INTO tts_speaker_t (speaker,revision) VALUES(?, ?)", speakerArgs);
            } catch (SQLiteException e) {
                NtLogger.logErrorException("c", e);
            }
        }


        // 音声データの挿入
        TtsCacheEntry entry = new TtsCacheEntry();
        entry.sysVer = version;
        entry.engine = engine;
        entry.speaker = parameter.getSpeaker();
        entry.speakerRevision = revision;

        entry.type = parameter.getType();
        entry.text = parameter.getText();
        entry.volume = parameter.getVolume();
        entry.speed = parameter.getSpeed();
        entry.pitch = parameter.getPitch();
        entry.depth = parameter.getDepth();

        entry.latitude = parameter.getLocationWGS().getLatitudeMillSec();
        entry.longitude = parameter.getLocationWGS().getLongitudeMillSec();

        entry.data = data;
        entry.codec = codec;

        // Seconds since the epoch, cast to int; deleteCacheOverCapacity orders rows by this value.
        entry.timestamp = (int) TimeUnit.MILLISECONDS.toSeconds(new Date().getTime());

        try {
            // 挿入
            insertCache(entry);
        } catch (SQLiteException e) {
            // The data is already in the heap at this point, but the database is marked abnormal
            // for isDbNormal and the call reports failure.
            NtLogger.logErrorException("c", e);
            NtLogger.logInfo(TAG, "writeData: Write data error return Invalid status");
            mIsDbNormal = false;
            return TtsStatus.INVALID_STATUS;
        }

        // キャッシュの上限越えたら
        db = (SQLiteDatabase) mDynamicHandler.cacheQuery.database;
        // Example: the 501st row pushes the count past 500, so the table is trimmed back toward
        // the 300 newest rows by timestamp.
        if (MAX_DYNAMIC_CACHE_CAPACITY < (int) DatabaseUtils.queryNumEntries(db, "tts_cache_t")) {
            // 新しい順にMAX_CACHE_REDUCE_CAPACITY個以外のデータを消す
            deleteCacheOverCapacity(MAX_CACHE_REDUCE_CAPACITY);
        }

        NtLogger.logInfo(TAG, "writeData: SUCCESS");

        return TtsStatus.SUCCESS;
    }

    /**
     * The result is handed to createStorageTtsCacheHandler when a storage static database is
     * opened; languages past the first two always get 1.
     */
    private int getDbVersion(Language language) {
        // 先頭の2言語はTtsStaticDbのDBバージョンを使う
        switch (language.ordinal()) {
            case 0:
            case 1:
                return TtsStaticDb.getDbVersion();

            default:
                return 1;
        }
    }

    /**
     * The stream is closed in finally even when write throws, and the IOException still reaches
     * the caller.
     */
    private static void writeData(byte[] data, File file) throws IOException {
        OutputStream output = new FileOutputStream(file);
        try {
            output.write(data);
        } finally {
            output.close();
        }
    }

    /**
     * Removes the database file, its -journal, -shm and -wal side files, and any file in the same
     * folder whose name starts with the database name plus -mj. The |= operator does not
     * short-circuit, so every delete is attempted, and the result is true if at least one file
     * went. A null path returns true.
     */
    private static boolean deleteDatabase(Context context, String databaseName) {
        File db = context.getDatabasePath(databaseName);
        if (db == null) {
            return true;
        }
        boolean deleted = false;
        deleted |= db.delete();
        deleted |= new File(db.getPath() + "-journal").delete();
        deleted |= new File(db.getPath() + "-shm").delete();
        deleted |= new File(db.getPath() + "-wal").delete();

        File dir = db.getParentFile();
        if (dir != null) {
            String prefix = db.getName() + "-mj";
            File[] files = dir.listFiles(new PrefixFileFilter(prefix));
            if (files == null) {
                return deleted;
            }
            for (File file : files) {
                deleted |= file.delete();
            }
        }
        return deleted;
    }

    /**
     * Opens the static database bundled in assets under the given language/transport folder. The
     * helper gets the asset folder, the target file in the app's database directory and the
     * deleteExisting flag before checkDataBaseExists runs. On IOException or SQLiteException the
     * helper is closed and null returned.
     */
    private static TtsCacheDao createAssetTtsCacheHandler(Context context, String dbType, Boolean copyOnOpen) {
        StaticDbHelper helper = new StaticDbHelper(context, TTS_STATIC_DB, null, 330496);
        NtLogger.debug("r", "NTTtsStaticOpenHelper() called with: context = [" + context + "], dbType = [" + dbType + "]");
        helper.context = context;
        helper.assetDir = dbType;
        helper.dbFile = context.getDatabasePath(TTS_STATIC_DB);
        helper.deleteExisting = copyOnOpen;
        try {
            helper.checkDataBaseExists();
            SQLiteDatabase db = helper.getReadableDatabase();
            if (db != null) {
                return new TtsCacheDao(db);
            }
        } catch (IOException | SQLiteException e) {
            NtLogger.logErrorException(TAG, e);
        }
        helper.close();
        return null;
    }

    /**
     * Opens or creates ttsdynamic.db under the cache directory for writing. On SQLiteException the
     * helper is closed and null returned, which initialize treats as failure.
     */
    private static TtsCacheDao createDynamicTtsCacheHandler(Context context, String dirPath) {
        // 末尾にスラッシュを付加する
        dirPath = dirPath.replaceFirst("(.*)(/?)$", "$0/");

        CacheDbHelper helper = new CacheDbHelper(context, "ttsdynamic.db", null, 330496);
        NtLogger.debug("n", "NTTtsDynamicOpenHelper() called with: context = [" + context + "], cacheDir = [" + dirPath + "]");
        helper.databasePath = dirPath + "/ttsdynamic.db";
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db != null) {
                return new TtsCacheDao(db);
            }
        } catch (SQLiteException e) {
            NtLogger.logErrorException(TAG, e);
        }
        helper.close();
        return null;
    }

    /**
     * TtsCacheDaoオブジェクトの作成. ストレージ上のDB
     *
     * @param context  コンテキスト
     * @param dbPath   DBのパス
     * @param revision リビジョン
     */
    private static TtsCacheDao createStorageTtsCacheHandler(Context context, String dbPath, int revision) {
        // An empty path, or a path with no regular file, returns null, so this method only opens
        // database files that already exist.
        if (TextUtils.isEmpty(dbPath)) {
            return null;
        }
        File file = new File(dbPath);
        if (!file.exists() || !file.isFile()) {
            return null;
        }

        SQLiteOpenHelper helper = new NavLogDatabaseHelper(context, dbPath, null, revision, 1);
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            if (db != null) {
                return new TtsCacheDao(db);
            }
        } catch (SQLiteException e) {
            NtLogger.logErrorException(TAG, e);
        }
        helper.close();
        return null;
    }

    /**
     * Reads meta row id 1, the same row writeData updates.
     */
    private int getDynamicDbVersion(TtsCacheDao handler) {
        String[] args = {"1"};
        return (Integer) handler.metaQuery.queryValue("SELECT version FROM tts_meta_t WHERE id=?", Integer.class, args);
    }

    private String getDynamicDbEngine(TtsCacheDao handler) {
        String[] args = {"1"};
        return (String) handler.metaQuery.queryValue("SELECT engine FROM tts_meta_t WHERE id=?", String.class, args);
    }

    /**
     * Used on the static handler to learn which language the opened database actually holds.
     */
    private Language getLanguage(TtsCacheDao handler) {
        String[] args = {"1"};
        return Language.fromCode((String) handler.metaQuery.queryValue("SELECT language FROM tts_meta_t WHERE id=?", String.class, args));
    }

    /**
     * Each row is an IntPair of speaker and revision; if a speaker repeats, the last row read
     * wins.
     */
    private Map<Integer, Integer> getDynamicDbSpeakers(TtsCacheDao handler) {
        TtsDbWrapper speakerQuery = handler.speakerQuery;
        Map<Integer, Integer> speakers = new HashMap<>();
        ArrayList rows = speakerQuery.queryList("SELECT speaker,revision FROM tts_speaker_t");
        for (IntPair row : (ArrayList<IntPair>) rows) {
            speakers.put(row.first, row.second);
        }
        return speakers;
    }

    /**
     * A larger mSysVersion means the incoming data is old, a smaller one means it is newer, and
     * equal means same.
     */
    private TtsStatus checkVersion(int DbVersion) {
        if (mSysVersion > DbVersion) {
            return TtsStatus.OLD_SYSTEM_VER;
        } else if (mSysVersion < DbVersion) {
            return TtsStatus.NEWER_VERSION;
        }
        return TtsStatus.SAME_VERSION;
    }

    /**
     * The same three-way comparison as checkVersion, made against the speaker's stored revision
     * instead.
     */
    private TtsStatus checkSpeakerRevision(int speaker, int dbRev) {
        int heapRev = getSpeakerRev(speaker);
        if (heapRev > dbRev) {
            return TtsStatus.OLD_SPEAKER_REV;
        } else if (heapRev < dbRev) {
            return TtsStatus.NEWER_VERSION;
        }
        return TtsStatus.SAME_VERSION;
    }

    private int getSpeakerRev(int speaker) {
        Integer rev = mSpeakers.get(speaker);
        if (rev == null) {
            return -1;
        }
        return rev;
    }

    /**
     * The DELETE matches all nine parameter fields, including location, so rows for the same text
     * at another location remain.
     */
    private boolean removeDynamicData(NTTtsParameter parameter) {
        TtsCacheDao handler = mDynamicHandler;
        if (handler == null) {
            NtLogger.logInfo(TAG, "readDynamicData: no handler");
            return false;
        }

        TtsRowMapper cacheQuery = handler.cacheQuery;
        String[] args = {
                String.valueOf(parameter.getSpeaker()),
                String.valueOf(parameter.getType()),
                parameter.getText(),
                String.valueOf(parameter.getVolume()),
                String.valueOf(parameter.getSpeed()),
                String.valueOf(parameter.getPitch()),
                String.valueOf(parameter.getDepth()),
                String.valueOf(parameter.getLocationWGS().getLatitudeMillSec()),
                String.valueOf(parameter.getLocationWGS().getLongitudeMillSec())
        };
        SQLiteDatabase db = ((SQLiteDatabase) cacheQuery.database);
        db.execSQL("DELETE FROM tts_cache_t WHERE speaker = ? AND type = ? AND text = ? AND volume = ? AND speed = ? AND pitch = ? AND " +
                "depth = ? AND latitude = ? AND longitude = ?", args);

        int changedCount = 0;
        // execSQL returns nothing, so changes() on the same connection reports how many rows the
        // DELETE just removed. Any count above zero means success.
        SQLiteStatement st = db.compileStatement("select changes() as cnt");
        try {
            changedCount = Long.valueOf(st.simpleQueryForLong()).intValue();
        } finally {
            st.close();
        }
        return changedCount > 0;
    }

    /**
     * 動的DBから音声データを読み出します.
     *
     * @param param            パラメータ
     * @param needVersionCheck システムバージョンの比較を考慮するかどうか true: 考慮,false: 未考慮
     * @return 見つかったデータ、なければnull
     */
    private byte[] readDynamicData(NTTtsParameter param, boolean needVersionCheck) {
        TtsCacheDao handler = mDynamicHandler;
        if (handler == null) {
            NtLogger.logInfo(TAG, "readDynamicData: no handler");
            return null;
        }

        // This passes true for needRead, whereas the existence checks pass false.
        TtsCacheEntry entry = findCache(param, true, handler);
        if (entry == null) {
            NtLogger.logInfo(TAG, "readDynamicData: no cache");
            return null;
        }


        int rev = getSpeakerRev(param.getSpeaker());
        // Example: with mSysVersion 5 and a row saved at version 4, a version-checked read returns
        // null, while an unchecked read returns the old bytes.
        if (needVersionCheck && (rev > entry.speakerRevision || mSysVersion > entry.sysVer)) {
            NtLogger.logInfo(TAG, "readDynamicData: old data");
            return null;
        }

        return entry.data;
    }

    private TtsStatus isExistDynamic(NTTtsParameter param, boolean needVersionCheck) {
        TtsCacheDao handler = mDynamicHandler;
        if (handler == null) {
            NtLogger.logInfo(TAG, "isExistDynamic: no handler");
            return TtsStatus.DATA_NOT_EXIST;
        }

        TtsCacheEntry entry = findCache(param, false, handler);
        if (entry == null) {
            NtLogger.logInfo(TAG, "isExistDynamic: no cache");
            return TtsStatus.DATA_NOT_EXIST;
        }

        // もし最新版ならキャッシュあり
        int rev = getSpeakerRev(param.getSpeaker());

        // A row is current when neither the speaker revision nor the system version has moved past
        // the values it was saved with. An outdated row is reported as DATA_EXIST_CACHE_OLD only
        // when versions are considered; otherwise it counts as a plain hit.
        if (rev <= entry.speakerRevision
                && mSysVersion <= entry.sysVer) {
            return TtsStatus.DATA_EXIST_CACHE;
        }
        NtLogger.logInfo(TAG, "isExistDynamic: old data considerVersion = [" + needVersionCheck + "]");
        if (needVersionCheck) {
            return TtsStatus.DATA_EXIST_CACHE_OLD;
        }
        return TtsStatus.DATA_EXIST_CACHE;
    }

    private byte[] readSoundEffect(NTTtsParameter parameter) {
        // Only speaker 0 gets the built-in sound effects; other speakers fall through to the next
        // layer.
        if (parameter.getSpeaker() != 0) {
            return null;
        }
        String soundEffectFileName = retrieveSoundEffectFileName(parameter);
        if (TextUtils.isEmpty(soundEffectFileName)) {
            return null;
        }

        // Each asset is read once in 1 KB chunks and kept. An empty or unreadable asset is not
        // stored, so this call returns null and the next call tries to read it again.
        if (!mSoundEffectData.containsKey(soundEffectFileName)) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            InputStream stream = null;
            try {
                stream = mContext.getAssets().open(soundEffectFileName);
                byte[] buf = new byte[1024];
                int len;
                while ((len = stream.read(buf)) != -1) {
                    bo.write(buf, 0, len);
                }
                if (bo.size() > 0) {
                    mSoundEffectData.put(soundEffectFileName, bo.toByteArray());
                }
            } catch (IOException e) {
                NtLogger.logWarningException(TAG, e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        NtLogger.logWarningException(TAG, e);
                    }
                }
            }
        }
        return mSoundEffectData.get(soundEffectFileName);
    }

    /**
     * Loading is the existence test, so this check may read the asset into memory.
     */
    private boolean isExistSoundEffect(NTTtsParameter parameter) {
        return (readSoundEffect(parameter) != null);
    }

    /**
     * A linear scan over the fixed keys using exact, null-safe text comparison.
     */
    private static String retrieveSoundEffectFileName(NTTtsParameter parameter) {
        for (String text : sSoundEffects.keySet()) {
            if (TextUtils.equals(text, parameter.getText())) {
                return sSoundEffects.get(text);
            }
        }
        return null;
    }

    /**
     * 内部DBを返します.
     *
     * @param param パラメータ
     * @return 内部DB
     */
    private byte[] readStaticData(NTTtsParameter param) {
        TtsCacheDao handler = mStaticHandler;
        if (handler == null) {
            NtLogger.logInfo(TAG, "readStaticData: no handler");
            return null;
        }

        // Static rows are looked up without location, so the same phrase matches wherever it is
        // spoken.
        TtsCacheEntry entry = findCache(createParamExcludeLocation(param), false, handler);
        if (entry == null) {
            NtLogger.logInfo(TAG, "readStaticData: no cache");
            return null;
        }

        return entry.data;
    }

    /**
     * 内部DBの存在確認
     *
     * @param param パラメータ
     * @return 静的DBに存在するかどうか
     */
    private boolean isExistStatic(NTTtsParameter param) {
        TtsCacheDao handler = mStaticHandler;
        if (handler == null) {
            NtLogger.logInfo(TAG, "isExistStatic: no handler");
            return false;
        }

        TtsCacheEntry entry = findCache(createParamExcludeLocation(param), false, handler);
        if (entry == null) {
            NtLogger.logInfo(TAG, "isExistStatic: no cache");
            return false;
        }

        return true;
    }

    private byte[] readCustomData(NTTtsParameter param) {
        TtsCacheDao handler = mCustomHandler;
        if (handler == null) {
            NtLogger.logInfo(TAG, "readCustomData: no handler");
            return null;
        }

        // Any exception from the custom database is logged and treated as a miss, so a broken
        // external file cannot stop the later layers.
        try {
            TtsCacheEntry entry = findCache(createParamExcludeLocation(param), false, handler);
            if (entry != null) {
                return entry.data;
            }
        } catch (Exception e) {
            NtLogger.logWarningException(TAG, e);
        }
        NtLogger.logInfo(TAG, "readCustomData: no cache");

        return null;
    }

    /**
     * カスタムDBに存在するかどうか
     *
     * @param param パラメータ
     * @return カスタムDBに存在するかどうか
     */
    private boolean isExistCustom(NTTtsParameter param) {
        TtsCacheDao handler = mCustomHandler;
        if (handler == null) {
            NtLogger.logInfo(TAG, "isExistCustom: no handler");
            return false;
        }

        try {
            TtsCacheEntry entry = findCache(createParamExcludeLocation(param), false, handler);
            if (entry != null) {
                return true;
            }
        } catch (Exception e) {
            NtLogger.logWarningException(TAG, e);
        }
        NtLogger.logInfo(TAG, "isExistCustom: no cache");

        return false;
    }

    private byte[] readLocalData(NTTtsParameter param) {
        TtsCacheDao handler = mLocalHandler;
        if (handler == null) {
            NtLogger.logInfo(TAG, "readLocalData: no handler");
            return null;
        }

        // Tries an exact match including location first, then the same parameter with the location
        // removed. Both lookups share the exception guard.
        try {
            TtsCacheEntry entry = findCache(param, false, handler);
            if (entry == null) {
                NtLogger.logInfo(TAG, "isExistLocal: no default param cache and getting exclude location param cache");
                // ロケーションありでヒットしなければロケーションなしデータで検索
                entry = findCache(createParamExcludeLocation(param), false, handler);
            }

            if (entry != null) {
                return entry.data;
            }
        } catch (Exception e) {
            NtLogger.logWarningException(TAG, e);
        }
        NtLogger.logInfo(TAG, "readLocalData: no cache");

        return null;
    }

    private boolean isExistLocal(NTTtsParameter param) {
        TtsCacheDao handler = mLocalHandler;
        if (handler == null) {
            NtLogger.logInfo(TAG, "isExistLocal: no handler");
            return false;
        }

        try {
            // Mirrors readLocalData's two-step lookup so that isExist and readData agree on local
            // hits.
            TtsCacheEntry entry = findCache(param, false, handler);
            if (entry == null) {
                NtLogger.logInfo(TAG, "isExistLocal: no default param cache and getting exclude location param cache");
                // ロケーションありでヒットしなければロケーションなしデータで検索
                entry = findCache(createParamExcludeLocation(param), false, handler);
            }

            if (entry != null) {
                return true;
            }
        } catch (Exception e) {
            NtLogger.logWarningException(TAG, e);
        }
        NtLogger.logInfo(TAG, "isExistLocal: no cache");

        return false;
    }

    /**
     * The stored entry holds only the bytes. An empty JSON key means the data is not cached at
     * all.
     */
    private void putHeap(NTTtsParameter param, byte[] data) {
        String key = param.toJsonString();
        if (TextUtils.isEmpty(key)) {
            return;
        }

        TtsCacheEntry entry = new TtsCacheEntry();
        entry.data = data;

        mLruCache.put(key, entry);
    }

    private byte[] getHeap(NTTtsParameter param) {
        String key = param.toJsonString();
        TtsCacheEntry entry = TextUtils.isEmpty(key) ? null : mLruCache.get(key);
        byte[] data = null;
        if (entry != null) {
            data = entry.data;
        }
        return data;
    }

    private boolean isExistHeap(NTTtsParameter param) {
        String key = param.toJsonString();
        return (!TextUtils.isEmpty(key) && mLruCache.get(key) != null);
    }

    /**
     * Returns true only when the key was present, since LruCache.remove returns the previous value
     * or null.
     */
    private boolean removeHeap(NTTtsParameter param) {
        String key = param.toJsonString();
        return (!TextUtils.isEmpty(key) && mLruCache.remove(key) != null);
    }

    private void clearHeap() {
        mLruCache.evictAll();
    }

    /**
     * Copies type, text, volume, speed, pitch, depth and speaker and passes null for the location.
     * This gives the location-free key used by static, custom and fallback local lookups.
     */
    private static NTTtsParameter createParamExcludeLocation(NTTtsParameter parameter) {
        NTTtsParameter nextParameter = new NTTtsParameter(parameter.getType(), parameter.getText(), null);
        nextParameter.setVolume(parameter.getVolume());
        nextParameter.setSpeed(parameter.getSpeed());
        nextParameter.setPitch(parameter.getPitch());
        nextParameter.setDepth(parameter.getDepth());
        nextParameter.setSpeaker(parameter.getSpeaker());
        return nextParameter;
    }

    /**
     * 標準静的DBのパスを作成します.
     *
     * @param cacheDir  キャッシュディレクトリ
     * @param transport 交通手段
     * @param language  言語
     * @return 静的DBのパス
     */
    public static String getStaticDatabaseDir(String cacheDir, TransportMode transport, Language language) {
        // For cacheDir "/c", language code "en" and transport value "v", the result is
        // "/c/tts/en/v"; callers append the file name.
        return cacheDir + "/tts/" + language.code + "/" + transport.value;
    }

    private void insertCache(TtsCacheEntry entry) throws SQLiteException {
        TtsRowMapper cacheQuery = mDynamicHandler.cacheQuery;
        Object[] bindArgs = cacheQuery.toValues(entry);
        SQLiteDatabase db = (SQLiteDatabase) cacheQuery.database;
        // The column list must stay in the same order as the values produced by
        // cacheQuery.toValues.
        db.execSQL("REPLACE INTO tts_cache_t (sys_ver,engine,speaker,speaker_rev,type,text,volume,speed,pitch,depth,latitude," +
                        "longitude,data,codec,timestamp) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                bindArgs);
    }

    /**
     * 動的キャッシュに挿入する行数が上限越えた場合、新しい順にnum個のデータ以外を消します.
     *
     * @param num データ数
     */
    private void deleteCacheOverCapacity(int num) {
        TtsRowMapper cacheQuery = mDynamicHandler.cacheQuery;
        SQLiteDatabase db = (SQLiteDatabase) cacheQuery.database;

        // 現在の行数
        int rowNum = (int) DatabaseUtils.queryNumEntries(db, "tts_cache_t");

        // 削除するデータ数
        int deleteNum = rowNum - num;

        // Example: 501 rows and num 300 give deleteNum 201. The subquery takes the 201 oldest
        // timestamps, and every row at or before the latest of them is removed, so rows sharing
        // that boundary timestamp go too and more than 201 rows may be deleted.
        String whereClause = "timestamp <= (SELECT MAX(timestamp) FROM (SELECT timestamp FROM tts_cache_t ORDER BY timestamp ASC LIMIT ?))";
        String[] whereArgs = {
                String.valueOf(deleteNum)
        };

        // 削除
        db.delete("tts_cache_t", whereClause, whereArgs);
    }

    private TtsCacheEntry findCache(NTTtsParameter param, boolean needRead, TtsCacheDao handler) {
        // Every handler lookup passes the current engine name along with the parameter.
        return handler.findCache(param, mEngine, needRead);
    }

    private String getStaticDbPath(Language language) {
        return getStaticDatabaseDir(mCacheDir, mDbType, language) + "/" + TTS_STATIC_DB;
    }

    /**
     * A null language, a missing stored default or a language equal to that default selects the
     * asset database. Example: with default "ja", asking for "en" selects the storage database.
     */
    private int getStaticDbType(Language language) {
        if (language == null) {
            return ASSET_STATIC_DB;
        }
        // デフォルトの言語を取得
        Language defaultLanguage = Language.fromCode(mPreferences.prefs.getString("default_language", null));
        if (defaultLanguage == null || defaultLanguage == language) {
            return ASSET_STATIC_DB;
        }
        return STORAGE_STATIC_DB;
    }

    /**
     * @param language 指定した言語の静的DBに変更
     * @return 変更ができた場合true. 変更ができなかった場合false
     */
    public boolean changeStaticDataBase(Language language) {
        // Requires a successful initialize, because the new static handler replaces a live one.
        if (!isInitialized()) {
            return false;
        }

        // 最後に使用していた言語を取得
        Language lastLanguage = Language.fromCode(mPreferences.prefs.getString("last_language", null));
        // Already on that language, so nothing is reopened.
        if (lastLanguage == language) {
            return true;
        }

        // 静的DBを指定した言語のものに変更
        TtsCacheDao handler;
        int staticDbType = getStaticDbType(language);
        if (staticDbType == ASSET_STATIC_DB) {
            String filePath = language.code + "/" + mDbType.value;
            // Asset databases are opened here with the delete flag off, unlike initialize, which
            // sets it when the languages differ.
            handler = createAssetTtsCacheHandler(mContext, filePath, Boolean.FALSE);
        } else {
            handler = createStorageTtsCacheHandler(mContext, getStaticDbPath(language), getDbVersion(language));
        }
        // The new handler is opened before the old one is closed, so a failed change keeps the
        // current static database.
        if (handler == null) {
            return false;
        }

        if (mStaticHandler != null && mStaticHandler.database != null) {
            mStaticHandler.database.close();
        }
        mStaticHandler = handler;

        // 設定の更新
        if (language != null) {
            mPreferences.prefs.edit().putString("last_language", language.code).apply();
        }

        return true;
    }
}
