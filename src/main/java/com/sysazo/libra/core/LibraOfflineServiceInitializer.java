/*
 * Initializer for offline service that adds the path to local map data.
 */
package com.sysazo.libra.core;

interface LibraOfflineServiceInitializer extends LibraServiceInitializer {

    String getLocalMapDataPath();
}
