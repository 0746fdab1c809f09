/*
 * Holds static integer identifiers for dimension resources used by compat buttons, notifications,
 * fast scrolling and item drag or swipe handling. The fields are not final, so any code can
 * reassign them, and reads see the last stored value. The class is abstract and only groups the
 * fields, and each name matches a resource by convention rather than by any check in this code.
 */
package resourceids;

public abstract class Dimen {
    /**
     * The compat entries cover button insets, button padding, the control corner and the limits on
     * the large notification icon.
     */
    public static int compat_button_inset_horizontal_material = 2131099743;
    public static int compat_button_inset_vertical_material = 2131099744;
    public static int compat_button_padding_horizontal_material = 2131099745;
    public static int compat_button_padding_vertical_material = 2131099746;
    public static int compat_control_corner_material = 2131099747;
    public static int compat_notification_large_icon_max_height = 2131099748;
    public static int compat_notification_large_icon_max_width = 2131099749;
    /**
     * The fast-scroll entries give the default thickness, the margin and the minimum range.
     */
    public static int fastscroll_default_thickness = 2131099806;
    public static int fastscroll_margin = 2131099807;
    public static int fastscroll_minimum_range = 2131099808;
    /**
     * The item touch helper entries cap the drag scroll per frame and set the swipe escape
     * velocities.
     */
    public static int item_touch_helper_max_drag_scroll_per_frame = 2131099821;
    public static int item_touch_helper_swipe_escape_max_velocity = 2131099822;
    public static int item_touch_helper_swipe_escape_velocity = 2131099823;
    /**
     * The notification entries cover icon sizes, text size, margins and padding for the
     * notification layout.
     */
    public static int notification_action_icon_size = 2131100078;
    public static int notification_action_text_size = 2131100079;
    public static int notification_big_circle_margin = 2131100080;
    public static int notification_content_margin_start = 2131100081;
    public static int notification_large_icon_height = 2131100082;
    public static int notification_large_icon_width = 2131100083;
    public static int notification_main_column_padding_top = 2131100084;
    public static int notification_media_narrow_margin = 2131100085;
    public static int notification_right_icon_size = 2131100086;
    public static int notification_right_side_padding_top = 2131100087;
    public static int notification_small_icon_background_padding = 2131100088;
    public static int notification_small_icon_size_as_large = 2131100089;
    public static int notification_subtext_size = 2131100090;
    public static int notification_top_pad = 2131100091;
    public static int notification_top_pad_large_text = 2131100092;
}
