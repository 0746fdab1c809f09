/*
 * Builds one API client per service interface from a single shared Retrofit instance, so all six
 * share its base URL, converters, call adapter and HTTP client. Each provider only calls
 * retrofit.create, which returns a proxy for the interface; nothing is cached here, so every call
 * gives a new proxy.
 */
package com.sysazo.local.speedometer.di

import com.sysazo.local.infra.net.api.AccountApi
import com.sysazo.local.infra.net.api.AddressApi
import com.sysazo.local.infra.net.api.BillingApi
import com.sysazo.local.infra.net.api.LogApi
import com.sysazo.local.infra.net.api.OpinionApi
import com.sysazo.local.infra.net.api.WeatherApi
import retrofit2.Retrofit

object ApiModule {
    fun provideAccount(retrofit: Retrofit): AccountApi {
        return retrofit.create(AccountApi::class.java)
    }

    fun provideAddress(retrofit: Retrofit): AddressApi {
        return retrofit.create(AddressApi::class.java)
    }

    fun provideBilling(retrofit: Retrofit): BillingApi {
        return retrofit.create(BillingApi::class.java)
    }

    fun provideLog(retrofit: Retrofit): LogApi {
        return retrofit.create(LogApi::class.java)
    }

    fun provideOpinion(retrofit: Retrofit): OpinionApi {
        return retrofit.create(OpinionApi::class.java)
    }

    fun provideWeather(retrofit: Retrofit): WeatherApi {
        return retrofit.create(WeatherApi::class.java)
    }
}
