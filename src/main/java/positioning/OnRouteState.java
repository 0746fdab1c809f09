package positioning;

/**
 * Where a position lies relative to the guided route.
 */
public enum OnRouteState {
    OnRoute,
    NearRoute,
    OffRoute,
    EndRoute,
    Error
}
