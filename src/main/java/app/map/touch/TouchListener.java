/*
 * Callbacks a GestureHandler uses to report taps, drag moves, drag ends and status changes.
 */
package app.map.touch;

import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

public interface TouchListener {
    void onTap(NTVector2 screenPosition);
    void onDragEnd(GestureHandler button);
    void onDrag(GestureHandler button, NTVector2 screenPosition);
    void onChangeStatus();
}
