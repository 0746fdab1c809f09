/*
 * Holds two lookup tables, indexed by enum ordinal, that turn NTDatum and NTGuideLanguage
 * constants into the small case numbers 1 and 2 so callers can branch on an int. The slot of any
 * other constant stays 0.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$sysazo$components$common$location$NTDatum = new int[NTDatum.values().length];
    public static final int[] $SwitchMap$com$sysazo$components$routesearch$guidance$NTGuideLanguage;

    static {
        // Each store sits in its own try block. If a named constant is absent from the enum at run
        // time, the NoSuchFieldError is swallowed and only that slot stays 0.
        try {
            $SwitchMap$com$sysazo$components$common$location$NTDatum[NTDatum.WGS84.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sysazo$components$common$location$NTDatum[NTDatum.TOKYO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sysazo$components$routesearch$guidance$NTGuideLanguage = new int[NTGuideLanguage.values().length];
        try {
            $SwitchMap$com$sysazo$components$routesearch$guidance$NTGuideLanguage[NTGuideLanguage.EN_US.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sysazo$components$routesearch$guidance$NTGuideLanguage[NTGuideLanguage.JA_JP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
