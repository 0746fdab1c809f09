/*
 * Holds no members; the private constructor prevents any instance from being created.
 */
package com.sysazo.local.usecase;

public final class UseCaseResources {
  private UseCaseResources(){}
}
