package com.sysazo.components.common.database.sqlite;

/**
 * SQLite3 データベースアクセスクラス<br>
 */
public class NTSqliteDatabase {

    /**
     * ネイティブオブジェクトのインスタンス.<br>
     */
    private long mInstance;

    /**
     * コンストラクタ.<br>
     * @param instance インスタンス
     */
    public NTSqliteDatabase(long instance) {
        mInstance = instance;
    }

    /**
     * クエリを実行する。
     *
     * @param sql           sql文
     * @param selectionArgs パラメータ
     *
     * @return カーソル
     */
    public NTSqliteCursor rawQuery(String sql, String[] selectionArgs) {
        // The returned cursor has its own native handle and needs its own close().
        return rawQuery(mInstance, sql, selectionArgs);
    }

    /**
     * クローズ処理
     */
    public void close() {
        close(mInstance);
        // After close(), getNativeInstance() returns 0.
        mInstance = 0;
    }

    private native void close(long inst);

    private native NTSqliteCursor rawQuery(long inst, String sql, String[] selectionArgs);

    /**
     * SQLiteインスタンスを取得する。
     *
     * @return ネイティブインスタンス
     */
    public long getNativeInstance() {
        return mInstance;
    }

}
