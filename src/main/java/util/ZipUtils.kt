package util

import android.content.Context
import cache.PartCompletionListener
import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.UUID
import java.util.zip.ZipInputStream

/**
 * This app's universally unique ids, one per identification key, kept in shared preferences; and
 * the reading of zipped map data.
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

    /**
     * Hands each file entry of the zip to listener as (entry name, bytes), in archive order;
     * stops and gives false when the listener returns false or the zip is broken.
     */
    @JvmStatic
    fun unzip(data: ByteArray, listener: PartCompletionListener): Boolean {
        try {
            ZipInputStream(ByteArrayInputStream(data)).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    if (!entry.isDirectory && !listener.onPartCompletion(entry.name, zip.readBytes())) {
                        return false
                    }
                    entry = zip.nextEntry
                }
            }
        } catch (e: IOException) {
            return false
        }
        return true
    }
}
