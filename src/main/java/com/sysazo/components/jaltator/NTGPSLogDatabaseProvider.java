/*
 * Serves GPS log rows from two SQLite tables, a header table and a data table, through
 * ContentProvider calls. onCreate registers seven path segments under the static authority. Each
 * data call matches its URI to a code: codes 0 to 2 select the header table and 100 to 103 select
 * the data table. Inserts, updates and deletes run inside a transaction on the writable database
 * from the lazily built helper. query also offers count variants built by SqlBuilder, and the two
 * static create methods supply the SQL that defines both tables.
 */
package com.sysazo.components.jaltator;

import app.keys.SqlBuilder;

import app.schema.ColumnDef;

import app.logdb.NavLogDatabaseHelper;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

public class NTGPSLogDatabaseProvider extends ContentProvider {

    /**
     * Filled in onCreate; until then every match returns NO_MATCH (-1), so delete, update and
     * insert do nothing and query returns null.
     */
    public final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Static and shared by all instances: the constructor sets the suffix and onCreate prepends
     * the package name, so a package com.example gives com.example.provider.gpslog.
     */
    public static String authority;
    private static final String DATABASE_NAME = "jaltator_components.db";
    private static final int DATABASE_VERSION = 2;
    private static final int DATABASE_START_VERSION = 2;
    private static final String GPS_LOG_HEADER_TABLE = "gps_log_header_t";
    private static final String GPS_LOG_DATABASE_TABLE = "gps_log_data_t";
    /**
     * Header codes stay below 100 and data codes start at 100; delete, insert and update choose
     * the table from these ranges alone.
     */
    private static final int DEFAULT_URI_MATCH = 0;
    private static final int OTHER_URI_MATCH = 1;
    private static final int UNIQUE_URI_MATCH = 2;
    private static final String DEFAULT_URI_STRING = "h_default";
    private static final String OTHER_URI_STRING = "h_q_count";
    private static final String UNIQUE_URI_STRING = "h_q_distinct_count";
    private static final int DEFAULT_GPS_LOG_MATCH = 100;
    private static final int OTHER_GPS_LOG_MATCH = 101;
    private static final int UNIQUE_GPS_LOG_MATCH = 102;
    private static final int UPDATE_GPS_LOG_MATCH = 103;
    private static final String DEFAULT_GPS_LOG_STRING = "d_default";
    private static final String OTHER_GPS_LOG_STRING = "d_q_count";
    private static final String UNIQUE_GPS_LOG_STRING = "d_q_distinct_count";
    private static final String UPDATE_GPS_LOG_STRING = "d_u_default";
    /**
     * Created on first use by getDbHelper with the name and versions above.
     */
    public NavLogDatabaseHelper dbHelper = null;

    /**
     * コンストラクタ.
     */
    public NTGPSLogDatabaseProvider() {
        // Only the suffix is known here; onCreate completes it once a Context is available.
        authority = ".provider.gpslog";
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        int result = 0;
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        String tableName = null;

        result = uriMatcher.match(uri);
        // A data code such as 101 selects the data table and a header code such as 2 selects the
        // header table. NO_MATCH (-1) fails both tests, so nothing is deleted and 0 is returned.
        if (result >= DEFAULT_GPS_LOG_MATCH) {
            tableName = GPS_LOG_DATABASE_TABLE;
        } else if (result >= DEFAULT_URI_MATCH) {
            tableName = GPS_LOG_HEADER_TABLE;
        }

        if (tableName != null) {
            try {
                // setTransactionSuccessful is reached only if delete returns normally; otherwise
                // endTransaction rolls back and the SQLException is caught below.
                db.beginTransaction();
                try {
                    count = db.delete(tableName, selection, selectionArgs);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } catch(SQLException e) {
                // -1 lets callers tell a database error apart from a delete that matched no rows.
                count = -1;
            }
        }
        return count;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        Uri tmpUri = null;
        int result = 0;
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        String tableName = null;

        result = uriMatcher.match(uri);
        // Same range rule as delete; an unmatched URI returns null without touching the database.
        if (result >= DEFAULT_GPS_LOG_MATCH) {
            tableName = GPS_LOG_DATABASE_TABLE;
        } else if (result >= DEFAULT_URI_MATCH) {
            tableName = GPS_LOG_HEADER_TABLE;
        }

        if (tableName != null) {
            try {
                long newId = 0;
                db.beginTransaction();
                try {
                    newId = db.insert(tableName, null, values);
                    db.setTransactionSuccessful();

                    // The new row ID is appended to the request URI, so .../d_default becomes
                    // .../d_default/42, and observers of that URI are notified before the
                    // transaction ends.
                    tmpUri = ContentUris.withAppendedId(uri, newId);
                    getContext().getContentResolver().notifyChange(tmpUri, null);
                } finally {
                    db.endTransaction();
                }

            } catch (SQLException e) {
                // Any SQLException yields null, even if the row URI was built before the failure.
                tmpUri = null;
            }
        }

        return tmpUri;
    }

    @Override
    public final boolean onCreate() {
        authority = getContext().getPackageName() + authority;
        uriMatcher.addURI(authority, DEFAULT_URI_STRING, DEFAULT_URI_MATCH);
        uriMatcher.addURI(authority, OTHER_URI_STRING, OTHER_URI_MATCH);
        uriMatcher.addURI(authority, UNIQUE_URI_STRING, UNIQUE_URI_MATCH);

        uriMatcher.addURI(authority, DEFAULT_GPS_LOG_STRING, DEFAULT_GPS_LOG_MATCH);
        uriMatcher.addURI(authority, OTHER_GPS_LOG_STRING, OTHER_GPS_LOG_MATCH);
        uriMatcher.addURI(authority, UNIQUE_GPS_LOG_STRING, UNIQUE_GPS_LOG_MATCH);
        uriMatcher.addURI(authority, UPDATE_GPS_LOG_STRING, UPDATE_GPS_LOG_MATCH);

        return false;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String query = "";
        String table = null;
        SQLiteDatabase db = getDbHelper().getReadableDatabase();

        int result = uriMatcher.match(uri);

        // For a projection such as {uniq_id, version} this builds "distinct uniq_id,version". Only
        // UNIQUE_URI_MATCH uses the string, as the second argument of buildCountQuery.
        if (projection != null && projection.length > 0) {
            boolean first = true;
            StringBuilder sb = new StringBuilder();
            sb.append("distinct ");
            for (String p : projection) {
                if (first) {
                    first = false;
                } else {
                    sb.append(",");
                }
                sb.append(p);
            }
            table = sb.toString();
        }

        try {
            switch(result){
                // Plain row query on the data table, passing the caller's projection, selection,
                // arguments and sort order straight to SQLiteQueryBuilder.
                case DEFAULT_GPS_LOG_MATCH:
                    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
                    builder.setTables(GPS_LOG_DATABASE_TABLE);
                    Cursor cursor = builder.query(db,
                            projection, selection, selectionArgs, null, null, sortOrder);

                    return cursor;
                // Count over the whole data table; the caller's selection and arguments are not
                // used.
                case OTHER_GPS_LOG_MATCH:
                    query = SqlBuilder.buildCountQuery(GPS_LOG_DATABASE_TABLE, null, null);
                    return db.rawQuery(query, null);
                // Count on the data table using the caller's selection and its arguments.
                case UNIQUE_GPS_LOG_MATCH:
                    query = SqlBuilder.buildCountQuery(GPS_LOG_DATABASE_TABLE, null, selection);
                    return db.rawQuery(query, selectionArgs);
                case DEFAULT_URI_MATCH:
                    SQLiteQueryBuilder builder1 = new SQLiteQueryBuilder();
                    builder1.setTables(GPS_LOG_HEADER_TABLE);
                    Cursor cursor1 = builder1.query(db,
                            projection, selection, selectionArgs, null, null, sortOrder);

                    return cursor1;
                case OTHER_URI_MATCH:
                    query = SqlBuilder.buildCountQuery(GPS_LOG_HEADER_TABLE, null, null);
                    return db.rawQuery(query, null);
                // Header count built from the distinct projection string, with no selection; for a
                // null or empty projection that argument is null.
                case UNIQUE_URI_MATCH:
                    query = SqlBuilder.buildCountQuery(GPS_LOG_HEADER_TABLE, table, null);
                    return db.rawQuery(query, null);
                // UPDATE_GPS_LOG_MATCH (103) and unmatched URIs have no query and return null.
                default:
                    return null;
            }
        } catch (SQLException e) {
            return null;
        }
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        int result = 0;
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        String tableName = null;

        // Same table choice and transaction pattern as delete: returns the number of rows changed,
        // 0 for an unmatched URI and -1 on SQLException.
        result = uriMatcher.match(uri);
        if (result >= DEFAULT_GPS_LOG_MATCH) {
            tableName = GPS_LOG_DATABASE_TABLE;
        } else if (result >= DEFAULT_URI_MATCH) {
            tableName = GPS_LOG_HEADER_TABLE;
        }

        if (tableName != null) {
            try {
                db.beginTransaction();
                try {
                    count = db.update(tableName, values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } catch(SQLException e) {
                count = -1;
            }
        }
        return count;
    }

    /**
     * URIを取得します.
     * @return URI
     */
    public static Uri getContentUri() {
        // authority is set by the constructor, so null means no instance has been constructed in
        // this process; before onCreate it holds only the suffix.
        if (authority == null) {
            Log.w("NTGPSLogDatabaseProvider", "The content provider doesn't exist.");
            return null;
        }
        return Uri.parse("content://" + authority);
    }

    /**
     * DBの作成.
     * @return データベース
     */
    public final NavLogDatabaseHelper getDbHelper() {
        // Built lazily because getContext returns null while the provider object is still being
        // constructed.
        if (dbHelper == null) {
            dbHelper = new NavLogDatabaseHelper(getContext(),
                    DATABASE_NAME, null, DATABASE_VERSION, DATABASE_START_VERSION);
        }
        return dbHelper;
    }

    /**
     * The header table declares start_time_stamp with the four-argument ColumnDef form; its other
     * columns use the type-then-name form.
     */
    public static String createHeaderTableSql() {
        return SqlBuilder.buildCreateTableSql(GPS_LOG_HEADER_TABLE, new ColumnDef[]{
                new ColumnDef(int.class, "version"),
                new ColumnDef(int.class, "uniq_id"),
                new ColumnDef(int.class, "interval_time"),
                new ColumnDef(int.class, "interval_dis"),
                new ColumnDef("start_time_stamp", long.class, null, true),
                new ColumnDef(byte.class, "datum"),
                new ColumnDef(byte.class, "device_type"),
                new ColumnDef(int.class, "post_number"),
                new ColumnDef(short.class, "log_type"),
                new ColumnDef(byte[].class, "reserve")});
    }

    /**
     * The data table uses the four-argument form for id, start_time_stamp and time, so it shares
     * the start_time_stamp column with the header table.
     */
    public static String createDataTableSql() {
        return SqlBuilder.buildCreateTableSql(GPS_LOG_DATABASE_TABLE, new ColumnDef[]{
                new ColumnDef("id", int.class, null, true),
                new ColumnDef("start_time_stamp", long.class, null, true),
                new ColumnDef("time", int.class, null, true),
                new ColumnDef(int.class, "lon"),
                new ColumnDef(int.class, "lat"),
                new ColumnDef(int.class, "altitude"),
                new ColumnDef(short.class, "route_match_type"),
                new ColumnDef(byte.class, "accuracy"),
                new ColumnDef(byte.class, "rssi"),
                new ColumnDef(int.class, "sensor_lon"),
                new ColumnDef(int.class, "sensor_lat"),
                new ColumnDef(short.class, "position_type"),
                new ColumnDef(short.class, "road_type"),
                new ColumnDef(short.class, "distance"),
                new ColumnDef(short.class, "direction"),
                new ColumnDef(long.class, "position_error"),
                new ColumnDef(byte[].class, "mf_provider"),
                new ColumnDef(short.class, "mf_update_month"),
                new ColumnDef(byte.class, "mf_release_number"),
                new ColumnDef(byte.class, "mf_convert_number"),
                new ColumnDef(long.class, "m_binary_mesh_code"),
                new ColumnDef(long.class, "m_link_id"),
                new ColumnDef(byte[].class, "route_uniq_id"),
                new ColumnDef(byte.class, "reroute_cause"),
                new ColumnDef(byte.class, "route_search_device"),
                new ColumnDef(int.class, "unix_time")});
    }
}
