/*
 * Puts road-regulation labels that are in the layer's drawLabels list before those that are not.
 * Any other pair compares equal, including mixed label types and two labels that are both in or
 * both out. Each comparison scans the linked list with contains.
 */
package app.label2;

import java.util.Comparator;
import java.util.LinkedList;

/** for label layer */
public final class RoadRegulationLabelComparator implements Comparator
{
    public final RoadRegulationLayer layer;

    public RoadRegulationLabelComparator(RoadRegulationLayer layer)
    {
        this.layer = layer;
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        Label label1 = (Label) lhs;
        Label label2 = (Label) rhs;

        int result = 0;

        if (label1 instanceof RoadRegulationLabel &&
            label2 instanceof RoadRegulationLabel)
        {
            final LinkedList<Label> drawLabels = this.layer.drawLabels;

            // 描画対象のラベルを先にする
            if (drawLabels.contains(label1) && drawLabels.contains(label2) == false)
            {
                result = -1;
            }
            else if (drawLabels.contains(label1) == false && drawLabels.contains(label2))
            {
                result = 1;
            }
        }
        return result;
    }
}
