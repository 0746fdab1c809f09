/*
 * Per-section progress for GuidanceSearch: completed is set when guidance arrives, and summaries
 * wait here until then.
 */
package com.sysazo.components.routesearch.search;

import java.util.ArrayList;

public final class SectionState {
    public final int requestId;
    public boolean summarySent;
    public boolean completed;
    public ArrayList summaries;

    public SectionState(int requestId) {
        this.requestId = requestId;
    }
}
