package uuidhelper

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.sysazo.local.common.R
import util.ZipUtils

/**
 * Backs the uuid_integration content provider: one row holding the provider's type and this
 * app's uuid.
 */
class UuidHelper(private val context: Context, private val type: Int) {

    private val identification: String
        get() = context.getString(R.string.identification)

    fun queryUuid(uri: Uri): Cursor {
        val cursor = MatrixCursor(arrayOf("type", "uuid"))
        cursor.addRow(arrayOf<Any>(type, ZipUtils.fetchUuid(context, identification)))
        return cursor
    }

    /**
     * Stores the "uuid" value given; nothing is stored when it is missing.
     */
    fun insertUuid(values: ContentValues?) {
        val uuid = values?.getAsString("uuid") ?: return
        ZipUtils.storeUuid(context, identification, uuid)
    }

    fun deleteUuid() {
        ZipUtils.storeUuid(context, identification, null)
    }
}
