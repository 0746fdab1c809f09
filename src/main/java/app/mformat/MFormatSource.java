/*
 * Common contract for a map data source, which lets CompositeMFormatLoader swap between its online
 * and offline loaders and forward calls to either. Callers ask for data with requestData or
 * requestUpdate, check isReady, and read from getCache and getPath.
 */
package app.mformat;

import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.positioning2.location.ConnectivityMode;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;

/**
 * M-Formatの読み込み元
 */
public interface MFormatSource {

    public boolean isReady();

    public void close();

    public void setUseLaneNumInfo(boolean useLaneNumInfo);

    public ConnectivityMode getDataSource(String data);

    public NTMFormatVersion getVersion();

    public void setVersion(NTMFormatVersion version);

    public void requestUpdate();

    public void requestData(long[] around, long[] main, long[] total);

    public String getPath();

    public NTNvLoader getCache();

    public LoadResult evictCache(int minFreeMB);
}
