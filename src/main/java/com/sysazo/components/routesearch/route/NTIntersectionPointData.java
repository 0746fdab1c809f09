package com.sysazo.components.routesearch.route;

import java.io.Serializable;

/**
 * 交差点(交差点ID).<br>
 * 経由地として指定し、検索リクエストには交差点ID で書き込まれる.
 */
public class NTIntersectionPointData implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 交差点ID. */
    private final int mIntersectionId;

    public NTIntersectionPointData(int intersectionId) {
        mIntersectionId = intersectionId;
    }

    public NTIntersectionPointData(NTIntersectionPointData src) {
        this(src.mIntersectionId);
    }

    public int getIntersectionId() {
        return mIntersectionId;
    }
}
