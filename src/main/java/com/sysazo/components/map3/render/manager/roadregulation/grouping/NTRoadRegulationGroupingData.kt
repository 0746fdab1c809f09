/*
 * Records which grouping labels have been formed over a fixed list of road regulation labels given
 * at construction. Grouping labels are added and removed over time. getRemainElementSet works out
 * on each call which labels are not a member of any current group.
 */
package com.sysazo.components.map3.render.manager.roadregulation.grouping

import app.label2.RoadRegulationGroupingLabel
import app.label2.RoadRegulationLabel
import java.util.LinkedList

class NTRoadRegulationGroupingData internal constructor(
    private var groupingLabelList: MutableList<RoadRegulationGroupingLabel>,
    private var allGroupingElements: List<RoadRegulationLabel>,
) {
    /**
     * [allElements] グルーピング対象となる全てのラベル。
     */
    constructor(allElements: Collection<RoadRegulationLabel>) : this(LinkedList(), ArrayList(allElements))

    fun addGroupLabel(leader: RoadRegulationGroupingLabel) {
        groupingLabelList.add(leader)
    }

    /**
     * A leader added twice appears once here.
     */
    fun getGroupingLabelSet(): Set<RoadRegulationGroupingLabel> = groupingLabelList.toSet()

    /**
     * Example: with labels A, B and C and one group whose members are A and B, the result is {C}.
     */
    fun getRemainElementSet(): Set<RoadRegulationLabel> {
        return HashSet(allGroupingElements).apply {
            groupingLabelList.forEach {
                removeAll(it.members.toSet())
            }
        }
    }

    /**
     * If the same leader was added twice, only its first entry is removed.
     */
    fun removeGroupLabel(leader: RoadRegulationGroupingLabel) {
        groupingLabelList.remove(leader)
    }
}
