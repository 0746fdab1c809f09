package com.sysazo.components.routesearch.search;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Immutable pair of caution and warning counts, either of which may be null; equals and hashCode
 * compare both values and treat null as a value of its own.
 */
public final class CautionWarningCount implements Serializable, Cloneable {

    /**
     * 注意情報数
     */
    public final Integer caution;

    /**
     * 警告情報数
     */
    public final Integer warning;

    public CautionWarningCount(final Integer caution, final Integer warning) {
        this.caution = caution;
        this.warning = warning;
    }

    @Override
    public Object clone() {
        // Both fields are final, so the same instance is handed back instead of a new copy.
        return this;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (!(obj instanceof CautionWarningCount)) {
            return false;
        }
        final CautionWarningCount target = (CautionWarningCount) obj;
        if (caution == null ? target.caution != null : !caution.equals(target.caution)) {
            return false;
        }
        if (warning == null ? target.warning != null : !warning.equals(target.warning)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: caution 2 and warning null give (17*31+2)*31+0 = 16399; equal objects hash
        // alike because both steps use the same null rule as equals.
        int hash = 17;
        hash = hash * 31 + (caution != null ? caution.hashCode() : 0);
        hash = hash * 31 + (warning != null ? warning.hashCode() : 0);
        return hash;
    }

    @Override
    public final String toString() {
        // Appends both entries, joined by commas, in braces after Object's default text.
        return super.toString() + "{"
                + TextUtils.join(",", new KeyValueEntry[] {
                        new KeyValueEntry("caution", caution, 1),
                        new KeyValueEntry("warning", warning, 1),
                }) + "}";
    }

}
