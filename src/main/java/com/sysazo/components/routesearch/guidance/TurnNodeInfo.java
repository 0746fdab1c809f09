/*
 * Mutable holder for one turn node's direction, distance, name and spot type.
 */
package com.sysazo.components.routesearch.guidance;

public final class TurnNodeInfo {
    public NTNavigationExtensionGuidance.NTTurnDirection turnDirection;
    public int distance;
    public String name;
    public SpotType spotType;
}
