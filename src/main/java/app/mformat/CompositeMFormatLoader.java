/*
 * Picks, on each data request, whether map data is read from the online cache loader or the
 * offline loader, and forwards reads such as getPath, getVersion, getCache and getDataSource to
 * whichever source is current. It registers itself as the online loader's listener, so errors,
 * retries and location updates reach the PositioningHandler in callback when one is set.
 * requestData first picks the source and sends message 13 to the handler when the source changes.
 * Then, unless the mode is OFFLINE_ONLY, it asks the online loader to fetch meshes or to refresh.
 */
package app.mformat;

import config.WebRequestConfig;
import offline.OfflineMFormatLoader;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.positioning2.location.ConnectionMode;
import com.sysazo.components.positioning2.location.ConnectivityMode;
import com.sysazo.components.positioning2.location.PositioningErrorType;
import com.sysazo.components.positioning2.location.PositioningHandler;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;

import java.util.ArrayList;

/**
 * オンライン/オフライン両対応の地図ローダー
 */
public final class CompositeMFormatLoader implements MFormatSource, LoadCallback{

    public final OnlineMFormatLoader online;

    public final OfflineMFormatLoader offline;

    public MFormatSource current;

    public PositioningHandler callback;

    public ConnectionMode mode;

    public CompositeMFormatLoader(String path, int sizeMB, WebRequestConfig urlProvider, NTFileAccessor ntFileAccessor) {
        this.mode = ConnectionMode.DEFAULT;
        this.online = new OnlineMFormatLoader(path, sizeMB, urlProvider);
        this.online.listener = this;
        this.offline = new OfflineMFormatLoader(ntFileAccessor);
        // Starts on offline data; only requestData switches current after this.
        this.current = this.offline;
    }

    public final void close() {
        this.online.close();
        this.offline.close();
    }

    public final String getPath() {
        return this.current.getPath();
    }

    public final void onRetryScheduled() {
        PositioningHandler c = this.callback;
        if (c != null) {
            c.onRetryScheduled();
        }
    }

    public final LoadResult evictCache(int sizeMB) {
        return this.online.evictCache(sizeMB);
    }

    public final NTMFormatVersion getVersion() {
        return this.current.getVersion();
    }

    /**
     * Nothing to do on load here, because requestData decides the source on its next call.
     */
    public final void onLoaded() {
    }

    public final void setUseLaneNumInfo(boolean useLaneNumInfo) {
        this.online.setUseLaneNumInfo(useLaneNumInfo);
    }

    public final NTNvLoader getCache() {
        return this.current.getCache();
    }

    public final void setVersion(NTMFormatVersion newVersion) {

        // Skips the online update when the new version is invalid or equals the offline data's
        // version.
        if( newVersion.isValidVersion() && !((NTMFormatVersion) this.offline.version).equals(newVersion))
            this.online.setVersion(newVersion);
    }

    public final ConnectivityMode getDataSource(String data) {
        return this.current.getDataSource(data);
    }

    public final boolean isReady() {
        // Always true; requestData checks the online loader's readiness itself before fetching.
        return true;
    }

    public final void onLocationUpdate(PositioningErrorType errorType, int code) {
        PositioningHandler c = this.callback;
        if (c != null) {
            c.onLocationUpdate(errorType, code);
        }
    }

    public final void onError() {
        PositioningHandler c = this.callback;
        if (c != null) {
            c.onError();
        }
    }

    public final void requestUpdate() {
        this.online.requestUpdate();
    }

    public final void requestData(long[] around, long[] main, long[] total) {
        MFormatSource newLoader = this.online;
        // In ONLINE_ONLY mode the online loader stays selected, whatever the versions or the cache
        // hold.
        if (this.mode != ConnectionMode.ONLINE_ONLY) {
            NTMFormatVersion onlineVersion = this.online.version;
            NTMFormatVersion offlineVersion = (NTMFormatVersion) this.offline.version;

            boolean versionsMatch = false;
            // Equal valid versions mean the offline data is current, so offline is preferred.
            if( onlineVersion.isValidVersion() && offlineVersion.isValidVersion() && onlineVersion.equals(offlineVersion))
                versionsMatch = true;

            if(!versionsMatch) {
                boolean cacheReady = false;
                // Online is chosen only if it is ready and every positive id in main is already
                // cached; ids of zero or below are dropped. Example: main {5, 0, 7} checks "5" and
                // "7", and if either is missing offline is used. A null main always selects
                // offline.
                if( main != null && this.online.isReady()) {
                    ArrayList mainMesh = new ArrayList(main.length);
                    for (long id : main) {
                        if (id > 0) {
                            mainMesh.add(String.valueOf(id));
                        }
                    }
                    cacheReady = this.online.hasAllMeshes(mainMesh);
                }

                if (cacheReady) {
                    newLoader = this.online;
                } else {
                    newLoader = this.offline;
                }
            } else {
                newLoader = this.offline;
            }
        }

        // The handler is told only on an actual switch, so repeated requests to the same source
        // send no message.
        if (newLoader != this.current) {
            this.current = newLoader;
            PositioningHandler c = this.callback;
            if (c != null) {
                this.current.getPath();
                long nativeInstance = this.current.getCache().nativeInstance;
                // 読み込み元の切り替えを通知する
                c.sendMessage(c.obtainMessage(13));
            }
        }

        // OFFLINE_ONLY still picks a source above but never starts online downloads.
        if (this.mode == ConnectionMode.OFFLINE_ONLY) {
            return;
        }

        // Until the online loader is ready, the request becomes a version or table refresh instead
        // of a mesh fetch.
        if (this.online.isReady()) {
            this.online.requestData(around, main, total);
        } else {
            this.online.requestUpdate();
        }
    }
}
