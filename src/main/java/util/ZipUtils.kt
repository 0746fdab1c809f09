package util

import android.content.Context
import java.util.UUID

/**
 * This app's universally unique ids, one per identification key, kept in shared preferences.
 */
object ZipUtils {
    private const val PREFERENCES = "uuid"

    /**
     * The id stored for identification; a random UUID is created and stored on the first call.
     */
    @JvmStatic
    @Synchronized
    fun fetchUuid(context: Context, identification: String): String {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        preferences.getString(identification, null)?.let { return it }
        val uuid = UUID.randomUUID().toString()
        preferences.edit().putString(identification, uuid).apply()
        return uuid
    }

    /**
     * Replaces the id stored for identification, or removes it when uuid is null.
     */
    @JvmStatic
    @Synchronized
    fun storeUuid(context: Context, identification: String, uuid: String?) {
        val editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
        if (uuid == null) editor.remove(identification) else editor.putString(identification, uuid)
        editor.apply()
    }
}
