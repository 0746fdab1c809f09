package offline;

import app.mformat.LoadResult;
import app.mformat.MFormatSource;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.internal.access.NTNvAmsExtLoader;
import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.positioning2.location.ConnectivityMode;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;

import java.nio.charset.StandardCharsets;

/**
 * Map format data installed on the device ("mformat/ams" under the file accessor). Its content
 * and version never change, so the update and request calls have nothing to do.
 */
public final class OfflineMFormatLoader implements MFormatSource {
    public final NTFileAccessor accessor;
    public final NTNvAmsExtLoader cache;
    public final Object version;

    public OfflineMFormatLoader(NTFileAccessor accessor) {
        this.accessor = accessor;
        this.cache = new NTNvAmsExtLoader(accessor, 1);
        this.version = new NTMFormatVersion(readVersion(cache));
    }

    private static String readVersion(NTNvLoader loader) {
        byte[] buffer = new byte[64];
        loader.getVersion2(buffer);
        int length = 0;
        while (length < buffer.length && buffer[length] != 0) {
            length++;
        }
        return new String(buffer, 0, length, StandardCharsets.US_ASCII);
    }

    @Override
    public boolean isReady() {
        return cache.nativeInstance != 0;
    }

    @Override
    public void close() {
        cache.close();
    }

    @Override
    public void setUseLaneNumInfo(boolean useLaneNumInfo) {
    }

    @Override
    public ConnectivityMode getDataSource(String data) {
        return cache.exists2(data) ? ConnectivityMode.OFFLINE : ConnectivityMode.NONE;
    }

    @Override
    public NTMFormatVersion getVersion() {
        return (NTMFormatVersion) version;
    }

    @Override
    public void setVersion(NTMFormatVersion newVersion) {
    }

    @Override
    public void requestUpdate() {
    }

    @Override
    public void requestData(long[] around, long[] main, long[] total) {
    }

    @Override
    public String getPath() {
        return accessor.getPath(accessor.nativeInstance);
    }

    @Override
    public NTNvLoader getCache() {
        return cache;
    }

    /**
     * Installed data is not a cache: there is nothing to evict.
     */
    @Override
    public LoadResult evictCache(int minFreeMB) {
        return LoadResult.SUCCESS;
    }
}
