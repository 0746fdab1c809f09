package app.label2;

import java.util.Comparator;

/** for label layer */
public final class GroupingLabelComparator implements Comparator
{
    public final RoadRegulationLayer layer;

    public GroupingLabelComparator(RoadRegulationLayer layer)
    {
        this.layer = layer;
    }

    /**
     * Labels the layer drew in the last frame sort before those it did not. Other pairs
     * compare equal. Both arguments must be RoadRegulationGroupingLabel or the cast throws.
     */
    @Override
    public int compare(Object arg0, Object arg1)
    {
        RoadRegulationGroupingLabel label1 = (RoadRegulationGroupingLabel) arg0;
        RoadRegulationGroupingLabel label2 = (RoadRegulationGroupingLabel) arg1;

        int cmp = 0;
        if (this.layer.mDrawGroupingLabelList.contains(label1) &&
            !this.layer.mDrawGroupingLabelList.contains(label2))
        {
            cmp = -1;
        }
        else if (!this.layer.mDrawGroupingLabelList.contains(label1) &&
            this.layer.mDrawGroupingLabelList.contains(label2))
        {
            cmp = 1;
        }

        return cmp;
    }
}
