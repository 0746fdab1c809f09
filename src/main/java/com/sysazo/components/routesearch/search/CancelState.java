/*
 * Holds a single mutable flag that marks whether work was cancelled.
 */
package com.sysazo.components.routesearch.search;

public final class CancelState
{
  public boolean cancelled;
}
