package mapdata;

/**
 * Which traffic regulation labels are shown: all, those along the route, or those off it.
 */
public enum RegulationLabelType {
    DEFAULT,
    ALONG_ROUTE,
    OFF_ROUTE
}
