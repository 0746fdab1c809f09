/*
 * Collects the latest location, sensor, dead-reckoning, map-match and MFormat version results
 * together with connectivity mode, error details and a stability flag. All of these are public
 * mutable fields, and the class adds no synchronization.
 */
package com.sysazo.components.positioning2.location;

import com.sysazo.components.positioning2.mformat.NTMFormatVersion;

/**
 * Mutable holder; references start null, mode and errorType start at NONE.
 */
public final class LocationState {
  public NTLocationData locationData = null;
  public NTSensorData sensorData = null;
  public NTDeadReckoningResult deadReckoningResult = null;
  public NTMapMatchResult mapMatchResult = null;
  public NTMFormatVersion mformatVersion = null;
  public ConnectivityMode mode = ConnectivityMode.NONE;
  public PositioningErrorType errorType = PositioningErrorType.NONE;
  /**
   * The starting value of zero goes with errorType NONE.
   */
  public int errorDetailCode = 0;
  public boolean stableLocation = false;
}
