/*
 * Exposes KeyMappingSet.DEFAULT as the default key mapping for text fields.
 */
package app.textfield;

public abstract class TextFieldDefaults {
    public static final KeyMappingSet defaultKeyMapping = KeyMappingSet.DEFAULT;
}
