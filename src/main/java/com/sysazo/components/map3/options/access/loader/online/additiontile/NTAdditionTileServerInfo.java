/*
 * Holds the fixed settings of one addition-tile server and answers
 * NTAdditionTileServerInfoListener from them. Tile URLs are made per coordinate by an
 * NTAdditionTileUriBuilder, which is built from the main format and parameters at construction.
 * The other getters return the stored values, and every error code gets the same retry result.
 */
package com.sysazo.components.map3.options.access.loader.online.additiontile;

import app.traffic.FetchResult;

import com.sysazo.components.map3.options.access.loader.online.additiontile.internal.NTAdditionTileUriBuilder;

import app.location.TileCoord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NTAdditionTileServerInfo implements NTAdditionTileServerInfoListener {

    private final String mSerial;
    private final List<String> mCopyright;
    private final NTAdditionTileUriBuilder mMainUrlBuilder;
    private final Map<String, String> mWebHeaders;
    private final int mMinZoomLevel;
    private final int mMaxZoomLevel;

    public NTAdditionTileServerInfo(final String serial, final List<String> copyright, final String mainFormat,
                                    final int minZoom, final int maxZoom) {
        // Passes new empty maps, so no extra URL parameters and no headers are used.
        this(serial, copyright, mainFormat, minZoom, maxZoom, new HashMap<String, String>(), new HashMap<String, String>());
    }

    public NTAdditionTileServerInfo(final String serial, final List<String> copyright, final String mainFormat,
                                    final int minZoom, final int maxZoom, final Map<String, String> mainParams,
                                    final Map<String, String> webHeaders) {
        mSerial = serial;
        mCopyright = copyright;
        mMainUrlBuilder = new NTAdditionTileUriBuilder(mainFormat, mainParams);
        mMinZoomLevel = minZoom;
        mMaxZoomLevel = maxZoom;
        mWebHeaders = webHeaders;
    }

    @Override
    public String getSerial() {
        return mSerial;
    }

    @Override
    public int getMinZoomLevel() {
        return mMinZoomLevel;
    }

    @Override
    public int getMaxZoomLevel() {
        return mMaxZoomLevel;
    }

    @Override
    public List<String> getCopyright() {
        return mCopyright;
    }

    @Override
    public String getRequestUrl(final TileCoord tileCoord) {
        return mMainUrlBuilder.makeTileURL(tileCoord);
    }

    @Override
    public Map<String, String> getHeaders() {
        return mWebHeaders;
    }

    /**
     * errorCode is not looked at: every code gives FAILURE_WILL_RETRY.
     */
    @Override
    public FetchResult getErrorHandlingType(final int errorCode) {
        return FetchResult.FAILURE_WILL_RETRY;
    }
}
