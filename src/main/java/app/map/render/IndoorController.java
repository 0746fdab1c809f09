package app.map.render;

/**
 * Ties the indoor mesh requests to the renderer that shows them: when newer indoor data arrives,
 * the renderer is asked for a fresh frame.
 */
public final class IndoorController {
    public final MapRenderer target;

    public IndoorController(MapRenderer target) {
        this.target = target;
    }
}
