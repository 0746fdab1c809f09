/*
 * Pairs a name with a property map and compares by value: two descriptors are equal when both
 * names and both maps are equal. Both fields need to be non-null, because equals and hashCode call
 * methods on them directly.
 */
package model.field;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {


    public final String name;

    public final Map properties;

    public FieldDescriptor(
            final String str, final Map map) {
        this.name = str;
        this.properties = map;

    }

    public static FieldDescriptor create(
            final String str) {
        // Collections.emptyMap returns a shared immutable map, so descriptors made here cannot
        // gain properties through it.
        final Map emptyMap = Collections.emptyMap();



        return new FieldDescriptor(str, emptyMap);
    }

    @Override
    public final boolean equals(
            final Object obj) {
        final boolean same = true;
        if (this != obj) {
            if (!(obj instanceof FieldDescriptor)) {
                final boolean differs = false;
                return differs;
            }
            final FieldDescriptor other = (FieldDescriptor) obj;
            final String string = other.name;

            final String string2 = name;

            if (string2.equals(
                    string)) {
                final Map map = properties;
                final Map map2 = other.properties;
                if (!map.equals(map2)) {
                    final boolean propertiesDiffer = false;
                    return propertiesDiffer;
                }
                return same;
            } else {
                final boolean differs = false;
                return differs;
            }
        }
        return same;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * name hash + map hash. It is built from the same fields that equals
        // checks, so equal descriptors hash alike.
        final int hashCode = name.hashCode() * 31;
        final int hashCode2 = properties.hashCode();
        return hashCode + hashCode2;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        final String str = "FieldDescriptor{name=";
        sb.append(str);

        final String str2 = name;

        sb.append(str2);
        final String str3 = ", properties=";
        sb.append(str3);

        // Only the map's values are printed, not its keys; for example, name id with {k=v} prints
        // FieldDescriptor{name=id, properties=[v]}.
        final Collection collection = properties.values();


        sb.append(collection);

        final String str4 = "}";
        sb.append(str4);
        return sb.toString();
    }

}
