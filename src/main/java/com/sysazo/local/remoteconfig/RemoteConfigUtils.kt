/*
 * Registers in-app Remote Config defaults parsed from an XML resource of key/value entries, then
 * fetches server values and activates them on success. Typed getters read parameters by
 * RemoteConfigKey. All state lives in the Firebase singleton rather than in this object. Until
 * activation completes, getters return the XML defaults, or the library's static values for keys
 * absent from both.
 */
package com.sysazo.local.remoteconfig

import android.content.res.XmlResourceParser
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object RemoteConfigUtils {
    private const val FETCH_INTERVAL_DEBUG = 0L
    private const val FETCH_INTERVAL = 3600L // 1 hour

    /**
     * Looked up on every access instead of being cached, so FirebaseApp must already be
     * initialised when any member here runs.
     */
    private val instance: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()

    fun fetch() {
        val remoteConfig = instance

        // Settings keep the library's default minimum fetch interval
        val configSettings = FirebaseRemoteConfigSettings.Builder().build()
        // The returned task is not awaited; the steps below continue at once.
        remoteConfig.setConfigSettingsAsync(configSettings)

        // In-app defaults read from res/xml/remote_config_defaults
        val defaultsResId = RemoteConfigResources.xml.remote_config_defaults
        val context = FirebaseApp.getInstance().applicationContext
        // Collects each well-formed entry; stays empty if the resources are missing or parsing
        // fails before the first entry closes.
        val defaults = HashMap<String, Any>()
        var xmlParser: XmlResourceParser? = null
        try {
            val resources = context.resources
            if (resources == null) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML."
                )
            } else {
                xmlParser = resources.getXml(defaultsResId)
                val parser: XmlPullParser = xmlParser
                var eventType = parser.eventType
                // tagName is the currently open tag, while entryKey and entryValue hold the
                // current entry's text until its closing tag.
                var tagName: String? = null
                var entryKey: String? = null
                var entryValue: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        // Remembered so the next TEXT event can be routed to the key or the value.
                        tagName = parser.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // For <entry><key>a</key><value>b</value></entry>, both texts are captured
                        // and stored here as defaults["a"] = "b"; an entry missing either is
                        // logged and dropped.
                        if (parser.name == "entry") {
                            if (entryKey != null && entryValue != null) {
                                // A repeated key overwrites its earlier value.
                                defaults[entryKey] = entryValue
                            } else {
                                Log.w(
                                    "FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag."
                                )
                            }
                            // Reset so one entry's key or value cannot carry over into the next
                            // entry.
                            entryKey = null
                            entryValue = null
                        }
                        // Cleared on every closing tag, so text between </key> and <value> is not
                        // taken as a key or value.
                        tagName = null
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        // Values are kept as strings; the typed getters convert them when read.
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
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } finally {
            // Closes the parser whether parsing finished or threw.
            xmlParser?.close()
        }
        // Entries parsed before an error are still registered.
        remoteConfig.setDefaultsAsync(defaults)

        // Fetch, then activate the fetched config once it has arrived. Activation runs only after
        // a successful fetch; on failure the previously activated values stay in use.
        remoteConfig.fetch().addOnSuccessListener {
            remoteConfig.activate()
        }
    }

    // Activated values come first, in-app defaults second
    fun getBoolean(key: RemoteConfigKey): Boolean = instance.getBoolean(key.key)

    fun getDouble(key: RemoteConfigKey): Double = instance.getDouble(key.key)

    fun getLong(key: RemoteConfigKey): Long = instance.getLong(key.key)

    fun getString(key: RemoteConfigKey): String = instance.getString(key.key)
}
