package com.sysazo.components.map3.render.manager.roadregulation;

import app.label2.RoadRegulationLabel;
import app.traffic.VehicleRestrictionType;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 交通規制種別ごとのアイコン情報. 規制ラベルの画像をその種別のアイコンから作ります.
 */
public class NTRoadRegulationIconGroup {

    private final Map<VehicleRestrictionType, NTRoadRegulationIcon> mIconMap = new EnumMap<>(VehicleRestrictionType.class);

    /**
     * @param iconList 規制種別ごとのアイコン. 同じ種別が複数ある場合は後のものが有効
     */
    public NTRoadRegulationIconGroup(List<NTRoadRegulationIcon> iconList) {
        for (NTRoadRegulationIcon icon : iconList) {
            mIconMap.put(icon.getRoadRegulationType(), icon);
        }
    }

    /**
     * 規制情報の種別に対応するアイコンでラベルの画像を設定します.
     *
     * @return 画像を設定できた場合はtrue. 種別のアイコンがない場合はfalse
     */
    public boolean applyToLabelImage(NTRoadRegulationData data, RoadRegulationLabel label, int density) {
        NTRoadRegulationIcon icon = mIconMap.get(data.getRegulationType());
        if (icon == null) {
            return false;
        }
        return icon.applyToLabelImage(data, label, density);
    }
}
