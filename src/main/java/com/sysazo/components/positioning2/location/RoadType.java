/*
 * Road categories with integer codes 0 to 7, each code equal to the constant's ordinal.
 */
package com.sysazo.components.positioning2.location;

public enum RoadType {
  UNUSE1(0),
  MAIN(1),
  OVERPASS(2),
  UNUSE2(3),
  TUNNEL(4),
  UNUSE3(5),
  UNUSE4(6),
  UNUSE5(7);

  public final int code;

  RoadType(int code) {
    this.code = code;
  }
}
