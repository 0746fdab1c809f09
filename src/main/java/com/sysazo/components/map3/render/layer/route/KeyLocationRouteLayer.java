/*
 * Route layer whose route is an NTNvLocationsKeyRoute built from a point list, with no creator
 * list passed to the base. render is overridden to draw the keyed route directly after the same
 * indoor and zoom checks, so the base painter rebuild and preRender steps are not run from here.
 * The style and painter setters do nothing; styling is supplied by the RoutePaintSelector list
 * handed to the route. dispose and onUnload run the base behaviour first, then the keyed route's
 * own cleanup.
 */
package com.sysazo.components.map3.render.layer.route;

import app.render.gl.GraphicContext;

import android.content.Context;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationsKeyRoute;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoutePaintCreator;

import java.util.List;

import stroke.StrokeStyle;

/**
 * ルート情報をポイントのリストで設定されるルートレイヤーのベースクラス<br/>
 * 描画は{@link NTNvLocationsKeyRoute}に委譲します。<br/>
 */
public abstract class KeyLocationRouteLayer extends BaseRouteLayer {

    /**
     * Passing no creator list keeps the base painter path empty.
     */
    public KeyLocationRouteLayer(Context context, List list) {
        super(context, new NTNvLocationsKeyRoute(list), null);
    }

    /**
     * ルート作成のためのポイントを追加します。<br/>
     * {@code null}は無視されます。
     *
     * @param location 追加するポイント
     * @param index    追加するポイントを格納する位置のインデックス
     */
    public void addLocation(NTGeoLocation location, int index) {
        // Null points are dropped before reaching the route.
        if (location == null) {
            return;
        }
        ((NTNvLocationsKeyRoute) getNvRoute()).addLocation(location, index);
    }

    /**
     * ルート作成のためのポイントを全て削除します。<br/>
     */
    public void clearLocation() {
        ((NTNvLocationsKeyRoute) getNvRoute()).clearLocation();
    }

    /**
     * このレイヤーが持つ資源を破棄します。
     */
    @Override
    public synchronized void destroy() {
        // Disposes with no graphics context, destroys the keyed route, then runs the base
        // teardown, which also frees cached geometry data.
        dispose(null);
        ((NTNvLocationsKeyRoute) getNvRoute()).destroy();
        super.destroy();
    }

    /**
     * レンダラブルとペインターの資源を破棄します。
     *
     * @param gl nullableなグラフィックコンテキスト
     */
    @Override
    public synchronized void dispose(GraphicContext gl) {
        // Base renderables and painters go first, then the keyed route's own resources.
        super.dispose(gl);
        ((NTNvLocationsKeyRoute) getNvRoute()).dispose(gl);
    }

    /**
     * アンロード時の処理を行います。
     */
    @Override
    public void onUnload() {
        // Base unload first, then the keyed route's own unload.
        super.onUnload();
        ((NTNvLocationsKeyRoute) getNvRoute()).onUnLoad();
    }

    /**
     * ルート線のレンダリングを行います。<br/>
     *
     * @param gl     GL
     * @param camera 描画カメラ
     */
    @Override
    public synchronized void render(GraphicContext gl, NTNvProjectionCamera camera, NTFloorData targetFloor) {
        // Skips indoor target floors and zoom levels outside the range; the route's render result
        // is not used to request a redraw here.
        if (targetFloor.isIndoor()) {
            return;
        }
        float tileZoom = camera.getTileZoomLevel();
        if (!isValidZoom(tileZoom)) {
            return;
        }
        ((NTNvLocationsKeyRoute) getNvRoute()).render(gl, camera);
    }

    /**
     * 経路のペイントセレクターのリストを設定します。<br/>
     *
     * @param list ペイントセレクターのリスト
     */
    public synchronized void setRoutePaintSelectorList(List<RoutePaintSelector> list) {
        ((NTNvLocationsKeyRoute) getNvRoute()).setRoutePaintSelectorList(list);
        // Redraws so the new selectors take effect.
        update();
    }

    /**
     * このレイヤーでは何もしません。<br/>
     *
     * @param styleList スタイルのリスト
     * @deprecated {@link #setRoutePaintSelectorList(List)}に移行
     */
    @java.lang.Deprecated()
    @Override
    public synchronized void setRouteStyleList(List<StrokeStyle> styleList) {
    }

    /**
     * このレイヤーでは何もしません。<br/>
     *
     * @param creatorList ペインターを作成するCreatorのList
     * @deprecated {@link #setRoutePaintSelectorList(List)}に移行
     */
    @java.lang.Deprecated()
    @Override
    public synchronized void setRoutePainter(List<NTNvRoutePaintCreator> creatorList) {
    }
}
