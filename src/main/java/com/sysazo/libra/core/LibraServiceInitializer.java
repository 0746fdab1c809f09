/*
 * Groups, as parameterless getters, the values an implementation supplies: two directory paths, an
 * Android Context, a datum, a notification driver, a guide language, a transportation, an
 * operation mode, and one properties object each for positioning, route search, route simulation,
 * navigation and voice playback. The implementation only supplies values, and the reader decides
 * when to ask for each one.
 */
package com.sysazo.libra.core;

import android.content.Context;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.libra.properties.LibraNavigationProperties;
import com.sysazo.libra.properties.LibraPositioningProperties;
import com.sysazo.libra.properties.LibraRouteSearchProperties;
import com.sysazo.libra.properties.LibraRouteSimulationProperties;
import com.sysazo.libra.properties.LibraVoicePlaybackProperties;

interface LibraServiceInitializer {
    String getDebugLogDirectoryPath();

    String getRootDirectoryPath();

    Context getContext();

    NTDatum getDatum();

    AbsLibraNotificationDriver getNotificationDriver();

    LibraGuideLanguage getGuideLanguage();

    LibraTransportation getTransportation();

    LibraOperationMode getOperationMode();

    LibraPositioningProperties getPositioningProperties();

    LibraRouteSearchProperties getRouteSearchProperties();

    LibraRouteSimulationProperties getRouteSimulationProperties();

    LibraNavigationProperties getNavigationProperties();

    LibraVoicePlaybackProperties getVoicePlaybackProperties();

}
