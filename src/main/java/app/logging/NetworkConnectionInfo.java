/*
 * Pairs a network type with a mobile subtype, and either one may be null. Equality compares both
 * fields, and a null matches only a null. hashCode uses the same multiply-by-1000003-then-XOR
 * scheme as LogEvent, so LogEvent can fold this object's hash into its own consistently with
 * equals.
 */
package app.logging;

public final class NetworkConnectionInfo extends
        NetworkInfoBase {

    public final NetworkType networkType;

    public final MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NetworkConnectionInfo)) {
            return false;
        }
        NetworkConnectionInfo that = (NetworkConnectionInfo) obj;
        return (this.networkType == null
                ? that.networkType == null : this.networkType.equals(that.networkType))
                && (this.mobileSubtype == null
                ? that.mobileSubtype == null : this.mobileSubtype.equals(that.mobileSubtype));
    }

    @Override
    public int hashCode() {
        // A null field adds 0, so any two instances with both fields null are equal and produce
        // the same hash.
        int h = 1;
        h *= 1000003;
        h ^= (this.networkType == null) ? 0 : this.networkType.hashCode();
        h *= 1000003;
        h ^= (this.mobileSubtype == null) ? 0 : this.mobileSubtype.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "NetworkConnectionInfo{"
                + "networkType=" + this.networkType + ", "
                + "mobileSubtype=" + this.mobileSubtype
                + "}";
    }
}
