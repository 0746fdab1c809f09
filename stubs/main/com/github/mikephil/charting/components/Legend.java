// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
// members this app calls, written from its callers.
package com.github.mikephil.charting.components;

/** The legend; the app only switches it off, so it is never drawn. */
public class Legend extends ComponentBase {
}
