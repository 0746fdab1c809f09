/*
 * Deferred task whose invoke runs one of four jobs picked by mode, and each job reads the three
 * arguments as different types. Modes 0 and 1 are two passes for an AnnotationLayer. Mode 0 clears
 * the source frame and draws every icon item into it, with each offset shifted by the label
 * padding. Mode 1 clears the target frame and draws the source's color texture through a blur
 * material set to horizontal. Mode 2 runs the composer's B with a given change list and slot table
 * swapped in and restores the replaced fields afterwards; any other mode builds a list from a slot
 * writer.
 */
package annotation;

import app.map.render.MapRenderer;
import app.render.gl.BlendFactor;
import app.render.gl.BlurTextureMaterial;
import app.render.gl.GlGraphicContext;
import app.render.gl.GlRenderFrame;
import app.render.gl.Texture;

import W.H0_2;
import W.M0_2;
import W.c0_2;
import W.q_2;

import X.J_2;

import android.graphics.PointF;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import w.F_2;

public final class RenderTask implements Function0 {
    public final int mode;

    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Always mode 2; the fourth argument is not stored.
     */
    public RenderTask(q_2 composer, X.a_2 changeList, H0_2 slotTable, c0_2 scope) {
        mode = 2;
        this.first = composer;
        this.second = changeList;
        this.third = slotTable;
    }

    /**
     * For modes 0 and 1, first is the AnnotationLayer, second the GlGraphicContext, and third the
     * MapRenderer (mode 0) or the BlurTextureMaterial (mode 1).
     */
    public RenderTask(Object arg,Object arg2, Object arg3, int mode) {
        this.mode = mode;
        this.first = arg;
        this.second = arg2;
        this.third = arg3;
    }
    @Override
    public final Object invoke() {
        switch (this.mode) {
            // second is the slot writer, first an optional anchor, and third the object that
            // supplies the trailing entries.
            default:
                final M0_2 slotWriter = (M0_2) this.second;
                final W.a_2 anchor = (W.a_2) this.first;
                if (anchor != null) {
                    // With an anchor, the writer's a is called with the anchor's c value minus t.
                    slotWriter.a(slotWriter.c(anchor) - slotWriter.t);
                }
                List groups = i0.b_2.a(slotWriter, null, slotWriter.t, null);
                i0.c_2 lastGroup = (i0.c_2) kotlin.collections.CollectionsKt.lastOrNull(groups);
                Integer key = lastGroup != null ? lastGroup.a : null;
                // Trailing entries are requested with the last group's key, or with null when
                // there are no groups.
                List trailing = ((J_2) this.third).b(key);
                // The first trailing entry is replaced by one carrying the last group's key.
                if (key != null && !trailing.isEmpty()) {
                    List rest = CollectionsKt.drop((Iterable) trailing, 1);
                    trailing = CollectionsKt.plus((Collection) CollectionsKt.listOf(new i0.c_2(null, key)),
                            (Iterable) rest);
                }


                // Groups [g1, g2] where g2's key is 7, with trailing [t1, t2], give [g1, g2,
                // (null, 7), t2]; with no groups the key is null and the trailing list is appended
                // as returned.
                final List result = CollectionsKt.plus((Collection) groups, (Iterable) trailing);
                return result;
            case 2: {
                // Runs the composer with the given change list and slot table swapped in, restoring them afterwards.
                final q_2 composer = (q_2) this.first;
                final X.a_2 changeList = (X.a_2) this.second;
                final H0_2 slotTable = (H0_2) this.third;
                final X.b_2 writer = composer.M;
                final X.a_2 prevComposition = writer.b;
                try {
                    writer.b = changeList;
                    final H0_2 tmpData = composer.G;
                    final int[] tmpGroupKeys = composer.o;
                    final F_2 tmpKeyInfos = composer.v;
                    final boolean savedCheck = writer.e;
                    // Cleared so B runs without the saved group keys and key infos; the finally
                    // block puts them back.
                    composer.o = null;
                    composer.v = null;
                    try {
                        composer.G = slotTable;
                        writer.e = false;
                        composer.B(null, null);
                        Unit unit = Unit.INSTANCE;
                        // On the normal path every field is restored before returning; on a throw
                        // the catch resets writer.e and the finally blocks do the rest.
                        writer.e = savedCheck;
                        composer.G = tmpData;
                        composer.o = tmpGroupKeys;
                        composer.v = tmpKeyInfos;
                        return unit;
                    } catch (Throwable th) {
                        writer.e = savedCheck;
                        throw th;
                    } finally {
                        composer.G = tmpData;
                        composer.o = tmpGroupKeys;
                        composer.v = tmpKeyInfos;
                    }
                } finally {
                    // Runs last on every exit, including a throw from B, so the writer gets its
                    // previous change list back.
                    writer.b = prevComposition;
                }
            }
            case 1: {
                final AnnotationLayer layer = (AnnotationLayer) this.first;
                final GlRenderFrame glRenderFrame = layer.targetFrame;
                glRenderFrame.clearValues = AnnotationLayer.HIGHLIGHT_COLOR;
                // Both clear flags are true, and the clear uses HIGHLIGHT_COLOR.
                glRenderFrame.clear(true, true);

                final GlGraphicContext context = (GlGraphicContext) this.second;
                context.enableBlend();
                context.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);

                // The blur samples the color texture of layer.sourceTexture, and only the
                // horizontal direction is drawn in this pass.
                final Texture colorTexture = layer.sourceTexture.getColorTexture();
                final BlurTextureMaterial blurTextureMaterial = (BlurTextureMaterial) this.third;
                blurTextureMaterial.setTexture(colorTexture);
                blurTextureMaterial.setHorizontal(true);
                blurTextureMaterial.draw();

                return Unit.INSTANCE;
            }
            case 0: {
                final AnnotationLayer layer = (AnnotationLayer) this.first;
                final GlRenderFrame glRenderFrame2 = layer.sourceFrame;
                glRenderFrame2.clearValues = AnnotationLayer.HIGHLIGHT_COLOR;
                glRenderFrame2.clear(true, true);

                final GlGraphicContext context = (GlGraphicContext) this.second;
                context.enableBlend();
                BlendFactor srcFactor = BlendFactor.SRC_ALPHA;
                BlendFactor dstFactor = BlendFactor.ONE_MINUS_SRC_ALPHA;
                context.setBlendFunc(srcFactor, dstFactor);

                // Each item is drawn shifted by the padding, then its offset is put back.
                for (AnnotationPOIItem item : (List<AnnotationPOIItem>) layer.iconItems) {
                    final PointF originalOffset = item.property.getOffset();
                    final float labelPadding = layer.labelPadding;
                    // An offset of (3, 4) with padding 2 draws the item at (5, 6); afterwards a
                    // new (3, 4) is set.
                    final PointF newOffset = new PointF(originalOffset.x + labelPadding, originalOffset.y + labelPadding);
                    item.setOffset(newOffset);
                    item.draw(context, ((MapRenderer) this.third));
                    item.setOffset(new PointF(originalOffset.x, originalOffset.y));
                }
                return Unit.INSTANCE;
            }
        }

    }


}
