package com.sysazo.local.mediaplayer;

import android.content.Context;

import inject.InstanceProvider;

public final class MediaPlayerController_Factory implements InstanceProvider {
  private final InstanceProvider contextProvider;

  public MediaPlayerController_Factory(InstanceProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Every call creates a new MediaPlayerController with a Context from the provider. Callers that
   * need a single controller must keep the returned instance.
   */
  @Override
  public MediaPlayerController get() {
    return new MediaPlayerController((Context) contextProvider.get());
  }

  public static MediaPlayerController_Factory create(InstanceProvider contextProvider) {
    return new MediaPlayerController_Factory(contextProvider);
  }

  /** Proxies {@link MediaPlayerController#MediaPlayerController(Context)}. */
  public static MediaPlayerController newInstance(Context context) {
    return new MediaPlayerController(context);
  }
}
