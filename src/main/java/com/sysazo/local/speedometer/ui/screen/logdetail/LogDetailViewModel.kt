/*
 * Backs the log detail screen: it loads one log by id, either remote or local, posts its display
 * fields through LiveData, and draws its route on the shared log map held by ComponentsController.
 * Callers must call setLogId before showLogDetail. The map center offset follows the bottom sheet
 * position, but only between addMapView, which enables it, and clearMapCondition, which disables
 * it and removes the route. The init block subscribes to two map streams that are disposed in
 * onCleared. Because values are posted with postValue, observers receive them asynchronously on
 * the main thread.
 */
package com.sysazo.local.speedometer.ui.screen.logdetail

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.local.common.data.Result
import com.sysazo.local.components.ComponentsController
import com.sysazo.local.components.logmap.setting.LogMapType
import com.sysazo.local.components.map.route.LogDetailRouteFeature
import com.sysazo.local.data.Distance
import com.sysazo.local.data.MapCopyright
import com.sysazo.local.data.SearchStatus
import com.sysazo.local.data.Velocity
import com.sysazo.local.data.log.LogDetail
import com.sysazo.local.data.log.LogLocation
import com.sysazo.local.data.setting.DistanceUnit
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.disposeSafety
import com.sysazo.local.speedometer.ui.screen.logdetail.data.LogDetailLocalFromToAddress
import com.sysazo.local.usecase.AccountUseCase
import com.sysazo.local.usecase.ApplicationSettingUseCase
import com.sysazo.local.usecase.LogUseCase
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.launch
import map.control.AnimationListener
import java.util.Date
import kotlin.math.roundToInt
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LogDetailViewModel @Inject constructor(
    private val componentsController: ComponentsController,
    private val logUseCase: LogUseCase,
    accountUseCase: AccountUseCase,
    applicationSettingUseCase: ApplicationSettingUseCase
) : ViewModel() {

    private val _searchStatus = MutableLiveData<SearchStatus>()
    val searchStatus: LiveData<SearchStatus> = _searchStatus

    private val _logTitle = MutableLiveData<String>()
    val logTitle: LiveData<String> = _logTitle

    private val _fromDateTime = MutableLiveData<Date>()
    val fromDateTime: LiveData<Date> = _fromDateTime

    private val _toDateTime = MutableLiveData<Date>()
    val toDatetime: LiveData<Date> = _toDateTime

    private val _fromAddressName = MutableLiveData<String>()
    val fromAddressName: LiveData<String> = _fromAddressName

    private val _toAddressName = MutableLiveData<String>()
    val toAddressName: LiveData<String> = _toAddressName

    /**
     * Nullable type, but initDisplayData always posts a non-null holder, even when all four
     * address parts are null.
     */
    private val _localAddress = MutableLiveData<LogDetailLocalFromToAddress?>()
    val localAddress: LiveData<LogDetailLocalFromToAddress?> = _localAddress

    private val _totalDistanceKm = MutableLiveData<String>()
    val totalDistanceKm: LiveData<String> = _totalDistanceKm

    private val _maxSpeedKph = MutableLiveData<Int>()
    val maxSpeedKph: LiveData<Int> = _maxSpeedKph

    private val _averageSpeedKph = MutableLiveData<Int>()
    val averageSpeedKph: LiveData<Int> = _averageSpeedKph

    private val _altList = MutableLiveData<ArrayList<Int>>()
    val altList: LiveData<ArrayList<Int>> = _altList

    private val _speedList = MutableLiveData<ArrayList<Int>>()
    val speedList: LiveData<ArrayList<Int>> = _speedList

    private val _copyright = MutableLiveData<MapCopyright>(
        componentsController.logMapCopyright() ?: MapCopyright()
    )
    val copyright: LiveData<MapCopyright> = _copyright

    private val _isBottomSheetCollapsed = MutableLiveData<Boolean>()
    val isBottomSheetCollapsed: LiveData<Boolean> = _isBottomSheetCollapsed

    /**
     * Read once at construction; nothing in this class updates it later.
     */
    private val _isHudMode = MutableLiveData<Boolean>(applicationSettingUseCase.isHudMode)
    val isHudMode: LiveData<Boolean> = _isHudMode

    /**
     * True for non-members; fixed for the lifetime of this ViewModel.
     */
    private val _isShowAd = MutableLiveData<Boolean>(!accountUseCase.isMember)
    val isShowAd: LiveData<Boolean> = _isShowAd

    /**
     * Empty until setLogId is called; for local logs it holds a numeric id as text.
     */
    private var logId: String = ""
    private var isLocalLog: Boolean = false

    private val compositeDisposable = CompositeDisposable()
    /**
     * Only the most recently added route feature is kept here, and clearMapCondition removes that
     * one.
     */
    private var locationsRoute: LogDetailRouteFeature? = null
    /**
     * Gate for offset updates: set by addMapView, cleared by clearMapCondition.
     */
    private var isArrowChangeMapOffsetRatio = false
    /**
     * Last sheet fraction seen, starting at 1.0, so onAnimationEnd can reapply the offset even
     * when it was first reported while the gate was closed.
     */
    private var currentBottomSheetScaffoldFraction = 1.0f

    init {
        // Both subscriptions ignore errors, so a failing stream just stops emitting and the screen
        // is unaffected.
        compositeDisposable.addAll(
            componentsController.startTouchScrollLogMapObservable.subscribeBy(
                onError = {},
                onNext = { _isBottomSheetCollapsed.postValue(true) }
            ),
            componentsController.changeLogMapCopyrightObservable.subscribeBy(
                onError = {},
                onNext = { mapStatus ->
                    when (mapStatus) {
                        is Result.Success -> {
                            _copyright.postValue(mapStatus.data)
                        }
                        is Result.Error -> {
                        }
                    }
                }
            )
        )
    }

    fun getLogId(): Pair<String, Boolean> {
        return Pair(logId, isLocalLog)
    }

    fun addMapView(viewGroup: ViewGroup) {
        componentsController.addLogMapView(viewGroup)
        componentsController.setLogMapType(LogMapType.LOG_DETAIL)
        isArrowChangeMapOffsetRatio = true
    }

    fun showLogDetail() {
        _searchStatus.postValue(SearchStatus.LOADING)
        // Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val logDetail = if (!isLocalLog) {
                logUseCase.getLogDetail(logId)
            } else {
                // A local id that doesn't parse as an Int becomes -1 instead of throwing.
                logUseCase.getLocalLogDetail(logId.toIntOrNull() ?: -1)
            }

            if (logDetail != null) {
                initDisplayData(logDetail)
                // The route and the camera fit are skipped when the log has no locations, but
                // SUCCESS is still posted.
                logDetail.locations?.let { logLocations ->
                    addLogRouteToMap(logLocations)
                    // Locations whose location() is null are left out, so the camera fit can use
                    // fewer points than the route.
                    val geoLocations = arrayListOf<NTGeoLocation>()
                    logLocations.forEach { logLocation ->
                        logLocation.location()?.let { geoLocation ->
                            geoLocations.add(geoLocation)
                        }
                    }
                    // The camera fit runs on the main thread 100 ms later rather than immediately.
                    Handler(Looper.getMainLooper())
                        .postDelayed(
                            {
                                setRegionMap(geoLocations)
                            },
                            100
                        )
                }
                _searchStatus.postValue(SearchStatus.SUCCESS)
            } else {
                _searchStatus.postValue(SearchStatus.FAILED)
            }
        }
    }

    fun setLogId(id: String, isLocal: Boolean) {
        this.logId = id
        this.isLocalLog = isLocal
    }

    private fun addLogRouteToMap(locations: List<LogLocation>) {
        val feature = componentsController.createLogDetailRouteFeature(
            initialLocationList = locations,
            routeWidthTime = LOG_ROUTE_WIDTH_TIMES
        )
        componentsController.addRouteLogMap(feature)
        locationsRoute = feature
    }

    /**
     * Worked example: fraction 0 gives (0.10)*100 = 10, so the vertical offset is -10; fraction 1
     * gives 64, offset -64; fraction 0.5 gives (0.10 + 0.54*0.5)*100 = 37, offset -37. The
     * horizontal value is always 0.
     */
    fun setCenterOffsetRatioByBottomSheetScaffoldState(fraction: Float) {
        // Offset grows linearly from the collapsed to the expanded sheet height
        val mapOffsetRatioHeight =
            (LOG_DETAIL_BOTTOM_SHEET_COLLAPSED_HEIGHT_FRACTION + ((LOG_DETAIL_BOTTOM_SHEET_EXPANDED_HEIGHT_FRACTION - LOG_DETAIL_BOTTOM_SHEET_COLLAPSED_HEIGHT_FRACTION) * fraction)) * 100
        val mapOffsetRatioWeight = 0
        if (isArrowChangeMapOffsetRatio) {
            componentsController.setLogMapCenterOffsetRatio(
                mapOffsetRatioWeight,
                -mapOffsetRatioHeight.roundToInt()
            )
        }
        // Stored even when the gate is closed, so the later onAnimationEnd uses the latest sheet
        // position.
        currentBottomSheetScaffoldFraction = fraction
    }

    fun clearIsBottomSheetCollapsed() {
        _isBottomSheetCollapsed.postValue(false)
    }

    fun clearMapCondition() {
        isArrowChangeMapOffsetRatio = false
        // The map route is removed, but the reference stays set.
        locationsRoute?.let {
            componentsController.removeRouteLogMap(it)
        }
    }

    /**
     * Each field is posted only when it is non-null, so missing values leave whatever the LiveData
     * already held.
     */
    private fun initDisplayData(logDetail: LogDetail) = logDetail.run {
        title?.let { _logTitle.postValue(it) }
        // The start and end times come from the first and last location timestamps, not from
        // separate log fields.
        locations?.firstOrNull()?.timeMilliSec?.toLong()
            ?.let { _fromDateTime.postValue(Date(it)) }
        locations?.lastOrNull()?.timeMilliSec?.toLong()
            ?.let { _toDateTime.postValue(Date(it)) }
        fromAddressName?.let { _fromAddressName.postValue(it) }
        toAddressName?.let { _toAddressName.postValue(it) }
        _localAddress.postValue(
            LogDetailLocalFromToAddress(
                from1 = fromAddress1,
                from2 = fromAddress2,
                to1 = toAddress1,
                to2 = toAddress2
            )
        )
        // The distance is truncated to Int before being formatted in kilometres.
        totalDistance?.toInt()
            ?.let {
                _totalDistanceKm.postValue(
                    Distance(it).displayDistanceByUnit(DistanceUnit.KILO_METER)
                )
            }
        // The velocities are truncated to Long before Velocity converts them to km/h.
        maxVelocity?.toLong()?.let { _maxSpeedKph.postValue(Velocity(it).kph) }
        averageVelocity?.toLong()?.let { _averageSpeedKph.postValue(Velocity(it).kph) }
        locations?.let { locationsSafe ->
            val kphList = arrayListOf<Int>()
            // Locations without a kph value are skipped, so this list can be shorter than altList.
            locationsSafe.forEach { locationSafe ->
                locationSafe.kph()?.let { kph -> kphList.add(kph) }
            }
            _speedList.postValue(kphList)
        }
        locations?.let { locationsSafe ->
            val altList = arrayListOf<Int>()
            // altList has exactly one entry per location, because altSafety returns an Int for
            // each one.
            locationsSafe.forEach { locationSafe ->
                altList.add(locationSafe.altSafety())
            }
            _altList.postValue(altList)
        }
    }

    private fun setRegionMap(logList: List<NTGeoLocation>) {
        // Fits the camera to all given points within margins taken from dimension resources,
        // animating over 300 ms.
        componentsController.setRegionLogMap(
            logList,
            0f,
            0f,
            0f,
            animationListener = object : AnimationListener {
                override fun onAnimationStart() {
                }

                // After the camera move ends, the sheet-based center offset is applied again, so
                // the route is framed above the sheet's current position.
                override fun onAnimationEnd() {
                    setCenterOffsetRatioByBottomSheetScaffoldState(
                        fraction = currentBottomSheetScaffoldFraction
                    )
                }

                override fun onAnimationCancel() {
                }
            },
            marginLeft = R.dimen.log_detail_map_margin_horizontal,
            marginTop = R.dimen.log_detail_map_margin_vertical,
            marginRight = R.dimen.log_detail_map_margin_horizontal,
            marginBottom = R.dimen.log_detail_map_margin_vertical,
            duration = LOG_DETAIL_MOVE_MAP_REGION_DURATION
        )
    }

    fun mapZoomIn() {
        componentsController.zoomInLogMap()
    }

    fun mapZoomOut() {
        componentsController.zoomOutLogMap()
    }

    fun onChangedLogTitle(newTitle: String) {
        // Only the displayed title changes; nothing here saves it to the log.
        _logTitle.postValue(newTitle)
    }

    override fun onCleared() {
        super.onCleared()
        // Only the Rx subscriptions are released here; the map route is removed separately through
        // clearMapCondition.
        compositeDisposable.disposeSafety()
    }

    companion object {
        private const val LOG_DETAIL_BOTTOM_SHEET_COLLAPSED_HEIGHT_FRACTION = 0.10f
        /**
         * Public, unlike the other constants, so code outside this class can reference the
         * expanded sheet height fraction.
         */
        const val LOG_DETAIL_BOTTOM_SHEET_EXPANDED_HEIGHT_FRACTION = 0.64f
        /**
         * Passed as routeWidthTime when the route feature is created.
         */
        private const val LOG_ROUTE_WIDTH_TIMES = 2
        private const val LOG_DETAIL_MOVE_MAP_REGION_DURATION = 300L
    }
}
