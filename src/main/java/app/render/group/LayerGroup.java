/*
 * A composite layer that forwards lifecycle calls to its tile layers. load, unload and release
 * reach every layer in list order, while draw first re-sorts the list by each layer's state and
 * then draws in that order. Touches are never consumed.
 */
package app.render.group;

import app.map.render.MapRenderer;
import app.map.event.TouchEvent;
import app.render.gl.GraphicContext;
import app.map.layer.BaseLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public final class LayerGroup extends BaseLayer {

    /** Draw order of the tile layers: a lower state first. */
    public static final Comparator<Object> layerOrder = (a, b) -> Integer.compare(((TileLayer) a).state, ((TileLayer) b).state);

    public final HashMap layersByKey = new HashMap<>();

    public final ArrayList layers = new ArrayList<>();

    public LayerGroup(MapRenderer renderer) {
        super(renderer);
    }

    @Override
    public void release() {
        Iterator it = this.layers.iterator();
        while (it.hasNext()) {
            // Every element must be a TileLayer; any other object in layers throws
            // ClassCastException here and in the other loops.
            TileLayer layer = (TileLayer) it.next();
            layer.release();
        }
    }

    @Override
    public void draw(GraphicContext gl, MapRenderer renderer) {
        ArrayList list = this.layers;
        try {
            // The list is sorted in place on every frame, so a layer whose state changed moves to
            // its new position, and equal states keep their relative order because
            // Collections.sort is stable. If the sort throws IllegalArgumentException, drawing
            // continues in whatever order the list was left.
            Collections.sort(list, layerOrder);
        } catch (IllegalArgumentException e) {
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            TileLayer layer = (TileLayer) it.next();
            layer.draw(gl, renderer);
        }
    }

    @Override
    public void load(GraphicContext gl) {
        Iterator it = this.layers.iterator();
        while (it.hasNext()) {
            TileLayer layer = (TileLayer) it.next();
            layer.load(gl);
        }
    }

    @Override
    public boolean onTouch(TouchEvent event) {
        return false;
    }

    @Override
    public void unload() {
        Iterator it = this.layers.iterator();
        while (it.hasNext()) {
            TileLayer layer = (TileLayer) it.next();
            layer.unload();
        }
    }
}
