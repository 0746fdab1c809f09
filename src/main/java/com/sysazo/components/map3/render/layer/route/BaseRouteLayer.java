/*
 * Wraps an NTNvRoute and turns its geometry data into line renderables. Those come from stroke
 * styles, either a single list or a distributor whose styles are keyed by geometry key. When
 * neither is set, painters built from a creator list during render are used instead. Renderables
 * live in a map keyed by geometry text plus style text, so a rebuild reuses matching entries,
 * while replaced ones go to a retire list and are destroyed in a later pass. Setters for styles,
 * painters, zoom, visibility and priority end in update, which asks the attached layer to redraw.
 * touchEvent moves a NORMAL/PRESSED state that also triggers redraws.
 */
package com.sysazo.components.map3.render.layer.route;

import app.render.gl.DashedColorMaterial;
import app.render.gl.GraphicContext;
import app.render.gl.LineGeometry;
import app.render.gl.LineRenderable;
import app.render.gl.Material;
import app.render.gl.Renderable;
import app.render.gl.UnlitColorMaterial;

import android.content.Context;

import app.location.MillSecBounds;
import app.location.RgbaColor;
import stroke.StrokeStyle;
import app.map.event.TouchEvent;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoute;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoutePaintCreator;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

/**
 * 経路系レイヤーのベースクラスです。
 */
public abstract class BaseRouteLayer {
    /**
     * Alpha multipliers applied to indoor geometry: 0.5 when the target floor is outdoor, and 0.0
     * (fully hidden) when an indoor target floor differs from the geometry's floor.
     */
    protected static final float INDOOR_ALPHA_MULTIPLE_RATIO = 0.5F;
    protected static final float INDOOR_NOTARGET_ALPHA_MULTIPLE_RATIO = 0.0F;
    /**
     * Given in density-independent pixels; the constructor scales it by screen density before
     * handing it to the route, e.g. density 2.0 gives 6.0.
     */
    public static final float ROUTE_MANHATTAN_PIXEL = 3.0F;
    /**
     * Creator list whose painters are in mCurrentPainter right now; render compares it by
     * reference with mNextCreatorList to decide whether to rebuild, and dispose sets it back to
     * null.
     */
    private List<NTNvRoutePaintCreator> mCreatorList;
    private RouteLayerItem mListener;
    private RouteLayerListener mOnRouteClickListener;
    private NTZoomRange mZoomRange;
    /**
     * Painters made from mCreatorList; each one is also registered on mRoute, and dispose destroys
     * and empties them.
     */
    private final List<INTNvGLStrokePainter> mCurrentPainter = new LinkedList<>();
    private List<StrokeStyle> mRouteStyleList = null;
    private RouteStyleList mRouteStyleDistributor = null;
    private boolean mClickable = false;
    private boolean mEnabled = true;
    /**
     * Cached geometry data; null means the next getRouteGeometryDataList fetches it again from the
     * route.
     */
    private List<RouteGeometryData> mRouteGeoemtryDataList = null;
    /**
     * Live renderables keyed by geometry string plus style string; only updateRenderables and
     * retireRenderables replace its contents wholesale.
     */
    private final Map<String, Renderable> mRenderableMap = new HashMap<>();
    /**
     * Renderables waiting to be destroyed; they are freed on the next destroyRetiredRenderables
     * call, which buildRenderables and dispose both make.
     */
    private final List<Renderable> willDestroyRenderableList = new ArrayList<>();
    private final NTNvRoute mRoute;
    /**
     * Creator list to be applied at the next render; the style setters null it so the painter path
     * is abandoned.
     */
    private List<NTNvRoutePaintCreator> mNextCreatorList;
    private final float mManhattanReduction;
    /**
     * Touch state, moved between NORMAL and PRESSED by touchEvent and put back to NORMAL by
     * resetState.
     */
    private RouteItemState mState;

    /**
     * Because mCreatorList starts null, a non-null creator list passed here makes the first render
     * build painters from it; a null list leaves the painter path idle.
     */
    public BaseRouteLayer(Context context, NTNvRoute mRoute, List mNextCreatorList) {
        this.mRoute = mRoute;
        this.mNextCreatorList = mNextCreatorList;
        // Scales the dp constant to physical pixels for the route.
        mManhattanReduction = context.getResources().getDisplayMetrics().density * ROUTE_MANHATTAN_PIXEL;
        mRoute.setManhattanReduction(mManhattanReduction);
        mState = RouteItemState.NORMAL;
    }

    /**
     * 現在のレンダラブルを破棄待ちリストへ移します。
     */
    public final synchronized void retireRenderables() {
        // Nothing to retire; this keeps the retire list untouched.
        if (mRenderableMap.isEmpty()) {
            return;
        }
        // After the map is cleared, every lookup in updateSingleGeometryRenderablesWithStyleList
        // misses, so the next build creates fresh renderables.
        willDestroyRenderableList.addAll(mRenderableMap.values());
        mRenderableMap.clear();
    }

    /**
     * 破棄待ちのレンダラブルを破棄します。
     */
    public final synchronized void destroyRetiredRenderables() {
        if (willDestroyRenderableList.isEmpty()) {
            return;
        }
        // Each retired entry is destroyed through LineRenderable, the type buildRenderable creates
        // here.
        for (Renderable renderable : willDestroyRenderableList) {
            ((LineRenderable) renderable).destroy();
        }
        willDestroyRenderableList.clear();
    }

    /**
     * The boxed priority is unboxed, so a null priority throws NullPointerException.
     */
    public Renderable buildRenderable(LineGeometry geometry, Material material, Long priority) {
        return new LineRenderable(geometry, material, priority.longValue());
    }

    /**
     * 各geometryのレンダラブルを作成します。
     *
     * @param gl グラフィックコンテキスト
     * @return キーとレンダラブルのマップ。経路の形状データが空の場合は{@code null}
     */
    public synchronized Map<String, Renderable> buildRenderables(GraphicContext gl, NTFloorData targetFloor) {
        // Frees what was retired since the last build before building again. An empty geometry
        // list returns null and leaves the current map unchanged.
        destroyRetiredRenderables();
        List<RouteGeometryData> routeGeometryDataList = getRouteGeometryDataList();
        if (routeGeometryDataList.isEmpty()) {
            return null;
        }
        updateRenderables(gl, targetFloor, routeGeometryDataList);
        // Returns a copy, so the caller's map is not altered by later rebuilds.
        return new HashMap<>(mRenderableMap);
    }

    public final void resetState() {
        RouteItemState mState = this.mState;
        RouteItemState normal = RouteItemState.NORMAL;
        // Redraws only when the state actually changes, so repeated resets stay cheap.
        if (mState != normal) {
            this.mState = normal;
            update();
        }
    }

    public void clearMaxVertexData() {
        mRoute.clearMaxVertexData();
    }

    public void clearMinVertexData() {
        mRoute.clearMinVertexData();
    }

    /**
     * 作成済みの経路の形状データを解放します。<br>
     * 次回取得時に再作成されます。
     */
    public synchronized void clearResource() {
        // Destroys each geometry and drops the cache; the next getRouteGeometryDataList asks the
        // route for new data.
        List<RouteGeometryData> mRouteGeoemtryDataList = this.mRouteGeoemtryDataList;
        if (mRouteGeoemtryDataList != null && !mRouteGeoemtryDataList.isEmpty()) {
            for (RouteGeometryData geometryData : this.mRouteGeoemtryDataList) {
                geometryData.geometry.destroy();
            }
            this.mRouteGeoemtryDataList = null;
        }
    }

    /**
     * このレイヤーが持つ資源を破棄します。
     */
    public synchronized void destroy() {
        // Teardown order: the route first, then renderables and painters through dispose with no
        // graphics context, so painters receive null, then the cached geometry.
        mRoute.destroy();
        dispose(null);
        mNextCreatorList = null;
        List<RouteGeometryData> mRouteGeoemtryDataList = this.mRouteGeoemtryDataList;
        if (mRouteGeoemtryDataList != null) {
            for (RouteGeometryData geometryData : mRouteGeoemtryDataList) {
                geometryData.geometry.destroy();
            }
            this.mRouteGeoemtryDataList = null;
        }
    }

    /**
     * レンダラブルとペインターの資源を破棄します。
     *
     * @param gl nullableなグラフィックコンテキスト
     */
    public synchronized void dispose(GraphicContext gl) {
        // Renderables are retired and destroyed on every call, even when no painters were ever
        // built.
        retireRenderables();
        destroyRetiredRenderables();
        // Painter cleanup runs only after a creator list was applied. Clearing mCreatorList makes
        // the next render rebuild painters if mNextCreatorList is non-null.
        if (mCreatorList == null) {
            return;
        }
        for (INTNvGLStrokePainter painter : mCurrentPainter) {
            painter.destroy(gl);
        }
        mCurrentPainter.clear();
        mCreatorList = null;
    }

    public NTGeoRect getBoundingBox() {
        return mRoute.getBoundingBox();
    }

    public NTGeoLocation getEndLocation() {
        return mRoute.getEndLocation();
    }

    public NTGeoLocation getFirstLocation() {
        return mRoute.getFirstLocation();
    }

    public NTGeoLocation getInViewRouteLocation(NTNvCamera camera) {
        return mRoute.getInViewRouteLocation(camera);
    }

    /**
     * 設定されている描画最大レベルを取得します。
     *
     * @return 描画最大レベル
     */
    public int getMaxLevel() {
        return mRoute.getMaxLevel();
    }

    /**
     * ルート優先度のしきい値の最大値を取得します。
     *
     * @return しきい値の最大値
     */
    public float getMaxVertexData() {
        return mRoute.getMaxVertexData();
    }

    /**
     * ルート優先度のしきい値の最小値を取得します。
     *
     * @return しきい値の最小値
     */
    public float getMinVertexData() {
        return mRoute.getMinVertexData();
    }

    public NTNvRoute getNvRoute() {
        return mRoute;
    }

    public NTNvRoute.OnRenderListener getOnRenderListener() {
        return getNvRoute().getOnRenderListener();
    }

    public RoutePreloadTask getPreloadTask() {
        return null;
    }

    /**
     * 表示優先度を取得します。
     *
     * @return 優先度
     */
    public int getPriority() {
        return mRoute.getPriority();
    }

    /**
     * 経路の形状データのリストを取得します。<br/>
     * 未作成の場合はルートから取得します。
     *
     * @return 経路の形状データのリスト
     */
    public synchronized List<RouteGeometryData> getRouteGeometryDataList() {
        // Lazily fetched once and then reused until clearResource or destroy drops it.
        if (mRouteGeoemtryDataList == null) {
            mRouteGeoemtryDataList = mRoute.getRouteGeometryDataList();
        }
        return mRouteGeoemtryDataList;
    }

    public final synchronized RouteStyleList getRouteStyleDistributor() {
        return mRouteStyleDistributor;
    }

    public final List<StrokeStyle> getRouteStyleList() {
        return mRouteStyleList;
    }

    /**
     * 渡された座標に対して、当たり判定を行います。<br/>
     *
     * @param mapExtent 座標
     * @return 当たり判定の成否
     */
    public synchronized boolean intersects(MillSecBounds mapExtent) {
        // A null extent counts as a miss instead of reaching the route's hit test.
        if (mapExtent == null) {
            return false;
        }
        return mRoute.touch(mapExtent);
    }

    public boolean isClickable() {
        return mClickable;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * スタイルを指定せずにペインターでルートをレンダリングするかを表すフラグを取得します。<br/>
     *
     * @return スタイルリストとスタイル分配のどちらも未設定の場合に{@code true}
     */
    public final Boolean isUsePainter() {
        // True only while both style sources are null, which is the state setRoutePainter leaves
        // behind.
        return mRouteStyleList == null && mRouteStyleDistributor == null;
    }

    public final boolean isValidZoom(float tileZoomLevel) {
        NTZoomRange mZoomRange = this.mZoomRange;
        // No zoom range set means every zoom level is valid.
        if (mZoomRange == null) {
            return true;
        }
        return mZoomRange.contains(tileZoomLevel);
    }

    /**
     * 表示中かどうか取得します。
     *
     * @return 表示中の場合に{@code true}、非表示の場合に{@code false}
     */
    public boolean isVisible() {
        return mRoute.isVisible();
    }

    public void onAttach(RouteLayerItem mListener) {
        this.mListener = mListener;
    }

    /**
     * アンロード時の処理を行います。
     */
    public void onUnload() {
        // Unlike dispose, painters are only unloaded and kept, and mCreatorList stays set, so the
        // next render does not rebuild them.
        retireRenderables();
        destroyRetiredRenderables();
        if (mCreatorList == null) {
            return;
        }
        for (INTNvGLStrokePainter painter : mCurrentPainter) {
            painter.onUnload();
        }
    }

    /**
     * ルート線のレンダリングを行います。<br/>
     * ペインターの作成リストが変わっている場合はペインターを作り直します。
     *
     * @param gl     GL
     * @param camera 描画カメラ
     */
    public synchronized void render(GraphicContext gl, NTNvProjectionCamera camera, NTFloorData targetFloor) {
        // Nothing is drawn on indoor target floors or at zoom levels outside mZoomRange.
        if (targetFloor.isIndoor()) {
            return;
        }
        if (!isValidZoom(camera.getTileZoomLevel())) {
            return;
        }
        // A reference comparison: a different list object triggers a rebuild, but editing the same
        // list in place does not. Painters are detached from the route before dispose destroys
        // them.
        if (mCreatorList != this.mNextCreatorList) {
            mRoute.clearPainter();
            dispose(gl);
            List<NTNvRoutePaintCreator> mNextCreatorList = this.mNextCreatorList;
            mCreatorList = mNextCreatorList;
            // A null next list leaves no painters, and mCreatorList becomes null to match.
            if (mNextCreatorList != null) {
                for (NTNvRoutePaintCreator creator : mNextCreatorList) {
                    INTNvGLStrokePainter painter = creator.create();
                    mCurrentPainter.add(painter);
                    mRoute.addPainter(painter);
                }
            }
        }
        // Every current painter gets preRender before the route draws.
        for (INTNvGLStrokePainter painter : mCurrentPainter) {
            painter.preRender(gl);
        }
        // A true result from the route requests one more redraw through update.
        if (mRoute.render(gl, camera)) {
            update();
        }
    }

    public void setClickable(boolean mClickable) {
        // Disabling clicks first drops any PRESSED state; enabling leaves the state alone. Both
        // paths request a redraw.
        if (!mClickable) {
            resetState();
        }
        this.mClickable = mClickable;
        update();
    }

    public void setEnabled(boolean mEnabled) {
        // Disabling first drops any PRESSED state, so the route does not stay highlighted.
        if (!mEnabled) {
            resetState();
        }
        this.mEnabled = mEnabled;
        update();
    }

    /**
     * ルートの描画最大レベルを設定します。
     *
     * @param level 描画最大レベル
     */
    public void setMaxLevel(int level) {
        mRoute.setMaxLevel(level);
        update();
    }

    /**
     * ルート優先度のしきい値の最大値を設定します。<br/>
     * 最小値より小さい値は無視されます。
     *
     * @param vertexData しきい値の最大値
     */
    public void setMaxVertexData(float vertexData) {
        // Keeps max at or above min: with min 2.0, a max of 1.5 is ignored, while 2.0 is accepted.
        // No redraw is requested here.
        if (vertexData < getMinVertexData()) {
            return;
        }
        mRoute.setMaxVertexData(vertexData);
    }

    /**
     * ルート優先度のしきい値の最小値を設定します。<br/>
     * 最大値より大きい値は無視されます。
     *
     * @param vertexData しきい値の最小値
     */
    public void setMinVertexData(float vertexData) {
        // Keeps min at or below max: with max 5.0, a min of 6.0 is ignored.
        if (vertexData > getMaxVertexData()) {
            return;
        }
        mRoute.setMinVertexData(vertexData);
    }

    /**
     * ルートのレンダリングリスナーを設定します。
     *
     * @param listener ルートのレンダリングリスナー
     */
    public void setOnRenderListener(NTNvRoute.OnRenderListener listener) {
        getNvRoute().setOnRenderListener(listener);
    }

    /**
     * タッチ判定リスナーを設定します。<br/>
     * クリック可能な状態にします。
     *
     * @param listener リスナー
     */
    public void setOnRouteClickListener(RouteLayerListener listener) {
        setClickable(true);
    }

    public void setPreloadEnable(boolean preloadEnable) {}

    public void setPreloadParameter(int startIndex, int preloadRange) {}

    /**
     * 表示優先度を設定します。
     *
     * @param priority 優先度
     */
    public void setPriority(int priority) {
        mRoute.setPriority(priority);
        update();
    }

    /**
     * 渡されたcreatorList分のペインターを次の描画時に作成します。<br/>
     * スタイルリストとスタイル分配の設定は解除されます。
     *
     * @param mNextCreatorList ペインターを作成するCreatorのList
     */
    public synchronized void setRoutePainter(List<NTNvRoutePaintCreator> mNextCreatorList) {
        // Switching to painters drops both style sources and retires their renderables, so the
        // next build produces none from styles.
        this.mNextCreatorList = mNextCreatorList;
        if (mRouteStyleList != null || mRouteStyleDistributor != null) {
            mRouteStyleList = null;
            mRouteStyleDistributor = null;
            retireRenderables();
        }
        update();
    }

    public synchronized void setRouteStyleDistributor(RouteStyleList mRouteStyleDistributor) {
        // The creator list is cleared before the identity check. The painters stay in
        // mCurrentPainter for the next render or destroy to dispose, even when the same
        // distributor is passed again.
        if (mNextCreatorList != null) {
            mNextCreatorList = null;
        }
        if (this.mRouteStyleDistributor == mRouteStyleDistributor) {
            return;
        }
        // The style list and the distributor are kept mutually exclusive, and the old renderables
        // are retired so the new styles build fresh ones.
        mRouteStyleList = null;
        retireRenderables();
        this.mRouteStyleDistributor = mRouteStyleDistributor;
        update();
    }

    /**
     * ルート用のスタイルのリストを設定します。
     *
     * @param mRouteStyleList スタイルのリスト
     */
    public synchronized void setRouteStyleList(List<StrokeStyle> mRouteStyleList) {
        // Same as setRouteStyleDistributor: painters are left for the next render or destroy to
        // dispose, even when the list is unchanged.
        if (mNextCreatorList != null) {
            mNextCreatorList = null;
        }
        if (this.mRouteStyleList == mRouteStyleList) {
            return;
        }
        // Clears the distributor so only the new list is applied, then retires the old
        // renderables.
        mRouteStyleDistributor = null;
        retireRenderables();
        this.mRouteStyleList = mRouteStyleList;
        update();
    }

    public void setStartPreloadIndex(int startIndex, int preloadCount) {}

    /**
     * 表示中か設定します。
     *
     * @param visible 表示の場合に{@code true}、非表示の場合に{@code false}
     */
    public void setVisible(boolean visible) {
        mRoute.setVisible(visible);
        update();
    }

    /**
     * 表示レベルの範囲を設定します。
     *
     * @param mZoomRange 表示レベルの範囲
     */
    public synchronized void setZoomRange(NTZoomRange mZoomRange) {
        // Takes effect at the next render through isValidZoom.
        this.mZoomRange = mZoomRange;
        update();
    }

    /**
     * 渡されたEventで押下状態を更新します。<br/>
     *
     * @param touchEvent 入力タッチイベント
     * @param boundsTmp  タッチ位置
     * @return 状態を更新した場合、または無効状態でタッチされた場合に{@code true}
     */
    public boolean touchEvent(TouchEvent touchEvent, MillSecBounds boundsTmp) {
        // Action 6 resets the state and returns false whatever the visibility. Hits outside the
        // bounds return false. A hit on a disabled layer returns true with no state change. Action
        // 2 moves NORMAL to PRESSED, actions 3 and 4 move PRESSED back to NORMAL, and action 5
        // resets. The result is true only when the state changed.
        int action = touchEvent.action;
        boolean updated = false;
        if (action == 6) {
            resetState();
            return false;
        }
        if (isVisible() && mClickable) {
            if (!intersects(boundsTmp)) {
                return false;
            }
            if (!mEnabled) {
                return true;
            }
            RouteItemState pressed = RouteItemState.PRESSED;
            RouteItemState normal = RouteItemState.NORMAL;
            int currentAction = touchEvent.action;
            if (currentAction == 2) {
                if (mClickable && mState == normal) {
                    mState = pressed;
                    update();
                    updated = true;
                }
                return updated;
            }
            if (currentAction == 3) {
                if (mState == pressed) {
                    mState = normal;
                    update();
                    updated = true;
                }
                return updated;
            }
            if (currentAction == 4) {
                if (mState == pressed) {
                    mState = normal;
                    update();
                    updated = true;
                }
                return updated;
            }
            if (currentAction == 5) {
                resetState();
            }
        }
        return false;
    }

    /**
     * 登録先に再描画を要求します。<br/>
     */
    public void update() {
        // The listener is expected to be the RouteLayer the route was added to.
        RouteLayerItem mListener = this.mListener;
        if (mListener != null) {
            ((RouteLayer) mListener).requestRender();
        }
    }

    public synchronized void updateRenderables(GraphicContext gl, NTFloorData targetFloor,
            List<RouteGeometryData> geometryDataList) {
        // Current renderables go on the retire list; those reused in this pass are taken back off
        // further down.
        if (!mRenderableMap.isEmpty()) {
            willDestroyRenderableList.addAll(mRenderableMap.values());
        }
        HashMap<String, Renderable> renderables = new HashMap<>();
        for (RouteGeometryData geometryData : geometryDataList) {
            // Worked cases: outdoor target with indoor geometry gives 0.5; indoor target floor 3
            // with geometry on floor 2 gives 0.0; any other pair gives -1, which leaves the
            // style's alpha as is.
            NTFloorData floorData = geometryData.floorData;
            // 屋内の経路は屋外表示時に半透明、別フロア表示時に非表示、それ以外は指定なし(-1)
            float alphaRatio = !targetFloor.isIndoor() && floorData.isIndoor() ? INDOOR_ALPHA_MULTIPLE_RATIO
                    : targetFloor.isIndoor() && targetFloor.getFloorID() != floorData.getFloorID()
                            ? INDOOR_NOTARGET_ALPHA_MULTIPLE_RATIO : -1.0F;
            // The style list is applied to every geometry first, then the distributor's styles for
            // that geometry's key; the setters normally leave only one of them non-null.
            updateSingleGeometryRenderablesWithStyleList(gl, geometryData, mRouteStyleList, alphaRatio, renderables);
            RouteStyleList mRouteStyleDistributor = this.mRouteStyleDistributor;
            if (mRouteStyleDistributor != null) {
                boolean empty;
                // The distributor's map is read under its own lock, and its style list is copied
                // with toList so iteration happens outside the lock.
                synchronized (mRouteStyleDistributor) {
                    empty = mRouteStyleDistributor.styleMap.isEmpty();
                }
                if (empty) {
                    // An empty distributor skips only the distributor step for this geometry; the
                    // loop continues with the next one.
                    continue;
                }
                RouteStyleList distributor = this.mRouteStyleDistributor;
                int index = geometryData.key;
                List styles;
                synchronized (distributor) {
                    List distributedStyles = (List) distributor.styleMap.get(index);
                    styles = distributedStyles != null ? CollectionsKt.toList((Iterable) distributedStyles) : null;
                }
                updateSingleGeometryRenderablesWithStyleList(gl, geometryData, styles, alphaRatio, renderables);
            }
        }
        // Renderables produced or reused in this pass are kept, and the map is replaced by exactly
        // that set; anything left retired is destroyed.
        for (Renderable renderable : renderables.values()) {
            willDestroyRenderableList.remove(renderable);
        }
        mRenderableMap.clear();
        mRenderableMap.putAll(renderables);
        if (!willDestroyRenderableList.isEmpty()) {
            destroyRetiredRenderables();
        }
    }

    public synchronized void updateSingleGeometryRenderablesWithStyleList(GraphicContext gl,
            RouteGeometryData geometryData, List<StrokeStyle> styleList, float alphaRatio,
            Map<String, Renderable> renderables) {
        // Key is the geometry's string plus the style's string, so an unchanged geometry and style
        // pair reuses its renderable and only refreshes material and style. Priority is the layer
        // priority times 10 plus the style's index, e.g. priority 3 with the second style gives
        // 31. A null material skips that style, but the index still advances. A null or empty list
        // adds nothing.
        if (styleList != null && !styleList.isEmpty()) {
            int index = 0;
            for (StrokeStyle style : styleList) {
                String key = geometryData.geometry + style.toString();
                Renderable renderable = mRenderableMap.get(key);
                if (renderable == null) {
                    Material material = style.createMaterial(gl);
                    if (material != null) {
                        renderable = buildRenderable(geometryData.geometry, material, getPriority() * 10L + index);
                        style.applyStyle(renderable);
                        mRenderableMap.put(key, renderable);
                        renderables.put(key, renderable);
                    }
                } else {
                    style.updateMaterial(((LineRenderable) renderable).material);
                    style.applyStyle(renderable);
                    renderables.put(key, renderable);
                }
                // The floor's alpha multiplier goes onto the colour the style just set.
                if (renderable != null && alphaRatio >= 0.0F) {
                    // A copy of the style colour has its alpha component (index 3) scaled, e.g.
                    // 0.8 × 0.5 = 0.4. Materials of other types keep the colour the style set.
                    RgbaColor color = new RgbaColor(style.color);
                    color.getValues()[3] *= alphaRatio;
                    Material routeMaterial = ((LineRenderable) renderable).material;
                    if (routeMaterial instanceof UnlitColorMaterial) {
                        ((UnlitColorMaterial) routeMaterial).setColor(color);
                    } else if (routeMaterial instanceof DashedColorMaterial) {
                        ((DashedColorMaterial) routeMaterial).material.setColor(color);
                    }
                }
                index++;
            }
            return;
        }
    }
}
