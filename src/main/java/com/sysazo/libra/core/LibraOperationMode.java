/*
 * Three operation modes, each mapping itself to a positioning mode through its own override.
 * HYBRID maps to SMARTLINE, and the other two map to the value with the same name.
 */
package com.sysazo.libra.core;

import positioning.PositioningMode;

public enum LibraOperationMode {

    /**
     * オフラインモード
     */
    OFFLINE {
        @Override
        public PositioningMode toMFLoaderActionMode() {
            return PositioningMode.OFFLINE;
        }
    },

    /**
     * オンラインモード
     */
    ONLINE {
        @Override
        public PositioningMode toMFLoaderActionMode() {
            return PositioningMode.ONLINE;
        }
    },

    /**
     * ハイブリッドモード
     */
    HYBRID {
        @Override
        public PositioningMode toMFLoaderActionMode() {
            return PositioningMode.SMARTLINE;
        }
    };

    /**
     * Every constant must implement this, so a new constant without a mapping does not compile.
     */
    public abstract PositioningMode toMFLoaderActionMode();
}
