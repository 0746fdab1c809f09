/*
 * Receives a tap on a RoadWidthLabel whose isClickable is true.
 */
package app.label2;

public interface RoadWidthLabelListener
{
    void onRoadWidthLabelClick(RoadWidthLabel label);
}
