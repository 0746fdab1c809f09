/*
 * Gathers the labels and multi-segment strokes for road width display in two lists. The add
 * methods append to them and destroy empties both together.
 */
package com.sysazo.components.map3.render.manager.roadwidth.tool

import app.label2.RoadWidthLabel
import map.stroke.MultiSegment

/**
 * 道路板幅のアイテムクラスです
 *
 */
class NTRoadWidthItem {

    /** 道路板幅のラベルリスト */
    private val roadWidthLabels: MutableList<RoadWidthLabel> = ArrayList()

    /** 道路板幅のstrokeリスト */
    private val roadWidthMultiSegments: MutableList<MultiSegment> = ArrayList()

    /**
     * Returns the live backing list rather than a copy, and reads take no lock, so a reader sees
     * later additions and a later destroy.
     */
    val roadWidthLabelList: List<RoadWidthLabel>
        get() = roadWidthLabels

    val roadWidthMultiSegmentList: List<MultiSegment>
        get() = roadWidthMultiSegments

    @Synchronized
    fun addRoadWidthLabel(label: RoadWidthLabel) {
        roadWidthLabels.add(label)
    }

    @Synchronized
    fun addRoadWidthLabelList(labelList: List<RoadWidthLabel>) {
        roadWidthLabels.addAll(labelList)
    }

    @Synchronized
    fun addRoadWidthMultiSegment(multiSegment: MultiSegment) {
        roadWidthMultiSegments.add(multiSegment)
    }

    @Synchronized
    fun addRoadWidthMultiSegmentList(multiSegmentList: List<MultiSegment>) {
        roadWidthMultiSegments.addAll(multiSegmentList)
    }

    /**
     * Both lists are cleared under the same lock, so the item can be filled again afterwards.
     */
    @Synchronized
    fun destroy() {
        roadWidthLabels.clear()
        roadWidthMultiSegments.clear()
    }

}
