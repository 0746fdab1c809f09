package com.sysazo.components.map3.render.manager.trafficinfo.type;

import app.label2.TrafficRegulationLabel;

import java.util.List;

import regulation.RegulationItem;

/**
 * 1メッシュ分の交通規制の描画データ(規制線と規制ラベル)。
 */
public class NTTrafficRegulationItem {

    private final List<TrafficRegulationLabel> mRegulationLabelList;
    private RegulationItem mRegulationItem;

    public NTTrafficRegulationItem(List<TrafficRegulationLabel> regulationLabelList, RegulationItem regulationItem) {
        mRegulationLabelList = regulationLabelList;
        mRegulationItem = regulationItem;
    }

    public List<TrafficRegulationLabel> getRegulationLabelList() {
        return mRegulationLabelList;
    }

    public RegulationItem getRegulationItem() {
        return mRegulationItem;
    }

    /**
     * 描画データを破棄します.
     */
    public synchronized void destroy() {
        mRegulationLabelList.clear();
        mRegulationItem = null;
    }
}
