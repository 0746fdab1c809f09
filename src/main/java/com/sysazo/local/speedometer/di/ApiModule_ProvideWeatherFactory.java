/*
 * Supplies WeatherApi from a Retrofit instance. Each get() asks the Retrofit provider again and
 * passes the result to ApiModule.provideWeather. A null result throws in checkNotNullFromProvides
 * instead of being handed out.
 */
package com.sysazo.local.speedometer.di;

import com.sysazo.local.infra.net.api.WeatherApi;


import retrofit2.Retrofit;


public final class ApiModule_ProvideWeatherFactory implements dagger.internal.Provider {
    private final dagger.internal.Provider retrofitProvider;

    public ApiModule_ProvideWeatherFactory(dagger.internal.Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public WeatherApi get() {
        return provideWeather((Retrofit) retrofitProvider.get());
    }

    public static ApiModule_ProvideWeatherFactory create(dagger.internal.Provider retrofitProvider) {
        return new ApiModule_ProvideWeatherFactory(retrofitProvider);
    }

    /**
     * Can be called directly with a Retrofit already in hand, without going through the stored
     * provider.
     */
    public static WeatherApi provideWeather(Retrofit retrofit) {
        WeatherApi api = ApiModule.INSTANCE.provideWeather(retrofit);
        dagger.internal.Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
