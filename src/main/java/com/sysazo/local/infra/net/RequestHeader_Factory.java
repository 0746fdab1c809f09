package com.sysazo.local.infra.net;

import com.sysazo.local.infra.pref.AccountPref;
import com.sysazo.local.infra.pref.ApplicationSettingPref;
import com.sysazo.local.infra.pref.DataSettingPref;
import com.sysazo.local.infra.pref.DebugPref;
import com.sysazo.local.infra.pref.UserInfoPref;

import ob.a_2;

/**
 * Holds seven providers and resolves all of them on every get(). Each call returns a new
 * RequestHeader built from the values current at that time.
 */
public final class RequestHeader_Factory implements a_2<RequestHeader> {
  private final a_2<RequestHeaderManager> requestHeaderManagerProvider;

  private final a_2<RequestHeaderInitializeData> initializeDataProvider;

  private final a_2<ApplicationSettingPref> appPrefProvider;

  private final a_2<AccountPref> authPrefProvider;

  private final a_2<DataSettingPref> dataPrefProvider;

  private final a_2<UserInfoPref> userPrefProvider;

  private final a_2<DebugPref> debugPrefProvider;

  /**
   * The providers are only stored here. None is resolved until get() runs, so building the factory
   * does not create any dependency.
   */
  public RequestHeader_Factory(a_2<RequestHeaderManager> requestHeaderManagerProvider,
      a_2<RequestHeaderInitializeData> initializeDataProvider,
      a_2<ApplicationSettingPref> appPrefProvider, a_2<AccountPref> authPrefProvider,
      a_2<DataSettingPref> dataPrefProvider, a_2<UserInfoPref> userPrefProvider,
      a_2<DebugPref> debugPrefProvider) {
    this.requestHeaderManagerProvider = requestHeaderManagerProvider;
    this.initializeDataProvider = initializeDataProvider;
    this.appPrefProvider = appPrefProvider;
    this.authPrefProvider = authPrefProvider;
    this.dataPrefProvider = dataPrefProvider;
    this.userPrefProvider = userPrefProvider;
    this.debugPrefProvider = debugPrefProvider;
  }

  @Override
  public RequestHeader get() {
    // Providers are resolved left to right in constructor order. The seven parameter types are all
    // distinct, so a swapped argument fails to compile rather than mixing up preferences.
    return newInstance(requestHeaderManagerProvider.get(), initializeDataProvider.get(), appPrefProvider.get(), authPrefProvider.get(), dataPrefProvider.get(), userPrefProvider.get(), debugPrefProvider.get());
  }

  public static RequestHeader_Factory create(
      a_2<RequestHeaderManager> requestHeaderManagerProvider,
      a_2<RequestHeaderInitializeData> initializeDataProvider,
      a_2<ApplicationSettingPref> appPrefProvider, a_2<AccountPref> authPrefProvider,
      a_2<DataSettingPref> dataPrefProvider, a_2<UserInfoPref> userPrefProvider,
      a_2<DebugPref> debugPrefProvider) {
    return new RequestHeader_Factory(requestHeaderManagerProvider, initializeDataProvider, appPrefProvider, authPrefProvider, dataPrefProvider, userPrefProvider, debugPrefProvider);
  }

  /**
   * The parameter names differ from the types in two places: authPref is an AccountPref and
   * appPref an ApplicationSettingPref. Match by type when editing.
   */
  public static RequestHeader newInstance(RequestHeaderManager requestHeaderManager,
      RequestHeaderInitializeData initializeData, ApplicationSettingPref appPref,
      AccountPref authPref, DataSettingPref dataPref, UserInfoPref userPref, DebugPref debugPref) {
    return new RequestHeader(requestHeaderManager, initializeData, appPref, authPref, dataPref, userPref, debugPref);
  }
}
