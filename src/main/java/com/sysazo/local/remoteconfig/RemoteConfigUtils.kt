package com.sysazo.local.remoteconfig

import android.util.Log
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Fetches and activates Remote Config, then reads typed values: activated value first, in-app
 * default second, fixed fallback last.
 */
object RemoteConfigUtils {
    private const val FETCH_INTERVAL_DEBUG = 0L
    private const val FETCH_INTERVAL = 3600L // 1 hour

    /**
     * Resolved anew on every access; this object holds no reference between calls.
     */
    private val instance: d7.a_2
        get() {
            val cacheHandler = X5.g_2.c().b(d7.d_2::class.java) as d7.d_2
            return cacheHandler.a()
        }

    fun fetch() {
        val executor = g6.h_2.INSTANCE
        val remoteConfig = instance

        // Settings keep the library's default minimum fetch interval
        val settingsBuilder = J.a_2()
        settingsBuilder.a = e7.h_2.j
        val configSettings = J.a_2()
        configSettings.a = settingsBuilder.a
        Tasks.call(remoteConfig.c, O6.H_2(3, remoteConfig, configSettings))

        // In-app defaults read from res/xml/remote_config_defaults
        val defaultsResId = R.xml.remote_config_defaults
        val context = remoteConfig.a
        val defaults = HashMap<String, String>()
        try {
            val resources = context.resources
            if (resources == null) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML."
                )
            } else {
                // Expects <entry><key>k</key><value>v</value></entry>; a repeated key keeps its
                // last value.
                val parser: XmlPullParser = resources.getXml(defaultsResId)
                var eventType = parser.eventType
                var tagName: String? = null
                var entryKey: String? = null
                var entryValue: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = parser.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // An entry lacking a key or value is skipped with a warning; both are
                        // reset so nothing carries into the next entry.
                        if (parser.name == "entry") {
                            if (entryKey != null && entryValue != null) {
                                defaults[entryKey] = entryValue
                            } else {
                                Log.w(
                                    "FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag."
                                )
                            }
                            entryKey = null
                            entryValue = null
                        }
                        // Clearing the tag on every end tag makes whitespace text between tags
                        // ignored.
                        tagName = null
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        when (tagName) {
                            "key" -> entryKey = parser.text
                            "value" -> entryValue = parser.text
                            else -> Log.w(
                                "FirebaseRemoteConfig",
                                "Encountered an unexpected tag while parsing the defaults XML."
                            )
                        }
                    }
                    eventType = parser.next()
                }
            }
        } catch (e: XmlPullParserException) {
            // Entries read before the parse error stay in defaults and are still applied below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        }
        // On failure the stored defaults stay unchanged and only the fetch below runs.
        val defaultConfigs: e7.e_2? = try {
            val configsBuilder = e7.e_2.c()
            configsBuilder.a = JSONObject(defaults)
            configsBuilder.a()
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            Tasks.forResult<Void?>(null)
            null
        }
        if (defaultConfigs != null) {
            // Defaults are written asynchronously; fetch() does not wait for them.
            remoteConfig.f.d(defaultConfigs).onSuccessTask(executor, O6.A_2(20))
        }

        // Fetch, then activate the fetched config once it has arrived
        val fetchHandler = remoteConfig.g
        // Copying keeps the added fetch-type header out of fetchHandler.i itself.
        val headers = HashMap(fetchHandler.i)
        headers["X-Firebase-RC-Fetch-Type"] = "BASE/1"
        val fetchedConfigsTask = fetchHandler.f.b()
        val fetchContinuation = e7.f_2(fetchHandler, headers, 0)
        val fetchTask = fetchedConfigsTask.continueWithTask(fetchHandler.c, fetchContinuation)
            .onSuccessTask(executor, O6.A_2(21))
        // Activation runs only after a successful fetch; on failure the previously activated
        // values stay in use.
        fetchTask.addOnSuccessListener {
            val fetchedTask = remoteConfig.d.b()
            val activatedTask = remoteConfig.e.b()
            // Waits for both caches to finish, even if one of them fails.
            Tasks.whenAllComplete(fetchedTask, activatedTask)
                .continueWithTask(remoteConfig.c, H4.b_2(remoteConfig, fetchedTask, activatedTask, 8))
        }
    }

    // Activated values come first, in-app defaults second
    fun getBoolean(key: RemoteConfigKey): Boolean {
        val remoteConfig = instance
        val configKey = key.key
        val getHandler = remoteConfig.h
        val activatedCache = getHandler.c
        val activatedValue = e7.i_2.b(activatedCache, configKey)
        val falsePattern = e7.i_2.f
        val truePattern = e7.i_2.e
        // A value matching neither pattern falls through to the default, as if absent.
        if (activatedValue != null) {
            if (truePattern.matcher(activatedValue).matches()) {
                // getHandler.a is told only about values taken from the activated cache, never
                // about defaults.
                getHandler.a(configKey, activatedCache.c())
                return true
            }
            if (falsePattern.matcher(activatedValue).matches()) {
                getHandler.a(configKey, activatedCache.c())
                return false
            }
        }
        val defaultValue = e7.i_2.b(getHandler.d, configKey)
        if (defaultValue != null) {
            if (truePattern.matcher(defaultValue).matches()) {
                return true
            }
            if (falsePattern.matcher(defaultValue).matches()) {
                return false
            }
        }
        // No usable value in either source: logged, and false is returned.
        e7.i_2.c(configKey, "Boolean")
        return false
    }

    fun getDouble(key: RemoteConfigKey): Double {
        val remoteConfig = instance
        val configKey = key.key
        val getHandler = remoteConfig.h
        val activatedCache = getHandler.c
        val activatedConfigs = activatedCache.c()
        val activatedValue: Double? = if (activatedConfigs != null) {
            try {
                // A numeric string such as "1.5" reads as 1.5; anything non-numeric throws and
                // falls through to the default.
                activatedConfigs.b.getDouble(configKey)
            } catch (e: JSONException) {
                null
            }
        } else {
            null
        }
        return if (activatedValue != null) {
            getHandler.a(configKey, activatedCache.c())
            activatedValue
        } else {
            var defaultValue: Double? = null
            val defaultConfigs = getHandler.d.c()
            if (defaultConfigs != null) {
                try {
                    defaultValue = defaultConfigs.b.getDouble(configKey)
                } catch (e: JSONException) {
                    // no usable default for this key
                }
            }
            if (defaultValue != null) {
                defaultValue
            } else {
                e7.i_2.c(configKey, "Double")
                // Zero when neither source holds a number for the key.
                0.0
            }
        }
    }

    fun getLong(key: RemoteConfigKey): Long {
        val remoteConfig = instance
        val configKey = key.key
        val getHandler = remoteConfig.h
        val activatedCache = getHandler.c
        val activatedConfigs = activatedCache.c()
        val activatedValue: Long? = if (activatedConfigs != null) {
            try {
                // A stored 2.7 reads as 2; non-numeric values throw and fall through to the
                // default.
                activatedConfigs.b.getLong(configKey)
            } catch (e: JSONException) {
                null
            }
        } else {
            null
        }
        return if (activatedValue != null) {
            getHandler.a(configKey, activatedCache.c())
            activatedValue
        } else {
            var defaultValue: Long? = null
            val defaultConfigs = getHandler.d.c()
            if (defaultConfigs != null) {
                try {
                    defaultValue = defaultConfigs.b.getLong(configKey)
                } catch (e: JSONException) {
                    // no usable default for this key
                }
            }
            if (defaultValue != null) {
                defaultValue
            } else {
                e7.i_2.c(configKey, "Long")
                0L
            }
        }
    }

    fun getString(key: RemoteConfigKey): String {
        val remoteConfig = instance
        val configKey = key.key
        val getHandler = remoteConfig.h
        val activatedCache = getHandler.c
        var value = e7.i_2.b(activatedCache, configKey)
        if (value != null) {
            getHandler.a(configKey, activatedCache.c())
        } else {
            value = e7.i_2.b(getHandler.d, configKey)
            if (value == null) {
                e7.i_2.c(configKey, "String")
                // Callers cannot tell a missing key from one set to an empty string.
                value = ""
            }
        }
        return value
    }
}
