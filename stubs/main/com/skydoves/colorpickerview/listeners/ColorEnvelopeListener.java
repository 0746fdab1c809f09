// Stand-in for skydoves ColorPickerView (com.skydoves.colorpickerview), which no registry here serves:
// only the members this app calls, written from its callers.
package com.skydoves.colorpickerview.listeners;

import com.skydoves.colorpickerview.ColorEnvelope;

/** Called with each selected colour; fromUser is false when the code selected it. */
public interface ColorEnvelopeListener {
    void onColorSelected(ColorEnvelope envelope, boolean fromUser);
}
