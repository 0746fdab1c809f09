/*
 * Dagger factory for RequestHeader, which needs a RequestHeaderManager,
 * RequestHeaderInitializeData and five preference objects. create() stores seven providers, and
 * get() asks each one for a value and passes all seven to newInstance, which calls the
 * RequestHeader constructor. Every get() returns a new RequestHeader, although whether its
 * dependencies are shared depends on what the providers return.
 */
package com.sysazo.local.infra.net;

import com.sysazo.local.infra.pref.AccountPref;
import com.sysazo.local.infra.pref.ApplicationSettingPref;
import com.sysazo.local.infra.pref.DataSettingPref;
import com.sysazo.local.infra.pref.DebugPref;
import com.sysazo.local.infra.pref.UserInfoPref;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RequestHeader_Factory implements Factory<RequestHeader> {
  private final Provider<RequestHeaderManager> requestHeaderManagerProvider;

  /**
   * The provider names do not all match the types they supply: appPref supplies
   * ApplicationSettingPref, authPref supplies AccountPref, dataPref supplies DataSettingPref and
   * userPref supplies UserInfoPref.
   */
  private final Provider<RequestHeaderInitializeData> initializeDataProvider;

  private final Provider<ApplicationSettingPref> appPrefProvider;

  private final Provider<AccountPref> authPrefProvider;

  private final Provider<DataSettingPref> dataPrefProvider;

  private final Provider<UserInfoPref> userPrefProvider;

  private final Provider<DebugPref> debugPrefProvider;

  public RequestHeader_Factory(Provider<RequestHeaderManager> requestHeaderManagerProvider,
      Provider<RequestHeaderInitializeData> initializeDataProvider,
      Provider<ApplicationSettingPref> appPrefProvider, Provider<AccountPref> authPrefProvider,
      Provider<DataSettingPref> dataPrefProvider, Provider<UserInfoPref> userPrefProvider,
      Provider<DebugPref> debugPrefProvider) {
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
    // Providers are queried left to right in constructor order, and any change to the
    // RequestHeader constructor must be matched here and in newInstance.
    return newInstance(requestHeaderManagerProvider.get(), initializeDataProvider.get(), appPrefProvider.get(), authPrefProvider.get(), dataPrefProvider.get(), userPrefProvider.get(), debugPrefProvider.get());
  }

  /**
   * Builds a factory from the providers without calling any of them, so no dependency is resolved
   * until get() runs.
   */
  public static RequestHeader_Factory create(
      Provider<RequestHeaderManager> requestHeaderManagerProvider,
      Provider<RequestHeaderInitializeData> initializeDataProvider,
      Provider<ApplicationSettingPref> appPrefProvider, Provider<AccountPref> authPrefProvider,
      Provider<DataSettingPref> dataPrefProvider, Provider<UserInfoPref> userPrefProvider,
      Provider<DebugPref> debugPrefProvider) {
    return new RequestHeader_Factory(requestHeaderManagerProvider, initializeDataProvider, appPrefProvider, authPrefProvider, dataPrefProvider, userPrefProvider, debugPrefProvider);
  }

  /**
   * Lets callers build a RequestHeader directly from values they already have, skipping the
   * providers, with arguments in the constructor's order.
   */
  public static RequestHeader newInstance(RequestHeaderManager requestHeaderManager,
      RequestHeaderInitializeData initializeData, ApplicationSettingPref appPref,
      AccountPref authPref, DataSettingPref dataPref, UserInfoPref userPref, DebugPref debugPref) {
    return new RequestHeader(requestHeaderManager, initializeData, appPref, authPref, dataPref, userPref, debugPref);
  }
}
