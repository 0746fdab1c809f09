// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
// members this app calls, written from its callers.
package com.github.mikephil.charting.formatter;

/** Turns an axis value into its label; subclasses override getFormattedValue. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
