/*
 * Static integer identifiers for banner, card, image and modal layouts, plus inner layouts for
 * card landscape, card portrait and modal portrait.
 */
package app.ui.resources;

public abstract class LayoutIds {

    public static int banner = 2131492893;
    public static int card = 2131492896;
    public static int card_landscape_inner = 2131492897;
    public static int card_portrait_inner = 2131492898;
    public static int image = 2131492917;
    public static int modal = 2131492940;
    public static int modal_portrait_inner = 2131492941;
}
