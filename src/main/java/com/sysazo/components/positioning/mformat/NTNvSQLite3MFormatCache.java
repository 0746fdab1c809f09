/*
 * Wraps a native SQLite cache store for MFormat data behind a handle that create() returns and the
 * constructor keeps in the inherited nativeInstance field. Every instance method passes that
 * handle to one native function. Only openStorage adds logic of its own: it prepares the cache
 * directory on disk and then hands the path and size to init. The static clearCacheFiles deletes a
 * fixed set of history, index and block files, both the .dat and .tmp forms, from a directory.
 */
package com.sysazo.components.positioning.mformat;

import app.util.NtLogger;

import com.sysazo.components.common.internal.access.NTNvLoader;

import java.io.File;

/**
 * MFormatのキャッシュストレージ管理クラス。
 */
public class NTNvSQLite3MFormatCache extends NTNvLoader {
    static {
        // Both libraries load once, when the class initializes, with sqlite3 loaded first. If
        // either library is missing, class initialization fails with UnsatisfiedLinkError and none
        // of the native methods below can run.
        System.loadLibrary("sqlite3");
        System.loadLibrary("SQLite3MFormatCache");
    }

    /**
     * In this class only openStorage sets this flag, when preparing a non-null path throws.
     * Nothing here ever resets it.
     */
    public boolean hasError = false;

    private native long create();

    private native boolean init(long instance, String path, int size);

    private native boolean save(long instance, String key, byte[] data, int dataLength);

    private native void setAroundMesh(long instance, long[] data);

    private native void setAroundMesh(long instance, String[] data);

    private native boolean exists(long instance, String key);

    private native int getErrorCode(long instance);

    private native String getVersion(long instance);

    private native void setVersion(long instance, String version);

    private native void clearErrorCode(long instance);

    private native boolean canWrite(long instance);

    private native int changeStorageSize(long instance, int capacity);

    /**
     * メッシュテーブルが存在するかどうか。
     *
     * @param instance ネイティブインスタンス
     * @return メッシュテーブルが存在する場合、trueを返却
     */
    private native boolean existsMeshTable(long instance);

    /**
     * メッシュテーブルを書き出します。
     *
     * @param instance ネイティブインスタンス
     * @param data     メッシュテーブル
     * @return 書き出しに成功した場合、trueを返却
     */
    private native boolean writeMeshTable(long instance, byte[] data);

    /**
     * コンストラクタ。
     */
    public NTNvSQLite3MFormatCache() {
        super(0);
        // Every native call below takes this handle as its first argument, so it must be set
        // before any other method runs.
        nativeInstance = create();
    }

    /**
     * 指定したキーが登録されているか調べます。
     *
     * @param key 検索キー
     * @return キーが存在する場合、trueを返却
     */
    @Override
    public final boolean exists2(String key) {
        return exists(nativeInstance, key);
    }


    public final boolean isWritable() {
        return canWrite(nativeInstance);
    }


    /**
     * sizeByte is passed unchanged as the capacity argument, and the native int result goes
     * straight back to the caller.
     */
    public final int resizeStorage(int sizeByte) {
        return changeStorageSize(nativeInstance, sizeByte);
    }

    public final void clearError() {
        clearErrorCode(nativeInstance);
    }


    public final boolean hasMeshTable() {
        return existsMeshTable(nativeInstance);
    }


    public final int readErrorCode() {
        return getErrorCode(nativeInstance);
    }


    public final String readVersion() {
        return getVersion(nativeInstance);
    }


    /**
     * Existing cache files are deleted before init opens the store, so each call starts with those
     * six files gone. A missing directory is created with mkdir, which creates only the last level
     * of the path.
     */
    public final void openStorage(int sizeMB, String path) {
        try {
            File dir = new File(path);
            if(dir.exists()) {
                clearCacheFiles(dir);
            } else {
                dir.mkdir();
            }
        } catch(Exception ex) {
            // A null path makes new File throw NullPointerException. That case is caught without
            // logging and without setting hasError, and init below still receives null.
            if(path != null) {
                NtLogger.logErrorException(getClass().getSimpleName(), ex);
                hasError = true;
            }
        }

        // This runs even when the directory step failed. The boolean that init returns is not
        // passed on to the caller.
        init(nativeInstance, path, sizeMB);
    }

    /**
     * バイナリーデータを保存します。
     *
     * @param key        キー
     * @param dataLength データサイズ
     * @param data       バイナリーデータ
     */

    public final void writeEntry(String key, int dataLength, byte[] data) {
        // The native save takes data before dataLength, the reverse of this method's parameter
        // order.
        save(nativeInstance, key, data, dataLength);
    }


    /**
     * The long[] overload of setAroundMesh is chosen here because the argument's static type is
     * long[].
     */
    public final void setAroundMeshes(long[] meshes) {
        setAroundMesh(nativeInstance, meshes);
    }


    public final void updateVersion(String value) {
        setVersion(nativeInstance, value);
    }


    public final void writeMeshData(byte[] data) {
        writeMeshTable(nativeInstance, data);
    }


    public static void clearCacheFiles(File dirToClear) {
        final String[] histories = new String[]{"history.dat", "index.dat", "block.dat", "history.tmp", "index.tmp", "block.tmp"};

        // listFiles returns null when the path is not a readable directory, and then this loop
        // throws NullPointerException. openStorage catches that exception.
        for(File f : dirToClear.listFiles()) {
            for(String history : histories) {
                // compareTo returning 0 means exact, case-sensitive name equality. A directory
                // that carries one of these names is skipped by the isFile check.
                if(f.isFile() && f.getName().compareTo(history) == 0) {
                    f.delete();
                }
            }
        }
    }
}
