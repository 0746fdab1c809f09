/*
 * Integer resource ids for three view tags, kept as static fields that are not final.
 */
package viewtags;

public abstract class ViewTags {
    public static int fragment_container_view_tag = 2131296457;
    public static int special_effects_controller_view_tag = 2131296662;
    public static int visible_removing_fragment_view_tag = 2131296746;
}
