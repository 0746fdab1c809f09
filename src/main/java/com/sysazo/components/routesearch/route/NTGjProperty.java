/*
 * Carries one integer route attribute, taken from the transport type code it is given.
 */
package com.sysazo.components.routesearch.route;

import java.lang.reflect.Type;

class NTGjProperty implements Type {
    private int route;

    public NTGjProperty(int transportType){
        route = transportType;
    }

    public int getAttribute(){
        return route;
    }

}
