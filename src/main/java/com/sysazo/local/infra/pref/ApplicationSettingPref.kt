/*
 * Wraps two named preference stores behind typed getters and setters: PREF_NAME_APP_SETTING holds
 * user choices such as speed unit, HUD mode, gauge type, language and theme colours, and
 * PREF_NAME_APP_INFO holds running trip figures, one-off flags, counters and timestamps. Every
 * method pairs one key with one store, so a value must always be read from the same store it was
 * written to. Each read passes a fallback from the companion object, and enum settings are stored
 * as their key or code string and mapped back on read. Two reads, language and the overall theme
 * flag, write a computed value the first time they find no key, so later reads take the stored
 * path.
 */
package com.sysazo.local.infra.pref

import android.content.Context
import androidx.annotation.ColorInt
import com.sysazo.local.common.AppResources
import com.sysazo.local.common.ext.containsPref
import com.sysazo.local.common.ext.getPrefBoolean
import com.sysazo.local.common.ext.getPrefFloat
import com.sysazo.local.common.ext.getPrefInt
import com.sysazo.local.common.ext.getPrefLong
import com.sysazo.local.common.ext.getPrefString
import com.sysazo.local.common.ext.putPrefBoolean
import com.sysazo.local.common.ext.putPrefFloat
import com.sysazo.local.common.ext.putPrefInt
import com.sysazo.local.common.ext.putPrefLong
import com.sysazo.local.common.ext.putPrefString
import com.sysazo.local.common.ext.removePref
import com.sysazo.local.data.setting.AppLanguage
import com.sysazo.local.data.setting.GaugeType
import com.sysazo.local.data.setting.SpeedUnit
import androidx.core.content.ContextCompat
import java.util.Date
import java.util.Locale

/**
 * All state lives in the preference stores reached through context; the class keeps no cache, so
 * separate instances built on the same context read the same stored values.
 */
class ApplicationSettingPref(private val context: Context) {

    /**
     * Legacy flag, read only by isThemeColorAdjustToOverall when it derives the newer overall
     * setting; it is never written here.
     */
    @Deprecated("v2.0.0以降使っていない isThemeColorAdjustToOverall()に集約")
    private val isThemeColorSubAdjustToMain: Boolean
        get() = context.getPrefBoolean(
            PREF_NAME_APP_SETTING,
            PREF_KEY_THEME_COLOR_SUB_ADJUST_TO_MAIN,
            DEFAULT_THEME_COLOR_SUB_ADJUST_TO_MAIN
        )

    /**
     * Second legacy flag, combined with the one above by a logical AND during that derivation.
     */
    @Deprecated("v2.0.0以降使っていない isThemeColorAdjustToOverall()に集約")
    private val isThemeColorBackgroundAdjustToMain: Boolean
        get() = context.getPrefBoolean(
            PREF_NAME_APP_SETTING,
            PREF_KEY_THEME_COLOR_BACKGROUND_ADJUST_TO_MAIN,
            DEFAULT_THEME_COLOR_BACKGROUND_ADJUST_TO_MAIN
        )

    /**
     * Stores the enum's key string rather than its ordinal, so reordering SpeedUnit entries leaves
     * saved choices unchanged.
     */
    fun saveSpeedUnit(unit: SpeedUnit) = context.putPrefString(
        PREF_NAME_APP_SETTING,
        PREF_KEY_SPEED_UNIT,
        unit.key
    )

    /**
     * Reads the saved key, falling back to the KPH key, and maps it back through
     * SpeedUnit.findByKey.
     */
    fun getSpeedUnit(): SpeedUnit {
        val value = context.getPrefString(
            PREF_NAME_APP_SETTING,
            PREF_KEY_SPEED_UNIT,
            DEFAULT_SPEED_UNIT
        )

        return SpeedUnit.findByKey(value)
    }

    /**
     * Trip distance is held in whole metres as an Int in the info store, not the settings store.
     */
    fun saveTripDistance(meter: Int) = context.putPrefInt(
        PREF_NAME_APP_INFO,
        PREF_KEY_TRIP_DISTANCE,
        meter
    )

    /**
     * Removes the key outright instead of writing zero; the clear methods each touch a single key,
     * so resetting a trip means calling every clear the caller needs.
     */
    fun clearTripDistance() = context.removePref(
        PREF_NAME_APP_INFO,
        PREF_KEY_TRIP_DISTANCE
    )

    fun getTripDistance(): Int = context.getPrefInt(
        PREF_NAME_APP_INFO,
        PREF_KEY_TRIP_DISTANCE,
        DEFAULT_TRIP_DISTANCE
    )

    /**
     * Maximum velocity is kept as a Long while the average below is a Float, so the two take
     * different put and get helpers.
     */
    fun saveMaxVelocity(mps: Long) = context.putPrefLong(
        PREF_NAME_APP_INFO,
        PREF_KEY_MAX_VELOCITY,
        mps
    )

    fun clearMaxVelocity() = context.removePref(
        PREF_NAME_APP_INFO,
        PREF_KEY_MAX_VELOCITY
    )

    fun getMaxVelocity(): Long = context.getPrefLong(
        PREF_NAME_APP_INFO,
        PREF_KEY_MAX_VELOCITY,
        DEFAULT_MAX_VELOCITY
    )

    /**
     * The live average, its count, maximum and distance are four independent keys; nothing here
     * updates them together.
     */
    fun saveAverageVelocity(mps: Float) = context.putPrefFloat(
        PREF_NAME_APP_INFO,
        PREF_KEY_AVERAGE_VELOCITY,
        mps
    )

    fun clearAverageVelocity() = context.removePref(
        PREF_NAME_APP_INFO,
        PREF_KEY_AVERAGE_VELOCITY
    )

    fun getAverageVelocity(): Float = context.getPrefFloat(
        PREF_NAME_APP_INFO,
        PREF_KEY_AVERAGE_VELOCITY,
        DEFAULT_AVERAGE_VELOCITY
    )

    /**
     * Stored beside the average under its own key; this class does no arithmetic with the two
     * values.
     */
    fun saveCountAddAverageVelocity(count: Int) = context.putPrefInt(
        PREF_NAME_APP_INFO,
        PREF_KEY_COUNT_ADD_AVERAGE_VELOCITY,
        count
    )

    fun clearCountAddAverageVelocity() = context.removePref(
        PREF_NAME_APP_INFO,
        PREF_KEY_COUNT_ADD_AVERAGE_VELOCITY
    )

    fun getCountAddAverageVelocity(): Int = context.getPrefInt(
        PREF_NAME_APP_INFO,
        PREF_KEY_COUNT_ADD_AVERAGE_VELOCITY,
        DEFAULT_COUNT_ADD_AVERAGE_VELOCITY
    )

    /**
     * The recording figures mirror the live ones under separate keys, so clearing the live values
     * leaves these untouched and the reverse.
     */
    fun saveRecordingMaxVelocity(mps: Long) = context.putPrefLong(
        PREF_NAME_APP_INFO,
        PREF_KEY_RECORDING_MAX_VELOCITY,
        mps
    )

    fun clearRecordingMaxVelocity() = context.removePref(
        PREF_NAME_APP_INFO,
        PREF_KEY_RECORDING_MAX_VELOCITY
    )

    fun getRecordingMaxVelocity(): Long = context.getPrefLong(
        PREF_NAME_APP_INFO,
        PREF_KEY_RECORDING_MAX_VELOCITY,
        DEFAULT_RECORDING_MAX_VELOCITY
    )

    fun saveRecordingAverageVelocity(mps: Float) = context.putPrefFloat(
        PREF_NAME_APP_INFO,
        PREF_KEY_RECORDING_AVERAGE_VELOCITY,
        mps
    )

    fun clearRecordingAverageVelocity() = context.removePref(
        PREF_NAME_APP_INFO,
        PREF_KEY_RECORDING_AVERAGE_VELOCITY
    )

    /**
     * Default is 0f, the same value as the live average's default.
     */
    fun getRecordingAverageVelocity(): Float = context.getPrefFloat(
        PREF_NAME_APP_INFO,
        PREF_KEY_RECORDING_AVERAGE_VELOCITY,
        DEFAULT_RECORDING_AVERAGE_VELOCITY
    )

    /**
     * Counter kept apart from the live counter under its own key.
     */
    fun saveRecordingCountAddAverageVelocity(count: Int) = context.putPrefInt(
        PREF_NAME_APP_INFO,
        PREF_KEY_RECORDING_COUNT_ADD_AVERAGE_VELOCITY,
        count
    )

    fun clearRecordingCountAddAverageVelocity() = context.removePref(
        PREF_NAME_APP_INFO,
        PREF_KEY_RECORDING_COUNT_ADD_AVERAGE_VELOCITY
    )

    fun getRecordingCountAddAverageVelocity(): Int = context.getPrefInt(
        PREF_NAME_APP_INFO,
        PREF_KEY_RECORDING_COUNT_ADD_AVERAGE_VELOCITY,
        DEFAULT_RECORDING_COUNT_ADD_AVERAGE_VELOCITY
    )

    /**
     * Distance in metres, like saveTripDistance, but under the recording key.
     */
    fun saveRecordingTripDistance(meter: Int) = context.putPrefInt(
        PREF_NAME_APP_INFO,
        PREF_KEY_RECORDING_TRIP_DISTANCE,
        meter
    )

    fun clearRecordingTripDistance() = context.removePref(
        PREF_NAME_APP_INFO,
        PREF_KEY_RECORDING_TRIP_DISTANCE
    )

    fun getRecordingTripDistance(): Int = context.getPrefInt(
        PREF_NAME_APP_INFO,
        PREF_KEY_RECORDING_TRIP_DISTANCE,
        DEFAULT_RECORDING_TRIP_DISTANCE
    )

    /**
     * Written under PREF_KEY_FCM_TOKEN in the info store; the value is stored exactly as given.
     */
    fun saveNotificationToken(token: String) = context.putPrefString(
        PREF_NAME_APP_INFO,
        PREF_KEY_FCM_TOKEN,
        token
    )

    /**
     * Returns the empty-string default when nothing has been saved.
     */
    fun getNotificationToken(): String = context.getPrefString(
        PREF_NAME_APP_INFO,
        PREF_KEY_FCM_TOKEN,
        DEFAULT_FCM_TOKEN
    )

    /**
     * Consent defaults to false, so a fresh install reads as not consented until this is called
     * with true.
     */
    fun saveIsConsentEula(isConsent: Boolean) = context.putPrefBoolean(
        PREF_NAME_APP_INFO,
        PREF_KEY_IS_CONSENT_EULA,
        isConsent
    )

    fun isConsentEula(): Boolean = context.getPrefBoolean(
        PREF_NAME_APP_INFO,
        PREF_KEY_IS_CONSENT_EULA,
        DEFAULT_IS_CONSENT_EULA
    )

    /**
     * Plain boolean flag with a false default; it is not tied to the notification flag below.
     */
    fun saveIsShowLocationPermission(isShow: Boolean) = context.putPrefBoolean(
        PREF_NAME_APP_INFO,
        PREF_KEY_IS_SHOW_LOCATION_PERMISSION,
        isShow
    )

    fun isShowLocationPermission(): Boolean = context.getPrefBoolean(
        PREF_NAME_APP_INFO,
        PREF_KEY_IS_SHOW_LOCATION_PERMISSION,
        DEFAULT_IS_SHOW_LOCATION_PERMISSION
    )

    fun saveIsShowNotificationPermission(isShow: Boolean) = context.putPrefBoolean(
        PREF_NAME_APP_INFO,
        PREF_KEY_IS_SHOW_NOTIFICATION_PERMISSION,
        isShow
    )

    fun isShowNotificationPermission(): Boolean = context.getPrefBoolean(
        PREF_NAME_APP_INFO,
        PREF_KEY_IS_SHOW_NOTIFICATION_PERMISSION,
        DEFAULT_IS_SHOW_NOTIFICATION_PERMISSION
    )

    /**
     * Force-update flag in the info store, defaulting to false.
     */
    fun saveForceUpdate(enabled: Boolean) = context.putPrefBoolean(
        PREF_NAME_APP_INFO,
        PREF_KEY_FORCE_UPDATE,
        enabled
    )

    fun isForceUpdate(): Boolean = context.getPrefBoolean(
        PREF_NAME_APP_INFO,
        PREF_KEY_FORCE_UPDATE,
        DEFAULT_FORCE_UPDATE
    )

    /**
     * Only a get and a save exist for the boot counts; a caller that counts boots reads, adds and
     * saves the result itself.
     */
    fun getBootCount(): Int = context.getPrefInt(
        PREF_NAME_APP_INFO,
        PREF_KEY_BOOT_COUNT,
        DEFAULT_BOOT_COUNT
    )

    fun saveBootCount(count: Int) = context.putPrefInt(
        PREF_NAME_APP_INFO,
        PREF_KEY_BOOT_COUNT,
        count
    )

    /**
     * Separate counter from the total boot count; this class never resets it when the saved app
     * version changes, so any such reset falls to the caller.
     */
    fun getBootCountInCurrentVersion(): Int = context.getPrefInt(
        PREF_NAME_APP_INFO,
        PREF_KEY_BOOT_COUNT_IN_CURRENT_VERSION,
        DEFAULT_BOOT_COUNT_IN_CURRENT_VERSION
    )

    fun saveBootCountInCurrentVersion(count: Int) = context.putPrefInt(
        PREF_NAME_APP_INFO,
        PREF_KEY_BOOT_COUNT_IN_CURRENT_VERSION,
        count
    )

    /**
     * Empty string until a version is saved, which lets a caller tell a first run apart from a
     * stored version.
     */
    fun getCurrentAppVersion(): String = context.getPrefString(
        PREF_NAME_APP_INFO,
        PREF_KEY_CURRENT_APP_VERSION,
        DEFAULT_CURRENT_APP_VERSION
    )

    fun saveCurrentAppVersion(version: String) = context.putPrefString(
        PREF_NAME_APP_INFO,
        PREF_KEY_CURRENT_APP_VERSION,
        version
    )

    /**
     * Return type is inferred from getPrefString as a String.
     */
    fun getVersionUpPopupId() = context.getPrefString(
        PREF_NAME_APP_INFO,
        PREF_KEY_VERSION_UP_POPUP_ID,
        DEFAULT_VERSION_UP_POPUP_ID
    )

    fun saveVersionUpPopupId(id: String) = context.putPrefString(
        PREF_NAME_APP_INFO,
        PREF_KEY_VERSION_UP_POPUP_ID,
        id
    )

    /**
     * Dates are stored as epoch milliseconds; with nothing saved the 0L default yields Date(0),
     * the epoch start, so any elapsed-time check against it sees a very long gap.
     */
    fun getVersionPopupShowedDate(): Date = Date(
        context.getPrefLong(
            PREF_NAME_APP_INFO,
            PREF_KEY_VERSION_POPUP_DATE,
            DEFAULT_VERSION_POPUP_DATE
        )
    )

    /**
     * Stores date.time, the epoch millisecond value, which getVersionPopupShowedDate wraps back
     * into a Date.
     */
    fun saveVersionPopupShowedDate(date: Date) = context.putPrefLong(
        PREF_NAME_APP_INFO,
        PREF_KEY_VERSION_POPUP_DATE,
        date.time
    )

    /**
     * HUD mode lives in the settings store while its dialog flag below lives in the info store.
     */
    fun saveHudMode(enabled: Boolean) = context.putPrefBoolean(
        PREF_NAME_APP_SETTING,
        PREF_KEY_HUD_MODE,
        enabled
    )

    fun isHudMode(): Boolean = context.getPrefBoolean(
        PREF_NAME_APP_SETTING,
        PREF_KEY_HUD_MODE,
        DEFAULT_HUD_MODE
    )

    fun saveHudModeDialog(enabled: Boolean) = context.putPrefBoolean(
        PREF_NAME_APP_INFO,
        PREF_KEY_HUD_MODE_DIALOG,
        enabled
    )

    /**
     * Defaults to true, so the dialog counts as due to show until saveHudModeDialog(false) is
     * stored.
     */
    fun isShowHudModeDialog(): Boolean = context.getPrefBoolean(
        PREF_NAME_APP_INFO,
        PREF_KEY_HUD_MODE_DIALOG,
        DEFAULT_HUD_MODE_DIALOG
    )

    /**
     * Raw Long with a 0L default; this class does not convert it, so the unit is whatever the
     * caller saved.
     */
    fun getShowedAppOpenAdLastTime(): Long = context.getPrefLong(
        PREF_NAME_APP_INFO,
        PREF_KEY_APP_OPEN_AD_LAST_TIME,
        DEFAULT_APP_OPEN_AD_LAST_TIME
    )

    fun saveShowedAppOpenAdLastTime(time: Long) = context.putPrefLong(
        PREF_NAME_APP_INFO,
        PREF_KEY_APP_OPEN_AD_LAST_TIME,
        time
    )

    /**
     * Return type is inferred from getPrefLong as a Long, defaulting to 0L.
     */
    fun getTimeInterstitialAdShowed() = context.getPrefLong(
        PREF_NAME_APP_INFO,
        PREF_KEY_TIME_INTERSTITIAL_AD_SHOWED,
        DEFAULT_TIME_INTERSTITIAL_AD_SHOWED
    )

    fun saveTimeInterstitialAdShowed(time: Long) = context.putPrefLong(
        PREF_NAME_APP_INFO,
        PREF_KEY_TIME_INTERSTITIAL_AD_SHOWED,
        time
    )

    /**
     * Stored as the GaugeType key string, like the speed unit.
     */
    fun saveMeterGaugeType(type: GaugeType) = context.putPrefString(
        PREF_NAME_APP_SETTING,
        PREF_KEY_METER_GAUGE_TYPE,
        type.key
    )

    /**
     * Falls back to the GAUGE_180 key and maps the string through GaugeType.findByKey.
     */
    fun getMeterGaugeType(): GaugeType {
        val value = context.getPrefString(
            PREF_NAME_APP_SETTING,
            PREF_KEY_METER_GAUGE_TYPE,
            DEFAULT_METER_GAUGE_TYPE
        )

        return GaugeType.findByKey(value)
    }

    /**
     * Skin index defaults to 0; no range is checked on save or read.
     */
    fun getSkinIndex(): Int = context.getPrefInt(
        PREF_NAME_APP_INFO,
        PREF_KEY_SKIN_INDEX,
        DEFAULT_SKIN_INDEX
    )

    fun saveSkinIndex(index: Int) = context.putPrefInt(
        PREF_NAME_APP_INFO,
        PREF_KEY_SKIN_INDEX,
        index
    )

    /**
     * The ids live as one comma-joined string; for example a stored "A,B" comes back as the list
     * [A, B].
     */
    fun getShowedOpeningPanelIdList(): List<String> = context.getPrefString(
        PREF_NAME_APP_INFO,
        PREF_KEY_SHOWED_OPENING_PANEL_CAMPAIGN_ID_LIST,
        DEFAULT_SHOWED_OPENING_PANEL_CAMPAIGN_ID_LIST
    ).split(",")

    /**
     * Reads the current list, appends and writes the whole joined string back, so the call always
     * grows the list and never removes an entry.
     */
    fun addShowedOpeningPanelId(campaignId: String) {
        val array = getShowedOpeningPanelIdList().toMutableList()
        // No duplicate check: adding an id already present stores it a second time, e.g. "A,B"
        // plus "B" becomes "A,B,B".
        array.add(campaignId)
        val idList = array.joinToString(",")

        context.putPrefString(
            PREF_NAME_APP_INFO,
            PREF_KEY_SHOWED_OPENING_PANEL_CAMPAIGN_ID_LIST,
            idList
        )
    }

    /**
     * Saved as epoch milliseconds in the info store, like the version popup date.
     */
    fun saveLastShowDatePeriodicNativeReview(date: Date) = context.putPrefLong(
        PREF_NAME_APP_INFO,
        PREF_KEY_LAST_SHOW_DATE_PERIODIC_NATIVE_REVIEW,
        date.time
    )

    /**
     * With nothing saved this returns Date(0) through the 0L default.
     */
    fun getLastShowDatePeriodicNativeReview(): Date = Date(
        context.getPrefLong(
            PREF_NAME_APP_INFO,
            PREF_KEY_LAST_SHOW_DATE_PERIODIC_NATIVE_REVIEW,
            DEFAULT_LAST_SHOW_DATE_PERIODIC_NATIVE_REVIEW
        )
    )

    /**
     * Stores AppLanguage.code, which getAppLanguage maps back through findByCode.
     */
    fun saveAppLanguage(language: AppLanguage) = context.putPrefString(
        PREF_NAME_APP_SETTING,
        PREF_KEY_APP_LANGUAGE,
        language.code
    )

    /**
     * The first call on a device with no saved language picks one from the system locale and saves
     * it, so later calls return the stored value even if the device locale changes.
     */
    fun getAppLanguage(): AppLanguage {
        // Checks for the key itself instead of relying on a fallback, so that an unset language
        // can be told apart from a saved EN.
        return if (context.containsPref(PREF_NAME_APP_SETTING, PREF_KEY_APP_LANGUAGE)) {
            val value = context.getPrefString(
                PREF_NAME_APP_SETTING,
                PREF_KEY_APP_LANGUAGE,
                DEFAULT_APP_LANGUAGE
            )
            // DEFAULT_APP_LANGUAGE is only reached here, when the key exists, as the fallback
            // handed to getPrefString.
            AppLanguage.findByCode(value)
        } else {
            // Locale comparison is by equality, so only exactly Japanese or Japanese-Japan match;
            // a device locale of en_US, or ja with any other region, gives EN.
            val defaultLanguage = when (Locale.getDefault()) {
                Locale.JAPANESE, Locale.JAPAN -> AppLanguage.JA
                else -> AppLanguage.EN
            }
            // Persisting the choice makes the branch above answer every later call.
            saveAppLanguage(defaultLanguage)
            defaultLanguage
        }
    }

    /**
     * Colour is an ARGB int; the constant name says METER but the stored key string is
     * PREF_KEY_THEME_COLOR_MAIN.
     */
    fun saveThemeColorMain(@ColorInt value: Int) = context.putPrefInt(
        PREF_NAME_APP_SETTING,
        PREF_KEY_THEME_COLOR_METER,
        value
    )

    /**
     * The fallback colour is resolved from resources on every read, so it follows the current
     * configuration until a value is saved.
     */
    @ColorInt
    fun getThemeColorMain(): Int = context.getPrefInt(
        PREF_NAME_APP_SETTING,
        PREF_KEY_THEME_COLOR_METER,
        ContextCompat.getColor(context, AppResources.color.default_theme_main_color)
    )

    /**
     * Constant named TITLE but stored under the string PREF_KEY_THEME_COLOR_SUB; renaming that
     * string would leave saved colours unread.
     */
    fun saveThemeColorSub(@ColorInt value: Int) = context.putPrefInt(
        PREF_NAME_APP_SETTING,
        PREF_KEY_THEME_COLOR_TITLE,
        value
    )

    /**
     * Falls back to the same main-colour resource as getThemeColorMain, so all three colours match
     * until one is saved.
     */
    @ColorInt
    fun getThemeColorSub(): Int = context.getPrefInt(
        PREF_NAME_APP_SETTING,
        PREF_KEY_THEME_COLOR_TITLE,
        ContextCompat.getColor(context, AppResources.color.default_theme_main_color)
    )

    /**
     * Background colour, stored in the settings store like the other two.
     */
    fun saveThemeColorBackground(@ColorInt value: Int) = context.putPrefInt(
        PREF_NAME_APP_SETTING,
        PREF_KEY_THEME_COLOR_BACKGROUND,
        value
    )

    @ColorInt
    fun getThemeColorBackground(): Int = context.getPrefInt(
        PREF_NAME_APP_SETTING,
        PREF_KEY_THEME_COLOR_BACKGROUND,
        ContextCompat.getColor(context, AppResources.color.default_theme_main_color)
    )

    /**
     * Migrates from the two legacy per-part flags on first use: when the overall key is absent the
     * value is derived, saved and returned, and later calls read the saved key.
     */
    fun isThemeColorAdjustToOverall(): Boolean {
        return if (context.containsPref(
                PREF_NAME_APP_SETTING,
                PREF_KEY_THEME_COLOR_ADJUST_TO_OVERALL
            )
        ) {
            // Reached only when the key exists, so the true default here is only the fallback
            // handed to the helper.
            context.getPrefBoolean(
                PREF_NAME_APP_SETTING,
                PREF_KEY_THEME_COLOR_ADJUST_TO_OVERALL,
                DEFAULT_THEME_COLOR_ADJUST_TO_OVERALL
            )
        } else {
            // Derive the value from the older separate sub/background settings and store it
            val isAdjust = isThemeColorSubAdjustToMain && isThemeColorBackgroundAdjustToMain
            // Both legacy flags default to true, so a device that never set either gets true; one
            // stored false, such as sub true and background false, yields and stores false.
            saveThemeColorAdjustToOverall(isAdjust)
            isAdjust
        }
    }

    fun saveThemeColorAdjustToOverall(enabled: Boolean) = context.putPrefBoolean(
        PREF_NAME_APP_SETTING,
        PREF_KEY_THEME_COLOR_ADJUST_TO_OVERALL,
        enabled
    )

    /**
     * Key strings and defaults shared by every accessor; the stored strings are what existing data
     * is saved under, so they must stay unchanged even where constant names differ.
     */
    companion object {
        private const val PREF_KEY_SPEED_UNIT = "PREF_KEY_SPEED_UNIT"
        private const val PREF_KEY_TRIP_DISTANCE = "PREF_KEY_TRIP_DISTANCE"
        private const val PREF_KEY_MAX_VELOCITY = "PREF_KEY_MAX_VELOCITY"
        private const val PREF_KEY_AVERAGE_VELOCITY = "PREF_KEY_AVERAGE_VELOCITY"
        private const val PREF_KEY_COUNT_ADD_AVERAGE_VELOCITY = "PREF_KEY_COUNT_ADD_AVERAGE_VELOCITY"
        private const val PREF_KEY_RECORDING_MAX_VELOCITY = "PREF_KEY_RECORDING_MAX_VELOCITY"
        private const val PREF_KEY_RECORDING_AVERAGE_VELOCITY = "PREF_KEY_RECORDING_AVERAGE_VELOCITY"
        private const val PREF_KEY_RECORDING_COUNT_ADD_AVERAGE_VELOCITY =
            "PREF_KEY_RECORDING_COUNT_ADD_AVERAGE_VELOCITY"
        private const val PREF_KEY_RECORDING_TRIP_DISTANCE = "PREF_KEY_RECORDING_TRIP_DISTANCE"
        private const val PREF_KEY_FCM_TOKEN = "PREF_KEY_FCM_TOKEN"
        private const val PREF_KEY_IS_CONSENT_EULA = "PREF_KEY_IS_CONSENT_EULA"
        private const val PREF_KEY_IS_SHOW_LOCATION_PERMISSION = "PREF_KEY_IS_SHOW_LOCATION_PERMISSION"
        private const val PREF_KEY_IS_SHOW_NOTIFICATION_PERMISSION =
            "PREF_KEY_IS_SHOW_NOTIFICATION_PERMISSION"
        private const val PREF_KEY_FORCE_UPDATE = "PREF_KEY_FORCE_UPDATE"
        private const val PREF_KEY_BOOT_COUNT = "PREF_KEY_BOOT_COUNT"
        private const val PREF_KEY_BOOT_COUNT_IN_CURRENT_VERSION =
            "PREF_KEY_BOOT_COUNT_IN_CURRENT_VERSION"
        private const val PREF_KEY_CURRENT_APP_VERSION = "PREF_KEY_CURRENT_APP_VERSION"
        private const val PREF_KEY_VERSION_UP_POPUP_ID = "PREF_KEY_VERSION_UP_POPUP_ID"
        private const val PREF_KEY_VERSION_POPUP_DATE = "PREF_KEY_VERSION_POPUP_DATE"
        private const val PREF_KEY_HUD_MODE = "PREF_KEY_HUD_MODE"
        private const val PREF_KEY_HUD_MODE_DIALOG = "PREF_KEY_HUD_MODE_DIALOG"
        private const val PREF_KEY_APP_OPEN_AD_LAST_TIME = "PREF_KEY_APP_OPEN_AD_LAST_TIME"
        private const val PREF_KEY_TIME_INTERSTITIAL_AD_SHOWED = "PREF_KEY_TIME_INTERSTITIAL_AD_SHOWED"
        private const val PREF_KEY_METER_GAUGE_TYPE = "PREF_KEY_METER_GAUGE_TYPE"
        private const val PREF_KEY_SKIN_INDEX = "PREF_KEY_SKIN_INDEX"
        private const val PREF_KEY_SHOWED_OPENING_PANEL_CAMPAIGN_ID_LIST =
            "PREF_KEY_SHOWED_OPENING_PANEL_CAMPAIGN_ID_LIST"
        private const val PREF_KEY_LAST_SHOW_DATE_PERIODIC_NATIVE_REVIEW =
            "PREF_KEY_LAST_SHOW_DATE_PERIODIC_NATIVE_REVIEW"
        private const val PREF_KEY_APP_LANGUAGE = "PREF_KEY_APP_LANGUAGE"
        // The constant name and its string differ; the string is what reads and writes use.
        private const val PREF_KEY_THEME_COLOR_METER = "PREF_KEY_THEME_COLOR_MAIN"
        private const val PREF_KEY_THEME_COLOR_TITLE = "PREF_KEY_THEME_COLOR_SUB"
        private const val PREF_KEY_THEME_COLOR_BACKGROUND = "PREF_KEY_THEME_COLOR_BACKGROUND"
        private const val PREF_KEY_THEME_COLOR_ADJUST_TO_OVERALL =
            "PREF_KEY_THEME_COLOR_ADJUST_TO_OVERALL"
        private const val PREF_KEY_THEME_COLOR_SUB_ADJUST_TO_MAIN =
            "PREF_KEY_THEME_COLOR_SUB_ADJUST_TO_MAIN"
        private const val PREF_KEY_THEME_COLOR_BACKGROUND_ADJUST_TO_MAIN =
            "PREF_KEY_THEME_COLOR_BACKGROUND_ADJUST_TO_MAIN"
        // Name of the store for user-chosen settings.
        private const val PREF_NAME_APP_SETTING = "PREF_NAME_APP_SETTING"
        // Name of the store for counters, flags, timestamps and trip figures.
        private const val PREF_NAME_APP_INFO = "PREF_NAME_APP_INFO"
        // Not const because it reads a property of an enum entry, which is not a compile-time
        // constant; the same holds for the gauge and language defaults.
        private val DEFAULT_SPEED_UNIT = SpeedUnit.KPH.key
        private const val DEFAULT_TRIP_DISTANCE = 0
        private const val DEFAULT_MAX_VELOCITY = 0L
        private const val DEFAULT_AVERAGE_VELOCITY = 0F
        private const val DEFAULT_COUNT_ADD_AVERAGE_VELOCITY = 0
        private const val DEFAULT_RECORDING_MAX_VELOCITY = 0L
        private const val DEFAULT_RECORDING_AVERAGE_VELOCITY = 0f
        private const val DEFAULT_RECORDING_COUNT_ADD_AVERAGE_VELOCITY = 0
        private const val DEFAULT_RECORDING_TRIP_DISTANCE = 0
        private const val DEFAULT_FCM_TOKEN = ""
        private const val DEFAULT_IS_CONSENT_EULA = false
        private const val DEFAULT_IS_SHOW_LOCATION_PERMISSION = false
        private const val DEFAULT_IS_SHOW_NOTIFICATION_PERMISSION = false
        private const val DEFAULT_FORCE_UPDATE = false
        private const val DEFAULT_BOOT_COUNT = 0
        private const val DEFAULT_BOOT_COUNT_IN_CURRENT_VERSION = 0
        private const val DEFAULT_CURRENT_APP_VERSION = ""
        private const val DEFAULT_VERSION_UP_POPUP_ID = ""
        private const val DEFAULT_VERSION_POPUP_DATE = 0L
        private const val DEFAULT_HUD_MODE = false
        // The only true default outside the theme flags, matching isShowHudModeDialog's
        // show-until-dismissed behaviour.
        private const val DEFAULT_HUD_MODE_DIALOG = true
        private const val DEFAULT_APP_OPEN_AD_LAST_TIME = 0L
        private val DEFAULT_METER_GAUGE_TYPE = GaugeType.GAUGE_180.key
        private const val DEFAULT_SKIN_INDEX = 0
        private const val DEFAULT_SHOWED_OPENING_PANEL_CAMPAIGN_ID_LIST = ""
        private const val DEFAULT_LAST_SHOW_DATE_PERIODIC_NATIVE_REVIEW = 0L
        private const val DEFAULT_TIME_INTERSTITIAL_AD_SHOWED = 0L
        private val DEFAULT_APP_LANGUAGE = AppLanguage.EN.code
        // These three true defaults together make the migrated overall flag true when no theme
        // flag has ever been saved.
        private const val DEFAULT_THEME_COLOR_ADJUST_TO_OVERALL = true
        private const val DEFAULT_THEME_COLOR_SUB_ADJUST_TO_MAIN = true
        private const val DEFAULT_THEME_COLOR_BACKGROUND_ADJUST_TO_MAIN = true
    }
}
