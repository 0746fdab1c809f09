// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
// members this app calls, written from its callers.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

/** A set drawn as a line, optionally with the area under it filled. */
public interface ILineDataSet extends IDataSet<Entry> {
    boolean isDrawFilledEnabled();

    Drawable getFillDrawable();
}
