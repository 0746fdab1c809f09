/*
 * Single-method callback that receives an NTBusRouteData when invoked.
 */
package app.busroute;

import com.sysazo.components.map3.render.manager.busroute.NTBusRouteData;

public interface BusRouteClickListener {

    void onClickBusRoute(NTBusRouteData bus);

}
