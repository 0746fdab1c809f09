/*
 * Shared instance serving as both map input and touch listener.
 */
package egl;

import app.mapview.MapInputListener;

public final class DefaultMapListener implements MapInputListener, TouchListener {

  public static final DefaultMapListener INSTANCE = new DefaultMapListener();
}
