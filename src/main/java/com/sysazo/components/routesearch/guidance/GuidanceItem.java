/*
 * Final concrete guidance item that passes its rpNum unchanged to BaseGuidanceItem.
 */
package com.sysazo.components.routesearch.guidance;

public final class GuidanceItem extends BaseGuidanceItem {
    public GuidanceItem(int rpNum) {
        super(rpNum);
    }
}
