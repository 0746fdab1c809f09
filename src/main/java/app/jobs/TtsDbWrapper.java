package app.jobs;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import row.QueryRow;

/**
 * Runs queries on a database and turns each result row into an object through mapRow.
 */
public abstract class TtsDbWrapper {
    public final Object database;
    public final int initialCapacity;

    public TtsDbWrapper(SQLiteDatabase database, int initialCapacity) {
        this.database = database;
        this.initialCapacity = initialCapacity;
    }

    /**
     * Null results of mapRow are left out.
     */
    public abstract Object mapRow(QueryRow row);

    public ArrayList queryList(String sql, String... selectionArgs) {
        ArrayList list = new ArrayList(initialCapacity);
        Cursor cursor = ((SQLiteDatabase) database).rawQuery(sql, selectionArgs);
        try {
            Map<String, Integer> columns = new HashMap<>();
            String[] names = cursor.getColumnNames();
            for (int i = 0; i < names.length; i++) {
                columns.put(names[i], i);
            }
            QueryRow row = new QueryRow(cursor, columns);
            while (cursor.moveToNext()) {
                Object item = mapRow(row);
                if (item != null) {
                    list.add(item);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The first column of the first row, read as type (Integer or String); null when there is no
     * row.
     */
    public Object queryValue(String sql, Class<?> type, String... selectionArgs) {
        Cursor cursor = ((SQLiteDatabase) database).rawQuery(sql, selectionArgs);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            if (type == Integer.class) {
                return cursor.getInt(0);
            }
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }
}
