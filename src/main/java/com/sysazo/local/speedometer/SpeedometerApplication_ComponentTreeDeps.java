/*
 * Empty marker class with no members and no behaviour of its own.
 */
package com.sysazo.local.speedometer;

public final class SpeedometerApplication_ComponentTreeDeps {}
