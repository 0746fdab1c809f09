/*
 * Keeps the map's labels and draws them as a screen-space overlay. addLabel and removeLabel edit
 * visibleLabels and request a render; removed labels wait in removedLabels until draw, which has
 * the GraphicContext, destroys them. Each draw projects the visible labels to client coordinates,
 * keeps those inside a slightly enlarged draw area, sorts them by floor and y into drawLabels, and
 * draws them in that order. onTouch walks drawLabels backwards, so the label drawn last gets the
 * first chance at a tap.
 */
package app.label2;

import app.compose.selection.ObjectHelpers;
import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.Camera;
import app.map.render.MapRenderer;
import app.render.gl.BlendFactor;
import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import android.graphics.RectF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.Comparator;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * ラベルを描画するレイヤー
 */
public class LabelLayer extends BaseLayer
{
    public LabelLayer(MapRenderer renderer)
    {
        super(renderer);
    }

    /** ラベルの描画順を並び替えるコンパレータ */
    public final Comparator<Label> refreshCallback = this::compareFloorAndY;

    /** ラベル描画用のカメラ */
    public final NTNvCamera camera = new NTNvCamera();

    /**
     * drawLabels refreshes this from the renderer before sorting, because compareFloorAndY reads
     * it.
     */
    public NTFloorData currentFloor = DEFAULT_FLOOR;

    public static final NTFloorData DEFAULT_FLOOR = new NTFloorData();

    public final void drawLabels(GraphicContext gc, MapRenderer renderer)
    {
        final Camera viewport = renderer.viewport;

        viewport.getTileZoomLevel();

        this.currentFloor = renderer.getFloorData();

        // ラベルの位置をクライアント座標に変換し、描画順を並び替え
        this.drawLabels.clear();

        final NTVector2 tmp = new NTVector2();
        // The copy takes the negative inset, which grows the area by 2.5% on each side, so
        // 1000x800 becomes 1050x840 and labels just past the edge are still kept.
        final RectF drawArea = new RectF(viewport.getDrawArea());
        drawArea.inset(-drawArea.width() * 0.025f, -drawArea.height() * 0.025f);
        for (Label label : this.visibleLabels)
        {
            final NTGeoLocation location = label.location;

            final int latitudeMillSec = location.getLatitudeMillSec();
            final int longitudeMillSec = location.getLongitudeMillSec();

            // Integer.MIN_VALUE in either coordinate marks an unset location, and such a label is
            // neither projected nor drawn.
            if (latitudeMillSec != Integer.MIN_VALUE && longitudeMillSec != Integer.MIN_VALUE)
            {
                viewport.worldToClient(latitudeMillSec, longitudeMillSec, tmp);

                // 描画範囲外は描画しない
                if (drawArea.contains(tmp.x, tmp.y))
                {
                    // Labels on the current floor are always kept; off-floor labels are kept
                    // unless invalidate left them in DISPLAY_MODE_INVALIDATED.
                    if (label.isOnFloor(renderer.getFloorData()) ||
                        label.displayMode != label.DISPLAY_MODE_INVALIDATED)
                    {
                        // クライアント座標を設定して描画対象に追加
                        label.gestureHandler.setPosition(tmp);
                        drawLabels.add(label);
                    }
                }
            }
        }

        try
        {
            // Later entries are drawn on top and are tested first by onTouch.
            Collections.sort(this.drawLabels, this.refreshCallback);
        }
        catch (IllegalArgumentException ex)
        {
            // 並び替えに失敗した場合は現在の順序のまま描画する
        }

        // Labels are drawn with straight-alpha blending; afterwards the blend function is left at
        // ONE, ONE_MINUS_SRC_ALPHA.
        BlendFactor sFactor = BlendFactor.SRC_ALPHA;
        BlendFactor dFactor = BlendFactor.ONE_MINUS_SRC_ALPHA;
        ((GlGraphicContext) gc).setBlendFunc(sFactor, dFactor);

        for (Label label : this.drawLabels)
        {
            // すべてのアイコンマーカーを描画
            label.draw(gc, renderer);
        }

        sFactor = BlendFactor.ONE;
        dFactor = BlendFactor.ONE_MINUS_SRC_ALPHA;
        ((GlGraphicContext) gc).setBlendFunc(sFactor, dFactor);
    }

    @Override
    public void release()
    {
        this.camera.destroy();
    }

    @Override
    public final void load(GraphicContext gc)
    {
    }

    @Override
    public synchronized void draw(final GraphicContext gc, final MapRenderer renderer)
    {
        final Camera viewport = renderer.viewport;
        // Removed labels are destroyed here because destroy needs the GraphicContext, which only
        // draw receives.
        for (Label label : removedLabels)
        {
            // GL リソースを解放するラベル
            label.destroy(gc);
        }
        removedLabels.clear();

        // With nothing visible, drawLabels is emptied so that onTouch no longer hits labels from
        // the last frame.
        if (this.visibleLabels.size() == 0)
        {
            this.drawLabels.clear();
            return;
        }
        // Labels draw under the orthographic 2D projection, and the perspective projection is set
        // again afterwards.
        viewport.setProjectionOrtho2D();
        {
            final float cs = 1.05f;
            final float clientWidth = viewport.getClientWidth();
            final float clientHeight = viewport.getClientHeight();
            this.camera.set(viewport);
            // The label camera takes the viewport with a client size 5% larger in each direction,
            // so 1080x1920 becomes 1134x2016.
            this.camera.setClientSize(clientWidth * cs, clientHeight * cs);

            drawLabels(gc, renderer);
        }
        viewport.setProjectionPerspective();
    }

    /** 描画対象のラベルリスト */
    public final List<Label> visibleLabels = ObjectHelpers.newSynchronizedList();

    /** GL リソースの解放待ちのラベルリスト */
    public final List<Label> removedLabels = ObjectHelpers.newSynchronizedList();

    /** 今回描画するラベルリスト（描画順） */
    public final LinkedList<Label> drawLabels = new LinkedList<Label>();

    @Override
    public synchronized void unload()
    {
        // Labels still listed and labels waiting for removal both drop their icons through reset;
        // draw builds a new icon whenever the handler has none for state 1.
        for (Label label : visibleLabels)
        {
            label.reset();
        }

        for (Label label : removedLabels)
        {
            label.reset();
        }
    }

    @Override
    public synchronized boolean onTouch(final TouchEvent event)
    {
        // 手前に描画したラベルから順にタッチ判定
        for (ListIterator<Label> it = this.drawLabels.listIterator(
            this.drawLabels.size()); it.hasPrevious();)
        {
            // The first handler that consumes the event ends the walk, so overlapping labels
            // beneath it get nothing.
            if (it.previous().gestureHandler.handleTouch(event))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The label's repaint requests are linked to this layer before it is listed, so setter calls
     * made after this point trigger a render.
     */
    public final synchronized void addLabel(Label label)
    {
        // 再描画の依頼先を設定
        label.repaintCallback = this::requestRender;

        // 一覧に追加
        this.visibleLabels.add(label);

        // 再描画予約
        requestRender();
    }

    /**
     * A label that is not in visibleLabels is ignored, so removing it twice does not queue it for
     * destroy twice.
     */
    public final synchronized void removeLabel(Label label)
    {
        // 登録されていなければ何もしない
        if (this.visibleLabels.remove(label) == false)
        {
            return;
        }

        // GL リソースの解放待ちに積む
        this.removedLabels.add(label);

        // 再描画を予約して、ラベルを消す
        requestRender();
    }

    /**
     * Sorts labels on the current floor after those off it. Within each group,
     * labels are ordered by ascending anchor y.
     */
    private int compareFloorAndY(Object obj, Object obj2) {
        // Worked cases: an on-floor label compared with an off-floor one returns 1, so it sorts
        // later and is drawn on top. Two on-floor labels at y 120 and y 80 return 1, so the one at
        // y 80 comes first.
        Label label = (Label) obj;
        Label label2 = (Label) obj2;
        label.getClass();
        label2.getClass();
        LabelLayer labelLayer = this;
        boolean onFloor = label.isOnFloor(labelLayer.currentFloor);
        int result = 1;
        if (!onFloor || label2.isOnFloor(labelLayer.currentFloor)) {
            if (label.isOnFloor(labelLayer.currentFloor) || !label2.isOnFloor(labelLayer.currentFloor)) {
                float f = label.gestureHandler.position.y;
                float f2 = label2.gestureHandler.position.y;
                if (f > f2) {
                    return result;
                }
                if (f == f2) {
                    return 0;
                }
            }
            result = -1;
        }
        return result;
    }
}
