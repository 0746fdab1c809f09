/*
 * Draws a native route once for each RoutePaintSelector, and the painter for each ordering key is
 * chosen through a native callback. The constructor and setRoutePaintSelectorList only store a
 * pending list. render makes it active, releasing the old selectors with the current context
 * first. During each selector's pass, mCurrentSelector is set, and the native side calls
 * ndkCallbackChangeKey(key) to get that selector's painter handle, or 0 if there is none. Points
 * are added with an index that sets their order.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import app.render.gl.GraphicContext;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.route.RoutePaintSelector;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.List;

/**
 * 複数のLocationデータを順序付きで描画するクラス。<br>
 *
 */
public class NTNvLocationsKeyRoute extends NTNvRoute {

    /**
     * Pending list that the next render makes active.
     */
    private List<RoutePaintSelector> mNextSelectorList;
    /**
     * Active selector list. dispose releases it.
     */
    private List<RoutePaintSelector> mSelectorList;
    /**
     * Selector for the pass in progress. It is null outside render, so the callback then returns
     * 0.
     */
    private RoutePaintSelector mCurrentSelector;

    /**
     * コンストラクタ
     *
     * @param selectList PaintSelectorのリスト
     */
    public NTNvLocationsKeyRoute(List<RoutePaintSelector> selectList) {
        // The native route is created before the superclass is built, then the key callback is
        // registered on that same handle.
        super(ndkCreate());
        ndkSetCallbackMethod(super.getNative());
        mNextSelectorList = selectList;
    }

    private static native long ndkCreate();

    /**
     * 破棄します。
     */
    @Override
    public synchronized void destroy() {
        // Only the pending list is dropped here. Active selectors are released through dispose.
        if (mNextSelectorList != null) {
            mNextSelectorList = null;
        }
    }

    /**
     * 保持しているPaintSelectorを解放します。
     *
     * @param rendererContext レンダラーコンテキスト
     */
    public synchronized void dispose(GraphicContext rendererContext) {
        // With no active list there is nothing to release.
        if (mSelectorList == null) {
            return;
        }

        for (RoutePaintSelector selector : mSelectorList) {
            selector.destroy(rendererContext);
        }
        // Set to null so a later dispose does nothing and render can activate the pending list.
        mSelectorList = null;
    }

    /**
     * 描画順を表すキー変更されたタイミングで呼ばれるコールバック
     *
     * @param key 設定した順序
     * @return Painterのネイティブインスタンス。無い場合は0
     */
    @SuppressWarnings("unused")
    public long ndkCallbackChangeKey(final int key) {
        // Outside a render pass there is no selector, so no painter is returned.
        if (mCurrentSelector == null) {
            return 0;
        }

        // The current selector maps the key to a painter. A missing painter gives handle 0.
        INTNvGLStrokePainter painter = mCurrentSelector.getPainter(key);
        if (painter == null) {
            return 0;
        }

        return painter.getNative();
    }

    /**
     * 追加順に整列するロケーションデータを追加する
     *
     * @param point ロケーション
     * @param index 順序
     */
    public void addLocation(NTGeoLocation point, int index) {
        // Null points are ignored. Longitude, latitude and the order index are passed to native.
        if (point == null) {
            return;
        }
        ndkAddLocation(super.getNative(), point.getLongitudeMillSec(), point.getLatitudeMillSec(), index);
    }

    /**
     * ロケーションをクリアする
     */
    public void clearLocation() {
        ndkClearLocation(super.getNative());
    }

    /**
     * Unload
     */
    public void onUnLoad() {
        // Nothing happens until a render has made a selector list active.
        if (mSelectorList == null) {
            return;
        }

        for (RoutePaintSelector selector : mSelectorList) {
            selector.onLoad();
        }
    }

    /**
     * 描画処理
     *
     * @param rendererContext レンダラーコンテキスト
     * @param projCamera      投影用カメラ
     * @return 描画に成功した際true
     */
    @Override
    public synchronized boolean render(GraphicContext rendererContext, NTNvProjectionCamera projCamera) {
        // References are compared, not contents. Setting the same list object again does nothing,
        // while setting a new list B while A is active makes the next render dispose A and then
        // activate B.
        if (mSelectorList != mNextSelectorList) {
            //------------------------
            // 前のルートのリソース解放
            //------------------------
            dispose(rendererContext);
            mSelectorList = mNextSelectorList;
        }

        if (mSelectorList != null) {
            // Each selector becomes current, is prepared and then draws the whole route, so with
            // two selectors the route is drawn twice and callbacks resolve against the selector of
            // that pass.
            for (RoutePaintSelector selector : mSelectorList) {
                mCurrentSelector = selector;
                mCurrentSelector.preRender(rendererContext);
                super.render(rendererContext, projCamera);
            }
        }

        // Cleared so callbacks after the pass return 0. The method returns true whatever the
        // passes did.
        mCurrentSelector = null;
        return true;
    }

    private native boolean ndkAddLocation(long instance, int lonMillSec, int latMillSec, int index);

    private native boolean ndkClearLocation(long instance);

    /**
     * 描画順キー変更のコールバックを登録する
     *
     * @param instance インスタンスの参照
     */
    private native boolean ndkSetCallbackMethod(long instance);

    /**
     * 描画に使用するPaintSelectorのリストを設定します。<br>
     *
     * @param selectList PaintSelectorのリスト
     */
    public synchronized void setRoutePaintSelectorList(List<RoutePaintSelector> selectList) {
        // Takes effect at the next render, which also releases the previous active selectors.
        mNextSelectorList = selectList;
    }
}
