// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
// members this app calls, written from its callers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** Entries and colour of one data set. */
public interface IDataSet<T extends Entry> {
    List<T> getEntries();

    int getColor();

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);
}
