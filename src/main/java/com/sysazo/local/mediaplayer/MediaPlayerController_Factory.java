/*
 * Builds MediaPlayerController objects from a Context held by a provider. get() reads the Context
 * and constructs a new controller on each call, and newInstance does the same from a given
 * Context.
 */
package com.sysazo.local.mediaplayer;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MediaPlayerController_Factory implements Factory<MediaPlayerController> {
  /**
   * Raw type, so only the cast in get() checks that a Context is supplied.
   */
  private final Provider contextProvider;

  public MediaPlayerController_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaPlayerController get() {
    return new MediaPlayerController((Context) contextProvider.get());
  }

  public static MediaPlayerController_Factory create(Provider contextProvider) {
    return new MediaPlayerController_Factory(contextProvider);
  }

  /** Proxies {@link MediaPlayerController#MediaPlayerController(Context)}. */
  public static MediaPlayerController newInstance(Context context) {
    return new MediaPlayerController(context);
  }
}
