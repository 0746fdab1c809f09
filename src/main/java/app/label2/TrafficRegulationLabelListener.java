/*
 * Receives a tap on a TrafficRegulationLabel while it is clickable.
 */
package app.label2;

public interface TrafficRegulationLabelListener
{
    void onClickRegulationLabel(TrafficRegulationLabel label);
}
