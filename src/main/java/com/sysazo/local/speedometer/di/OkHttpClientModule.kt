/*
 * Builds the OkHttp client with one application interceptor, which sees every request sent through
 * this client.
 */
package com.sysazo.local.speedometer.di

import com.sysazo.local.infra.client.SpeedometerInterceptor
import okhttp3.OkHttpClient

object OkHttpClientModule {
    fun provideOkHttpClient(speedometerInterceptor: SpeedometerInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(speedometerInterceptor)
            .build()
    }
}
