/*
 * Initializer for online service that supplies the base URL, a request header listener, and
 * property sets for weather guidance, recommended-spot guidance and GPS logging.
 */
package com.sysazo.libra.core;

import com.sysazo.libra.properties.LibraGpsLogProperties;
import com.sysazo.libra.properties.LibraRecommendSpotGuidanceProperties;
import com.sysazo.libra.properties.LibraWeatherGuidanceProperties;

interface LibraOnlineServiceInitializer extends LibraServiceInitializer {

    LibraRequestHeaderListener getRequestHeaderListener();

    String getBaseUrl();

    LibraWeatherGuidanceProperties getWeatherGuidanceProperties();

    LibraRecommendSpotGuidanceProperties getRecommendSpotGuidanceProperties();

    LibraGpsLogProperties getGpsLogProperties();
}
