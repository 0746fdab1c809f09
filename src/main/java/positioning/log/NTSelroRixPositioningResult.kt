package positioning.log

import com.sysazo.components.common.location.NTGeoLocation
import selrorix.MeshCacheState

/**
 * ポジショニングログに出力するポジショニング結果
 */
data class NTSelroRixPositioningResult(
    var isEnableMapMatch: Boolean = false,
    var onLinkState: Int = Int.MIN_VALUE,
    var location: NTGeoLocation? = null,
    var direction: Float = Float.NaN,
    var velocity: Float = Float.NaN,
    var altitude: Long = Long.MIN_VALUE,
    var isStop: Boolean = true,
    var mapVersion: String? = null,
    var currentMeshCache: MeshCacheState? = null,
    var meshId: Long = Long.MIN_VALUE,
    var linkId: Long = Long.MIN_VALUE,
    var distFromStartNode: Int = Int.MIN_VALUE,
    var roadType: Int = Int.MIN_VALUE,
    var linkAttribute: Int = Int.MIN_VALUE,
    var linkAttribute2: Int = Int.MIN_VALUE,
    var tollRoadType: Int = Int.MIN_VALUE,
    var changeRoadResult: Int = Int.MIN_VALUE,
    var onCradle: Boolean = false,
    var errorCode: Int = Int.MIN_VALUE,
    var accelerationFront: Float = Float.NaN,
    var accelerationSideWays: Float = Float.NaN,
)
