/*
 * Stores GPS log points through a content provider and hands them, in numbered batches, to an
 * uploader. toStoredRecord builds a log header and primes sampleBuffer with the start time.
 * saveLog then inserts a header row and one point row per call, using fillRecord to turn
 * GuidanceState codes into LogRecord fields. send loads the stored headers, has buildSendBatches
 * read and split each header's points into PostBatch lists, and passes them to a LogUploader it
 * creates on first use, reporting each outcome to listener. send reports NOTFOUND until
 * applySettings has supplied serverHost; startTimer and stopTimer manage a repeating
 * DelayedPostTask under lock.
 */
package app.jaltator;

import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import app.callback.SendCallback;
import app.callback.SendResult;
import app.request.UploadConnectionState;
import app.util.DelayedPostTask;
import app.util.NtLogger;

import com.sysazo.components.jaltator.NTGPSLogDatabaseProvider;
import com.sysazo.components.jaltator.NTGPSLogPostException;
import com.sysazo.components.jaltator.NTGPSLogService;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public final class JaltatorSender {
    /**
     * Bound to the Looper of the thread that constructs the sender.
     */
    public final    Handler      handler;
    public final    Application  application;
    public final    Context      context;
    /**
     * Started in the constructor and passed to the LogUploader that send creates.
     */
    public          HandlerThread workerThread;

    /**
     * Null until applySettings runs; send passes it to LogUploader when it first builds one.
     */
    public          UploadConnectionState postSender;
    /**
     * Created by send on first use and then reused; its sending flag makes send refuse to start a
     * second upload.
     */
    public          LogUploader  postClient;
    /**
     * Guarded by lock; non-null only between startTimer and stopTimer.
     */
    public          DelayedPostTask       sendTimer;
    /**
     * Set by applySettings from settings.queue and handed to LogUploader by send.
     */
    public          java.util.function.Supplier<Object>          buffer;
    public final    Object                lock;
    /**
     * Receives every SendResult from send; when null, results are dropped.
     */
    public          SendCallback          listener;
    /**
     * Copied from the settings tag by applySettings; send builds the upload URL from it and
     * reports NOTFOUND while it is null or empty.
     */
    public          String       serverHost;

    /**
     * Next post number; written into each batch header and advanced once per batch built,
     * including batches later discarded.
     */
    public          int sequence;
    public          boolean      enabled;
    public          boolean      sending;
    /**
     * Passed to buildSendBatches as the idle flag.
     */
    public          boolean      autoInterval;

    /**
     * Timer period for startTimer and the numerator of the idle batch-size estimate; applySettings
     * sets it from the settings timeoutMs.
     */
    public          int intervalMs;

    /**
     * Written to each header's intervalTime and used as the divisor in the idle estimate;
     * applySettings sets it from the settings intervalMs.
     */
    public          int baseIntervalMs;

    /**
     * Written as the header's intervalDistance.
     */
    public final    int     invalidId;

    public final    int     maxWaitMs;
    /**
     * Must be 1 or 2 for toStoredRecord; applySettings sets it from the settings sendRetries.
     */
    public          int transportMode;
    /**
     * Must be 1 to 4; toStoredRecord maps it to deviceType 0 to 3.
     */
    public          int accuracyLevel;
    /**
     * ORed with the priority-derived mode into each record's flagBits.
     */
    public          short                 flags;
    /**
     * Must be 0 to 4; fillRecord turns it into the low mode bits of flagBits.
     */
    public          int priority;
    // Set to 1 whenever the tracker is reset.
    public          int trackingState;
    // Set when the app id changes; the next post should carry the new id.
    public          boolean appliIdChanged;

    /**
     * Holds the current log's start time, indexes and payload copy; reset by toStoredRecord and
     * whenever buildSendBatches discards all batches.
     */
    public final    LogTracker              sampleBuffer;
    /**
     * The sender's own settings; applySettings copies values into this object instead of keeping
     * the caller's.
     */
    public final    SendSettings   settings;

    /**
     * Sets defaults that applySettings later overrides: accuracyLevel 2, flags 256 and priority 4
     * become 4, 0 and 1 there. intervalMs starts at five minutes and baseIntervalMs at one second.
     */
    public JaltatorSender(NTGPSLogService aOwner) {
        this.invalidId       = -1;
        this.maxWaitMs     = 10000;
        this.sequence   = 0;
        this.transportMode = 2;
        this.accuracyLevel      = 2;
        this.flags  = 256;
        this.priority  = 4;

        this.sampleBuffer    = new LogTracker(this);
        this.handler     = new Handler();

        this.serverHost  = null;

        this.intervalMs   = 5 * 60 * 1000;

        this.lock = new Object();

        Application app = aOwner.getApplication();
        this.baseIntervalMs = 1000;
        this.application = app;

        if(this.workerThread != null)
            this.workerThread.quit();
        this.workerThread = new HandlerThread(JaltatorSender.class.getSimpleName());
        this.workerThread.start();

        SendSettings mSettings = new SendSettings();
        mSettings.transportType = TravelMode.CAR;
        mSettings.sendRetries = 2;
        mSettings.intervalMs = 1 * 1000;
        mSettings.timeoutMs = 5 * 60 * 1000;

        mSettings.tag = "";
        mSettings.pendingLogs = new ArrayList();

        // Each get() yields a new LinkedHashMap; applySettings never replaces this supplier, so it
        // is what buffer hands to the uploader.
        mSettings.queue = java.util.LinkedHashMap::new;
        mSettings.appState = AppState.FOREGROUND;
        this.settings = mSettings;

        this.context = aOwner.getApplicationContext();
    }

    /**
     * Builds the header for a new log and primes sampleBuffer so that later saveLog calls measure
     * time from state.timeStamp. Any transportMode or accuracyLevel outside the switches makes
     * throw null raise a NullPointerException before sampleBuffer is touched. With the constructor
     * defaults (2, 2), datum and deviceType are both 1; after applySettings, accuracyLevel 4 gives
     * deviceType 3.
     */
    public final LogHeader toStoredRecord(GuidanceState state) {
        LogHeader header = new LogHeader();
        byte type,
        level;

        header.version    = 5;

        // 128 is the same header size that buildSendBatches adds to 80 bytes per point.
        header.dataLength      = 8 * 16;
        header.uniqueId = 0;
        header.intervalTime = this.baseIntervalMs;
        header.intervalDistance = this.invalidId;

        header.startTimeStamp = state.timeStamp;
        switch (this.transportMode) {
            case 1:
                type = 0;
                break;
            case 2:
                type = 1;
                break;
            default:
                throw null;
        }
        header.datum    = type;
        switch (this.accuracyLevel) {
            case 1:
                level = 0;
                break;
            case 2:
                level = 1;
                break;
            case 3:
                level = 2;
                break;
            case 4:
                level = 3;
                break;
            default:
                throw null;}
        header.deviceType = level;

        header.pointCount       = 1;
        header.postNumber = this.sequence;
        header.logType      = state.client;

        LogTracker sampleBuffer = this.sampleBuffer;
        LogTracker.reset(sampleBuffer);
        sampleBuffer.lastMatchIndex  = state.elapsed;
        sampleBuffer.lastLinkIndex = state.distance;
        sampleBuffer.lastTimeStamp  = 0L;
        // Copies 16 bytes, so state.payload must hold at least 16 and sampleBuffer.buffer must
        // have room for them, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(state.payload, 0, sampleBuffer.buffer, 0, 8 * 2);
        // saveLog reads this as the start time for each point's elapsed seconds.
        sampleBuffer.lastRecordTime  = state.timeStamp;
        return header;}

    /**
     * Returns false and reports a result when nothing is sent: SENDING if an upload is running,
     * NODATA if there are no batches, NOTFOUND if there is no server host, FAILED if the uploader
     * refuses the batches.
     */
    public final synchronized boolean send() {
        boolean isIdleMode;

        ArrayList headers;
        ArrayList chunks;

        // The busy check comes before any database read, so an overlapping call costs nothing and
        // reports SENDING.
        if(this.postClient != null && this.postClient.sending) {
            if(this.listener != null)
                this.listener.onDidSendFinish(SendResult.SENDING);
            return false;
        }

        // autoInterval is held false while headers load and restored on both branches below; if
        // loadHeaders throws, it stays false.
        isIdleMode = this.autoInterval;
        this.autoInterval = false;

        headers = GpsLogDatabase.loadHeaders(this.application);

        if(headers != null && headers.size() > 0)
        {
            this.autoInterval = isIdleMode;
            // isIdleMode makes buildSendBatches size batches from intervalMs / baseIntervalMs
            // instead of the fixed 1800.
            chunks = this.buildSendBatches(headers,isIdleMode);
            // This can be empty even when headers exist, for example when no header has points or
            // the queued-count check discarded everything.
            if(chunks.isEmpty())
            {
                if(this.listener != null)
                    this.listener.onDidSendFinish(SendResult.NODATA);
                return false;
            }
            // The uploader is built once and kept, so later changes to serverHost, buffer or
            // postSender do not reach it.
            if(this.postClient==null)
            {
                if(TextUtils.isEmpty(this.serverHost))
                {
                    if(this.listener != null)
                        this.listener.onDidSendFinish(SendResult.NOTFOUND);
                    return false;
                }
                URL serverUrl = GpsLogDatabase.buildUrl(this.serverHost, "android");
                this.postClient = new LogUploader(serverUrl,buffer,postSender,this.workerThread);
            }
            NtLogger.debug("Jaltator", "send");
            try {
                // true only means the batches were handed to the uploader. An
                // NTGPSLogPostException from it is reported to the listener as FAILED and makes
                // this return false.
                this.postClient.send(chunks,this);
            } catch (NTGPSLogPostException e) {
                if(this.listener != null)
                    this.listener.onDidSendFinish(SendResult.FAILED);
                return false;
            }
            return true;
        }

        // No headers: the saved autoInterval is restored and NODATA is reported.
        this.autoInterval = isIdleMode;
        if(this.listener != null)
            this.listener.onDidSendFinish(SendResult.NODATA);
        return false;
    }

    /**
     * Copies every pref field except queue into settings and derives sender fields from them. tag
     * becomes serverHost, intervalMs becomes baseIntervalMs, timeoutMs becomes intervalMs, and
     * sendRetries becomes transportMode, which toStoredRecord accepts only as 1 or 2. It also sets
     * accuracyLevel 4, flags 0 and priority 1. It does not touch sendTimer, so a running timer
     * keeps its period.
     */
    public final void applySettings(SendSettings pref) {
        this.accuracyLevel         = 4;
        this.flags = 0;
        this.priority            = 1;

        this.settings.transportType = pref.transportType;

        int sendRetries = this.settings.sendRetries = pref.sendRetries;

        int baseInterval = this.settings.intervalMs = pref.intervalMs;

        int interval = this.settings.timeoutMs = pref.timeoutMs;

        String tag = this.settings.tag = pref.tag;

        this.settings.pendingLogs = pref.pendingLogs;

        this.settings.policy = pref.policy;

        this.settings.appState = pref.appState;
        this.serverHost = tag;
        // A new UploadConnectionState is made on each call, but an existing postClient keeps the
        // one it was built with.
        this.postSender = new UploadConnectionState(this,this.settings);
        this.buffer = this.settings.queue;
        this.transportMode = sendRetries;
        this.baseIntervalMs = baseInterval;
        this.intervalMs = interval;
    }

    /**
     * Turns stored headers, in list order, into PostBatch objects. Each header's points are split
     * into chunks of at most batchSize, and every chunk after the first is preceded by a
     * carried-over point. A header with a zero count is deleted with its points unless it is last
     * in the list. A header whose points can't be read is skipped.
     */
    public final ArrayList buildSendBatches(ArrayList headers , boolean idle)
    {
        ArrayList batches = new ArrayList();
        int totalRecords = 0;

        Iterator headerIterator = headers.iterator();
        while (true) {
            if(!headerIterator.hasNext()) {
                // Example: the headers batched 3990 points but getQueuedCount reports 4000, so
                // every default row is deleted, sampleBuffer is reset and an empty list is
                // returned, which send reports as NODATA.
                int pending = GpsLogDatabase.getQueuedCount(this.application);
                if(pending > totalRecords) {
                    GpsLogDatabase.deleteDefaultRows(this.application);
                    batches.clear();
                    LogTracker.reset(this.sampleBuffer);
                }

                return batches;
            }

            LogHeader headerLog = (LogHeader) headerIterator.next();
            long startTime = headerLog.startTimeStamp;

            // Number of distinct detail points stored for this header
            int recordCount = 0;
            Uri countUri = NTGPSLogDatabaseProvider.getContentUri();
            if(countUri != null) {
                // The where string is passed as the selection on the distinct-count path. A null
                // cursor, no columns, no row or an exception leaves recordCount 0, which treats
                // the header as empty.
                String where = "WHERE start_time_stamp = " + String.valueOf(startTime);
                Cursor cursor = this.application.getContentResolver()
                        .query(countUri.buildUpon().appendPath("d_q_distinct_count").build(), GpsLogDatabase.pointColumns, where, null, null);
                if(cursor != null) {
                    try {
                        if(cursor.getColumnCount() != 0 && cursor.moveToNext()) {
                            recordCount = cursor.getInt(0);
                        }
                    } catch (Exception e) {
                        NtLogger.logErrorException("d", e);
                    } finally {
                        cursor.close();
                    }
                }
            }

            if(recordCount <= 0) {
                // Headers without points are removed, except the most recent one
                if(startTime != ((LogHeader) headers.get(headers.size() - 1)).startTimeStamp) {
                    Uri headerUri = NTGPSLogDatabaseProvider.getContentUri();
                    if(headerUri != null) {
                        String[] args = {String.valueOf(startTime)};
                        this.application.getContentResolver()
                                .delete(headerUri.buildUpon().appendPath("h_default").build(), "start_time_stamp=?", args);
                    }
                    Uri detailUri = NTGPSLogDatabaseProvider.getContentUri();
                    if(detailUri != null) {
                        String[] args = {String.valueOf(startTime)};
                        this.application.getContentResolver()
                                .delete(detailUri.buildUpon().appendPath("d_default").build(), "start_time_stamp=?", args);
                    }
                }
                continue;
            }

            // Points come ordered by time. A null cursor, a failed query or zero rows leaves logs
            // null, so the header is neither batched nor deleted and its points are not added to
            // totalRecords.
            ArrayList logs = null;
            Uri detailUri = NTGPSLogDatabaseProvider.getContentUri();
            if(detailUri != null) {
                String[] args = {String.valueOf(startTime)};
                Cursor cursor = this.application.getContentResolver()
                        .query(detailUri.buildUpon().appendPath("d_default").build(), GpsLogDatabase.pointColumns, "start_time_stamp=?", args, "time");
                if(cursor != null) {
                    try {
                        if(cursor.getColumnCount() != 0) {
                            logs = new ArrayList();
                            while(cursor.moveToNext()) {
                                logs.add(GpsLogDatabase.pointFromCursor(cursor));
                            }
                            if(logs.size() == 0) {
                                logs = null;
                            }
                        }
                    } catch (Exception e) {
                        NtLogger.logErrorException("d", e);
                        logs = null;
                    } finally {
                        cursor.close();
                    }
                }
            }

            if(logs != null) {
                ArrayList batchList= new ArrayList();

                // Example with idle: intervalMs 300000 and baseIntervalMs 1000 give 300 by integer
                // division, times 1.2 = 360 points per batch. An estimate below 300 becomes 300,
                // and one above 1800 keeps 1800. A baseIntervalMs of 0 throws ArithmeticException.
                int batchSize = 1800;
                if(idle) {
                    int estimated = (int) (this.intervalMs / this.baseIntervalMs * 1.2);
                    if(estimated < 300) {
                        batchSize = 300;
                    } else if(estimated <= 1800) {
                        batchSize = estimated;
                    }
                }

                int offset = Math.min(recordCount, batchSize);
                LogRecord prev = null;
                int remaining = recordCount;
                int start = 0;

                ArrayList batch = null;
                // Example: with recordCount 4000 and batchSize 1800, the loop builds three
                // batches. The first holds points 0–1799, the second a copy of 1799 plus
                // 1800–3599, and the third a copy of 3599 plus 3600–3999. Their dataLength is
                // 80*1800+128 = 144128, 80*1801+128 = 144208 and 80*401+128 = 32208.
                while(remaining > 0) {
                    batch = new ArrayList();
                    if(prev != null) {
                        batch.add(prev);
                    }

                    int end = start + offset;
                    batch.addAll(logs.subList(start, Math.min(end, logs.size())));

                    LogHeader headerSave = new LogHeader();

                    headerSave.version = headerLog.version;
                    headerSave.dataLength = headerLog.dataLength;
                    headerSave.uniqueId = headerLog.uniqueId;
                    headerSave.intervalTime = headerLog.intervalTime;
                    headerSave.intervalDistance = headerLog.intervalDistance;
                    headerSave.startTimeStamp = headerLog.startTimeStamp;
                    headerSave.datum = headerLog.datum;
                    headerSave.deviceType = headerLog.deviceType;
                    headerSave.pointCount = headerLog.pointCount;
                    headerSave.postNumber = headerLog.postNumber;
                    headerSave.logType = headerLog.logType;
                    if(headerLog.reserve.length == headerSave.reserve.length) {
                        System.arraycopy(headerLog.reserve, 0, headerSave.reserve, 0, headerLog.reserve.length);
                    }
                    // Each batch gets its own post number, replacing the value copied from the
                    // stored header.
                    headerSave.postNumber = this.sequence;

                    // dataLength counts the carried-over point; pointCount does not.
                    int pointCount = offset + (prev != null ? 1 : 0);
                    headerSave.dataLength = 80 * pointCount + 128;
                    headerSave.pointCount = offset;
                    batchList.add(new PostBatch(headerSave, batch, prev != null));
                    this.sequence++;
                    // The last chunk ends the loop here, so no carry-over copy is made after it.
                    if(remaining == offset) {
                        break;
                    }

                    // The next batch starts with a copy of this batch's last point, marked by speed -1
                    LogRecord lastRecord = (LogRecord)logs.get(end - 1);

                    // A field-by-field copy, so setting speed to -1 leaves the point already in
                    // this batch unchanged. The array length checks always pass, since LogRecord's
                    // arrays have fixed sizes.
                    prev = new LogRecord();
                    prev.timestamp = lastRecord.timestamp;
                    prev.lat = lastRecord.lat;
                    prev.lon = lastRecord.lon;
                    prev.altitude = lastRecord.altitude;
                    prev.heading = lastRecord.heading;
                    prev.speed = lastRecord.speed;
                    prev.fixType = lastRecord.fixType;
                    prev.sensorType = lastRecord.sensorType;
                    prev.accuracy = lastRecord.accuracy;
                    prev.satellites = lastRecord.satellites;
                    prev.flagBits = lastRecord.flagBits;
                    prev.batteryLevel = lastRecord.batteryLevel;
                    prev.signal = lastRecord.signal;
                    prev.cellId = lastRecord.cellId;
                    prev.networkId = lastRecord.networkId;
                    if(lastRecord.address.length == prev.address.length) {
                        System.arraycopy(lastRecord.address, 0, prev.address, 0, lastRecord.address.length);
                    }

                    prev.stepCount = lastRecord.stepCount;
                    prev.dayOfWeek = lastRecord.dayOfWeek;
                    prev.hourOfDay = lastRecord.hourOfDay;
                    prev.pressure = lastRecord.pressure;
                    prev.temperature = lastRecord.temperature;
                    if(lastRecord.userId.length == prev.userId.length) {
                        System.arraycopy(lastRecord.userId, 0, prev.userId, 0, lastRecord.userId.length);
                    }

                    prev.motionState = lastRecord.motionState;
                    prev.sourceType = lastRecord.sourceType;
                    prev.seconds = lastRecord.seconds;
                    prev.speed = -1;
                    // remaining drops by the points just batched, and offset becomes the next
                    // chunk size, at most batchSize.
                    remaining -= offset;
                    offset = Math.min(remaining, batchSize);
                    start = end;
                }

                batches.addAll(batchList);
                // totalRecords sums recordCount only for headers that produced batches, and it
                // feeds the queued-count check at the end.
                totalRecords += recordCount;
            }
        }
    }

    /**
     * The header row, when given with batteryCost, is inserted before the point. Insert failures
     * are logged, so a point can be stored without its header.
     */
    public final synchronized void saveLog(GuidanceState state, boolean batteryCost, LogHeader header)
    {
        LogRecord logs;

        Context context;
        if( batteryCost && (header != null))
        {
            context = this.application;

            Uri uriHeader = NTGPSLogDatabaseProvider.getContentUri();
            if(uriHeader != null)
            {
                try {
                    Uri uri = context.getContentResolver().insert(uriHeader.buildUpon().appendPath("h_default").build(), GpsLogDatabase.toHeaderValues(header));
                    if(uri != null)
                        ContentUris.parseId(uri);
                } catch (Exception e) {
                    NtLogger.logErrorException("d", e);
                }
            }
        }

        logs = new LogRecord();

        // toStoredRecord sets lastRecordTime; it becomes the record's timestamp and the base for
        // elapsed seconds.
        long startTime = this.sampleBuffer.lastRecordTime;
        // Each time is truncated to seconds separately: a start of 120500 ms and a timeStamp of
        // 125300 ms give 125 - 120 = 5, which fillRecord stores in lat.
        this.fillRecord(logs, state, startTime, (int)(state.timeStamp / 1000L) - (int)(startTime / 1000L), batteryCost );

        context = this.application;

        Uri uriDetail = NTGPSLogDatabaseProvider.getContentUri();
        if(uriDetail != null)
        {
            try {
                Uri uri = context.getContentResolver().insert(uriDetail.buildUpon().appendPath("d_default").build(), GpsLogDatabase.toPointValues(logs));
                if(uri != null)
                    ContentUris.parseId(uri);

            } catch (Exception e) {
                NtLogger.logErrorException("d", e);
            }
        }
    }

    /**
     * Maps GuidanceState codes into a LogRecord. Each switch accepts a fixed range, and any other
     * code throws NullPointerException via throw null. That leaves result partly filled and, in
     * saveLog, escapes before the point insert.
     */
    public final void fillRecord(LogRecord result, GuidanceState state, long offsetTime, int timestamp, boolean batteryCost)
    {
        result.timestamp = offsetTime;
        result.lat = timestamp;
        result.lon = state.distance;
        result.altitude = state.elapsed;

        // speed 1–4 maps to 0–3 and 5–11 to fixed negative shorts. Codes 12 and 13 keep -1, the
        // value buildSendBatches also uses to mark carried-over points.
        short tmpSpeed = -1;
        int speedValue = state.speed;
        switch (speedValue) {
            case 1:
                tmpSpeed = 0;
                break;
            case 2:
                tmpSpeed = 1;
                break;
            case 3:
                tmpSpeed = 2;
                break;
            case 4:
                tmpSpeed = 3;
                break;
            case 5:
                tmpSpeed = -32768;
                break;
            case 6:
                tmpSpeed = -32767;
                break;
            case 7:
                tmpSpeed = -32766;
                break;
            case 8:
                tmpSpeed = -24576;
                break;
            case 9:
                tmpSpeed = -24575;
                break;
            case 10:
                tmpSpeed = -24574;
                break;
            case 11:
                tmpSpeed = -24573;
                break;
            case 12:
                break;
            case 13:
                break;
            default:
                throw null;
        }

        result.speed = tmpSpeed;

        byte type;
        int fixValue = state.accuracy;
        switch (fixValue){
            case 1:
                type = 0;
                break;
            case 2:
                type = 1;
                break;
            case 3:
                type = 2;
                break;
            case 4:
                type = 3;
                break;
            case 5:
                type = 4;
                break;
            case 6:
                type = 5;
                break;
            case 7:
                type = 9;
                break;
            default:throw null;
        }

        result.fixType = type;
        result.heading = state.heading;

        byte type2;
        int altitudeValue = state.altitude;
        switch(altitudeValue)   {
            case 1:
                type2 = 0;
                break;
            case 2:
                type2 = 1;
                break;
            case 3:
                type2 = 2;
                break;
            case 4:
                type2 = 3;
                break;
            case 5:
                type2 = 4;
                break;
            default:throw null;
        }
        result.sensorType = type2;
        result.accuracy = state.count;
        result.satellites = state.index;

        // Example: constructor defaults flags 256 and priority 4 give 256 | 3 = 259; after
        // applySettings, 0 | 0 = 0.
        short flags = this.flags;
        int mode;
        int priorityValue = this.priority;
        switch(priorityValue)   {
            case 0:
            case 1:
                mode = 0;
                break;
            case 2:
                mode = 1;
                break;
            case 3:
                mode = 2;
                break;
            case 4:
                mode = 3;
                break;
            default: throw null;
        }
        result.flagBits = (short)(flags | mode);

        result.batteryLevel = state.status;

        // signal comes from sampleBuffer rather than state, and the int is truncated to a short.
        result.signal = (short) this.sampleBuffer.lastAccuracy;
        short cellId = state.latitude;
        result.cellId = cellId;
        result.networkId = state.longitude;

        byte[] buf = state.header;
        // address and userId are copied only on an exact length match; otherwise they keep their
        // contents, which are zeros for a new record.
        if(buf.length == result.address.length) {
            System.arraycopy(buf , 0, result.address, 0,  buf.length);
        }

        short sign = state.sign;
        result.stepCount = sign;

        byte level = state.level;
        result.dayOfWeek = level;

        byte kind = state.kind;
        result.hourOfDay = kind;
        int offset = state.offset;
        result.pressure = offset;

        int span = state.span ;
        result.temperature = span;

        byte[] buf2 = state.payload;
        if(buf2.length == result.userId.length) {
            System.arraycopy(buf2, 0, result.userId, 0, buf2.length);
        }

        // With batteryCost, rank 1 is written as 48, the same as rank 4; any other rank still goes
        // through the switch and must be 1 to 5.
        if (batteryCost == true && 1 == state.rank) {
            result.motionState = 48;
        } else{
            byte cost;
            int rankValue = state.rank;
            switch (rankValue) {
                case 1:
                    cost = 0;
                    break;
                case 2:
                    cost = 16;
                    break;
                case 3:
                    cost = 32;
                    break;
                case 4:
                    cost = 48;
                    break;
                case 5:
                    cost = -1;
                    break;
                default: throw null;
            }

            result.motionState = cost;
        }

        // Whole seconds of timeStamp truncated to int; lat holds the same value minus the start
        // seconds.
        result.seconds = (int)(state.timeStamp / 1000L);

        byte sourceType;
        int phaseValue = state.phase;
        switch (phaseValue) {
            case 1:
                sourceType = 0;
                break;
            case 2:
                sourceType = 1;
                break;
            case 3:
                sourceType = 2;
                break;
            case 4:
                sourceType = -1;
                break;
            default: throw null;
        }

        result.sourceType = sourceType;
    }

    /**
     * Under lock, creates at most one DelayedPostTask and passes delayMs as both delay and period.
     * A zero or negative intervalMs means no timer. While a timer exists, further calls do
     * nothing, so a new intervalMs needs stopTimer first.
     */
    public final void startTimer() {
        synchronized(this.lock) {
            if(this.intervalMs > 0 && this.sendTimer == null) {
                this.sendTimer = new DelayedPostTask(this, this.intervalMs);
                this.sendTimer.timer.schedule(this.sendTimer, this.sendTimer.delayMs, this.sendTimer.delayMs);
            }

        }
    }

    /**
     * Cancels the timer whenever one exists, whatever intervalMs is now.
     */
    public final void stopTimer() {
        synchronized(this.lock) {
            if (this.sendTimer != null) {
                this.sendTimer.timer.cancel();
                // Clearing the field lets startTimer create a fresh task instead of reusing the
                // cancelled one.
                this.sendTimer = null;
            }}
    }
}
