/*
 * Retrofit endpoints for the log resource: detail, paged list, statistics by term, title update,
 * deletion, bulk upload and thumbnail upload. Every call except the two uploads' annotations is
 * plain, and each returns a Response, so callers check the status before using the body.
 */
package com.sysazo.local.infra.net.api

import com.sysazo.local.data.log.LogDeleteApiData
import com.sysazo.local.data.log.LogDetail
import com.sysazo.local.data.log.LogPostApiData
import com.sysazo.local.data.log.LogStatisticsApiData
import com.sysazo.local.data.log.LogSummaryListApiData
import com.sysazo.local.data.log.LogThumbnailApiData
import com.sysazo.local.data.log.LogUpdateTitleRequestData
import com.sysazo.local.data.log.LogUpdateTitleResponseData
import com.sysazo.local.infra.net.SpecificTimeout

import java.util.concurrent.TimeUnit

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface LogApi {
    @GET("log/detail")
    suspend fun getLogDetail(@Query("logId") logId: String): Response<LogDetail>

    @GET("log/list")
    suspend fun getLogList(
        @Query("pageSize") pageSize: Int,
        @Query("page") page: Int
    ): Response<LogSummaryListApiData>

    @HTTP(method = "DELETE", path = "log", hasBody = true)
    suspend fun deleteLogList(@Body logIdList: LogDeleteApiData): Response<LogDeleteApiData>

    @GET("log/analysis")
    suspend fun getLogStatistics(@Query("term") term: String): Response<LogStatisticsApiData>

    @PUT("log")
    suspend fun updateLogTitle(@Body data: LogUpdateTitleRequestData): Response<LogUpdateTitleResponseData>

    /**
     * SpecificTimeout asks for a one-hour timeout on this bulk upload, instead of the default.
     */
    @SpecificTimeout(duration = 1, unit = TimeUnit.HOURS)
    @POST("log")
    suspend fun postLogList(@Body logList: List<LogPostApiData>): Response<List<LogPostApiData>>

    /**
     * The raw body is sent with a PNG content type, and the log it belongs to is named only by the
     * logId query.
     */
    @SpecificTimeout(duration = 1, unit = TimeUnit.HOURS)
    @POST("log/image")
    @Headers("Content-Type: image/png")
    suspend fun postLogThumbnail(
        @Query("logId") logId: String,
        @Body body: RequestBody
    ): Response<LogThumbnailApiData>
}
