package com.sysazo.components.map3.options.access.loader.online.additiontile;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.INTAdditionTileLoader;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineMainMetaLoader;

import java.util.ArrayList;
import java.util.List;

import app.location.TileCoord;
import request.RequestQueue;
import web.WebHeaderListener;

/**
 * 追加タイル(外部タイルサーバーの画像タイル)をネットワーク経由で取得するローダー.
 * <p>
 * タイルサーバーの情報(URLの書式、ヘッダー、ズーム範囲、シリアル、著作権)は
 * {@link NTAdditionTileServerInfoListener} から得る。メタ情報はサーバー情報そのもので、取得は不要。
 */
public class NTOnlineAdditionTileLoader extends NTAbstractOnlineMainMetaLoader<NTAdditionTileMainRequestParam,
        NTAdditionTileMainInfo, NTAdditionTileMetaRequestParam, NTAdditionTileMetaInfo>
        implements INTAdditionTileLoader {

    private final NTAdditionTileServerInfoListener mServerInfo;

    public NTOnlineAdditionTileLoader(Context context, NTAdditionTileServerInfoListener serverInfo,
            RequestQueue requestQueue) {
        super(context, requestQueue, serverInfo, null);
        mServerInfo = serverInfo;
    }

    @Override
    protected String makeMainUrl(NTAdditionTileMainRequestParam param) {
        return mServerInfo.getRequestUrl(param.getTile());
    }

    @Override
    protected NTAdditionTileMainInfo parseMainData(NTAdditionTileMainRequestParam param, byte[] data) {
        return NTAdditionTileMainInfo.create(data);
    }

    @Override
    public boolean addMainRequestQueue(NTAdditionTileMainRequestParam param) {
        final TileCoord tile = param.getTile();
        // The server has no tiles outside its zoom range; such tiles are cached as empty at once.
        if (tile.zoom < mServerInfo.getMinZoomLevel() || tile.zoom > mServerInfo.getMaxZoomLevel()) {
            mMainRequestHelper.addCache(param, new NTAdditionTileMainInfo(null));
            onUpdate();
            return false;
        }
        return super.addMainRequestQueue(param);
    }

    @Override
    public NTAdditionTileMainRequestResult getMainCacheData(NTAdditionTileMainRequestParam param) {
        final NTAdditionTileMainInfo info = mMainRequestHelper.getCacheData(param);
        return info == null ? null : new NTAdditionTileMainRequestResult(param, info);
    }

    @Override
    public NTAdditionTileMetaRequestResult getMetaCacheData(NTAdditionTileMetaRequestParam param) {
        final List<String> copyright = mServerInfo.getCopyright();
        return new NTAdditionTileMetaRequestResult(param, new NTAdditionTileMetaInfo(mServerInfo.getSerial(),
                copyright == null ? new ArrayList<String>() : copyright));
    }

    @Override
    public boolean isLatestMeta(String serial) {
        return serial != null && serial.equals(mServerInfo.getSerial());
    }

    @Override
    public void clearMainDataCache(String serial) {
        // All cached tiles belong to the server's one serial.
        if (isLatestMeta(serial)) {
            mMainRequestHelper.clearCache();
        }
    }
}
