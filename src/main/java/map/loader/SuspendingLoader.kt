/*
 * A BaseLoader whose load is a suspend function over cursor parameters and a request, returning
 * any result or null.
 */
package map.loader

import app.cursor.BaseLoader
import app.cursor.CursorParams
import app.request.LoadRequest

interface SuspendingLoader : BaseLoader {
    suspend fun loadData(cursorParams: CursorParams, request: LoadRequest): Any?
}
