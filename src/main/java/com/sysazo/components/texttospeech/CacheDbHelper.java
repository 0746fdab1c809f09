/*
 * Keeps the SQLite store for synthesized speech. createTables builds a meta table, a speaker table
 * and a cache table of audio blobs, then seeds one meta row. SQLiteOpenHelper calls onCreate on a
 * new database and onUpgrade or onDowngrade on any version change. The upgrade and downgrade hooks
 * both drop all three tables and rebuild them, so cached audio does not survive a version change
 * in either direction.
 */
package com.sysazo.components.texttospeech;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.NtLogger;

import java.io.File;

public final class CacheDbHelper extends SQLiteOpenHelper {

    /**
     * Path of the database file, set by the caller; when it is null, onCreate skips the file
     * deletion.
     */
    public String databasePath;

    public CacheDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static void createTables(SQLiteDatabase db) {
        String createMetaTblSql = "CREATE TABLE IF NOT EXISTS tts_meta_t " +
                "(id INTEGER PRIMARY KEY,version INTEGER,engine TEXT,type TEXT,language TEXT)";
        db.execSQL(createMetaTblSql);
        String createSpeakerTblSql = "CREATE TABLE IF NOT EXISTS tts_speaker_t " +
                "(id INTEGER PRIMARY KEY,speaker INTEGER,revision INTEGER," +
                "UNIQUE(speaker))";
        db.execSQL(createSpeakerTblSql);
        // The unique key spans engine, speaker, type, text, volume, speed, pitch, depth, latitude
        // and longitude, so two rows that differ only in sys_ver, speaker_rev, codec, timestamp or
        // data collide.
        String createCacheTblSql = "CREATE TABLE IF NOT EXISTS tts_cache_t " +
                "(id INTEGER PRIMARY KEY,sys_ver INTEGER,engine TEXT,speaker INTEGER," +
                "speaker_rev INTEGER,type INTEGER,text TEXT NOT NULL,volume INTEGER,speed INTEGER," +
                "pitch INTEGER,depth INTEGER,latitude INTEGER,longitude INTEGER," +
                "data BLOB,codec TEXT NOT NULL,timestamp INTEGER," +
                " UNIQUE(engine,speaker,type,text,volume,speed,pitch,depth,latitude,longitude))";
        db.execSQL(createCacheTblSql);
        // Seeds the meta row with id 1, version 0 and engine ts, and leaves type and language
        // null.
        Object[] metaTblInitialValues = new Object[] {1, 0, "ts", null, null};
        String initializeMetaTableSql = "INSERT INTO tts_meta_t " +
                "(id,version,engine,type,language) VALUES(?, ?, ?, ?, ?)";
        db.execSQL(initializeMetaTableSql, metaTblInitialValues);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        NtLogger.debug("n", "onCreate() called with: db = [" + db + "]");
        //既存のファイルがあれば削除してからテーブルを作成.
        if (databasePath != null) {
            File dbFile = new File(databasePath);
            // A failed delete is only logged, and the tables are still created on the handle
            // passed in.
            if (dbFile.exists() && !dbFile.delete()) {
                NtLogger.logWarning("n", "onCreate: dbFile.delete() failed.");
            }
        }
        createTables(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        NtLogger.debug("n", "onUpgrade() called with: db = [" + db + "], oldVersion = [" + oldVersion + "], newVersion = [" + newVersion + "]");
        db.execSQL("DROP TABLE tts_meta_t");
        db.execSQL("DROP TABLE tts_speaker_t");
        db.execSQL("DROP TABLE tts_cache_t");
        createTables(db);
    }

    /**
     * Overriding this replaces SQLiteOpenHelper's default, which throws on a downgrade, with the
     * same drop and rebuild as onUpgrade.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        NtLogger.debug("n", "onDowngrade() called with: db = [" + db + "], oldVersion = [" + oldVersion + "], newVersion = [" + newVersion + "]");
        db.execSQL("DROP TABLE tts_meta_t");
        db.execSQL("DROP TABLE tts_speaker_t");
        db.execSQL("DROP TABLE tts_cache_t");
        createTables(db);
    }
}
