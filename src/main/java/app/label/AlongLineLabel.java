/*
 * Places and draws a map name, and an optional second name, along the screen projection of one or
 * more polylines. The constructor precomputes world bounds per line. Each draw call fetches paints
 * from the palette, checks visibility, then runs a placement search for the sub name and then for
 * the main name. Each search first retries the vertex remembered in that name's TraceState, then
 * walks the candidate vertex indices of every line until a placement fits free space; the position
 * found stays in the state for the next call and is reset to -1 when nothing fits. There are two
 * placement styles: one upright sprite of the whole name at a vertex, or one cached glyph per
 * character stepped along the line. Glyph and name sprites live in a caller-supplied LruCache
 * shared across calls.
 */
package app.label;

import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import app.map.render.Camera;
import app.map.render.MapRenderer;

import app.map.sprite2.BitmapUtils;
import app.map.sprite2.Texture;
import app.map.sprite2.TexturedSprite;

import cache.LruCache;

import math.Matrix2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.manager.annotationalongline.NTAnnotationAlongLineData;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteAnnotationPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-label placement state (positions, alpha, reductors) persists between draw calls, so the
 * fade-in and the retry of the last position only work when the same instance is drawn again.
 */
public final class AlongLineLabel {

    // Palette setting
    public NTNvPaletteAnnotationPaint mainPaint, subPaint;
    /**
     * Stays -1 until draw reads it from the palette; it is part of every glyph and name cache key,
     * so the same character gets separate sprites for different layers.
     */
    public int layer;
    /**
     * Copied from the draw argument; when false, a placed label is set straight to full alpha
     * instead of stepping up.
     */
    public boolean fadeEnabled;
    // Placement states
    public final TraceState mainState, subState;
    /**
     * An empty name is skipped by draw, and when both are empty draw returns false without placing
     * anything.
     */
    public final String mainName, subName;
    /**
     * Used to pick each name's paint from the palette and cast to int inside the sprite cache
     * keys.
     */
    public final long mainNameCode, subNameCode;
    // Labels
    public final List lines;
    /**
     * Stays null when lines is empty, because the constructor returns before creating it; draw
     * checks for empty lines before reading it.
     */
    public NTGeoRect bounds;
    /**
     * Both lists run parallel to lines: rects[i] is built from the vertices of line i and lets
     * placeAlongLine reject a line outside the camera, and lengths[i] is the summed world length
     * of its segments.
     */
    public ArrayList rects, lengths;
    /**
     * mainReductor is tested for each glyph of an along-line candidate and is cleared after failed
     * candidates and after each search; subReductor collects the footprints of drawn glyphs and is
     * cleared at the start of every draw.
     */
    public final NTNvPolygonReductor mainReductor, subReductor;
    /**
     * The identity of this object defines equals and hashCode.
     */
    public final NTAnnotationAlongLineData data;
    /**
     * Holds one list of candidate vertex indices per line; draw refuses to run unless it has as
     * many entries as lines.
     */
    public final List targetIndex;
    public final List roadIds;
    // Characters that keep their orientation when the label runs vertically
    public final static char[] bracketChars = { '(', ')', 'ー', '～' };


    /**
     * Copies names, codes and candidate indices from data; for non-empty lines it also builds the
     * label-wide bounds, one rect per line and one summed segment length per line.
     */
    public AlongLineLabel(final List lines, final NTAnnotationAlongLineData data) {
        this.lines = lines;
        this.data = data;
        mainState = new TraceState();
        subState = new TraceState();
        mainName = data.getMainName();
        subName = data.getSubName();
        mainNameCode = data.getMainNameNtjCode();
        subNameCode = data.getSubNameNtjCode();
        mainReductor = new NTNvPolygonReductor();
        subReductor = new NTNvPolygonReductor();
        layer = -1;
        targetIndex = data.getTargetIndex();
        roadIds = data.getRoadIDs();
        // With no lines, bounds, rects and lengths stay null.
        if (lines.isEmpty()) {
            return;
        }
        bounds = new NTGeoRect();
        rects = new ArrayList();
        lengths = new ArrayList();
        for (List line : (List<List>) lines) {
            final NTGeoRect rect = new NTGeoRect();
            // last starts as the first vertex, so the first step adds a zero-length segment;
            // vertices (0,0), (3,4), (3,10) sum to 0 + 5 + 6 = 11.
            NTGeoLocation last = (NTGeoLocation) line.get(0);
            float length = 0.0f;
            for (final NTGeoLocation location : (List<NTGeoLocation>) line) {
                // Each vertex goes into both the label-wide bounds and this line's own rect.
                bounds.intersect(location);
                rect.intersect(location);
                final int xd = location.x - last.x;
                final int yd = location.y - last.y;
                length += Math.sqrt(xd * xd + yd * yd);
                last = location;
            }
            rects.add(rect);
            lengths.add(Float.valueOf(length));
        }
    }


    /**
     * Linear scan of bracketChars; placeAlongLine uses it to space those glyphs by width and to
     * turn them back by 90 degrees when a label crosses the road.
     */
    public static boolean isBracket(final char ch) {
        for (int i = 0; i < bracketChars.length; i++) {
            if (bracketChars[i] == ch) {
                return true;
            }
        } // endfor
        return false;
    }


    /**
     * Renders text into a new bitmap sized by the paint's draw width and height, drawing at (0,0)
     * so the paint decides where the text sits inside it.
     */
    public static Bitmap renderText(final NTNvPaletteAnnotationPaint paint, final String text) {
        final Canvas canv = new Canvas();
        final float fdw = paint.getDrawWidth(text);
        final float fdh = paint.getDrawHeight(text);
        // A zero draw width falls back to the height, giving a square bitmap; a width of 0 with
        // height 18.4 yields an 18 by 18 bitmap.
        final int dw = Math.round((fdw == 0) ? fdh : fdw);
        final int dh = Math.round(fdh);
        final Bitmap canvas = Bitmap.createBitmap(dw, dh, BitmapUtils.BITMAP_CONFIG);
        canv.setBitmap(canvas);
        paint.drawText(canv, text, 0.0f, 0.0f);
        return canvas;
    }


    /**
     * Returns the sprite for one character, keyed by the character, layer and name code; on a miss
     * it renders the character, trims transparent borders, stores the trimmed sprite and returns
     * the instance read back from the cache.
     */
    public final TexturedSprite getGlyph(
        final LruCache caches,
        final char ch,
        final long nameCode,
        final GraphicContext gc,
        final NTNvPaletteAnnotationPaint paint
    ) {
        final GlyphKey message = new GlyphKey(String.valueOf(ch), layer, (int) nameCode);
        // Search in the cache
        if (caches.containsKey(message)) {
            return (TexturedSprite) caches.get(message);
        }
        // Not exist yet, create it
        final Bitmap bitmap = renderText(paint, String.valueOf(ch));
        // Crop the bitmap
        int left = 0, right = 0, top = 0, bottom = 0;
        final int pix[] = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        scan_0 : for (left = 0; left < bitmap.getWidth(); left++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (pix[y * bitmap.getWidth() + left] != Color.TRANSPARENT) {
                    break scan_0;
                }
            }
        } // endfor
        if (left >= bitmap.getWidth()) {
            left = 0; // Nothing drawn, keep the whole width
        }
        scan_1 : for (top = 0; top < bitmap.getHeight(); top++) {
            for (int x = left; x < bitmap.getWidth(); x++) {
                if (pix[top * bitmap.getWidth() + x] != Color.TRANSPARENT) {
                    break scan_1;
                }
            }
        } // endfor
        if (top >= bitmap.getHeight()) {
            top = 0; // Nothing drawn, keep the whole height
        }
        scan_2 : for (right = bitmap.getWidth() - 1; right >= left; right--) {
            for (int y = bitmap.getHeight() - 1; y >= top; y--) {
                if (pix[y * bitmap.getWidth() + right] != Color.TRANSPARENT) {
                    break scan_2;
                }
            }
        } // endfor
        // If the left scan found ink, this scan finds it as well, so this is reached only for a
        // blank bitmap, which then keeps its full width.
        if (right < left) {
            right = bitmap.getWidth() - 1;
        }
        scan_3 : for (bottom = bitmap.getHeight() - 1; bottom >= top ; bottom--) {
            for (int x = bitmap.getWidth() - 1; x >= left; x--) {
                if (pix[bottom * bitmap.getWidth() + x] != Color.TRANSPARENT) {
                    break scan_3;
                }
            }
        } // endfor
        if (bottom < top) {
            bottom = bitmap.getHeight() - 1;
        }
        // One is added to width and height because right and bottom are inclusive pixel indices.
        final Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
        // Register the character
        caches.put(message, new TexturedSprite(gc, cropped));
        return (TexturedSprite) caches.get(message);
    }


    /**
     * Test-mode search that places the name as one upright sprite through placeAtPoint. The stored
     * position is retried first, then each target vertex of each line in order, stopping at the
     * first one that fits.
     */
    public final void searchPlacements(
        final GraphicContext gc,
        final Camera camera,
        final boolean main,
        final LruCache glyphCaches,
        final NTNvPolygonReductor labelReductor,
        final NTNvPolygonReductor priorityLabelReductor
    ) {
        final TraceState traceTarget = main ? mainState : subState;
        // The other name's current vertex is read so both names are not put on the same vertex.
        final TraceState blockTarget = main ? subState : mainState;
        // Call for the existing caches
        if (traceTarget.isReady() && placeAtPoint(gc, camera, main, glyphCaches, labelReductor, priorityLabelReductor)) {
            return; // The state caches can draw, spaces are already occupied
        }
        // Get the ready candidates
        traceTarget.alpha = 0.0f;
        // The previous positions are saved before the loop because the loop overwrites segment and
        // point while trying candidates.
        final int blocks = blockTarget.segment, blockp = blockTarget.point;
        final int traces = traceTarget.segment, tracep = traceTarget.point;
        for (int i = 0; i < lines.size(); i++) {
            // The segment has to be set before placeAtPoint runs, since it reads the line and
            // vertex through the state.
            traceTarget.segment = i;
            for (final Integer target : (List<Integer>) targetIndex.get(i)) {
                if ((i == traces && target.intValue() == tracep)
                    ||
                    (i == blocks && target.intValue() == blockp)
                ) {
                    continue; // Already checked or taken by the other name, skip duplicates
                }
                traceTarget.point = target.intValue();
                if (placeAtPoint(gc, camera, main, glyphCaches, labelReductor, priorityLabelReductor)) {
                    return;
                }
            }
        } // endfor
        // No more points, give up the label
        traceTarget.alpha = 0.0f;
        // With -1 stored, the skip test of the next search matches no real vertex index.
        traceTarget.segment = -1;
        traceTarget.point = -1;
        return;
    }


    /**
     * Draws the whole name as one sprite anchored at the state's current vertex. The sprite's
     * screen rectangle must lie in view and be free in labelReductor; on success the rectangle is
     * recorded in priorityLabelReductor and true is returned.
     */
    public final boolean placeAtPoint(
        final GraphicContext gc,
        final Camera camera,
        final boolean main,
        final LruCache caches,
        final NTNvPolygonReductor labelReductor,
        final NTNvPolygonReductor priorityLabelReductor
    ) {
        final String name = main ? mainName : subName;
        final long nameCode = main ? mainNameCode : subNameCode;
        final NTNvPaletteAnnotationPaint paint = main ? mainPaint : subPaint;
        final TraceState state = main ? mainState : subState;
        // Fetch the image
        final GlyphKey message = new GlyphKey(String.valueOf(name), layer, (int) nameCode);
        TexturedSprite player;
        if (caches.containsKey(message)) {
            player = (TexturedSprite) caches.get(message);
        } else {
            // Unlike glyphs, the name bitmap is stored without trimming.
            final Bitmap bitmap = renderText(paint, name);
            // Register the label
            caches.put(message, new TexturedSprite(gc, bitmap));
            player = (TexturedSprite) caches.get(message);
        }
        // Anchor point of the label in client coordinates
        final List line = (List) lines.get(state.segment);
        final PointF rawPoint = camera.worldToClient((NTGeoLocation) line.get(state.point));
        // Check the shift of anchor and origin
        final PointF jointOffset = paint.getOffset();
        final int origin = paint.getOrigin();
        // Adjust anchor position by joint
        final float jointWidth = player.width;
        final float jointHeight = player.height;
        // Label area in view coordinates; origins 1..9 go in rows of three from the top
        final PointF point = new PointF(rawPoint.x, rawPoint.y);
        // The origin shifts the sprite relative to the anchor; origin 5 with a 40 by 20 sprite at
        // (100, 50) moves the top-left corner to (80, 40) before the paint offset is added.
        switch (origin) {
        case 4:
        case 5:
        case 6:
            point.y -= jointHeight / 2.0f;
            break;
        case 7:
        case 8:
        case 9:
            point.y -= jointHeight;
            break;
        default:
            // Nothing to do
            break;
        } // endswitch
        switch (origin) {
        case 2:
        case 5:
        case 8:
            point.x -= jointWidth / 2.0f;
            break;
        case 3:
        case 6:
        case 9:
            point.x -= jointWidth;
            break;
        default:
            // Nothing to do
            break;
        } // endswitch
        point.offset(jointOffset.x, jointOffset.y);
        final RectF boundings = new RectF(point.x, point.y, point.x + player.width, point.y + player.height);
        // Check out the view and the free space
        if (!RectF.intersects(camera.getClientRect(), boundings) || !labelReductor.isSpace(boundings)) {
            return false; // Out of view or insufficient space, give up this point
        }
        // Modify the label state
        if (!fadeEnabled) {
            state.alpha = 1.0f;
        } else {
            // With fading, alpha starts at 0.5 and gains 0.05 per successful call until it passes
            // 1.0, about ten calls later.
            if (state.alpha == 0.0f) {
                state.alpha = 0.5f;
            }
            if (state.alpha <= 1.0f) {
                state.alpha += 0.05f; // Increase alpha
            }
        }
        player.alpha = state.alpha;
        // Draw the label sprite
        final float ax = rawPoint.x + jointOffset.x;
        final float ay = rawPoint.y + jointOffset.y;
        camera.setProjectionOrtho2D();
        final Matrix2 transformer = ((GlGraphicContext) gc).getPool();
        transformer.setIdentity();
        transformer.translate(ax, ay);
        transformer.rotate(0.0f, -1.0f);
        float dx = 0.0f, dy = 0.0f;
        final float w = player.width, h = player.height;
        switch (origin) {
        case 4:
        case 5:
        case 6:
            dy -= h / 2.0f;
            break;
        case 7:
        case 8:
        case 9:
            dy -= h;
            break;
        default:
            // Nothing to do
            break;
        } // endswitch
        switch (origin) {
        case 2:
        case 5:
        case 8:
            dx -= w / 2.0f;
            break;
        case 3:
        case 6:
        case 9:
            dx -= w;
            break;
        default:
            // Nothing to do
            break;
        } // endswitch
        // Perform the transformation
        transformer.translate(dx, dy);
        player.draw(gc, camera, transformer);
        // Occupy the space of the label
        priorityLabelReductor.addSpace(boundings);
        return true;
    }


    /**
     * Normal-mode search that lays the name glyph by glyph along a line through placeAlongLine. It
     * follows the same order as searchPlacements but does not skip the other name's vertex.
     */
    public final void searchIndexedPlacements(
        final GraphicContext gc,
        final Camera camera,
        final boolean main,
        final float textScale,
        final LruCache glyphCaches,
        final NTNvPolygonReductor labelReductor,
        final NTNvPolygonReductor priorityLabelReductor
    ) {
        final TraceState traceTarget = main ? mainState : subState;
        // Call for the existing caches
        if (traceTarget.isReady() && placeAlongLine(gc, camera, main, glyphCaches, labelReductor, priorityLabelReductor)) {
            return; // The state caches can draw, spaces are already occupied
        }
        // Get the ready candidates
        traceTarget.alpha = 0.0f;
        final int traces = traceTarget.segment, tracep = traceTarget.point;
        for (int i = 0; i < lines.size(); i++) {
            traceTarget.segment = i;
            for (final Integer index : (List<Integer>) targetIndex.get(i)) {
                if (i == traces && index.intValue() == tracep) {
                    continue; // Caches are already checked, skip duplicates
                }
                traceTarget.point = index.intValue();
                if (placeAlongLine(gc, camera, main, glyphCaches, labelReductor, priorityLabelReductor)) {
                    return;
                }
                // Clearing after each failed candidate makes the next one start from an empty
                // per-glyph test space.
                mainReductor.clear();
            }
        } // endfor
        // No more points, give up the label
        traceTarget.alpha = 0.0f;
        traceTarget.segment = -1;
        traceTarget.point = -1;
        return;
    }


    /**
     * Centres the middle character on the state's vertex, steps the later characters forward along
     * the projected polyline and the earlier ones backward, each spaced by half the previous plus
     * half the current glyph size. Every glyph must pass mainReductor, and the box around all
     * glyph centres must meet the view and be free in labelReductor. Only then are all glyphs
     * drawn and the space recorded; any failure returns false before anything is drawn.
     */
    public final boolean placeAlongLine(
        final GraphicContext gc,
        final Camera camera,
        final boolean main,
        final LruCache caches,
        final NTNvPolygonReductor labelReductor,
        final NTNvPolygonReductor priorityLabelReductor
    ) {
        final TraceState traceTarget = main ? mainState : subState;
        // Check out the whole line
        if (!camera.getBoundingRect().intersects((NTGeoRect) rects.get(traceTarget.segment))) {
            return false; // Out of view, give up this segment
        }
        final String name = main ? mainName : subName;
        final long nameCode = main ? mainNameCode : subNameCode;
        final NTNvPaletteAnnotationPaint paint = main ? mainPaint : subPaint;
        final char[] chars = name.toCharArray();
        // Calc the max size of label glyphs
        float maxGlyphHeight = 0.0f, maxGlyphWidth = 0.0f;
        for (final char ch : chars) {
            final Texture player = getGlyph(caches, ch, nameCode, gc, paint);
            maxGlyphWidth = (maxGlyphWidth < player.width) ? player.width : maxGlyphWidth;
            maxGlyphHeight = (maxGlyphHeight < player.height) ? player.height : maxGlyphHeight;
        } // endfor
        // Calculate the client space of the whole line
        final List line = (List) lines.get(traceTarget.segment);
        final PointF ttrp = camera.worldToClient((NTGeoLocation) line.get(traceTarget.point));
        // A 4-character name whose largest glyph is 18 by 20 has charSize 20 and charAreaSize 80,
        // so the anchor may lie up to 40 pixels outside the client rect.
        final float charSize = Math.max(maxGlyphHeight, maxGlyphWidth);
        final float charAreaSize = chars.length * charSize;
        final RectF boundings = camera.getClientRect();
        boundings.inset(-charAreaSize / 2.0f, -charAreaSize / 2.0f);
        if (!boundings.contains(ttrp.x, ttrp.y)) {
            return false;
        }
        // Check out the start point of the target location
        if (traceTarget.point + 1 >= line.size()) {
            return false; // Terminated
        }
        // Placement calculation
        boolean crossingRoad = false;
        // For 5 characters the vertex gets index 2, with two on each side; for 4 it also gets
        // index 2, leaving two characters backward and one forward.
        final int midCharIndex = chars.length / 2;
        final CharPlacement placements[] = new CharPlacement[chars.length];
        int advancing = 1; // -1 when the characters are laid out in reverse
        char[] showingChars = chars.clone();
        final PointF deltaPoint = new PointF();
        final PointF rawPoint = camera.worldToClient((NTGeoLocation) line.get(traceTarget.point));
        // Check out this point as a placement
        int point = traceTarget.point;
        float pointAngle = 0.0f;
        // Direction of the first segment
        PointF aheadPoint = camera.worldToClient((NTGeoLocation) line.get(point + 1));
        deltaPoint.x = aheadPoint.x - rawPoint.x;
        deltaPoint.y = aheadPoint.y - rawPoint.y;
        final NTVector2 vector = new NTVector2(deltaPoint.x, deltaPoint.y);
        pointAngle = - vector.getAngle();
        // Adjust the cursor direction along the whole line
        if (225.0f <= Math.abs(pointAngle) && Math.abs(pointAngle) < 315.0f) {
            pointAngle -= 90.0f;
            // Reversing
            showingChars = new StringBuilder(name).reverse().toString().toCharArray();
            crossingRoad = true;
            advancing = -1;
        }
        if (135.0f <= Math.abs(pointAngle) && Math.abs(pointAngle) < 225.0f) {
            pointAngle += 180.0f;
            // Reversing
            showingChars = new StringBuilder(name).reverse().toString().toCharArray();
            advancing = -1;
        }
        // An angle of 90 becomes 180 with the characters kept in order but crossingRoad set, so
        // spacing then uses glyph heights instead of widths.
        if (45.0f <= Math.abs(pointAngle) && Math.abs(pointAngle) < 135.0f) { // ONLY VERTICAL
            pointAngle += 90.0f;
            crossingRoad = true;
        }
        // The middle glyph comes from showingChars, so with reversed text it is the middle of the
        // reversed order.
        final Texture startGlyph = getGlyph(caches, showingChars[midCharIndex], nameCode, gc, paint);
        final RectF startRect = new RectF(rawPoint.x, rawPoint.y, rawPoint.x, rawPoint.y);
        // Collision boxes are the glyph centre widened by a quarter of the glyph size on each
        // side, about half the glyph in each direction.
        startRect.inset(- startGlyph.width / 4, - startGlyph.height / 4);
        final float startCenterX = startRect.centerX();
        final float startCenterY = startRect.centerY();
        if (!mainReductor.isSpace(startRect, startCenterX, startCenterY, pointAngle)) {
            return false; // No space at start point, give up this point
        }
        placements[midCharIndex] = new CharPlacement(String.valueOf(showingChars[midCharIndex]), rawPoint.x, rawPoint.y, pointAngle);

        // Check out whole label areas
        final RectF tethBounds = new RectF(rawPoint.x, rawPoint.y, rawPoint.x, rawPoint.y);
        final RectF dummyGlyphBounds = new RectF();
        float localGlyphDistance = 0.0f;
        boolean bracket = isBracket(showingChars[midCharIndex]);
        // Along the road glyphs are spaced by half width, across it by half height, except
        // brackets, which keep width; widths 20 and 30 along the road put the centres 10 + 15 = 25
        // pixels apart.
        final float startGlyphDistance = (! crossingRoad || bracket) ? startGlyph.width / 2.0f : startGlyph.height / 2.0f;
        float leastGlyphDistance = startGlyphDistance;
        // The glyph fetched last
        Texture glyph = startGlyph;
        // Advance check
        int charIndex = midCharIndex + 1;
        // passedPoint is the start vertex of the segment holding the last placed glyph; each glyph
        // measures from that glyph toward vertex passedPoint + 1.
        for (int passedPoint = point; charIndex < showingChars.length; ) {
            int traceLength = passedPoint + 1;
            // On the TERMINAL
            if (traceLength >= line.size()) {
                return false;
            }
            // Check out the area for the glyph
            glyph = getGlyph(caches, showingChars[charIndex], nameCode, gc, paint);
            bracket = isBracket(showingChars[charIndex]);
            localGlyphDistance = (! crossingRoad || bracket) ? glyph.width / 2.0f : glyph.height / 2.0f;
            final float glyphDistance = localGlyphDistance + leastGlyphDistance;
            leastGlyphDistance = localGlyphDistance;
            // Check out this point as a placement
            final CharPlacement lastPlacement = placements[charIndex - 1];
            PointF lastPoint = new PointF(lastPlacement.x, lastPlacement.y);
            aheadPoint = camera.worldToClient((NTGeoLocation) line.get(traceLength));
            vector.set(aheadPoint.x - lastPoint.x, aheadPoint.y - lastPoint.y);
            // When the next vertex is farther away than the spacing, the glyph goes on the
            // straight line toward it.
            if (glyphDistance < vector.getLength()) {
                // Make up the point(s) inside this segment
                vector.normalize();
                vector.scale(glyphDistance);
                pointAngle = - vector.getAngle();
                // Adjust the cursor angle
                pointAngle += (advancing == 1) ? 0.0f : 180.0f;
                pointAngle += (crossingRoad) ? 90.0f : 0.0f;
                final float glyphX = lastPoint.x + vector.x, glyphY = lastPoint.y + vector.y;
                dummyGlyphBounds.set(glyphX, glyphY, glyphX, glyphY);
                dummyGlyphBounds.inset(- glyph.width / 4, - glyph.height / 4);
                if (!mainReductor.isSpace(dummyGlyphBounds, dummyGlyphBounds.centerX(), dummyGlyphBounds.centerY(), pointAngle)) {
                    return false;
                }
                // Place a glyph
                placements[charIndex] = new CharPlacement(String.valueOf(showingChars[charIndex]), glyphX, glyphY, pointAngle);
                tethBounds.union(glyphX, glyphY);
            } else {
                // Search next point(s) through this segment
                float deltaLength = glyphDistance - vector.getLength();
                for (; deltaLength > 0.0f; ) {
                    // Running out of vertices before the distance is covered fails the whole
                    // candidate.
                    if (traceLength + 1 >= line.size()) {
                        return false;
                    }
                    lastPoint = camera.worldToClient((NTGeoLocation) line.get(traceLength));
                    aheadPoint = camera.worldToClient((NTGeoLocation) line.get(traceLength + 1));
                    vector.set(aheadPoint.x - lastPoint.x, aheadPoint.y - lastPoint.y);
                    deltaLength -= vector.getLength();
                    traceLength += 1;
                } // endfor
                deltaLength += vector.getLength();
                // Make up the point(s) inside this segment
                vector.normalize();
                vector.scale(deltaLength);
                pointAngle = - vector.getAngle();
                // Adjust the cursor angle
                pointAngle += (advancing == 1) ? 0.0f : 180.0f;
                pointAngle += (crossingRoad) ? 90.0f : 0.0f;
                final float glyphX = lastPoint.x + vector.x, glyphY = lastPoint.y + vector.y;
                dummyGlyphBounds.set(glyphX, glyphY, glyphX, glyphY);
                dummyGlyphBounds.inset(- glyph.width / 4, - glyph.height / 4);
                if (!mainReductor.isSpace(dummyGlyphBounds, dummyGlyphBounds.centerX(), dummyGlyphBounds.centerY(), pointAngle)) {
                    return false;
                }
                // Place a glyph
                placements[charIndex] = new CharPlacement(String.valueOf(showingChars[charIndex]), glyphX, glyphY, pointAngle);
                tethBounds.union(glyphX, glyphY);
                // Set the current point
                passedPoint = traceLength - 1;
            }
            charIndex++;
        } // endfor

        // Backward check
        charIndex = midCharIndex - 1;
        leastGlyphDistance = startGlyphDistance;
        for (; charIndex >= 0; ) {
            // traceLength is the vertex behind the cursor; with the cursor at vertex 0 nothing
            // lies behind and the candidate fails.
            final int traceLength = point - 1;
            // On the TERMINAL
            if (traceLength < 0) {
                return false;
            }
            // Check out the area for the glyph
            glyph = getGlyph(caches, showingChars[charIndex], nameCode, gc, paint);
            bracket = isBracket(showingChars[charIndex]);
            localGlyphDistance = (! crossingRoad || bracket) ? glyph.width / 2.0f : glyph.height / 2.0f;
            final float glyphDistance = localGlyphDistance + leastGlyphDistance;
            leastGlyphDistance = localGlyphDistance;
            // Check out this point as a placement
            final CharPlacement lastPlacement = placements[charIndex + 1];
            PointF lastPoint = new PointF(lastPlacement.x, lastPlacement.y);
            aheadPoint = camera.worldToClient((NTGeoLocation) line.get(traceLength));
            vector.set(aheadPoint.x - lastPoint.x, aheadPoint.y - lastPoint.y);
            if (glyphDistance < vector.getLength()) {
                // Make up the point(s) inside this segment
                vector.normalize();
                vector.scale(glyphDistance);
                pointAngle = - vector.getAngle();
                // Adjust the cursor angle
                pointAngle += (advancing == 1) ? 180.0f : 0.0f;
                pointAngle += (crossingRoad) ? 90.0f : 0.0f;
                final float glyphX = lastPoint.x + vector.x, glyphY = lastPoint.y + vector.y;
                dummyGlyphBounds.set(glyphX, glyphY, glyphX, glyphY);
                dummyGlyphBounds.inset(- glyph.width / 4, - glyph.height / 4);
                if (!mainReductor.isSpace(dummyGlyphBounds, dummyGlyphBounds.centerX(), dummyGlyphBounds.centerY(), pointAngle)) {
                    return false;
                }
                // Place a glyph
                placements[charIndex] = new CharPlacement(String.valueOf(showingChars[charIndex]), glyphX, glyphY, pointAngle);
                tethBounds.union(glyphX, glyphY);
            } else {
                // Search next point(s) through this segment
                float deltaLength = glyphDistance - vector.getLength();
                // With the anchor at vertex p, point drops to p-1, each loop step consumes segment
                // point to point-1 and decrements again, and the final +1 leaves point at the
                // start vertex of the segment holding the glyph, which is p-1 when the glyph lands
                // in the first segment walked.
                point -= 1;
                for (; deltaLength > 0.0f; ) {
                    if (point - 1 < 0) {
                        return false;
                    }
                    lastPoint = camera.worldToClient((NTGeoLocation) line.get(point));
                    aheadPoint = camera.worldToClient((NTGeoLocation) line.get(point - 1));
                    vector.set(aheadPoint.x - lastPoint.x, aheadPoint.y - lastPoint.y);
                    deltaLength -= vector.getLength();
                    point -= 1;
                } // endfor
                point += 1;
                deltaLength += vector.getLength();
                // Make up the point(s) inside this segment
                vector.normalize();
                vector.scale(deltaLength);
                pointAngle = - vector.getAngle();
                // Adjust the cursor angle
                pointAngle += (advancing == 1) ? 180.0f : 0.0f;
                pointAngle += (crossingRoad) ? 90.0f : 0.0f;
                final float glyphX = lastPoint.x + vector.x, glyphY = lastPoint.y + vector.y;
                dummyGlyphBounds.set(glyphX, glyphY, glyphX, glyphY);
                dummyGlyphBounds.inset(- glyph.width / 4, - glyph.height / 4);
                if (!mainReductor.isSpace(dummyGlyphBounds, dummyGlyphBounds.centerX(), dummyGlyphBounds.centerY(), pointAngle)) {
                    return false;
                }
                // Place a glyph
                placements[charIndex] = new CharPlacement(String.valueOf(showingChars[charIndex]), glyphX, glyphY, pointAngle);
                tethBounds.union(glyphX, glyphY);
            }
            charIndex--;
        } // endfor

        // Global boundaries check
        final float inscaleW = - charSize / 2.0f, inscaleH = - charSize / 2.0f;
        tethBounds.inset(inscaleW, inscaleH);
        if (!tethBounds.intersect(camera.getClientRect())) {
            return false;
        }
        if (!labelReductor.isSpace(tethBounds)) {
            return false;
        }
        // Modify the label state
        if (traceTarget.alpha == 0.0f) {
            traceTarget.alpha = 0.5f;
        }
        if (fadeEnabled && traceTarget.alpha <= 1.0f) {
            traceTarget.alpha += 0.05f; // Increase alpha
        } else {
            traceTarget.alpha = 1.0f;
        }
        // Draw all glyphs of whole statement
        for (int i = 0; i < placements.length; i++) {
            final CharPlacement placement = placements[i];
            final TexturedSprite drawer = getGlyph(caches, placement.text.charAt(0), nameCode, gc, paint);
            drawer.alpha = traceTarget.alpha;
            final float px = placement.x, py = placement.y;
            dummyGlyphBounds.set(px, py, px, py);
            dummyGlyphBounds.inset(- drawer.width / 2.0f, - drawer.height / 2.0f);
            final float angle = placement.angle;
            // Under crossingRoad every angle already carries +90, so subtracting 90 turns brackets
            // back to the road direction, matching their width-based spacing.
            if (crossingRoad && isBracket(placement.text.charAt(0))) {
                drawer.drawInOrtho(gc, camera, placement.x, placement.y, angle - 90.0f);
                // Drawn footprints use half the glyph size on each side, wider than the
                // quarter-inset boxes tested during placement.
                subReductor.addSpace(dummyGlyphBounds, px, py, angle - 90.0f);
            } else {
                drawer.drawInOrtho(gc, camera, placement.x, placement.y, placement.angle);
                subReductor.addSpace(dummyGlyphBounds, px, py, angle);
            }
        } // endfor
        // Put space of the entire line
        priorityLabelReductor.addSpace(tethBounds);
        return true;
    }


    /**
     * Per-call entry point, synchronized on the label because it writes the paints, layer, trace
     * states and reductors that the placement methods read. Returns true when either name holds a
     * placement after the searches.
     */
    public final synchronized boolean draw(
        final GraphicContext gc,
        final MapRenderer renderer,
        final INTNvPalette palette,
        final boolean testMode,
        final boolean fadeEnabled,
        final float charSize,
        final float boundInset,
        final boolean bundled,
        final LruCache glyphCaches,
        final NTNvPolygonReductor mainLabelReductor,
        final NTNvPolygonReductor subLabelReductor
    ) {
        // Check out empty, do not show them
        if (lines == null || lines.isEmpty() || targetIndex == null || targetIndex.isEmpty() || lines.size() != targetIndex.size()) {
            return false;
        }
        if (mainName.isEmpty() && subName.isEmpty()) {
            return false; // No names to show
        }
        // Fetch the paints
        mainPaint = palette.getAnnotationPaint(mainNameCode, charSize, null, boundInset);
        subPaint = palette.getAnnotationPaint(subNameCode, charSize, null, boundInset);
        if (!mainPaint.isValid() && !subPaint.isValid()) {
            return false;
        }
        // The layer is set before any sprite lookup, since it is part of every cache key.
        layer = palette.getLayer();
        // Clear out space data
        subReductor.clear();
        // Check out visibility
        final Camera camera = renderer.viewport;
        final NTGeoRect camera_bounds = camera.getBoundingRect();
        // bounds is not null here because empty lines already returned false above.
        if (!camera_bounds.intersects(bounds)) {
            return false;
        }
        // Setup internal data
        this.fadeEnabled = fadeEnabled;
        // Sub name
        if (!subName.isEmpty() && subPaint.isValid()) {
            if (testMode) {
                searchPlacements(gc, camera, false, glyphCaches, mainLabelReductor, subLabelReductor);
            } else {
                // boundInset is passed as textScale, which placeAlongLine does not receive.
                searchIndexedPlacements(gc, camera, false, boundInset, glyphCaches, mainLabelReductor, subLabelReductor);
                mainReductor.clear();
            }
        }
        // With bundled set, a placed sub name suppresses the main name for this call.
        if (bundled && subState.isReady()) {
            return true;
        } // endif
        // Main name
        if (!mainName.isEmpty() && mainPaint.isValid()) {
            if (testMode) {
                searchPlacements(gc, camera, true, glyphCaches, mainLabelReductor, subLabelReductor);
            } else {
                searchIndexedPlacements(gc, camera, true, boundInset, glyphCaches, mainLabelReductor, subLabelReductor);
                mainReductor.clear();
            }
        }
        return (mainState.isReady() || subState.isReady());
    }


    // Hash by the source data
    @Override
    public final int hashCode() {
        // Equal labels share the same data object, so they also get the same hash.
        return data.hashCode();
    }


    // Equal when sharing the same source data
    @Override
    public final boolean equals(final Object obj) {
        // The comparison is by reference, so two labels built from distinct data objects are never
        // equal, even when those objects hold the same content.
        return (!(obj instanceof AlongLineLabel)) ? false : ((AlongLineLabel) obj).data == this.data;
    }


} // public final class AlongLineLabel
