/*
 * Immutable description of one EGL config attribute that SpecConfigChooser wants. It holds the
 * attribute id and a target value. It also records whether a config that fails the target is
 * rejected (required) and whether the value must equal the target or only reach it (exactMatch).
 * equals and hashCode cover all four fields, so two specs are equal only when every field matches.
 */
package egl;

public final class ConfigSpec {
    public final int attribute;
    public final int value;
    public final boolean required;
    public final boolean exactMatch;

    public ConfigSpec(int attribute, int value, boolean required, boolean exactMatch) {
        this.attribute = attribute;
        this.value = value;
        this.required = required;
        this.exactMatch = exactMatch;
    }

    @Override
    public String toString() {
        return "ConfigSpec(attribute=" + attribute +
                ", value=" + value +
                ", required=" + required +
                ", exactMatch=" + exactMatch + ")";
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination of the fields in declaration order; for example
        // attribute 1, value 8, true, true gives ((1*31+8)*31+1)*31+1 = 37511.
        int result = attribute;
        result = 31 * result + value;
        result = 31 * result + (required ? 1 : 0);
        result = 31 * result + (exactMatch ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        if (!(that instanceof ConfigSpec)) return false;
        ConfigSpec other = (ConfigSpec) that;
        if (this.attribute != other.attribute) return false;
        if (this.value != other.value) return false;
        if (this.required != other.required) return false;
        return this.exactMatch == other.exactMatch;
    }
}
