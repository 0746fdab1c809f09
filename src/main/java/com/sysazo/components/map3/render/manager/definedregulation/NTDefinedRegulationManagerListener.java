/*
 * Callback contract through which the helper reads bike settings, requested categories, the icon
 * map, the icon scale and the clickable flag, and reports metadata changes, status changes and
 * label clicks.
 */
package com.sysazo.components.map3.render.manager.definedregulation;

import app.traffic.ClosureType;
import app.traffic.RegulationType;

import java.util.Map;
import java.util.Set;

import app.label2.DefinedRegulationLabel;

public interface NTDefinedRegulationManagerListener {

    NTDefinedRegulationBikeSetting getBikeSetting();

    Set<ClosureType> getRegulationCategoryList();

    Map<RegulationType, Integer> getRegulationIconMap();

    float getRegulationIconScale();

    boolean isDefinedRegulationClickable();

    void notifyUpdateMetadata();

    void notifyStatusUpdate();

    void onDefinedRegulationLabelClick(final DefinedRegulationLabel label);

}
