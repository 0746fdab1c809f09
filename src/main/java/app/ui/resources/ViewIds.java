/*
 * Static integer identifiers for views in banner, card, image and modal screens: root and
 * content-root containers, title and body text, image views, a scrolling body, and primary,
 * secondary, collapse and generic buttons. The fields are public and non-final, so any code can
 * reassign them, and lookups read whatever value is current.
 */
package app.ui.resources;

public abstract class ViewIds {

    public static int action_bar = 2131296305;
    public static int banner_body = 2131296344;
    public static int banner_content_root = 2131296345;
    public static int banner_image = 2131296346;
    public static int banner_root = 2131296347;
    public static int banner_title = 2131296348;
    public static int body_scroll = 2131296354;
    public static int button = 2131296365;
    public static int card_content_root = 2131296369;
    public static int card_root = 2131296370;
    public static int collapse_button = 2131296391;
    public static int image_content_root = 2131296484;
    public static int image_root = 2131296485;
    public static int image_view = 2131296486;
    public static int message_body = 2131296534;
    public static int message_title = 2131296535;
    public static int modal_content_root = 2131296538;
    public static int modal_root = 2131296539;
    public static int primary_button = 2131296607;
    public static int secondary_button = 2131296644;
}
