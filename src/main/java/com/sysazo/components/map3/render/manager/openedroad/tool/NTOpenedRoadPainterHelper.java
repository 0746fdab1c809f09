package com.sysazo.components.map3.render.manager.openedroad.tool;

import android.content.Context;

import com.sysazo.components.map3.render.manager.trainroute.tool.NTTrainRoutePainterHelper;

/**
 * Keeps the opened road layer's stroke painters the way the train route's are kept: one painter per
 * stroke style, destroyed after the first frame that does not draw it.
 */
public class NTOpenedRoadPainterHelper extends NTTrainRoutePainterHelper {

    public NTOpenedRoadPainterHelper(Context context) {
        super(context);
    }
}
