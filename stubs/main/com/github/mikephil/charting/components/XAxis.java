// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
// members this app calls, written from its callers.
package com.github.mikephil.charting.components;

/** The horizontal axis; x values are the entries' x (the list index in this app). */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() { return position; }

    public void setPosition(XAxisPosition position) { this.position = position; }
}
