/*
 * A holder class with no members; its private constructor stops any instance from being made.
 */
package com.sysazo.local.infra;

public final class InfraResources {

  private InfraResources() {}
}
