/*
 * An immutable value holding two identifiers, a parameter key and value, and a template version.
 * Equality, hashing and the text form are all built from every one of the five fields.
 */
package rollout;

public final class RolloutAssignment extends ModelBase {

    public final String rolloutId;
    public final String variantId;

    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;

    public RolloutAssignment(
            String rolloutId,
            String variantId,
            String parameterKey,
            String parameterValue,
            long templateVersion) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    /**
     * The string fields are compared with String.equals, so none of them may be null. Because the
     * class is final, the instanceof test keeps equality symmetric.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RolloutAssignment)) return false;
        RolloutAssignment r = (RolloutAssignment) o;
        return this.rolloutId.equals(r.rolloutId)
                && this.variantId.equals(r.variantId)
                && this.parameterKey.equals(r.parameterKey)
                && this.parameterValue.equals(r.parameterValue)
                && this.templateVersion == r.templateVersion;
    }

    /**
     * Each field is mixed in declaration order by multiplying the running hash by 1000003 and
     * XORing in the field's hash, with int overflow wrapping. The long version is folded to 32
     * bits by XORing its halves. For example, 2^32 + 5 XOR 1 gives 2^32 + 4, which casts to 4.
     */
    @Override
    public final int hashCode() {
        int h = 1000003 ^ rolloutId.hashCode();
        h = h * 1000003 ^ variantId.hashCode();
        h = h * 1000003 ^ parameterKey.hashCode();
        h = h * 1000003 ^ parameterValue.hashCode();
        return h * 1000003 ^ (int) (templateVersion ^ (templateVersion >>> 32));
    }

    /**
     * Produces text of the form RolloutAssignment{rolloutId=..., variantId=..., parameterKey=...,
     * parameterValue=..., templateVersion=...}.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RolloutAssignment{");
        sb.append("rolloutId=").append(rolloutId).append(", ");
        sb.append("variantId=").append(variantId).append(", ");
        sb.append("parameterKey=").append(parameterKey).append(", ");
        sb.append("parameterValue=").append(parameterValue).append(", ");
        sb.append("templateVersion=").append(templateVersion);
        return sb.append("}").toString();
    }

}
