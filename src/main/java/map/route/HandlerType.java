package map.route;

/**
 * Which handler an event given to the map managers comes from: the palette (0) or the route (1).
 */
public enum HandlerType {
    PALETTE,
    ROUTE
}
