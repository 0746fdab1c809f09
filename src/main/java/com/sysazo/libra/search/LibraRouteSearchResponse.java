/*
 * Result of one search: either a route with COMPLETED or an error result with no route. The
 * private constructors leave the success and error factories as the only way to build one, and
 * isSuccess looks at the result alone.
 */
package com.sysazo.libra.search;

class LibraRouteSearchResponse {

    public final LibraSearchRoute mRoute;
    public final LibraInternalRouteSearchResult mResult;

    private LibraRouteSearchResponse(LibraSearchRoute route) {
        mRoute = route;
        mResult = LibraInternalRouteSearchResult.COMPLETED;
    }

    private LibraRouteSearchResponse(LibraInternalRouteSearchResult result) {
        mRoute = null;
        mResult = result;
    }

    public static LibraRouteSearchResponse error(LibraInternalRouteSearchResult result) {
        return new LibraRouteSearchResponse(result);
    }

    public static LibraRouteSearchResponse success(LibraSearchRoute route) {
        return new LibraRouteSearchResponse(route);
    }

    public boolean isSuccess() {
        return mResult == LibraInternalRouteSearchResult.COMPLETED;
    }
}
