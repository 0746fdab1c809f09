/*
 * Holds a current NTRouteSection, set together with an index and read back.
 */
package app.guide;

import com.sysazo.components.routesearch.search.NTRouteSection;

public interface SectionTracker {
    void setSection(NTRouteSection section, int index);
    NTRouteSection getSection();
}
