package app.guide;

import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.m_2;

/**
 * Notified when the native route instance is set or deleted.
 */
public interface NativeRouteListener {
    void onDeleteNativeRouteInstance();

    void onSetNativeRouteInstance(m_2 routeResultStore, NTRoutePosition routePosition);
}
