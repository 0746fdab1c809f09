package teldaza;

import N3.j_2;

import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

import cache.g_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import frames.h_2;
import frames.k;

/**
 * Elements are read as g_2, f4.e_2 or H3.a_2 depending on the method, so one instance must hold
 * only the kind its callers expect.
 */
public final class RectCollection implements AnimatableValue {
    public ArrayList items;

    public synchronized void addSpacesTo(NTNvPolygonReductor reductor) {
        Iterator it = this.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            reductor.addSpace(((g_2) it.next()).b);
        }
    }

    public synchronized void addRect(float left, float top, float right, float bottom) {
        this.items.add(new g_2(new RectF(left, top, right, bottom), null));
    }

    public synchronized void addEntry(RectF rect, Object value) {
        this.items.add(new g_2(rect, value));
    }

    /**
     * Rectangles that only share an edge do not intersect, so they count as free. An empty
     * collection is always free.
     */
    public synchronized boolean isAreaFree(RectF rect) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            if (RectF.intersects(((g_2) it.next()).b, rect)) {
                return false;
            }
        }
        return true;
    }

    public synchronized void clear() {
        this.items.clear();
    }

    public synchronized j_2 findByType(Class cls) {
        int size = this.items.size();
        for (int index = 0; index < size; index++) {
            f4.e_2 entry = (f4.e_2) this.items.get(index);
            // Returns the first entry in insertion order whose class is cls or a supertype of it,
            // or null when none matches.
            if (entry.a.isAssignableFrom(cls)) {
                return entry.b;
            }
        }
        return null;
    }

    /**
     * Variant 4 presizes the list for 20 items; the flag is ignored.
     */
    public RectCollection(int variant, boolean flag) {
        switch (variant) {
            case 4:
                this.items = new ArrayList(20);
                return;
            default:
                this.items = new ArrayList();
                return;
        }
    }

    public RectCollection(int capacity) {
        this.items = new ArrayList(capacity);
    }

    /**
     * The check and the add run under the same lock, so no other synchronized call can claim the
     * area in between.
     */
    public synchronized boolean tryAddEntry(RectF rect, Object value) {
        if (!isAreaFree(rect)) {
            return false;
        }
        addEntry(rect, value);
        return true;
    }

    /**
     * As in tryAddEntry, the overlap test and the add happen under one lock.
     */
    public synchronized boolean tryAddRect(float left, float top, float right, float bottom) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            if (((g_2) it.next()).b.intersects(left, top, right, bottom)) {
                return false;
            }
        }
        addRect(left, top, right, bottom);
        return true;
    }

    @Override
    public boolean isStatic() {
        return this.items.size() == 1 && ((H3.a_2) this.items.get(0)).c();
    }

    /**
     * Requires at least one item, or get(0) throws. Unlike the rectangle methods, this is not
     * synchronized.
     */
    @Override
    public x3.c_2 createAnimator() {
        ArrayList arrayList = this.items;
        if (((H3.a_2) arrayList.get(0)).c()) {
            return new h_2(1, arrayList);
        }
        return new k(arrayList);
    }

    @Override
    public List getKeyframes() {
        // Returns the live list itself, so callers' changes affect this collection.
        return this.items;
    }

    /**
     * Leaves items null; it must be assigned before any other call.
     */
    public RectCollection() {
    }
}
