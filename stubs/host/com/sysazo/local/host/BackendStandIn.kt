package com.sysazo.local.host

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sysazo.local.data.DateFormat
import com.sysazo.local.data.account.AccountInformation
import com.sysazo.local.data.account.Initial
import com.sysazo.local.data.address.Address
import com.sysazo.local.data.address.AddressApiData
import com.sysazo.local.data.address.AddressItem
import com.sysazo.local.data.log.LogDeleteApiData
import com.sysazo.local.data.log.LogDetail
import com.sysazo.local.data.log.LogLocation
import com.sysazo.local.data.log.LogPostApiData
import com.sysazo.local.data.log.LogStatisticsApiData
import com.sysazo.local.data.log.LogStatisticsData
import com.sysazo.local.data.log.LogStatisticsTerm
import com.sysazo.local.data.log.LogSummary
import com.sysazo.local.data.log.LogSummaryListApiData
import com.sysazo.local.data.log.LogThumbnailApiData
import com.sysazo.local.data.log.LogUpdateTitleData
import com.sysazo.local.data.log.LogUpdateTitleRequestData
import com.sysazo.local.data.log.LogUpdateTitleResponseData
import com.sysazo.local.data.openingpanel.OpeningPanel
import com.sysazo.local.data.weather.Forecast
import com.sysazo.local.data.weather.WeatherApiData
import com.sysazo.local.data.weather.WeatherItem
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import okio.GzipSink
import okio.buffer

/**
 * A stand-in for the app's backend (the REST API under AppUrls.apiUrl and the pages under
 * AppUrls.frontUrl), which can't be had here. It runs on okhttp's MockWebServer on this machine
 * and does the work of each endpoint the app calls, from what it is sent: posted logs are kept (per
 * device, by its x-up-universally-uniqueid header) and then listed, detailed, renamed, given a
 * thumbnail and deleted; login checks the fields it is sent and never grants membership; billing
 * checks its form and answers unpaid (no membership is ever granted); speech comes back as a plain
 * tone. Bodies use the app's own data classes, so the JSON has the app's field names.
 *
 * The app is pointed at it by the system property "speedometer.baseUrl" (read by AppUrlsPro),
 * which [startAsAppBackend] sets to [start]'s URL; it must be set before the Application starts.
 *
 * JSON answers are gzip-encoded: the app's SpeedometerInterceptor sends Accept-Encoding itself (so
 * OkHttp does not unzip) and reads every body that has a Content-Type through a GzipSource. The
 * thumbnail PNG and the pages go plain, as their readers (the image loader, the WebView) don't
 * pass that interceptor.
 */
class BackendStandIn {

    private val server = MockWebServer()

    private val moshi: Moshi = Moshi.Builder()
        .add(Date::class.java, IsoDateAdapter().nullSafe())
        .add(KotlinJsonAdapterFactory())
        .build()

    /** Logs per device id, keyed by log id. */
    private val logs = HashMap<String, LinkedHashMap<String, StoredLog>>()

    /** Opinions received, in order. */
    val opinions = mutableListOf<String>()

    /**
     * What the server is running, as a test sets it: the oldest app version it still serves (older apps are
     * told to update on every API answer), the campaigns `initial` offers as opening panels, and whether the
     * membership this device held has ended (`initial` then renews its session as a non-member).
     */
    @Volatile var minimumVersion: String? = null
    val openingPanels: MutableList<OpeningPanel> = java.util.Collections.synchronizedList(mutableListOf())
    @Volatile var membershipEnded = false

    /** API calls received, in order, as "<method> <endpoint>" (e.g. "GET initial"). */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** A log as the server keeps it. */
    private class StoredLog(
        val logId: String,
        var title: String?,
        val locations: List<LogLocation>,
        val registerTime: Date,
    ) {
        var updateTime: Date = registerTime
        var thumbnail: ByteArray? = null
    }

    /**
     * Starts the server and returns the base URL to give the app (the form of AppUrls.baseUrl:
     * no trailing slash; apiUrl and frontUrl are built from it).
     */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this@BackendStandIn) {
                try {
                    handle(request)
                } catch (e: Exception) {
                    // A body that can't be read as the endpoint's data.
                    json(400, mapOf("error" to (e.message ?: e.javaClass.simpleName)))
                }
            }
        }
        server.start()
        return baseUrl
    }

    val baseUrl: String
        get() = server.url(BASE_PATH).toString().removeSuffix("/")

    fun shutdown() {
        server.shutdown()
    }

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val path = url.encodedPath
        return when {
            path.startsWith("$BASE_PATH/api/") -> api(request, url, path.removePrefix("$BASE_PATH/api/"))
            path.startsWith("$BASE_PATH/front/") -> page(url, path.removePrefix("$BASE_PATH/front/"))
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun api(request: RecordedRequest, url: HttpUrl, endpoint: String): MockResponse {
        val device = request.getHeader("x-up-universally-uniqueid").orEmpty()
        requests.add("${request.method} $endpoint")
        val response = when ("${request.method} $endpoint") {
            "GET initial" -> initial()
            "POST account/manage/login" -> login(request)
            "GET mocha/weather" -> weather(url)
            "GET mocha/address" -> address(url)
            "GET log/list" -> logList(device, url)
            "GET log/detail" -> logDetail(device, url)
            "GET log/analysis" -> logAnalysis(device, url)
            "POST log" -> postLogs(device, request)
            "PUT log" -> renameLog(device, request)
            "DELETE log" -> deleteLogs(device, request)
            "POST log/image" -> postThumbnail(device, request, url)
            "GET log/image" -> thumbnail(device, url)
            "POST google/billing" -> billing(request, url)
            "POST opinion/submit" -> opinion(request)
            "GET tts" -> tts(url)
            // Plain 404: other clients (map data, guidance) read these too, outside the app's interceptor.
            else -> MockResponse().setResponseCode(404)
        }
        val version = request.getHeader("x-up-devcap-releaseversion")
        minimumVersion?.let { if (version != null) response.setHeader("x-up-forced-update", if (older(version, it)) "1" else "0") }
        return response
    }

    /** Whether dotted [version] comes before [than], part by part as numbers. */
    private fun older(version: String, than: String): Boolean {
        val a = version.split(".").map { it.toIntOrNull() ?: 0 }
        val b = than.split(".").map { it.toIntOrNull() ?: 0 }
        return (0 until maxOf(a.size, b.size)).map { a.getOrElse(it) { 0 } - b.getOrElse(it) { 0 } }.firstOrNull { it != 0 }?.let { it < 0 } ?: false
    }

    // ---- account ----

    /** No trial; the campaigns set are the opening panels. An ended membership comes with a renewed non-member session. */
    private fun initial(): MockResponse =
        json(200, Initial(isTrial = false, openingPanelList = openingPanels.toList())).apply {
            if (membershipEnded) {
                listOf("x-ntj-user-auth-token", "x-ntj-user-token-expires", "x-ntj-user-token-jti").forEach { setHeader(it, "renewed") }
                setHeader("x-ntj-user-course-type", "NON_MEMBER")
            }
        }

    /**
     * Both fields must be sent and non-blank. There are no member accounts here, so a well-formed
     * login is answered as a non-member.
     */
    private fun login(request: RecordedRequest): MockResponse {
        val body = readMap(request)
        val loginId = body["loginId"]
        val password = body["password"]
        if (loginId.isNullOrBlank() || password.isNullOrBlank()) {
            return json(400, mapOf("error" to "loginId and password are required"))
        }
        return json(200, AccountInformation(isMember = false))
    }

    /**
     * The purchase report must carry its form fields and the operation type. No Play purchase can be
     * verified here, so the answer is unpaid: no membership headers.
     */
    private fun billing(request: RecordedRequest, url: HttpUrl): MockResponse {
        val form = readForm(request)
        val type = url.queryParameter("operationType")
        if (type.isNullOrEmpty() || form["operationType"] != type ||
            form["purchaseDataList"] == null || form["signatures"] == null
        ) {
            return json(400, mapOf("error" to "purchaseDataList, signatures and operationType are required"))
        }
        return MockResponse().setResponseCode(200)
    }

    private fun opinion(request: RecordedRequest): MockResponse {
        val text = readMap(request)["text"]
        if (text.isNullOrBlank()) {
            return json(400, mapOf("error" to "text is required"))
        }
        opinions.add(text)
        return json(200, mapOf("text" to text))
    }

    // ---- speech ----

    /**
     * There is no speech engine here: the text is "spoken" as a WAV (8 kHz, 8-bit mono) of a 440 Hz tone,
     * 80 ms per character, with the version, engine and speaker-revision headers TtsController stores it under.
     */
    private fun tts(url: HttpUrl): MockResponse {
        val text = url.queryParameter("text")
        if (text.isNullOrEmpty()) return MockResponse().setResponseCode(400)
        val samples = text.length * 640
        val wav = Buffer().writeUtf8("RIFF").writeIntLe(36 + samples).writeUtf8("WAVEfmt ").writeIntLe(16)
            .writeShortLe(1).writeShortLe(1).writeIntLe(8000).writeIntLe(8000).writeShortLe(1).writeShortLe(8)
            .writeUtf8("data").writeIntLe(samples)
        repeat(samples) { wav.writeByte(if (it / 9 % 2 == 0) 0xA0 else 0x60) }
        return MockResponse().setResponseCode(200)
            .setHeader("Content-Type", "audio/wav")
            .setHeader("X-com-sysazo-tts-version", "1")
            .setHeader("X-com-sysazo-tts-engine", "ts")
            .setHeader("X-com-sysazo-tts-speaker-revision", "1")
            .setBody(wav)
    }

    // ---- places ----

    /**
     * The coord parameter is "<lat>,<lon>" in milliseconds of arc, as the app sends it.
     */
    private fun coord(url: HttpUrl): Pair<Double, Double>? {
        val parts = url.queryParameter("coord")?.split(",") ?: return null
        val lat = parts.getOrNull(0)?.trim()?.toLongOrNull() ?: return null
        val lon = parts.getOrNull(1)?.trim()?.toLongOrNull() ?: return null
        return Pair(lat / MS_PER_DEGREE, lon / MS_PER_DEGREE)
    }

    /**
     * There is no gazetteer here, so places are named by their grid: level 1 is the one-degree
     * cell, level 2 the one-minute cell within it.
     */
    private fun address(url: HttpUrl): MockResponse {
        val (lat, lon) = coord(url) ?: return json(400, mapOf("error" to "coord is required"))
        val cell1 = "${hemisphere(lat, "N", "S")}${abs(lat).toInt()} ${hemisphere(lon, "E", "W")}${abs(lon).toInt()}"
        val cell2 = "${hemisphere(lat, "N", "S")}${degreesMinutes(lat)} ${hemisphere(lon, "E", "W")}${degreesMinutes(lon)}"
        val code1 = "${(lat + 90).toInt()}-${(lon + 180).toInt()}"
        val code2 = "$code1-${((lat + 90) * 60).toInt() % 60}-${((lon + 180) * 60).toInt() % 60}"
        val item = AddressItem(
            code = code2,
            name = "$cell1 $cell2",
            address = listOf(
                Address(code = code1, level = "1", name = cell1),
                Address(code = code2, level = "2", name = cell2),
            ),
        )
        return json(200, AddressApiData(items = listOf(item)))
    }

    private fun hemisphere(value: Double, positive: String, negative: String) =
        if (value >= 0) positive else negative

    private fun degreesMinutes(value: Double): String {
        val minutes = (abs(value) * 60).toInt()
        return "%d°%02d′".format(minutes / 60, minutes % 60)
    }

    /**
     * There is no weather feed here: the 24 hourly forecasts come from a plain climate model of
     * the place and hour (warmer towards the equator, in summer and in the afternoon; the sky
     * changes with a 6-hour period per place).
     */
    private fun weather(url: HttpUrl): MockResponse {
        val (lat, lon) = coord(url) ?: return json(400, mapOf("error" to "coord is required"))
        val calendar = Calendar.getInstance()
        val forecasts = (0 until 24).map { hour ->
            val time = Calendar.getInstance().apply {
                timeInMillis = calendar.timeInMillis + TimeUnit.HOURS.toMillis(hour.toLong())
            }
            // Day of year from midsummer of the hemisphere, as a cosine.
            val summerDay = if (lat >= 0) 196 else 15
            val season = cos(Math.toRadians((time.get(Calendar.DAY_OF_YEAR) - summerDay) * 360.0 / 365))
            val daily = cos(Math.toRadians((time.get(Calendar.HOUR_OF_DAY) - 14) * 15.0))
            val temperature = 27 - 0.4 * abs(lat) + 8 * season * (abs(lat) / 90 + 0.3) + 4 * daily
            val sky = ((abs(lat * 10).toInt() + abs(lon * 10).toInt() + time.get(Calendar.HOUR_OF_DAY) / 6) % 3)
            val code = when {
                sky == 0 -> "1"
                sky == 1 -> "4"
                temperature <= 1 -> "13"
                else -> "7"
            }
            Forecast(
                code = code,
                temperature = "%.1f".format(java.util.Locale.US, temperature),
                precipitationAmount = if (code == "7" || code == "13") "1.0" else "0.0",
                windDirection = ((sky * 120 + time.get(Calendar.HOUR_OF_DAY) * 15) % 360).toString(),
                windSpeed = "%.1f".format(java.util.Locale.US, 2 + sky * 1.5),
                humidity = (50 + sky * 15).toString(),
                pressure = (1013 - sky * 4).toString(),
            )
        }
        return json(200, WeatherApiData(items = listOf(WeatherItem(forecasts = forecasts))))
    }

    // ---- logs ----

    private fun logsOf(device: String) = logs.getOrPut(device) { LinkedHashMap() }

    /** Newest first, by the first point's time. */
    private fun sortedLogs(device: String) =
        logsOf(device).values.sortedByDescending { it.locations.firstOrNull()?.timeMilliSec ?: 0L }

    /**
     * A log's id is its first point's time as "yyyyMMddHHmmss", the form LogUseCase.deleteLogList
     * matches local points with; the same log posted again replaces the stored one.
     */
    private fun postLogs(device: String, request: RecordedRequest): MockResponse {
        val type = Types.newParameterizedType(List::class.java, LogPostApiData::class.java)
        val posted = moshi.adapter<List<LogPostApiData>>(type).fromJson(request.body.readUtf8())
            ?: return json(400, mapOf("error" to "a list of logs is required"))
        val now = Date()
        val answers = posted.map { log ->
            val locations = log.locations.orEmpty()
                .filter { it.lat != null && it.lon != null && it.timeMilliSec != null }
                .sortedBy { it.timeMilliSec }
            if (locations.isEmpty()) {
                // Nothing to keep: answered without a log id, which the app counts as failure.
                LogPostApiData(logId = null, title = log.title, locations = log.locations)
            } else {
                val logId = DateFormat.DATE_TIME_SECOND.toString(Date(locations.first().timeMilliSec!!))
                logsOf(device)[logId] = StoredLog(logId, log.title?.takeIf { it.isNotEmpty() }, locations, now)
                LogPostApiData(logId = logId, title = log.title, locations = locations)
            }
        }
        return json(200, answers, type)
    }

    private fun logList(device: String, url: HttpUrl): MockResponse {
        val pageSize = url.queryParameter("pageSize")?.toIntOrNull()
        val page = url.queryParameter("page")?.toIntOrNull()
        if (pageSize == null || pageSize <= 0 || page == null || page < 0) {
            return json(400, mapOf("error" to "pageSize and page are required"))
        }
        val results = sortedLogs(device).drop(page * pageSize).take(pageSize).map { log ->
            val totals = Totals(log.locations)
            LogSummary(
                logId = log.logId,
                title = log.title,
                startTime = totals.startTime,
                totalTime = totals.timeMilliSec,
                distance = totals.distanceMeter.toLong(),
                thumbnailUrl = thumbnailUrl(log),
                maxVelocity = totals.maxVelocity.toInt(),
                avgVelocity = totals.averageVelocity.toInt(),
            )
        }
        return json(200, LogSummaryListApiData(results = results))
    }

    private fun logDetail(device: String, url: HttpUrl): MockResponse {
        val log = url.queryParameter("logId")?.let { logsOf(device)[it] }
            ?: return json(404, mapOf("error" to "no such log"))
        val totals = Totals(log.locations)
        return json(
            200,
            LogDetail(
                title = log.title,
                maxVelocity = totals.maxVelocity,
                averageVelocity = totals.averageVelocity,
                totalDistance = totals.distanceMeter,
                totalTimeMilliSec = totals.timeMilliSec,
                locations = log.locations,
                thumbnailUrl = thumbnailUrl(log),
                fromAddressName = placeName(log.locations.first()),
                toAddressName = placeName(log.locations.last()),
            )
        )
    }

    private fun placeName(location: LogLocation): String {
        val lat = location.lat!! / MS_PER_DEGREE
        val lon = location.lon!! / MS_PER_DEGREE
        return "${hemisphere(lat, "N", "S")}${degreesMinutes(lat)} ${hemisphere(lon, "E", "W")}${degreesMinutes(lon)}"
    }

    /**
     * The term is one of LogStatisticsTerm's params; the logs counted are those started within its
     * diffDaysFromCurrent days, one data entry per log.
     */
    private fun logAnalysis(device: String, url: HttpUrl): MockResponse {
        val term = LogStatisticsTerm.values().find { it.param == url.queryParameter("term") }
            ?: return json(400, mapOf("error" to "term must be one of ${LogStatisticsTerm.values().map { it.param }}"))
        val since = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(term.diffDaysFromCurrent.toLong())
        val counted = sortedLogs(device).map { Totals(it.locations) }
            .filter { (it.startTime?.time ?: 0L) >= since }
        if (counted.isEmpty()) {
            return json(200, LogStatisticsApiData(term = term.param))
        }
        val distance = counted.sumOf { it.distanceMeter }
        val time = counted.sumOf { it.timeMilliSec }
        return json(
            200,
            LogStatisticsApiData(
                term = term.param,
                totalDistanceMeter = distance,
                totalTimeMilliSec = time,
                averageVelocity = averageVelocity(distance.toDouble(), time),
                maxVelocity = counted.maxOf { it.maxVelocity },
                dataList = counted.map { LogStatisticsData(date = it.startTime, distanceMeter = it.distanceMeter) },
            )
        )
    }

    private fun renameLog(device: String, request: RecordedRequest): MockResponse {
        val data = moshi.adapter(LogUpdateTitleRequestData::class.java).fromJson(request.body.readUtf8())
            ?: return json(400, mapOf("error" to "logId and title are required"))
        val log = logsOf(device)[data.logId] ?: return json(404, mapOf("error" to "no such log"))
        log.title = data.title
        log.updateTime = Date()
        val totals = Totals(log.locations)
        return json(
            200,
            LogUpdateTitleResponseData(
                LogUpdateTitleData(
                    sysazoId = device,
                    logId = log.logId,
                    logTitle = log.title,
                    logFile = detailUrl(log),
                    imageFile = thumbnailUrl(log),
                    startTime = totals.startTime,
                    distance = totals.distanceMeter,
                    time = totals.timeMilliSec.toInt(),
                    maxVelocity = totals.maxVelocity.toInt(),
                    avgVelocity = totals.averageVelocity.toInt(),
                    points = log.locations.size,
                    registerTime = log.registerTime,
                    updateTime = log.updateTime,
                )
            )
        )
    }

    /** Answers the ids that were found and deleted. */
    private fun deleteLogs(device: String, request: RecordedRequest): MockResponse {
        val data = moshi.adapter(LogDeleteApiData::class.java).fromJson(request.body.readUtf8())
        val ids = data?.ids ?: return json(400, mapOf("error" to "ids are required"))
        val deleted = ids.filter { logsOf(device).remove(it) != null }
        return json(200, LogDeleteApiData(ids = deleted))
    }

    private fun postThumbnail(device: String, request: RecordedRequest, url: HttpUrl): MockResponse {
        val log = url.queryParameter("logId")?.let { logsOf(device)[it] }
            ?: return json(404, mapOf("error" to "no such log"))
        val bytes = request.body.readByteArray()
        if (bytes.size < PNG_SIGNATURE.size || !bytes.copyOfRange(0, PNG_SIGNATURE.size).contentEquals(PNG_SIGNATURE)) {
            return json(400, mapOf("error" to "a PNG image is required"))
        }
        log.thumbnail = bytes
        log.updateTime = Date()
        val totals = Totals(log.locations)
        return json(
            200,
            LogThumbnailApiData(
                sysazoId = device,
                logId = log.logId,
                logTitle = log.title,
                logFileUrl = detailUrl(log),
                imageFileUrl = thumbnailUrl(log),
                startTime = totals.startTime,
                distance = totals.distanceMeter,
                time = totals.timeMilliSec,
                registerTime = log.registerTime,
                updateTime = log.updateTime,
            )
        )
    }

    /** The thumbnail is read by the image loader with the app's headers, so it stays per device. */
    private fun thumbnail(device: String, url: HttpUrl): MockResponse {
        val bytes = url.queryParameter("logId")?.let { logsOf(device)[it]?.thumbnail }
            ?: return MockResponse().setResponseCode(404)
        return MockResponse().setResponseCode(200)
            .setHeader("Content-Type", "image/png")
            .setBody(Buffer().write(bytes))
    }

    private fun thumbnailUrl(log: StoredLog): String? =
        log.thumbnail?.let { "$baseUrl/api/log/image?logId=${log.logId}" }

    private fun detailUrl(log: StoredLog): String = "$baseUrl/api/log/detail?logId=${log.logId}"

    /** A log's figures, from its points (time order). Velocities stay in the app's 0.1 m/s. */
    private class Totals(locations: List<LogLocation>) {
        val startTime: Date? = locations.firstOrNull()?.timeMilliSec?.let { Date(it) }
        val timeMilliSec: Long =
            (locations.lastOrNull()?.timeMilliSec ?: 0L) - (locations.firstOrNull()?.timeMilliSec ?: 0L)
        val distanceMeter: Int = locations.zipWithNext { a, b -> distance(a, b) }.sum().roundToInt()
        val maxVelocity: Long = locations.maxOfOrNull { it.velocity ?: 0L } ?: 0L
        val averageVelocity: Long = averageVelocity(distanceMeter.toDouble(), timeMilliSec)
    }

    // ---- pages ----

    /** The contents pages, as plain HTML naming the page and what it was asked with. */
    private fun page(url: HttpUrl, page: String): MockResponse {
        val query = url.queryParameterNames.joinToString("") { name ->
            "<li>${escape(name)} = ${escape(url.queryParameter(name).orEmpty())}</li>"
        }
        val html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${escape(page)}</title></head>" +
            "<body><h1>${escape(page)}</h1><ul>$query</ul></body></html>"
        return MockResponse().setResponseCode(200)
            .setHeader("Content-Type", "text/html; charset=utf-8")
            .setBody(html)
    }

    private fun escape(text: String) =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    // ---- bodies ----

    private fun readMap(request: RecordedRequest): Map<String, String?> {
        val type = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        return moshi.adapter<Map<String, String?>>(type).fromJson(request.body.readUtf8()).orEmpty()
    }

    private fun readForm(request: RecordedRequest): Map<String, String> {
        val form = HashMap<String, String>()
        val text = request.body.readUtf8()
        if (text.isEmpty()) return form
        text.split("&").forEach { pair ->
            val name = pair.substringBefore("=")
            val value = pair.substringAfter("=", "")
            form[java.net.URLDecoder.decode(name, "UTF-8")] = java.net.URLDecoder.decode(value, "UTF-8")
        }
        return form
    }

    private fun json(code: Int, body: Any, type: java.lang.reflect.Type = body.javaClass): MockResponse {
        // Maps (the small error and echo bodies) go through Moshi's Map adapter.
        val bodyType = if (body is Map<*, *>) {
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        } else {
            type
        }
        val text = moshi.adapter<Any>(bodyType).toJson(body)
        val zipped = Buffer()
        GzipSink(zipped).buffer().use { it.writeUtf8(text) }
        return MockResponse().setResponseCode(code)
            .setHeader("Content-Type", "application/json; charset=utf-8")
            .setHeader("Content-Encoding", "gzip")
            .setBody(zipped)
    }

    /** Dates go as "yyyy-MM-dd'T'HH:mm:ss", a form the app's DateAdapter reads back whole. */
    private class IsoDateAdapter : JsonAdapter<Date>() {
        override fun fromJson(reader: JsonReader): Date? = DateFormat.DATE_TIME_ISO8601.toDate(reader.nextString())

        override fun toJson(writer: JsonWriter, value: Date?) {
            writer.value(value?.let { DateFormat.DATE_TIME_ISO8601.toString(it) })
        }
    }

    companion object {
        /** The path of the base URL, as on the real host. */
        private const val BASE_PATH = "/speed"

        /** The system property AppUrlsPro reads the base URL from. */
        const val BASE_URL_PROPERTY = "speedometer.baseUrl"

        private const val MS_PER_DEGREE = 3_600_000.0

        private const val EARTH_RADIUS_METER = 6_371_000.0

        private val PNG_SIGNATURE = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A)

        /**
         * Starts a stand-in and points the app at it (sets [BASE_URL_PROPERTY]); call it before the
         * Application is created.
         */
        @JvmStatic
        fun startAsAppBackend(): BackendStandIn = BackendStandIn().also {
            System.setProperty(BASE_URL_PROPERTY, it.start())
        }

        /** Great-circle distance in metres between two points given in milliseconds of arc. */
        private fun distance(a: LogLocation, b: LogLocation): Double {
            val lat1 = Math.toRadians(a.lat!! / MS_PER_DEGREE)
            val lat2 = Math.toRadians(b.lat!! / MS_PER_DEGREE)
            val dLat = lat2 - lat1
            val dLon = Math.toRadians((b.lon!! - a.lon!!) / MS_PER_DEGREE)
            val h = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLon / 2) * sin(dLon / 2)
            return 2 * EARTH_RADIUS_METER * asin(sqrt(h))
        }

        /** Distance over time in the app's velocity unit (0.1 m/s); 0 for no time. */
        private fun averageVelocity(distanceMeter: Double, timeMilliSec: Long): Long =
            if (timeMilliSec <= 0) 0L else (distanceMeter / (timeMilliSec / 1000.0) * 10).roundToInt().toLong()
    }
}
