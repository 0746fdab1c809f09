/*
 * Converts log headers and points to and from content-provider rows, and runs provider operations
 * on them: deleting the rows under the h_default and d_default paths, counting queued points, and
 * loading every header sorted by start time. Header and point conversion share the static
 * pointCounter. Converting a header resets it to 0, and each converted point takes the next value
 * as its id, so a header must be converted before its points. The cursor readers take columns by
 * position, in the order of headerColumns and pointColumns. The class also builds a URL with a
 * comma-joined query value and formats times as zero-padded yyyyMMddHHmmss text for LogHeader.
 */
package app.jaltator;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.util.NtLogger;

import com.sysazo.components.jaltator.NTGPSLogDatabaseProvider;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class GpsLogDatabase {

    /**
     * Stores the same ten keys as headerColumns. dataLength and pointCount are not stored, because
     * LogUploader.sendBatch sets them from each batch just before sending.
     */
    public static ContentValues toHeaderValues(LogHeader header) {
        // Point ids start again from 1 for each new header.
        GpsLogDatabase.pointCounter = 0;
        ContentValues cv = new ContentValues();
        cv.put("version", header.version);
        cv.put("uniq_id", header.uniqueId);
        cv.put("interval_time", header.intervalTime);
        cv.put("interval_dis", header.intervalDistance);
        cv.put("start_time_stamp", header.startTimeStamp);
        cv.put("datum", header.datum);
        cv.put("device_type", header.deviceType);
        cv.put("post_number", header.postNumber);
        cv.put("log_type", header.logType);
        cv.put("reserve", header.reserve);
        return cv;
    }

    /**
     * Reads columns 0 to 9 by position, matching the headerColumns projection that loadHeaders
     * queries with. datum and deviceType are narrowed to byte, so a stored 200 comes back as -56.
     */
    public static LogHeader headerFromCursor(Cursor c) {
        LogHeader header = new LogHeader();
        header.version = c.getInt(0);
        header.uniqueId = c.getInt(1);
        header.intervalTime = c.getInt(2);
        header.intervalDistance = c.getInt(3);
        header.startTimeStamp = c.getLong(4);
        header.datum = (byte) c.getShort(5);
        header.deviceType = (byte) c.getShort(6);
        header.postNumber = c.getInt(7);
        header.logType = c.getShort(8);
        // reserve keeps its 68 zero bytes unless the blob is exactly 68 bytes long; a null or
        // differently sized blob is ignored.
        final byte[] reserve = c.getBlob(9);
        if (reserve != null) {
            if (reserve.length == header.reserve.length) {
                System.arraycopy(reserve, 0, header.reserve, 0, reserve.length);
            }
        }
        return header;
    }

    /**
     * Each call takes the next id from pointCounter: after one toHeaderValues, three points get
     * ids 1, 2 and 3.
     */
    public static ContentValues toPointValues(LogRecord point) {
        ContentValues cv = new ContentValues();
        final int pointCounter = GpsLogDatabase.pointCounter + 1;
        GpsLogDatabase.pointCounter = pointCounter;
        cv.put("id", pointCounter);
        cv.put("start_time_stamp", point.timestamp);
        cv.put("time", point.lat);
        cv.put("lon", point.lon);
        cv.put("lat", point.altitude);
        cv.put("altitude", point.heading);
        cv.put("route_match_type", point.speed);
        cv.put("accuracy", point.fixType);
        cv.put("rssi", point.sensorType);
        cv.put("sensor_lon", point.accuracy);
        cv.put("sensor_lat", point.satellites);
        cv.put("position_type", point.flagBits);
        cv.put("road_type", point.batteryLevel);
        cv.put("distance", point.signal);
        cv.put("direction", point.cellId);
        cv.put("position_error", point.networkId);
        cv.put("mf_provider", point.address);
        cv.put("mf_update_month", point.stepCount);
        cv.put("mf_release_number", point.dayOfWeek);
        cv.put("mf_convert_number", point.hourOfDay);
        cv.put("m_binary_mesh_code", point.pressure);
        cv.put("m_link_id", point.temperature);
        cv.put("route_uniq_id", point.userId);
        cv.put("reroute_cause", point.motionState);
        cv.put("route_search_device", point.sourceType);
        cv.put("unix_time", point.seconds);
        return cv;
    }

    /**
     * Reads columns 1 to 25 by position, so the cursor must list them in pointColumns order.
     * Column 0, the id, is not read back.
     */
    public static LogRecord pointFromCursor(Cursor c) {
        LogRecord point = new LogRecord();
        point.timestamp = c.getLong(1);
        point.lat = c.getInt(2);
        point.lon = c.getInt(3);
        point.altitude = c.getInt(4);
        point.heading = c.getInt(5);
        point.speed = c.getShort(6);
        point.fixType = (byte) c.getShort(7);
        point.sensorType = (byte) c.getShort(8);
        point.accuracy = c.getInt(9);
        point.satellites = c.getInt(10);
        point.flagBits = c.getShort(11);
        point.batteryLevel = c.getShort(12);
        point.signal = c.getShort(13);
        point.cellId = c.getShort(14);
        point.networkId = c.getInt(15);
        // address and userId are copied only when the blob length equals the record's own array
        // length; otherwise those arrays keep their initial contents.
        final byte[] address = c.getBlob(16);
        if (address != null) {
            if (address.length == point.address.length) {
                System.arraycopy(address, 0, point.address, 0, address.length);
            }
        }
        point.stepCount = c.getShort(17);
        point.dayOfWeek = (byte) c.getShort(18);
        point.hourOfDay = (byte) c.getShort(19);
        point.pressure = c.getInt(20);
        point.temperature = c.getInt(21);
        final byte[] userId = c.getBlob(22);
        if (userId != null) {
            if (userId.length == point.userId.length) {
                System.arraycopy(userId, 0, point.userId, 0, userId.length);
            }
        }
        point.motionState = (byte) c.getShort(23);
        point.sourceType = (byte) c.getShort(24);
        point.seconds = c.getInt(25);
        return point;
    }

    /**
     * Both deletes run even if the first removes nothing. The result is true only when each
     * removed at least one row, and false when the provider has no content URI.
     */
    public static boolean deleteDefaultRows(Application app) {
        boolean headerDeleted = false;
        final Uri headerUri = NTGPSLogDatabaseProvider.getContentUri();
        if (headerUri != null) {
            final ContentResolver resolver = app.getContentResolver();
            final Uri headerTarget = headerUri.buildUpon().appendPath("h_default").build();
            if (resolver.delete(headerTarget, null, null) > 0) {
                headerDeleted = true;
            }
        }
        boolean pointDeleted = false;
        final Uri pointUri = NTGPSLogDatabaseProvider.getContentUri();
        if (pointUri != null) {
            final ContentResolver resolver2 = app.getContentResolver();
            final Uri pointTarget = pointUri.buildUpon().appendPath("d_default").build();
            if (resolver2.delete(pointTarget, null, null) > 0) {
                pointDeleted = true;
            }
        }
        return headerDeleted && pointDeleted;
    }

    /**
     * Returns the first column of the first row from the d_q_count path. It returns 0 when there
     * is no content URI, no cursor, no columns or no row, or when reading throws.
     */
    public static int getQueuedCount(Application app) {
        Uri uri = NTGPSLogDatabaseProvider.getContentUri();
        if (uri == null) {
            return 0;
        }
        uri = uri.buildUpon().appendPath("d_q_count").build();
        final ContentResolver resolver = app.getContentResolver();
        final Cursor c = resolver.query(uri, null, null, null, null);
        int result = 0;
        if (c != null) {
            try {
                if (c.getColumnCount() != 0) {
                    if (c.moveToNext()) {
                        result = c.getInt(0);
                    }
                }
            }
            catch (Exception ex) {
                NtLogger.logWarningException("d", ex);
            }
            finally {
                // The cursor is closed whether or not reading it threw.
                c.close();
            }
        }
        return result;
    }

    /**
     * Returns LogHeader objects ordered by start_time_stamp, then post_number. It returns null
     * when there is no content URI or cursor, when the cursor has no columns, or when reading
     * throws.
     */
    public static ArrayList loadHeaders(Application app) {
        final Uri uri = NTGPSLogDatabaseProvider.getContentUri();
        if (uri == null) {
            return null;
        }
        final Uri build = uri.buildUpon().appendPath("h_default").build();
        final ContentResolver resolver = app.getContentResolver();
        // Passing headerColumns fixes the column positions that headerFromCursor depends on.
        final Cursor c = resolver.query(build, GpsLogDatabase.headerColumns, null, null, "start_time_stamp,post_number");
        ArrayList list = null;
        if (c != null) {
            try {
                if (c.getColumnCount() != 0) {
                    final ArrayList rows = new ArrayList();
                    while (c.moveToNext()) {
                        rows.add(headerFromCursor(c));
                    }
                    // An empty result is reported as null.
                    if (rows.size() != 0) {
                        list = rows;
                    }
                }
            }
            catch (Exception ex) {
                NtLogger.logWarningException("d", ex);
            }
            finally {
                c.close();
            }
        }
        return list;
    }

    /**
     * An empty argument list still adds the key with an empty value. Any failure, including a
     * malformed resulting URL, surfaces as an unchecked RuntimeException.
     */
    public static URL buildUrl(String baseUrl, String... headers) {
        try {
            final String url;
            try {
                // Values are joined with commas and added under the "os" key.
                final StringBuilder sb = new StringBuilder();
                for (final String header : headers) {
                    // The separator goes before every value but the first, so ("a", "b") yields
                    // a,b.
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(header);
                }
                url = NtLogger.appendParameter(baseUrl, "os", sb.toString());
            }
            catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            return new URL(url);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Uses GMT when utc is true and the default time zone otherwise; for example, 0 with utc gives
     * 19700101000000. LogHeader writes both forms, 14 bytes each for four-digit years.
     */
    public static String formatTime(long timeMillis, boolean utc) {
        final Calendar calendar = Calendar.getInstance();
        if (utc) {
            calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        calendar.setTime(new Date(timeMillis));
        // Calendar fields 1, 2, 5, 11, 12 and 13 are year, zero-based month (hence the + 1), day
        // of month, 24-hour hour, minute and second.
        return padNumber(calendar.get(1), 4) + padNumber(calendar.get(2) + 1, 2) + padNumber(calendar.get(5), 2) + padNumber(calendar.get(11), 2) + padNumber(calendar.get(12), 2) + padNumber(calendar.get(13), 2);
    }

    /**
     * Left-pads with zeros up to minWidth: (7, 2) gives 07, while (2024, 2) is returned unchanged
     * because it is already wide enough.
     */
    public static String padNumber(int value, int minWidth) {
        final String str = Integer.toString(value);
        final int length = str.length();
        if (minWidth <= length) {
            return str;
        }
        final StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < minWidth - length) {
            sb.append("0");
            ++i;
        }
        sb.append(str);
        return sb.toString();
    }

    /**
     * The order must match the positions read in headerFromCursor.
     */
    public static final String[] headerColumns = {"version", "uniq_id", "interval_time", "interval_dis", "start_time_stamp", "datum", "device_type", "post_number", "log_type", "reserve"};
    /**
     * Twenty-six names; pointFromCursor reads the column at index n as the name at position n
     * here, from 1 upward.
     */
    public static final String[] pointColumns = {"id", "start_time_stamp", "time", "lon", "lat", "altitude", "route_match_type", "accuracy", "rssi", "sensor_lon", "sensor_lat", "position_type", "road_type", "distance", "direction", "position_error", "mf_provider", "mf_update_month", "mf_release_number", "mf_convert_number", "m_binary_mesh_code", "m_link_id", "route_uniq_id", "reroute_cause", "route_search_device", "unix_time"};
    /**
     * Shared static state: toHeaderValues resets it and toPointValues increments it, so
     * interleaving two headers' conversions mixes their ids.
     */
    public static int pointCounter = 0;


}
