package map.control

/**
 * Told about tile loading by TileLoadTracker; the tracker holds a callback that does nothing.
 */
interface TileLoadCallback
