/*
 * Orders markers for a MarkerLayer in one of two ways, chosen by mode. Mode 0 puts dirty markers
 * first, then higher priority, then breaks ties on callouts: markers with callouts come before
 * those without, a lower visibility-mode code comes first, a non-null first callout comes before a
 * null one, and a hidden first callout comes before a visible one. Any other mode puts dirty
 * markers last and lower priority first, and breaks ties by ascending callout y. Elements that are
 * not MarkerBase make the casts throw.
 */
package map.marker2;

import android.graphics.PointF;

import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

import app.traffic.OverlapMode;

import java.util.ArrayList;
import java.util.Comparator;

public final class MarkerComparator implements Comparator {

    public final int mode;
    public final MarkerLayer map;

    public MarkerComparator(MarkerLayer map, int mode) {
        this.mode = mode;
        this.map = map;
    }



    /**
     * For a mirrored marker, the callout position is converted through the layer's camera snapshot
     * from ground to world to client coordinates. Positions of other markers are returned
     * unchanged.
     */
    public NTVector2 screenPosition(MarkerBase layer) {
        if (layer.isMirrored()) {
            NTVector2 ground = layer.getCalloutPosition();
            PointF screen = this.map.cameraSnapshot.worldToClient(this.map.cameraSnapshot.groundToWorld(ground.x, ground.y));
            return new NTVector2(screen.x, screen.y);
        }
        return layer.getCalloutPosition();

    }


    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (mode) {
            case 0: {
                MarkerBase a = (MarkerBase) obj1;
                MarkerBase b = (MarkerBase) obj2;
                boolean dirtyA = a.dirty;
                int result = -1;
                // A dirty a returns -1 at once, while a clean a with a dirty b reaches result = 1
                // below.
                if (!dirtyA) {
                    boolean dirtyB = b.dirty;
                    if (!dirtyB) {
                        int stateA = a.priority;
                        int stateB = b.priority;
                        // Higher priority sorts first in mode 0.
                        if (stateA > stateB) {
                            return result;
                        }
                        // A lower priority in a falls through to result = 1; only equal priorities
                        // go on to the later tests.
                        if (stateA >= stateB) {
                            MarkerLayer layer = this.map;
                            if (MarkerBase.isFloorOutdoor(layer.floor) && !MarkerBase.isFloorOutdoor(layer.floor)) {
                                return result;
                            }
                            if (MarkerBase.isFloorOutdoor(layer.floor) || !MarkerBase.isFloorOutdoor(layer.floor)) {
                                ArrayList callsA = a.copyCallouts();
                                ArrayList callsB = b.copyCallouts();
                                // Example: a with one callout and b with none returns -1, and the
                                // reverse case falls through to 1.
                                if (callsA.isEmpty() && callsB.isEmpty()) {
                                    return 0;
                                }
                                if (!callsA.isEmpty() && callsB.isEmpty()) {
                                    return result;
                                }
                                if (!callsA.isEmpty() || callsB.isEmpty()) {
                                    OverlapMode modeA = a.visibilityMode;
                                    OverlapMode modeB = b.visibilityMode;
                                    if (modeA != modeB) {
                                        // Different visibility modes sort by ascending code; for
                                        // example, codes 2 and 5 give -3.
                                        return modeA.code - modeB.code;
                                    }

                                    CalloutView viewA = (CalloutView) a.copyCallouts().get(0);
                                    CalloutView viewB = (CalloutView) b.copyCallouts().get(0);
                                    if (viewA == null && viewB == null) {
                                        return 0;
                                    }
                                    if (viewA != null && viewB == null) {
                                        return result;
                                    }
                                    if (viewA != null || viewB == null) {
                                        boolean isVisibleA = viewA.state.visible;
                                        // A hidden first callout in a with a visible one in b
                                        // gives -1. Both hidden or both visible give 0, and a
                                        // visible a with a hidden b falls through to 1.
                                        if (!isVisibleA && viewB.state.visible) {
                                            return result;
                                        }
                                        if (!isVisibleA || viewB.state.visible) {
                                            return 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    result = 1;
                }
                return result;
            }

            default: {
                MarkerBase a = (MarkerBase) obj1;
                MarkerBase b = (MarkerBase) obj2;
                boolean dirtyA = a.dirty;
                // In this mode a dirty a returns 1 and a clean a with a dirty b returns -1, so
                // dirty markers go last.
                int result = 1;
                if (!dirtyA) {
                    boolean dirtyB = b.dirty;
                    if (!dirtyB) {
                        int stateA = a.priority;
                        int stateB = b.priority;
                        // Higher priority sorts later in this mode.
                        if (stateA > stateB) {
                            return result;
                        }
                        if (stateA >= stateB) {
                            MarkerLayer layer = this.map;
                            if (MarkerBase.isFloorOutdoor(layer.floor) && !MarkerBase.isFloorOutdoor(layer.floor)) {
                                return result;
                            }
                            if (MarkerBase.isFloorOutdoor(layer.floor) || !MarkerBase.isFloorOutdoor(layer.floor)) {
                                boolean isMirroredA = a.isMirrored();
                                boolean isMirroredB = b.isMirrored();
                                float yA;
                                float yB;
                                // Raw callout positions are compared only when both markers have
                                // the same mirrored flag. Otherwise both go through
                                // screenPosition, which converts only the mirrored one.
                                if (isMirroredA == isMirroredB) {
                                    yA = a.getCalloutPosition().y;
                                    yB = b.getCalloutPosition().y;
                                } else {
                                    yA = this.screenPosition(a).y;
                                    yB = this.screenPosition(b).y;
                                }

                                // Example: yA 120 and yB 80 return 1, so the smaller y sorts
                                // first; equal y values give 0.
                                if (yA > yB) {
                                    return result;
                                }
                                if (yA == yB) {
                                    return 0;
                                }
                            }
                        }
                    }
                    result = -1;
                }
                return result;
            }
        }
    }
}
