/*
 * Static integer identifiers for component resources, held in public non-final fields.
 */
package app.ui.resources;

public abstract class ComponentIds {

    public static int btn_clear = 2131165287;
    public static int collapse = 2131165292;
    public static int image_placeholder = 2131165375;
    public static int rounded_layout = 2131165423;
}
