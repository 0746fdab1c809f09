/*
 * Deletes every row of positioning_log_data and marks the caller's already-begun transaction
 * successful, always returning true.
 */
package app.positioning

import android.database.sqlite.SQLiteDatabase

object ClearSelroRixAction : (SQLiteDatabase) -> Boolean {

    override fun invoke(database: SQLiteDatabase): Boolean {
        database.delete(
            "positioning_log_data",
            null,
            null
        )
        database.setTransactionSuccessful()
        return true
    }
}
