package map.camera;

/**
 * Which of the map's two cameras are switched on; the controller starts with both off.
 */
public final class CameraFlags {
    public boolean primaryEnabled;
    public boolean secondaryEnabled;
}
