package map.sky;

/**
 * The sky drawn above the horizon of a tilted map; the map options create it and the controller
 * hands it to the renderer.
 */
public final class SkyCondition {
    public SkyCondition() {
    }
}
