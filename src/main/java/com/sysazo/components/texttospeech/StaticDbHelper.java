/*
 * Installs a read-only static TTS database that ships as an asset. checkDataBaseExists keeps an
 * existing file only when it opens and carries the expected version number. Otherwise, or when
 * deleteExisting is set, it removes the file, opens the helper once, copies the asset over dbFile
 * with copyStaticDatabase, and stamps the version so the next check returns early. The helper's
 * own hooks build no schema: onCreate only deletes a file under the app files directory, and
 * onUpgrade only logs.
 */
package com.sysazo.components.texttospeech;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.NtLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StaticDbHelper extends SQLiteOpenHelper {

    /**
     * checkDataBaseExists and copyStaticDatabase dereference context, dbFile, assetDir and
     * deleteExisting, so the caller must assign them before calling either method.
     */
    public Context context;
    public File dbFile;
    public String assetDir;
    public Boolean deleteExisting;

    public StaticDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        NtLogger.debug("r", "onCreate() called with: db = [" + db + "]");
        File oldDb = new File(context.getFilesDir().getPath() + "/ttsstatic.db");
        if (oldDb.exists()) {
            if (!oldDb.delete()) {
                NtLogger.logWarning("r", "onCreate: oldDb.delete() failed.");
            }
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        NtLogger.debug("r", "onUpgrade() called with: db = [" + db + "], oldVersion = [" + oldVersion + "], newVersion = [" + newVersion + "]");
    }

    public final void checkDataBaseExists() throws IOException {
        String pathName = dbFile.getAbsolutePath();
        if (deleteExisting) {
            File oldDb = new File(pathName);
            if (!oldDb.delete()) {
                NtLogger.logWarning("r", "checkDataBaseExists: oldDb.delete() failed.");
            }
        } else {
            SQLiteDatabase oldDb = null;
            try {
                // A missing or unreadable file throws here and leaves oldDb null, which sends
                // control on to the copy below.
                oldDb = SQLiteDatabase.openDatabase(pathName, null, SQLiteDatabase.OPEN_READONLY);
            } catch (SQLiteException e) {
                //NOP
            }
            if (oldDb != null) {
                //バージョンが一致しているか
                if (330496 == oldDb.getVersion()) {
                    //DBは存在しているが，このDBはConstantなので，最低限のチェックのみ.
                    oldDb.close();
                    //ここで正常終了.
                    return;
                } else {
                    // On a version mismatch the file is deleted, so the asset copy replaces it.
                    oldDb.close();
                    File oldDbFile = new File(pathName);
                    if (!oldDbFile.delete()) {
                        NtLogger.logWarning("r", "checkDataBaseExists: oldDb.delete() failed.");
                    }
                }
            }
        }
        //DBが存在していないの場合，あるいは破壊されている場合，あるいはDBを強制再生成する場合.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db.isOpen()) {
            db.close();
        }
        try {
            copyStaticDatabase();
        } catch (IOException e) {
            // A copy failure is wrapped and rethrown, so the version stamp below is skipped.
            throw new IOException("Error copying static database", e);
        }
        String path = dbFile.getAbsolutePath();
        SQLiteDatabase copiedDb = null;
        try {
            copiedDb = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            NtLogger.logWarningException("r", e);
        }
        // Stamping the version makes the next check take the early return. If the reopen failed,
        // the error is only logged and the next check copies again.
        if (copiedDb != null) {
            copiedDb.setVersion(330496);
            copiedDb.close();
        }
    }

    public final void copyStaticDatabase() throws IOException {
        InputStream myInput = null;
        OutputStream myOutput = null;

        try {
            // If the asset cannot be opened, both streams are still null, so the exception
            // propagates with nothing to close.
            myInput = context.getAssets().open(assetDir + "/ttsstatic.db");
            myOutput = new FileOutputStream(dbFile);
            /*
            一度の読み込みと書き込みで8kバイトをコピーします。
             */
            byte[] buffer = new byte[8192];
            int length;
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
        } finally {
            // Flush and close errors are logged rather than thrown, so they never hide an
            // exception raised by the copy loop.
            if (myOutput != null) {
                try {
                    myOutput.flush();
                } catch (IOException e) {
                    NtLogger.logWarningException("r", e);
                }
                try {
                    myOutput.close();
                } catch (IOException e) {
                    NtLogger.logWarningException("r", e);
                }
            }
            if (myInput != null) {
                try {
                    myInput.close();
                } catch (IOException e) {
                    NtLogger.logWarningException("r", e);
                }
            }
        }
    }
}
