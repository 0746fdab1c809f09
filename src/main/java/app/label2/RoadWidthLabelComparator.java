/*
 * Sorts road-width labels so that those in the layer's drawLabels list come before those not in
 * it, and within each group by ascending lane width. Pairs that include any other label type
 * compare equal.
 */
package app.label2;

import com.sysazo.components.map3.render.manager.roadwidth.NTRoadWidthData;

import java.util.Comparator;

/** for label layer */
public final class RoadWidthLabelComparator implements Comparator
{
    public final RoadRegulationLabelLayer layer;

    public RoadWidthLabelComparator(RoadRegulationLabelLayer layer)
    {
        this.layer = layer;
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        Label label1 = (Label) lhs;
        Label label2 = (Label) rhs;

        int result;
        if (label1 instanceof RoadWidthLabel && label2 instanceof RoadWidthLabel)
        {
            RoadWidthLabel width1 = (RoadWidthLabel) label1;
            RoadWidthLabel width2 = (RoadWidthLabel) label2;

            result = 0;

            // Case trace: label1 drawn and label2 not gives -1, and label1 not drawn with label2
            // drawn gives 1. When both are drawn or neither is, the lane-width comparison below
            // decides.
            if (this.layer.drawLabels.contains(label1) == false ||
                this.layer.drawLabels.contains(label2) == true)
            {
                if (this.layer.drawLabels.contains(label1) ||
                    this.layer.drawLabels.contains(label2) == false)
                {
                    NTRoadWidthData data1 = width1.data;
                    NTRoadWidthData data2 = width2.data;
                    // The narrower lane sorts first: 250 cm against 300 cm gives -1, 300 against
                    // 250 gives 1, and equal widths give 0.
                    if (data1.getLaneWidthCm() >= data2.getLaneWidthCm())
                    {
                        if (data1.getLaneWidthCm() <= data2.getLaneWidthCm())
                        {
                            result = 0x0;
                        }
                        else
                        {
                            result = 0x1;
                        }
                    }
                    else
                    {
                        result = -1;
                    }
                }
                else
                {
                    result = 0x1;
                }
            }
            else
            {
                result = -1;
            }
        }
        else
        {
            result = 0;
        }
        return result;
    }
}
