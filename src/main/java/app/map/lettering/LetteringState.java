package app.map.lettering;

import android.graphics.RectF;

import app.map.sprite2.Texture;
import app.map.touch.GestureHandler;

import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * What a map spot label shows for one route status: its marker (icon handler) at its size scale,
 * the group icon tinted with color, the lettering items around it, and the screen position and
 * bounds the last layout gave them.
 */
public final class LetteringState {
    /** Orders a state's items: higher priority first (laid out, and so given room, first). */
    public static final Comparator<LetteringItem> ITEM_COMPARATOR = (a, b) -> Integer.compare(b.priority, a.priority);

    public NTVector2 position;
    public RectF bounds;
    public GestureHandler marker;
    public float scale = 1.0F;
    public Texture groupIcon;
    public int color;
    public ArrayList<LetteringItem> items;
}
