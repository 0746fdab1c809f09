package com.sysazo.local.speedometer.di;

import com.sysazo.local.infra.net.api.WeatherApi;

import ob.a_2;

import retrofit2.Retrofit;

import u7.l_2;

/**
 * Every get() asks the Retrofit provider again and has ApiModule build a WeatherApi from it.
 * Whether calls share one instance is decided elsewhere.
 */
public final class ApiModule_ProvideWeatherFactory implements a_2 {
    private final a_2 retrofitProvider;

    public ApiModule_ProvideWeatherFactory(a_2 retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public WeatherApi get() {
        return provideWeather((Retrofit) retrofitProvider.get());
    }

    public static ApiModule_ProvideWeatherFactory create(a_2 retrofitProvider) {
        return new ApiModule_ProvideWeatherFactory(retrofitProvider);
    }

    public static WeatherApi provideWeather(Retrofit retrofit) {
        WeatherApi api = ApiModule.INSTANCE.provideWeather(retrofit);
        l_2.i(api);
        return api;
    }
}
