package com.sysazo.components.positioning.location;

import positioning.ChangeRoadMode;
import positioning.ChangeRoadType;

/**
 * 車線変更情報.
 */
public class NTChangeRoadInfo {
    private static final int NATIVE_MODE_NONE = 0;

    private static final int NATIVE_MODE_PROCESS = 1;

    private static final int NATIVE_MODE_CORRECTION = 2;

    private static final int NATIVE_TYPE_GENERALROAD = 0;

    private static final int NATIVE_TYPE_EXPRESSROAD = 1;

    private static final int NATIVE_TYPE_EXPRESSRAMP = 2;

    private int mChangeRoadMode;

    private int mChangeRoadType;

    /**
     * Get change road mode.
     *
     * @return the mode can be one of the following values:
     * <br/>
     * {@link ChangeRoadMode#NONE}
     * <br/>
     * {@link ChangeRoadMode#PROCESS}
     * <br/>
     * {@link ChangeRoadMode#CORRECTION}
     */
    public ChangeRoadMode getChangeRoadMode() {
        // Any unknown native mode falls through the default label into NONE, so this never returns
        // null.
        switch (mChangeRoadMode) {
            default:
            case NATIVE_MODE_NONE:
                return ChangeRoadMode.NONE;
            case NATIVE_MODE_PROCESS:
                return ChangeRoadMode.PROCESS;
            case NATIVE_MODE_CORRECTION:
                return ChangeRoadMode.CORRECTION;
        }
    }

    /**
     * Get change road type.
     *
     * @return the type can be one of the following values:
     * <br/>
     * {@link ChangeRoadType#GENERALROAD}
     * <br/>
     * {@link ChangeRoadType#EXPRESSROAD}
     * <br/>
     * {@link ChangeRoadType#EXPRESSRAMP}
     */
    public ChangeRoadType getChangeRoadType() {
        // Any unknown native type is reported as GENERALROAD through the default label, so this
        // never returns null.
        switch (mChangeRoadType) {
            default:
            case NATIVE_TYPE_GENERALROAD:
                return ChangeRoadType.GENERALROAD;
            case NATIVE_TYPE_EXPRESSROAD:
                return ChangeRoadType.EXPRESSROAD;
            case NATIVE_TYPE_EXPRESSRAMP:
                return ChangeRoadType.EXPRESSRAMP;
        }
    }
}
