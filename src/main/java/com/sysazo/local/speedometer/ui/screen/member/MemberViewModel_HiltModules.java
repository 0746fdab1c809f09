/*
 * Exposes MemberViewModel as a ViewModel through BindsModule, and names its binding with the
 * string returned by KeyModule.
 */
package com.sysazo.local.speedometer.ui.screen.member;

import androidx.lifecycle.ViewModel;

public final class MemberViewModel_HiltModules {
  private MemberViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MemberViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The key is the view model's fully qualified class name written literally, so it must be
      // edited if the class moves or is renamed.
      return "com.sysazo.local.speedometer.ui.screen.member.MemberViewModel";
    }
  }
}
