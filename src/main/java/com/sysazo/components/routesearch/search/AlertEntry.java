/*
 * Renders a CautionWarningCount as one display entry: caution 2 and warning 5 give the value
 * "{caution=2,warning=5}", and a null count gives "null".
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;

/**
 * 要警戒閾値表示用
 */
public final class AlertEntry extends KeyValueEntry {
    public AlertEntry(String key, CautionWarningCount value) {
        super(key, value == null ? "null" : "{" + TextUtils.join(",", new KeyValueEntry[] {
                new KeyValueEntry("caution", value.caution, 0),
                new KeyValueEntry("warning", value.warning, 0)}) + "}", 0);
    }
}
