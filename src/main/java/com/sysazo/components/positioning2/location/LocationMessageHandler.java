/*
 * Dispatches Handler messages to one of two targets, chosen at construction by messageType. For a
 * LocationSensorManager, message 16 pushes the current sensor data to the listener and re-posts
 * itself every second. Message 32 restarts the fused and GPS sources under the controller's lock
 * when needed. For a SensorLogParser, message 16 replays CSV log rows from a cursor kept in the
 * parser, sampleCount, until one location record is delivered, then re-posts itself after
 * intervalMillis. Message 32 sets that interval, and 48 stops replay and resets the cursor.
 */
package com.sysazo.components.positioning2.location;

import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import location.provider.LocationController;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

/**
 * メッセージのハンドルを行うHandlerコールバック.
 */
public final class LocationMessageHandler implements Handler.Callback {
    
    /**
     * A value of 0 means target is a LocationSensorManager. Any other value casts target to
     * SensorLogParser, so the pair must match.
     */
    public final int messageType;
    
    public final Object target;
    
    public LocationMessageHandler(Object target, int messageType) {
        this.messageType = messageType;
        this.target = target;
    }

    /**
     * Routes by messageType only, and msg.what is read differently for each target; a false result
     * lets the Handler fall back to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (messageType) {
            case 0:
                return handleSensorManager(msg);
            default:
                return handleSensorLogParser(msg);
        }
    }

    private boolean handleSensorManager(Message msg) {
        LocationSensorManager sensorManager = (LocationSensorManager) target;
        boolean handled = true;
        switch (msg.what) {
            case 16:
                // Falls back to DEFAULT_VALUE when no listener is set, so the tick still runs and
                // keeps rescheduling.
                PositioningListener listener = sensorManager.listener;
                if (listener == null) {
                    listener = LocationSensorManager.DEFAULT_VALUE;
                }
                long time = System.currentTimeMillis();
                listener.onLocationChanged(time, null, null, sensorManager.buildSensorData());

                // 1秒後に再度通知する.
                if (sensorManager.handler != null) {
                    // Removing any queued 16 before posting keeps at most one pending tick, so
                    // extra 16 messages do not raise the notification rate.
                    sensorManager.handler.removeMessages(16);
                    sensorManager.handler.sendMessageDelayed(
                            sensorManager.handler.obtainMessage(16),
                            1000L);
                }
                break;
            case 32:
                // Ignored until the manager is started; in that case scheduleTimeout is not called
                // either.
                if (!sensorManager.started) {
                    break;
                }
                LocationController locationController = sensorManager.locationController;
                ReentrantLock lock = locationController.lock;
                // Sources are stopped and restarted while holding the controller's lock; the
                // finally block releases it even if a stop or start throws.
                lock.lock();
                try {
                    if (locationController.isActive()) {
                        if (locationController.fusedEnabled) {
                            // Fused is restarted only while it is currently active, so an enabled
                            // but stopped fused source stays stopped.
                            if (locationController.fusedSource != null && locationController.fusedSource.isActive()) {
                                if (locationController.fusedSource != null) {
                                    locationController.fusedSource.stop();
                                }
                                locationController.startFused();
                            }
                        }
                        if (locationController.gpsEnabled) {
                            // GPS is restarted only when its source reports needsRestart.
                            if (locationController.gpsSource.needsRestart()) {
                                locationController.stopGps();
                                locationController.startGps();
                            }
                        }
                    }
                } finally {
                    lock.unlock();
                }
                // Runs after the lock has been released.
                sensorManager.scheduleTimeout();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    private boolean handleSensorLogParser(Message msg) {
        // sampleCount is the index of the next row in pendingEntries and persists across ticks, so
        // each tick resumes where the previous one stopped.
        SensorLogParser additionalInfo = (SensorLogParser) target;
        boolean handled = true;
        switch (msg.what) {
            case 16: {
                // Per-tick accumulators: sensor rows read before a location row are attached to
                // that row's notification. A tick that reaches no location row still consumes its
                // sensor rows, and their values are lost.
                SensorDataParams values = new SensorDataParams();
                ArrayList<NTSensorData.AxisDataSet> type1Values = new ArrayList<>();
                ArrayList<NTSensorData.AxisDataSet> type4Values = new ArrayList<>();
                ArrayList<String[]> type10Rows = new ArrayList<>();
                ArrayList<NTMagneticCategory> magneticCategories = new ArrayList<>();
                // 位置レコードを1件通知するまで行を読み進める.
                while (additionalInfo.pendingEntries.size() > additionalInfo.sampleCount) {
                    String[] columns = ((String) additionalInfo.pendingEntries.get(additionalInfo.sampleCount)).split(",", -1);
                    // Rows with fewer than 8 columns, and header rows whose first column is
                    // "Header", are skipped.
                    if (columns.length < 8 || TextUtils.equals(columns[0], "Header")) {
                        additionalInfo.sampleCount++;
                        continue;
                    }
                    long time = -1L;
                    if (columns.length >= 7) {
                        // Columns 0 to 6 hold year, month, day, hour, minute, second and
                        // millisecond. Each is left-padded with zeros to 4, 2 or 3 digits, so a
                        // millisecond of "7" becomes "007". The joined string is parsed in the
                        // formatter's default time zone into epoch milliseconds.
                        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.JAPAN);
                        StringBuilder builder = new StringBuilder()
                                .append(String.format("%4s", columns[0]).replace(" ", "0"))
                                .append(String.format("%2s", columns[1]).replace(" ", "0"))
                                .append(String.format("%2s", columns[2]).replace(" ", "0"))
                                .append(String.format("%2s", columns[3]).replace(" ", "0"))
                                .append(String.format("%2s", columns[4]).replace(" ", "0"))
                                .append(String.format("%2s", columns[5]).replace(" ", "0"))
                                .append(String.format("%3s", columns[6]).replace(" ", "0"));
                        try {
                            time = format.parse(builder.toString()).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // A parse failure leaves time at -1, and the row is skipped.
                    if (time < 0L) {
                        additionalInfo.sampleCount++;
                        continue;
                    }
                    try {
                        // Column 7 selects the record kind. "2" is a sensor row with its type in
                        // column 8 and values from column 10. "1" is a location row. Any other
                        // kind is skipped.
                        if (TextUtils.equals(columns[7], "2")) {
                            // センサーレコード
                            switch (columns[8]) {
                                // Types 1 and 4 collect every sample of the tick in order. Types
                                // 5, 6, 7, 9, 12 and 13 overwrite one another, so only the last
                                // value before the location row is sent.
                                case "1":
                                    type1Values.add(new NTSensorData.AxisDataSet(time,
                                            Float.parseFloat(columns[10]), Float.parseFloat(columns[11]),
                                            Float.parseFloat(columns[12])));
                                    break;
                                case "4":
                                    type4Values.add(new NTSensorData.AxisDataSet(time,
                                            Float.parseFloat(columns[10]), Float.parseFloat(columns[11]),
                                            Float.parseFloat(columns[12])));
                                    break;
                                case "5":
                                    values.magneticField = new float[]{
                                            Float.parseFloat(columns[10]),
                                            Float.parseFloat(columns[11]),
                                            Float.parseFloat(columns[12])};
                                    break;
                                case "6":
                                    values.pressure = Float.parseFloat(columns[10]);
                                    break;
                                case "7":
                                    values.angle = Float.parseFloat(columns[10]);
                                    break;
                                case "9":
                                    values.obd2Speed = (int) Float.parseFloat(columns[10]);
                                    break;
                                case "10":
                                    // Type-10 rows are kept whole and decoded together by
                                    // parseAnalyzedData when the location row arrives.
                                    type10Rows.add(columns);
                                    break;
                                case "12":
                                    values.evmeTroRawSpeedMps = Float.parseFloat(columns[10]);
                                    break;
                                case "13":
                                    values.evmeTroDisplaySpeedMps = Float.parseFloat(columns[10]);
                                    break;
                                case "14": {
                                    // Column 10 is the category index. The list is padded with
                                    // empty categories up to it, so index 3 on an empty list adds
                                    // four entries.
                                    int index = (int) Float.parseFloat(columns[10]);
                                    while (magneticCategories.size() <= index) {
                                        magneticCategories.add(new NTMagneticCategory());
                                    }
                                    magneticCategories.get(index).setCenter(new Vector3d(Double.parseDouble(columns[11]),
                                            Double.parseDouble(columns[12]), Double.parseDouble(columns[13])));
                                    magneticCategories.get(index).setRadiusMedian(Double.parseDouble(columns[14]));
                                    // The update time joins two columns: values 12 and 3456 give
                                    // 12 * 10000 + 3456 = 123456.
                                    magneticCategories.get(index).setLastUpdateTime((int) Float.parseFloat(columns[15])
                                            * 10000L + (int) Float.parseFloat(columns[16]));
                                    break;
                                }
                                case "15": {
                                    // Fills the basis vectors of the same indexed category whose
                                    // centre a type-14 row sets.
                                    int index = (int) Float.parseFloat(columns[10]);
                                    while (magneticCategories.size() <= index) {
                                        magneticCategories.add(new NTMagneticCategory());
                                    }
                                    magneticCategories.get(index).setBasisE0(new Vector3d(Double.parseDouble(columns[11]),
                                            Double.parseDouble(columns[12]), Double.parseDouble(columns[13])));
                                    magneticCategories.get(index).setBasisE1(new Vector3d(Double.parseDouble(columns[14]),
                                            Double.parseDouble(columns[15]), Double.parseDouble(columns[16])));
                                    break;
                                }
                                default:
                                    break;
                            }
                        } else if (TextUtils.equals(columns[7], "1")) {
                            // 位置レコード
                            Location location = additionalInfo.parseLocation(columns);
                            values.acceles = type1Values;
                            values.gyros = type4Values;
                            if (!type10Rows.isEmpty()) {
                                values.analyzedSensorData = SensorLogParser.parseAnalyzedData(type10Rows);
                            }
                            // With no listener the location row is still consumed and the tick
                            // ends, so the gathered data is dropped.
                            if (additionalInfo.listener == null) {
                                additionalInfo.sampleCount++;
                                // This break leaves the while loop rather than a switch, so at
                                // most one location record is delivered per tick.
                                break;
                            }
                            if (!magneticCategories.isEmpty()) {
                                // Categories are sent before the location, and only when a type-14
                                // or type-15 row was read in this tick.
                                additionalInfo.listener.onMagneticCategoriesChanged(
                                        magneticCategories.toArray(new NTMagneticCategory[0]));
                            }
                            additionalInfo.listener.onLocationChanged(time, location, null, new NTSensorData(values, null));
                            additionalInfo.sampleCount++;
                            break;
                        }
                    } catch (NumberFormatException e) {
                        // A malformed number aborts only this row; it is logged, and the cursor
                        // advances below.
                        e.printStackTrace();
                    }
                    // Advances past sensor rows and unknown record kinds; location rows advance
                    // and break out above instead.
                    additionalInfo.sampleCount++;
                }
                // The tick re-posts itself even when no rows remain, so replay keeps polling
                // pendingEntries until message 48.
                additionalInfo.handler.sendMessageDelayed(
                        additionalInfo.handler.obtainMessage(16), additionalInfo.intervalMillis);
                break;
            }
            case 32:
                // msg.obj must be an Integer. The new interval applies from the next re-post.
                additionalInfo.intervalMillis = (Integer) msg.obj;
                break;
            case 48:
                // Removes queued ticks and interval changes and drops the handler. The entries and
                // cursor are reset even when the handler was already null.
                if (additionalInfo.handler != null) {
                    additionalInfo.handler.removeMessages(16);
                    additionalInfo.handler.removeMessages(32);
                    additionalInfo.handler = null;
                }
                additionalInfo.pendingEntries.clear();
                additionalInfo.sampleCount = 0;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
