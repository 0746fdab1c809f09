/*
 * Callbacks for a tap on one road-regulation label, on a grouping of them, or on a list of them.
 */
package app.label2;

import java.util.List;

public interface RoadRegulationLabelListener
{
    void onClickRoadRegulationLabel(RoadRegulationLabel label);

    void onClickRoadRegulationGroupingLabel(List<RoadRegulationLabel> labels);

    void onClickRoadRegulationLabelList(List<RoadRegulationLabel> labels);
}
