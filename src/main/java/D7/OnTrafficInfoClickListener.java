package D7;

/**
 * Told about taps on traffic information shown on the map; the traffic manager only keeps it.
 */
public interface OnTrafficInfoClickListener {
}
