/*
 * Route result that can build a guide-point cache and be destroyed.
 */
package com.sysazo.libra.search;

interface LibraSearchRoute {
    void createGuidePointCache();

    void destroy();
}
