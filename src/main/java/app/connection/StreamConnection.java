package app.connection;

import java.io.InputStream;

/**
 * The response body stream of a successful upload.
 */
public final class StreamConnection {
    public final InputStream inputStream;

    public StreamConnection(InputStream inputStream) {
        this.inputStream = inputStream;
    }
}
