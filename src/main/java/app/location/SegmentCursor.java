package app.location;

import payload.Payload;

import item.Item;

import frames.Cursor2;

import java.util.List;

/**
 * Every accessor casts item to Item. A Payload passed in must therefore also be an Item, or those
 * calls throw ClassCastException.
 */
public final class SegmentCursor implements Cursor2 {

    public final Object item;
    public float value;

    public SegmentCursor(Payload payload, float v) {
        this.item = payload;
        this.value = v;
    }

    /**
     * Uses only the first element, so an empty list throws. value starts at -1.
     */
    public SegmentCursor(List list) {
        this.value = -1.0f;
        this.item = (Item) list.get(0);
    }

    @Override
    public final float getEnd() {
        return ( (Item) this.item).getEnd();
    }

    @Override
    public final float getStart() {
        return ( (Item) this.item).getStart();
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    /**
     * Exhaustion depends only on the item's active flag. The argument is ignored.
     */
    @Override
    public final boolean isExhausted(float f) {
        return !( (Item) this.item).isActive();
    }

    /**
     * Returns true and leaves value alone when f already equals it. Otherwise it stores f and
     * returns false.
     */
    @Override
    public final boolean setIfChanged(float f) {
        boolean changed;
        if (this.value == f) {
            changed = true;
        } else {
            changed = false;
            this.value = f;
        }
        return changed;
    }

    @Override
    public final Item getItem() {
        return (Item) (this.item);
    }
}
