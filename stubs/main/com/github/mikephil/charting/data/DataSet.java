// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
// members this app calls, written from its callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** Entries with a label and a colour (default a light blue, as the library's). */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private final List<T> entries;
    private final String label;
    private int color = 0xFF8CEAFF;
    private boolean drawValues = true;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
    }

    @Override
    public List<T> getEntries() { return entries; }

    public String getLabel() { return label; }

    @Override
    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    @Override
    public boolean isDrawValuesEnabled() { return drawValues; }

    @Override
    public void setDrawValues(boolean enabled) { this.drawValues = enabled; }
}
