package app.network.response;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Reads a raw network response: its body, unzipped when the server sent it gzip-encoded, and its
 * cache headers.
 */
public final class NetworkResponseReader {
    public final NetworkResponse response;

    public NetworkResponseReader(NetworkResponse response) {
        this.response = response;
    }

    /**
     * A body that cannot be unzipped is reported as an UnsupportedEncodingException (its cause the
     * read failure), the one failure the callers handle.
     */
    public byte[] getDecodedBody() throws UnsupportedEncodingException {
        byte[] data = response.data;
        if (data == null || !isGzip(response.headers)) {
            return data;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return out.toByteArray();
        } catch (UnsupportedEncodingException e) {
            throw e;
        } catch (IOException e) {
            UnsupportedEncodingException failure = new UnsupportedEncodingException(e.getMessage());
            failure.initCause(e);
            throw failure;
        }
    }

    public Cache.Entry parseCacheHeaders() {
        return HttpHeaderParser.parseCacheHeaders(response);
    }

    private static boolean isGzip(Map<String, String> headers) {
        if (headers == null) {
            return false;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if ("Content-Encoding".equalsIgnoreCase(header.getKey()) && "gzip".equalsIgnoreCase(header.getValue())) {
                return true;
            }
        }
        return false;
    }
}
