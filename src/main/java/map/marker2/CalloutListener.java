package map.marker2;

/**
 * Hears that a callout (BalloonOverlay) was hidden.
 */
public interface CalloutListener {
    void onHide();
}
