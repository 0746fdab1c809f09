/*
 * Holds int identifiers for drawable and string entries, grouped into nested classes by kind so
 * code can name them by field. The fields are static but not final, so they are not compile-time
 * constants. Each use reads the field at runtime, and none of them can serve as a switch case
 * label.
 */
package com.sysazo.local.data;

public final class DataResources {

  /**
   * A private constructor stops instances of the outer holder. Each nested class does the same.
   */
  private DataResources() {}

  /**
   * Nine drawable identifiers: two compass modes, four weather icons and three speedometer gauges.
   */
  public static final class drawable {

    public static int ic_compass_heading_up = 2131165332;

    public static int ic_compass_north_up = 2131165333;

    /**
     * There are four weather drawables, one each for cloudy, rainy, snowy and sunny. The string
     * group has a fifth weather entry, unknown, which has no matching drawable, so any code that
     * maps weather types to icons needs its own case for it.
     */
    public static int ic_weather_cloudy = 2131165355;

    public static int ic_weather_rainy = 2131165356;

    public static int ic_weather_snowy = 2131165357;

    public static int ic_weather_sunny = 2131165358;

    /**
     * The three gauge fields are separate entries that differ only by the number in their name,
     * 180, 270 and 360.
     */
    public static int speedometer_gauge_180km = 2131165603;

    public static int speedometer_gauge_270km = 2131165604;

    public static int speedometer_gauge_360km = 2131165605;

    private drawable() {}
  }

  /**
   * String identifiers. Entries that belong together share a name prefix, such as degree_,
   * distance_unit_, speed_unit_ and weather_type_.
   */
  public static final class string {

    public static int app_language_en = 2131755060;

    public static int app_language_ja = 2131755061;

    public static int car_type_normal = 2131755079;

    public static int car_type_scooter = 2131755080;

    public static int car_type_truck = 2131755081;

    public static int course_type_name_non_member = 2131755115;

    public static int course_type_name_pro = 2131755116;

    public static int course_type_name_pro_plus = 2131755117;

    /**
     * Eight compass directions in alphabetical field order, not in compass order.
     */
    public static int degree_e = 2131755122;

    public static int degree_n = 2131755123;

    public static int degree_ne = 2131755124;

    public static int degree_nw = 2131755125;

    public static int degree_s = 2131755126;

    public static int degree_se = 2131755127;

    public static int degree_sw = 2131755128;

    public static int degree_w = 2131755129;

    public static int distance_unit_km = 2131755142;

    public static int distance_unit_m = 2131755143;

    public static int distance_unit_mile = 2131755144;

    public static int distance_unit_nautical_mile = 2131755145;

    public static int hour = 2131755181;

    public static int log_statistics_term_all = 2131755231;

    public static int log_statistics_term_month = 2131755232;

    public static int log_statistics_term_recently = 2131755233;

    public static int log_statistics_term_week = 2131755234;

    public static int log_statistics_term_year = 2131755235;

    public static int minute = 2131755269;

    public static int month = 2131755272;

    public static int month_and_day = 2131755273;

    /**
     * Notification channel ids and names, and group names, are kept as separate entries, so an id
     * and its display name can be looked up on their own.
     */
    public static int notification_channel_id_notice = 2131755320;

    public static int notification_channel_id_positioning = 2131755321;

    public static int notification_channel_name_notice = 2131755322;

    public static int notification_channel_name_positioning = 2131755323;

    public static int notification_group_name_in_app = 2131755324;

    public static int notification_group_name_notice = 2131755325;

    public static int second = 2131755390;

    public static int speed_over_announce_sound_type_alarm = 2131755444;

    public static int speed_over_announce_sound_type_alarm_description = 2131755445;

    public static int speed_over_announce_sound_type_utterance = 2131755446;

    public static int speed_over_announce_sound_type_utterance_description = 2131755447;

    /**
     * The speed_over_announce_threshold_ series has nine entries and includes 30. The
     * speed_over_threshold_ series below has eight and has no 30, so an index shared between the
     * two lists would not line up.
     */
    public static int speed_over_announce_threshold_0 = 2131755448;

    public static int speed_over_announce_threshold_10 = 2131755449;

    public static int speed_over_announce_threshold_10_percent = 2131755450;

    public static int speed_over_announce_threshold_15 = 2131755451;

    public static int speed_over_announce_threshold_15_percent = 2131755452;

    public static int speed_over_announce_threshold_20 = 2131755453;

    public static int speed_over_announce_threshold_30 = 2131755454;

    public static int speed_over_announce_threshold_5_percent = 2131755455;

    public static int speed_over_announce_threshold_off = 2131755456;

    /**
     * Same suffixes as the announce series except 30. These are distinct fields with their own
     * values.
     */
    public static int speed_over_threshold_0 = 2131755457;

    public static int speed_over_threshold_10 = 2131755458;

    public static int speed_over_threshold_10_percent = 2131755459;

    public static int speed_over_threshold_15 = 2131755460;

    public static int speed_over_threshold_15_percent = 2131755461;

    public static int speed_over_threshold_20 = 2131755462;

    public static int speed_over_threshold_5_percent = 2131755463;

    public static int speed_over_threshold_off = 2131755464;

    public static int speed_unit_knot = 2131755465;

    public static int speed_unit_kph = 2131755466;

    public static int speed_unit_mph = 2131755467;

    /**
     * Four time formats: plain or Japanese, each with and without an hour part.
     */
    public static int time_format = 2131755478;

    public static int time_format_japanese = 2131755479;

    public static int time_format_japanese_with_hour = 2131755480;

    public static int time_format_with_hour = 2131755481;

    public static int tracking_mode_heading_up = 2131755486;

    public static int tracking_mode_north_up = 2131755487;

    public static int weather_type_cloudy = 2131755496;

    public static int weather_type_rainy = 2131755497;

    public static int weather_type_snowy = 2131755498;

    public static int weather_type_sunny = 2131755499;

    public static int weather_type_unknown = 2131755500;

    public static int year = 2131755501;

    private string() {}
  }
}
