package app.guide;

import com.sysazo.components.routesearch.search.g_2;
import com.sysazo.components.routesearch.search.h_2;
import com.sysazo.components.routesearch.search.w_2;

public final class RouteSearchOptions {
    public int maxSearchCount;
    public int searchTimeoutMs;
    public int maxResults;
    public int maxTransfers;
    public h_2 searchMode;
    public w_2 conditions;
    public g_2 extraOptions;
    public boolean enabled;

    public RouteSearchOptions() {
        this.maxSearchCount = 15;
        this.searchTimeoutMs = 300;
        this.maxResults = 100;
        this.maxTransfers = 5;
        this.searchMode = h_2.STANDARD;
        this.enabled = true;
    }

    /**
     * Copies through copyFrom, so other must be non-null.
     */
    public RouteSearchOptions(RouteSearchOptions other) {
        copyFrom(other);
    }

    public final void copyFrom(RouteSearchOptions other) {
        this.maxSearchCount = other.maxSearchCount;
        this.searchTimeoutMs = other.searchTimeoutMs;
        this.maxResults = other.maxResults;
        this.maxTransfers = other.maxTransfers;
        this.searchMode = other.searchMode;

        if (other.conditions != null) {
            w_2 copiedLimits = new w_2(other.conditions);
            // Conditions with all six values at -1 or below are stored as null instead of copied.
            if (copiedLimits.c <= -1 && copiedLimits.o <= -1 && copiedLimits.p <= -1 && copiedLimits.q <= -1 && copiedLimits.r <= -1 && copiedLimits.s <= -1) {
                copiedLimits = null;
            } else {
                copiedLimits = new w_2(copiedLimits);
            }
            this.conditions = copiedLimits;
        } else {
            this.conditions = null;
        }

        if (other.extraOptions != null) {
            // Rebuilt through setters from three source fields, so the copy does not share the
            // source's object.
            g_2 copiedThresholds = new g_2();
            copiedThresholds.a(other.extraOptions.o);
            copiedThresholds.c(other.extraOptions.c);
            copiedThresholds.b(other.extraOptions.p);
            this.extraOptions = copiedThresholds;
        } else {
            this.extraOptions = null;
        }

        this.enabled = other.enabled;
    }
}
