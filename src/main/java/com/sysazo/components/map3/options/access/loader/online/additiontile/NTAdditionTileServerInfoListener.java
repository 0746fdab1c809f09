package com.sysazo.components.map3.options.access.loader.online.additiontile;

import web.WebHeaderListener;

import app.traffic.FetchResult;

import app.location.TileCoord;

import java.util.List;
import java.util.Map;

public interface NTAdditionTileServerInfoListener extends WebHeaderListener {

    public String getSerial();

    public int getMinZoomLevel();

    public int getMaxZoomLevel();

    public List<String> getCopyright();

    public String getRequestUrl(final TileCoord tileCoord);

    @Override
    public Map<String, String> getHeaders();

    /**
     * Maps a server error code to how the failed fetch is treated.
     */
    public FetchResult getErrorHandlingType(int errorCode);

}
