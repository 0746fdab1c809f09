/*
 * Three connection choices: default, online only, or offline only.
 */
package com.sysazo.components.positioning2.location;

public enum ConnectionMode {
  DEFAULT,
  ONLINE_ONLY,
  OFFLINE_ONLY
}
