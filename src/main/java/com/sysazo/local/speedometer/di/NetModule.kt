/*
 * Assembles the JSON and HTTP pieces behind Retrofit: a Moshi parser, request header data carrying
 * the app version name, and the Retrofit builder. provideRetrofit takes the Moshi from
 * provideMoshi and an already built OkHttpClient, so both must exist first.
 */
package com.sysazo.local.speedometer.di

import android.content.Context
import com.sysazo.local.infra.net.AppUrlsHandler
import com.sysazo.local.infra.net.RequestHeaderInitializeData
import com.sysazo.local.infra.net.adapter.CustomAdapterFactory
import com.sysazo.local.speedometer.BuildConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

object NetModule {

    private const val INVALID_BASE_URL = "https://invalid"

    /**
     * Moshi consults factories in the order added, so CustomAdapterFactory wins over
     * KotlinJsonAdapterFactory for any type both handle.
     */
    fun provideMoshi(context: Context): Moshi {
        return Moshi.Builder()
            .add(CustomAdapterFactory())
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    fun provideRequestHeaderInitializeData(): RequestHeaderInitializeData {
        return RequestHeaderInitializeData(BuildConfig.VERSION_NAME)
    }

    fun provideRetrofit(
        appUrlsHandler: AppUrlsHandler,
        okHttpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit {
        // The base URL is read once here, so later changes to appUrlsHandler.urls do not reach
        // this Retrofit; RxJava2CallAdapterFactory lets API methods return RxJava 2 types.
        return Retrofit.Builder()
            .baseUrl(appUrlsHandler.urls.apiUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }
}
