/*
 * Runs one UploadRequest as an AsyncTask. doInBackground opens an HTTP connection to the request
 * URL, adds headers from the connection state's settings, streams the body, and hands a 200 or 206
 * response to the LogUploader's onConnect. Failures from the write onward are stored on the
 * request as an HttpErrorStatus rather than thrown. Unless the task was cancelled, onPostExecute
 * then calls onComplete with the result or reports the stored status, and it clears the status in
 * every case.
 */
package net.jalvovia.upload;

import android.os.AsyncTask;

import com.sysazo.components.jaltator.internal.http.HeaderData;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import app.jaltator.HeaderSource;
import app.jaltator.LogUploader;
import app.jaltator.JaltatorSender;
import app.jaltator.SendSettings;
import app.util.NtLogger;
import app.request.UploadConnectionState;

public final class UploadTask extends AsyncTask {
    public final LogUploader callback;
    public final UploadRequest request;

    public UploadTask(UploadRequest uploadRequest, LogUploader logUploader) {
        this.request = uploadRequest;
        this.callback = logUploader;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        UploadRequest uploadRequest = this.request;
        URL url = uploadRequest.url;
        LogUploader logUploader = this.callback;
        HttpURLConnection httpURLConnection;
        try {
            httpURLConnection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            // A failure to open the connection is not recorded on the request; it escapes
            // doInBackground as a RuntimeException.
            throw new RuntimeException(e);
        }
        // Output is enabled so getOutputStream can be used. Chunked mode with 0 uses the default
        // chunk size, so the body streams out without a Content-Length.
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setChunkedStreamingMode(0);
        // Both timeouts are set to 60000 ms only when the request has a listener; otherwise the
        // connection's defaults stay in place.
        if (uploadRequest.listener != null) {
            httpURLConnection.setConnectTimeout(60000);
            httpURLConnection.setReadTimeout(60000);
        }
        UploadConnectionState connectionState = uploadRequest.transferState;
        if (connectionState != null) {
            // Headers below are set through connectionState.connection, which is this same
            // connection from here on.
            connectionState.connection = httpURLConnection;
            SendSettings sendSettings = (SendSettings) connectionState.settings;
            if (sendSettings != null) {
                ArrayList arrayList = sendSettings.pendingLogs;
                if (arrayList != null) {
                    for (HeaderData headerData : (ArrayList<HeaderData>) arrayList) {
                        String name = headerData.name;
                        String value = headerData.value;
                        // Headers with a null value are skipped. setRequestProperty overwrites, so
                        // a repeated name keeps its last value.
                        if (value != null) {
                            ((HttpURLConnection) connectionState.connection).setRequestProperty(name, value);
                        }
                    }
                }
                HeaderSource headerSource = sendSettings.policy;
                if (headerSource != null) {
                    // Policy headers are applied after the pending ones, so for a shared name the
                    // policy value wins.
                    ArrayList<HeaderData> headers = headerSource.getHeaders(((JaltatorSender) connectionState.sender).context);
                    if (headers != null) {
                        for (HeaderData headerData2 : headers) {
                            String name = headerData2.name;
                            String value = headerData2.value;
                            if (value != null) {
                                ((HttpURLConnection) connectionState.connection).setRequestProperty(name, value);
                            }
                        }
                    }
                }
            }
        }
        // Set last, so it replaces any Content-Type that came from the header lists.
        httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
        Object result = null;
        OutputStream bufferedOutputStream = null;
        try {
            try {
                bufferedOutputStream = new BufferedOutputStream(httpURLConnection.getOutputStream());
                bufferedOutputStream.write(uploadRequest.body);
                bufferedOutputStream.flush();
            } catch (IOException e) {
                // A failed write returns early with a classified status; the outer finally still
                // disconnects.
                uploadRequest.result = UploadRequest.classifyError(e);
                return null;
            } finally {
                // If close throws, that IOException reaches the outer handler, and its
                // classification replaces any status set just before.
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            }
            // For example, a 206 is found by binarySearch and goes to onConnect, while a 404
            // records status 6 and leaves the result null.
            int responseCode = httpURLConnection.getResponseCode();
            if (Arrays.binarySearch(UploadRequest.SUCCESS_CODES, responseCode) >= 0) {
                result = logUploader.onConnect(UploadRequest.openResponseStream(httpURLConnection, responseCode));
            } else {
                uploadRequest.result = new HttpErrorStatus(6);
            }
        } catch (IOException e) {
            uploadRequest.result = UploadRequest.classifyError(e);
        } catch (Exception e) {
            // Other failures, such as an exception from onConnect, are logged and recorded as an
            // error status, so onPostExecute reports the failure instead of calling onComplete.
            NtLogger.logErrorException("d", e);
            uploadRequest.result = UploadRequest.classifyError(new IOException(e));
        } finally {
            httpURLConnection.disconnect();
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object result) {
        UploadRequest uploadRequest = this.request;
        try {
            if (!isCancelled()) {
                // A null status means success, so onComplete receives doInBackground's result.
                // Otherwise sending is reset and the status goes to the uploader's handler as
                // message 2.
                HttpErrorStatus httpErrorStatus = uploadRequest.result;
                LogUploader logUploader = this.callback;
                if (httpErrorStatus == null) {
                    logUploader.onComplete(result);
                } else {
                    logUploader.sending = false;
                    logUploader.handler.obtainMessage(2, httpErrorStatus).sendToTarget();
                }
            }
        } finally {
            // Cleared even when the task was cancelled or onComplete throws, so no later reader of
            // this request sees a stale status.
            uploadRequest.result = null;
        }
    }
}
