/*
 * Holds what one upload needs (target URL, an optional listener, connection state and the body),
 * plus the error status that UploadTask sets and later clears. Its static helpers turn an
 * IOException into an HttpErrorStatus and wrap a connection's input stream for the response
 * handler.
 */
package net.jalvovia.upload;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;

import app.connection.StreamConnection;
import app.request.UploadConnectionState;

public final class UploadRequest {
    /**
     * Response codes 200 and 206 count as success, and UploadTask tests membership with
     * binarySearch.
     */
    public static final int[] SUCCESS_CODES = {200, 206};
    /**
     * Null while no error is recorded. UploadTask.onPostExecute reads it and then resets it to
     * null.
     */
    public HttpErrorStatus result;
    public final URL url;
    public final java.util.function.Supplier<Object> listener;
    public final UploadConnectionState transferState;
    public final byte[] body;

    public UploadRequest(URL url, java.util.function.Supplier<Object> compatHelper, UploadConnectionState connectionState, byte[] body) {
        this.url = url;
        this.listener = compatHelper;
        this.transferState = connectionState;
        this.body = body;
    }

    /**
     * Maps a SocketTimeoutException to status 2, any other SocketException to 4, and every other
     * IOException to 3.
     */
    public static HttpErrorStatus classifyError(IOException exception) {
        int code;
        if (exception instanceof SocketTimeoutException) {
            code = 2;
        } else {
            code = exception instanceof SocketException ? 4 : 3;
        }
        return new HttpErrorStatus(code);
    }

    public static StreamConnection openResponseStream(HttpURLConnection httpURLConnection, int responseCode) {
        InputStream inputStream;
        try {
            // An IOException here is rethrown unchecked. UploadTask catches it as a general
            // Exception, logs it and records error status 3.
            inputStream = httpURLConnection.getInputStream();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return new StreamConnection(inputStream);
    }

    // binarySearch on SUCCESS_CODES needs a sorted array
    static {
        Arrays.sort(SUCCESS_CODES);
    }
}
