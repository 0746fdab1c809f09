package positioning;

/**
 * A device posture that positioning can be forced to assume.
 */
public enum DevicePosture {
    UpScreen
}
