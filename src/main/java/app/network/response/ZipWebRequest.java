package app.network.response;

import com.android.volley.ParseError;
import com.android.volley.Response;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import web.WebHeaderListener;

/**
 * A request whose response body is a ZIP archive. Each entry is handed to onParseEntry in archive
 * order; the result is whatever getSuccessResponse builds from them.
 */
public abstract class ZipWebRequest<T> extends BaseWebRequest<T> {

    public ZipWebRequest(String url, WebHeaderListener headerListener,
                         SuccessResponseListener<T> successListener, ErrorResponseListener errorListener) {
        super(url, headerListener, successListener, errorListener);
    }

    public abstract void onParseStart();

    /**
     * Returns false to stop the parse, which then fails with a ParseError.
     */
    public abstract boolean onParseEntry(String partName, byte[] data);

    public abstract T getSuccessResponse();

    @Override
    public Response<T> parseNTNetworkResponse(NetworkResponseReader reader) {
        onParseStart();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(reader.getDecodedBody()))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.isDirectory()) {
                    continue;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int length;
                while ((length = zip.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                if (!onParseEntry(entry.getName(), out.toByteArray())) {
                    return Response.error(new ParseError());
                }
            }
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
        return Response.success(getSuccessResponse(), reader.parseCacheHeaders());
    }
}
