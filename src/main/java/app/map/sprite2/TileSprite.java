/*
 * A RenderItem that draws one cell of a Sprite. origin gives the column and row, and draw
 * multiplies them by the sprite's scaleX and scaleY to get the rectangle passed to drawQuad with
 * this item's alpha. Width, height and anchor points describe the whole sprite, not the cell. A
 * cell outside unitWidth by unitHeight is flagged at construction and never drawn.
 */
package app.map.sprite2;

import app.render.gl.GraphicContext;
import math.Matrix2;
import app.traffic.ScreenPosition;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import kotlin.NoWhenBranchMatchedException;

public final class TileSprite implements RenderItem {
    public float alpha;
    public final boolean inBounds;
    public final Point origin;
    public final Sprite tile;

    public TileSprite(Sprite sprite, Point point) {
        this.tile = sprite;
        this.origin = point;
        this.alpha = 1.0f;
        // The bounds are fixed here. For a sprite 4 units wide and 3 high, (3,2) is inside and
        // (4,0) is outside.
        this.inBounds = point.x >= 0 && point.x < sprite.unitWidth && point.y >= 0 && point.y < sprite.unitHeight;
    }

    @Override // app.map.sprite2.RenderItem
    public final void setAlpha(float f) {
        this.alpha = f;
    }

    @Override // app.map.sprite2.RenderItem
    public final int getHeight() {
        return (int) this.tile.height;
    }

    @Override // app.map.sprite2.RenderItem
    public final PointF getAnchorPoint(ScreenPosition screenPosition) {
        // A null position gives (0,0) instead of failing.
        if (screenPosition == null) {
            return new PointF();
        }
        Sprite sprite = this.tile;
        // Width and height are truncated to int before halving, so a sprite 15.7 wide has a centre
        // x of 7.5.
        int i = (int) sprite.width;
        int i2 = (int) sprite.height;
        int i3 = screenPosition.ordinal();
        if (i3 == 0) {
            return new PointF(0.0f, 0.0f);
        }
        if (i3 == 1) {
            return new PointF(i / 2.0f, 0.0f);
        }
        if (i3 == 2) {
            return new PointF(i, 0.0f);
        }
        if (i3 == 3) {
            return new PointF(0.0f, i2 / 2.0f);
        }
        if (i3 == 4) {
            return new PointF(i / 2.0f, i2 / 2.0f);
        }
        if (i3 == 5) {
            return new PointF(i, i2 / 2.0f);
        }
        if (i3 == 6) {
            return new PointF(0.0f, i2);
        }
        if (i3 == 7) {
            return new PointF(i / 2.0f, i2);
        }
        if (i3 == 8) {
            return new PointF(i, i2);
        }
        // Any ordinal above 8 has no anchor and throws.
        throw new NoWhenBranchMatchedException();
    }

    @Override // app.map.sprite2.RenderItem
    public final int getWidth() {
        return (int) this.tile.width;
    }

    @Override // app.map.sprite2.RenderItem
    public final void dispose() {
    }

    @Override // app.map.sprite2.RenderItem
    public final void draw(GraphicContext graphicContext, NTNvProjectionCamera camera, Matrix2 matrix2) {
        // A missing argument or an out-of-range cell makes the draw return without doing anything.
        if (graphicContext == null || camera == null || matrix2 == null || !this.inBounds) {
            return;
        }
        Point point = this.origin;
        int i = point.x;
        int i2 = point.y;
        float f = this.alpha;
        Sprite sprite = this.tile;
        float left = i * sprite.scaleX;
        float top = i2 * sprite.scaleY;
        // Cell (2,1) with scaleX 32 and scaleY 16 covers (64,16) to (96,32).
        RectF rectF = new RectF(left, top, sprite.scaleX + left, sprite.scaleY + top);
        Sprite sprite2 = this.tile;
        sprite2.drawQuad(graphicContext, camera, matrix2, rectF, f);
    }
}
