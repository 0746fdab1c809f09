/*
 * Identifies the two position sources, each carrying a provider name string.
 */
package location.provider;

public enum LocationProvider {
    GPS("gps"),
    FUSED("fused");

    LocationProvider(String providerName) {
        mName = providerName;
    }

    public final String mName;
}
