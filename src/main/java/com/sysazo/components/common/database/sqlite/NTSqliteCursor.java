package com.sysazo.components.common.database.sqlite;

/**
 * SQLite3 カーソル<br>
 */
public class NTSqliteCursor {

    /**
     * Value for the column type.
     */

    public static final int FIELD_TYPE_NULL = 0;

    /**
     * Value for the column type.
     */

    public static final int FIELD_TYPE_INTEGER = 1;

    /**
     * Value for the column type.
     */

    public static final int FIELD_TYPE_FLOAT = 2;

    /**
     * Value for the column type.
     */

    public static final int FIELD_TYPE_STRING = 3;

    /**
     * Value for the column type.
     */

    public static final int FIELD_TYPE_BLOB = 4;

    /**
     * ネイティブオブジェクトのインスタンス.<br>
     */
    private long mInstance;

    /**
     * コンストラクタ.<br>
     * @param instance インスタンス
     */
    public NTSqliteCursor(long instance) {
        // This object holds the native cursor handle from here on; close() releases it and sets
        // the field to 0.
        mInstance = instance;
    }

    /**
     * 次の列に移動する
     * @return true:移動成功 false:移動失敗
     */
    public boolean moveToNext() {
        // Each public method passes the stored handle to its native counterpart, so after close()
        // every call receives 0.
        return moveToNext(mInstance);
    }

    /**
     * 最初の列に移動する
     * @return true:移動成功 false:移動失敗
     */
    public boolean moveToFirst() {
        return moveToFirst(mInstance);
    }

    /**
     * カラムのカウントを取得する
     * @return カラムカウント
     */
    public int getColumnCount() {
        return getColumnCount(mInstance);
    }

    /**
     * カラムのインデックスを取得する
     * @param name カラム名
     * @return インデックス番号
     */
    public int getColumnIndex(String name) {
        return getColumnIndex(mInstance, name);
    }

    /**
     * クローズ処理
     */
    public void close() {
        close(mInstance);
        // Zeroing the handle after release marks the cursor closed, and the released handle is
        // never passed to native code again.
        mInstance = 0;
    }

    /**
     * カラム名を取得する
     * @param index インデックス番号
     * @return カラム名
     */
    public String getColumnName(int index) {
        return getColumnName(mInstance, index);
    }

    /**
     * 型を取得する
     * @param index インデックス番号
     * @return 型
     */
    public int getType(int index) {
        // Compare the result against the FIELD_TYPE_* constants, which run from 0 (NULL) to 4
        // (BLOB).
        return getType(mInstance, index);
    }

    /**
     * 値がNULLかどうかを取得する
     * @param index インデックス番号
     * @return true:NULL false:NULL以外
     */
    public boolean isNull(int index) {
        // Call this before the typed getters when a column may hold NULL, because their primitive
        // return types cannot carry a null.
        return isNull(mInstance, index);
    }

    /**
     * short型を取得する
     * @param index インデックス番号
     * @return short型
     */
    public short getShort(int index) {
        return getShort(mInstance, index);
    }

    /**
     * int型を取得する
     * @param index インデックス番号
     * @return int型
     */
    public int getInt(int index) {
        return getInt(mInstance, index);
    }

    /**
     * long型を取得する
     * @param index インデックス番号
     * @return long型
     */
    public long getLong(int index) {
        return getLong(mInstance, index);
    }

    /**
     * float型を取得する
     * @param index インデックス番号
     * @return float型
     */
    public float getFloat(int index) {
        return getFloat(mInstance, index);
    }

    /**
     * double型を取得する
     * @param index インデックス番号
     * @return double型
     */
    public double getDouble(int index) {
        return getDouble(mInstance, index);
    }

    /**
     * String型を取得する
     * @param index インデックス番号
     * @return String型
     */
    public String getString(int index) {
        return getString(mInstance, index);
    }

    /**
     * byte型を取得する
     * @param index インデックス番号
     * @return byte型
     */
    public byte[] getBlob(int index) {
        return getBlob(mInstance, index);
    }

    /**
     * The native methods take the handle as an argument, so the wrappers above are the only place
     * mInstance is read.
     */
    private native void close(long inst);

    private native boolean moveToNext(long inst);

    private native boolean moveToFirst(long inst);

    private native int getColumnCount(long inst);

    private native int getColumnIndex(long inst, String name);

    private native String getColumnName(long inst, int index);

    private native int getType(long inst, int index);

    private native boolean isNull(long inst, int index);

    private native short getShort(long inst, int index);

    private native int getInt(long inst, int index);

    private native long getLong(long inst, int index);

    private native float getFloat(long inst, int index);

    private native double getDouble(long inst, int index);

    private native String getString(long inst, int index);

    private native byte[] getBlob(long inst, int index);

}
