/*
 * Base for the offline priority lists of motor vehicle route searches. Subclasses hold the integer
 * sort codes and make copies of themselves, and this class turns those codes into RouteSortType
 * values.
 */
package com.sysazo.libra.search;

import com.sysazo.components.routesearch.search.RouteSortType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * モビリティー系経路探索の探索条件ベース
 */
public abstract class AbsLibraMotorVehicleOfflinePriorities implements Serializable {

    private static final long serialVersionUID = 2922169446563701147L;

    public AbsLibraMotorVehicleOfflinePriorities() {
        // nop
    }

    public AbsLibraMotorVehicleOfflinePriorities(AbsLibraMotorVehicleOfflinePriorities priorities) {
        // nop
    }

    public abstract List<Integer> getPriorities();

    public abstract AbsLibraMotorVehicleOfflinePriorities copy();

    /**
     * Keeps the order of getPriorities(), so the first code gives the first sort type. An empty
     * list gives an empty result.
     */
    public List<RouteSortType> convertToRouteSearchPriories() {
        List<RouteSortType> priorities = new ArrayList<>();
        for (Integer type : getPriorities()) {
            priorities.add(RouteSortType.fromValue(type));
        }
        return priorities;
    }
}
