/*
 * Holds a single road category, for residential roads.
 */
package app.traffic;

public enum RoadCategory {
    /**
     * 住宅街道路
     *
     */
    HOUSING_ROAD
}
