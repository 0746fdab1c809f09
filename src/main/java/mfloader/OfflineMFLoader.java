package mfloader;

import com.sysazo.components.common.internal.access.NTNvLoader;

import loader.MFLoaderBase;

/**
 * The offline map-format data of positioning 1, read from the map data on the device.
 */
public final class OfflineMFLoader extends MFLoaderBase {
    public NTNvLoader meshSource;

    public OfflineMFLoader(String name) {
        this.loaderName = name;
    }
}
