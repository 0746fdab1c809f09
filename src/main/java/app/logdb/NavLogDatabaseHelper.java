package app.logdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sysazo.components.jaltator.NTGPSLogDatabaseProvider;

/**
 * Opens a log database file. A new file gets the GPS-log header and data tables; an existing file
 * (such as the TTS cache) is opened as it is.
 */
public final class NavLogDatabaseHelper extends SQLiteOpenHelper {
    public final int startVersion;

    public NavLogDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int startVersion) {
        super(context, name, factory, version);
        this.startVersion = startVersion;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(NTGPSLogDatabaseProvider.createHeaderTableSql());
        db.execSQL(NTGPSLogDatabaseProvider.createDataTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
