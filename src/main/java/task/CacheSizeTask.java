package task;

import com.sysazo.components.positioning.location.NTPositioningManager;

import mfloader.OnlineMFLoader;
import positioning.CacheSizeCallback;
import positioning.CacheSizeResult;

/**
 * Changes the size of a positioning 1 manager's online map-format cache (run on its sub-task
 * handler while positioning is stopped) and reports the result.
 */
public final class CacheSizeTask implements Runnable {
    public final NTPositioningManager manager;
    public final CacheSizeCallback callback;
    public final int cacheBytes;

    public CacheSizeTask(NTPositioningManager manager, CacheSizeCallback callback, int cacheBytes) {
        this.manager = manager;
        this.callback = callback;
        this.cacheBytes = cacheBytes;
    }

    @Override
    public void run() {
        OnlineMFLoader loader = manager.onlineLoader;
        CacheSizeResult result;
        if (loader == null || loader.meshSource == null) {
            result = CacheSizeResult.INVALID_MANAGER;
        } else {
            // The native cache answers 0 on success, 1 on a file error and 2 on any other error.
            switch (loader.meshSource.resizeStorage(cacheBytes)) {
                case 0:
                    result = CacheSizeResult.CHANGE_SUCCESS;
                    break;
                case 1:
                    result = CacheSizeResult.FILE_ERROR;
                    break;
                default:
                    result = CacheSizeResult.OTHER_ERROR;
                    break;
            }
        }
        callback.onComplete(result);
    }
}
