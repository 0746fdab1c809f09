package positioning;

import android.content.Context;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.location.NTDatum;

import config.WebRequestConfig;

/**
 * Settings of a positioning 1 manager (NTPositioningManager): filled field by field by its creator.
 */
public final class PositioningConfig {
    public Context context;
    public NTDatum datum;
    public PositioningType positioningType;
    /** Id of the client in positioning logs; null when not set. */
    public String clientId;
    /** Where map-format data comes from: online, offline or both. */
    public PositioningMode loaderType;
    /** Server of the online map-format data. */
    public WebRequestConfig onlineSource;
    /** Directory of the online map-format cache. */
    public String onlineCache;
    /** Size of the online map-format cache in bytes. */
    public int onlineOptions;
    /** 1: the manager reads the device's location itself. */
    public int locationMode;
    /** Directory the positioning engine keeps what it learns in; null for none. */
    public String learnDirPath;
    /** Accessor of the offline map data; null when offline data is not used. */
    public NTFileAccessor fileAccessor;
}
