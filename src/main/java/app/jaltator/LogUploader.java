/*
 * Posts batches of GPS log data one after another and reports the outcome to a JaltatorSender's
 * listener. send copies the batches and starts the first one. sendBatch serialises a header and
 * its points and starts an UploadTask, passing this uploader to it. onComplete hands the response
 * to a Handler on the given HandlerThread, where handleMessage deletes a header's rows after its
 * last batch and then starts the next batch. The fields attempt, batches, batchSize and sending
 * carry progress between these steps; finish clears them and may restart the sender's interval
 * timer.
 */
package app.jaltator;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.callback.SendCallback;
import app.callback.SendResult;

import com.sysazo.components.jaltator.NTGPSLogPostException;

import app.connection.StreamConnection;
import app.request.UploadConnectionState;
import app.net.PostLocks;
import app.util.NtLogger;

import net.jalvovia.upload.HttpErrorStatus;
import net.jalvovia.upload.UploadRequest;
import net.jalvovia.upload.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public final class LogUploader {

    /**
     * Number of batches started in the current send. It is also the 1-based index of the batch in
     * flight, which handleMessage uses to pick that batch.
     */
    public int attempt;
    public final URL url;
    public final java.util.function.Supplier<Object> client;
    public final UploadConnectionState connector;
    public int batchSize;
    public long startTimeStamp;
    /**
     * A copy taken by send, so later changes to the caller's list do not change the sequence; set
     * to null when a send finishes.
     */
    public ArrayList batches;
    public JaltatorSender callback;
    public UploadRequest request;
    /**
     * Set while a send is in progress; send refuses to start another until finish clears it.
     */
    public boolean sending;

    public int lastTime;
    public boolean lastBatch;
    /**
     * Bound to the HandlerThread's looper, so handleMessage runs on that thread rather than on the
     * thread that calls onComplete.
     */
    public final Handler handler;

    public LogUploader(URL url, java.util.function.Supplier<Object> client, UploadConnectionState connector, HandlerThread handlerThread) {
        this.attempt = 0;
        this.batchSize = 0;
        this.startTimeStamp = 0L;
        this.batches = null;
        this.callback = null;
        this.request = null;
        this.sending = false;
        this.lastTime = 0;
        this.lastBatch = false;
        this.url = url;
        this.client = client;
        this.connector = connector;
        this.handler = new Handler(handlerThread.getLooper(), this::handleMessage);
    }

    /**
     * Throws when the list is empty or a send is running. callback must be non-null, because its
     * listener is read directly. onWillSendStart fires before the first batch goes out.
     */
    public final void send(ArrayList batches, JaltatorSender callback) throws NTGPSLogPostException {
        if (batches.size() == 0) {
            throw new NTGPSLogPostException("Post data is null.");
        } else if (this.sending) {
            throw new NTGPSLogPostException("Log is sending now...");
        } else {
            this.batchSize = batches.size();
            this.attempt = 0;
            this.batches = new ArrayList(batches);
            this.callback = callback;
            this.sending = false;
            if (this.callback.listener != null) {
                this.callback.listener.onWillSendStart();
            }

            this.sendBatch((PostBatch) this.batches.get(0));
        }
    }

    public final void sendBatch(PostBatch batch) {
        sending = true;
        attempt += 1;
        startTimeStamp = batch.header.startTimeStamp;
        // Reads the batch's final point, so an empty points list throws IndexOutOfBoundsException
        // here.
        lastTime = ((LogRecord)batch.points.get(batch.points.size() - 1)).lat;
        lastBatch = batch.isLast;
        ArrayList points = batch.points;
        int size = points.size();
        LogHeader header = batch.header;
        // pointCount and dataLength are written on the batch's own header object; for 10 points,
        // dataLength becomes 10 * 80 + 128 = 928.
        header.pointCount = size;
        // 128-byte header followed by 80 bytes per point.
        header.dataLength = size * 80 + 128;
        ByteArrayOutputStream output = null;

        byte[] data;
        try {
            output = new ByteArrayOutputStream();
            output.write(header.toBytes());
            for (LogRecord point : (ArrayList<LogRecord>) points) {
                output.write(point.toBytes());
            }

            data = output.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    NtLogger.logWarningException("m", e);
                }
            }

        }

        this.request = new UploadRequest(this.url, this.client, this.connector, data);
        // Waits until no other holder of the shared post lock is inside it.
        synchronized(PostLocks.lock) {
        }
        new UploadTask(this.request, this).execute(new Void[0]);
    }

    /**
     * Posts message 1 carrying the response bytes, which moves the rest of the handling onto the
     * handler's thread.
     */
    public void onComplete(Object results) {
        byte[] data = (byte[])results;
        this.handler.obtainMessage(1, data).sendToTarget();
    }

    /**
     * Reads the connection's stream to the end in 1024-byte chunks and returns the whole body. The
     * stream is closed even when reading fails, and read failures are rethrown unchecked.
     */
    public Object onConnect(StreamConnection client) throws IOException {
        InputStream stream = client.inputStream;

        byte[] data;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            int read;
            while((read = stream.read(buffer)) > -1) {
                output.write(buffer, 0, read);
            }

            data = output.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (stream != null) {
                stream.close();
            }

        }

        return data;
    }

    /**
     * Runs on the uploader's thread. Message 1: the current batch was taken (obj: the response
     * body); once a header's last batch is through, its header and points are deleted, then the
     * next batch goes out, or the send ends with SUCCESS. Message 2: the upload failed (obj: an
     * HttpErrorStatus); the send ends with the matching result and the rows stay for the next one.
     */
    private boolean handleMessage(Message msg) {
        JaltatorSender sender = this.callback;
        switch (msg.what) {
            case 1: {
                PostBatch batch = (PostBatch) this.batches.get(this.attempt - 1);
                if (batch.isLast) {
                    deleteSentRows(sender, batch.header.startTimeStamp);
                }
                if (this.attempt < this.batchSize) {
                    sendBatch((PostBatch) this.batches.get(this.attempt));
                    return true;
                }
                finish(sender, SendResult.SUCCESS);
                return true;
            }
            case 2: {
                finish(sender, toSendResult(((HttpErrorStatus) msg.obj).errorCode));
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * sending and batches are cleared before the listener runs, so onDidSendFinish can start a new
     * send without hitting the "sending now" check.
     */
    private void finish(JaltatorSender sender, SendResult result) {
        this.sending = false;
        this.batches = null;
        SendCallback listener = sender.listener;
        if (listener != null) {
            listener.onDidSendFinish(result);
        }
        // Interval sending goes on with the next period whatever this send's result.
        if (sender.autoInterval) {
            sender.startTimer();
        }
    }

    /**
     * Codes set by UploadRequest.classifyError / UploadTask: 2 timeout, 4 socket error, 6 HTTP
     * status other than success, 3 any other I/O error.
     */
    private static SendResult toSendResult(int errorCode) {
        switch (errorCode) {
            case 2:
                return SendResult.TIMEOUT;
            case 4:
                return SendResult.CONNECTION_ERROR;
            case 6:
                return SendResult.SERVER_ERROR;
            default:
                return SendResult.FAILED;
        }
    }

    /**
     * Point rows are deleted before the header row, both selected by the batch header's
     * start_time_stamp. Nothing happens when the provider has no content URI.
     */
    private static void deleteSentRows(JaltatorSender sender, long startTimeStamp) {
        android.net.Uri uri = com.sysazo.components.jaltator.NTGPSLogDatabaseProvider.getContentUri();
        if (uri == null) {
            return;
        }
        String[] args = new String[]{String.valueOf(startTimeStamp)};
        android.content.ContentResolver resolver = sender.application.getContentResolver();
        resolver.delete(uri.buildUpon().appendPath("d_default").build(), "start_time_stamp=?", args);
        resolver.delete(uri.buildUpon().appendPath("h_default").build(), "start_time_stamp=?", args);
    }
}
