/*
 * Uses one list in two roles. As a synchronized registry, each rectangle is wrapped in
 * ObjectWithRect with an optional value, and it rejects rectangles that overlap stored ones and
 * can pass every rectangle to a polygon reductor. As a Lottie keyframe value, it reads the same
 * elements as Keyframe. The rectangle methods lock on the instance, but the keyframe methods do
 * not.
 */
package teldaza;

import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

import cache.ObjectWithRect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

/**
 * Elements are read as ObjectWithRect or Keyframe depending on the method, so one instance must
 * hold only the kind its callers expect.
 */
public final class RectCollection implements AnimatableValue {
    /**
     * The no-argument constructor leaves this null, so it must be assigned before any method runs,
     * or NullPointerException follows.
     */
    public ArrayList items;

    public synchronized void addSpacesTo(NTNvPolygonReductor reductor) {
        Iterator it = this.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            // Each stored rectangle is handed to reductor.addSpace in insertion order.
            reductor.addSpace(((ObjectWithRect) it.next()).bounds);
        }
    }

    public synchronized void addRect(float left, float top, float right, float bottom) {
        this.items.add(new ObjectWithRect(new RectF(left, top, right, bottom), null));
    }

    public synchronized void addEntry(RectF rect, Object value) {
        this.items.add(new ObjectWithRect(rect, value));
    }

    /**
     * Scans every stored rectangle and returns true for an empty list. RectF.intersects needs
     * strict overlap, so (0,0,10,10) and (10,0,20,10), which share only an edge, count as free.
     */
    public synchronized boolean isAreaFree(RectF rect) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            if (RectF.intersects(((ObjectWithRect) it.next()).bounds, rect)) {
                return false;
            }
        }
        return true;
    }

    public synchronized void clear() {
        this.items.clear();
    }

    public RectCollection(int variant, boolean flag) {
        // Variant 4 preallocates room for 20 entries; every other variant uses the default
        // ArrayList capacity.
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
     * The check and the add run under one monitor, since synchronized methods reenter on the same
     * instance, so no other thread can insert between them.
     */
    public synchronized boolean tryAddEntry(RectF rect, Object value) {
        if (!isAreaFree(rect)) {
            return false;
        }
        addEntry(rect, value);
        return true;
    }

    /**
     * This follows the same rule as tryAddEntry but tests the raw coordinates with each stored
     * RectF's intersects, then stores the rectangle with a null value.
     */
    public synchronized boolean tryAddRect(float left, float top, float right, float bottom) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            if (((ObjectWithRect) it.next()).bounds.intersects(left, top, right, bottom)) {
                return false;
            }
        }
        addRect(left, top, right, bottom);
        return true;
    }

    @Override
    public boolean isStatic() {
        // True only when there is exactly one keyframe and it is static; an empty list gives
        // false.
        return this.items.size() == 1 && ((Keyframe) this.items.get(0)).isStatic();
    }

    @Override
    public com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation createAnimator() {
        ArrayList arrayList = this.items;
        // The first keyframe decides between a point and a path animation, and an empty list
        // throws IndexOutOfBoundsException here.
        if (((Keyframe) arrayList.get(0)).isStatic()) {
            return new PointKeyframeAnimation(arrayList);
        }
        return new PathKeyframeAnimation(arrayList);
    }

    @Override
    public List getKeyframes() {
        // Returns the live list itself, so changes made by callers reach this collection without
        // taking its lock.
        return this.items;
    }

    public RectCollection() {
    }
}
