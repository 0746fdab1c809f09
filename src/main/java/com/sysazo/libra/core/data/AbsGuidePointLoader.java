/*
 * Holds one AbsLibraGuidePoint and a slot number so that reading one of its values can wait until
 * load() is called. load() picks the static loadValueN helper that matches the index, passes it
 * the stored point, returns its result and lets any IOException pass through.
 */
package com.sysazo.libra.core.data;

import java.io.IOException;

public final class AbsGuidePointLoader implements AbsLibraGuidePoint.Loader {

    public final int index;
    public final AbsLibraGuidePoint point;

    public AbsGuidePointLoader(AbsLibraGuidePoint point, int index) {
        this.index = index;
        this.point = point;
    }

    @Override
    public final Object load() throws IOException {
        switch (index) {
            case 0: return AbsLibraGuidePoint.loadValue0(point);
            case 1: return AbsLibraGuidePoint.loadValue1(point);
            case 2: return AbsLibraGuidePoint.loadValue2(point);
            case 3: return AbsLibraGuidePoint.loadValue3(point);
            case 4: return AbsLibraGuidePoint.loadValue4(point);
            case 5: return AbsLibraGuidePoint.loadValue5(point);
            case 6: return AbsLibraGuidePoint.loadValue6(point);
            case 7: return AbsLibraGuidePoint.loadValue7(point);
            case 8: return AbsLibraGuidePoint.loadValue8(point);
            case 9: return AbsLibraGuidePoint.loadValue9(point);
            case 10: return AbsLibraGuidePoint.loadValue10(point);
            case 11: return AbsLibraGuidePoint.loadValue11(point);
            // Index 12 and every index outside 0 to 11, including negative ones, reach this
            // default and read through loadValue12.
            default: return AbsLibraGuidePoint.loadValue12(point);
        }
    }
}
