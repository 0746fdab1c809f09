/*
 * Lays out the portrait speedometer page. One invocation takes twelve references from the object
 * at scope.e().o and keeps eleven of them. It then places a compass, coordinates, weather,
 * satellites, three meters, time of day, altitude, a d_2.b element and an expandable map, each
 * tied to its reference through q_2.a. Data flows one way from the constructor fields into the
 * widgets, and the four click callbacks plus onMapLayoutPrepared are wrapped in cached lambdas
 * before they reach the map. Most constraint lambdas are cached through K/h0 and rebuilt only when
 * f or c flags a captured value or K returns l_2.a. If scope.b changes during the body,
 * onHelpersChanged runs at the end.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import G.d_2

import W.Composer
import W.l_2

import android.support.v4.media.session.f_2

import com.sysazo.local.data.ThemeColor
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.data.weather.Forecast
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerMapDisplayData
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerPositionDisplayData
import com.sysazo.local.speedometer.ui.screen.meter.widget.ExpandableMapWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.HorizontalCompassWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.LatLonWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.MiniWeatherWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.SatelliteWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.SimpleMeterWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.TimeOfDayWidget
import com.sysazo.local.speedometer.ui.theme.Theme

import j0.n_2

import kotlin.jvm.internal.Lambda

import l1.q_2

/**
 * A two-argument function object whose constructor fields hold everything the body reads. Inside
 * invoke, the name composer means the parameter; this.composer is the field, and only the map
 * callback checks use the field.
 */
class SpeedometerDefaultPortraitConstraintLayout(
    private val scope: q_2,
    private val changed0: Int,
    private val onHelpersChanged: Function0<Unit>,
    private val positionDisplayData: SpeedometerPositionDisplayData,
    private val weatherForecast: Forecast?,
    private val speedUnit: SpeedUnit,
    private val themeColor: ThemeColor,
    private val mapDisplayData: SpeedometerMapDisplayData,
    private val changed1: Int,
    private val composer: Composer,
    private val onMapLayoutPrepared: Function1<Any?, Unit>,
    private val changed2: Int,
    private val onClickExpandMap: Function0<Unit>,
    private val onClickCompass: Function0<Unit>,
    private val onClickMapCurrent: Function0<Unit>,
    private val onClickCollapseMap: Function0<Unit>,
) : Lambda<Any?>(
    2
), Function2<Any?, Any?, Any?> {
    /**
     * Generic entry point. It throws if p1 is not a Composer or null, or if p2 is null or not a
     * Number, and it always returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as Composer?, (p2 as Number).toInt())
        return Unit
    }

    /**
     * Builds the whole layout in a fixed order. Each W(key) here is matched by a later p(false),
     * 19 of each. Nested pairs close inner first, so adding or removing one side breaks the
     * matching.
     */
    @Suppress("UNCHECKED_CAST")
    fun invoke(composer: Composer?, changed: Int) {
        // Skip the whole content when the composer allows it
        if (((changed and 0xb) xor 2) == 0) {
            // This cast throws if the composer parameter is null, both here and at the second cast
            // below.
            val composerImpl = composer as W.q_2
            if (composerImpl.z()) {
                composerImpl.Q()
                return
            }
        }
        // The value is saved before f() so that the final comparison with scope.b can detect
        // whether the body changed it.
        val constraintLayoutSaveOldId = scope.b
        scope.f()
        val composerImpl = composer as W.q_2
        composerImpl.W(-1797725915)
        // Results are bound purely by call order. The tenth result is discarded, but the call is
        // still made, so every later name keeps its position.
        val layoutScope = scope.e().o as q_2
        val compass = layoutScope.d()
        val gpsLocation = layoutScope.d()
        val weather = layoutScope.d()
        val satellite = layoutScope.d()
        val averageSpeed = layoutScope.d()
        val maxSpeed = layoutScope.d()
        val distance = layoutScope.d()
        val timeOfDay = layoutScope.d()
        val altitude = layoutScope.d()
        layoutScope.d()
        val spacer = layoutScope.d()
        val map = layoutScope.d()
        // The compass gets the whole degreeDiff and a singleton constraint lambda, so nothing is
        // cached for it.
        HorizontalCompassWidget(
            positionDisplayData.degreeDiff,
            q_2.a(
                n_2.c,
                compass,
                `SpeedometerDefaultPortraitKt$SpeedometerDefaultPortrait$1$1$4$1`.INSTANCE
            ),
            composerImpl,
            0,
            0
        )
        val coord = positionDisplayData.coord
        composerImpl.W(634766230)
        val invalid0 = composerImpl.f(compass)
        // Caching pattern used throughout: take the value from K(). Build a new lambda only if f
        // reports the captured reference as changed or the value is the l_2.a sentinel, and hand
        // the new lambda to h0.
        var remembered0 = composerImpl.K()
        val empty = l_2.a
        if (invalid0 || remembered0 === empty) {
            remembered0 = `SpeedometerDefaultPortraitKt$SpeedometerDefaultPortrait$1$1$4$2$1`(compass)
            composerImpl.h0(remembered0)
        }
        val ref0 = remembered0 as Function1<Any?, Unit>
        composerImpl.p(false)
        LatLonWidget(
            coord,
            q_2.a(
                n_2.c,
                gpsLocation,
                ref0
            ),
            composerImpl,
            8,
            0
        )
        composerImpl.W(634771966)
        composerImpl.W(634777981)
        // The weather constraint captures both the gpsLocation and compass references, so a change
        // in either rebuilds it.
        val invalid1 = composerImpl.f(gpsLocation) or composerImpl.f(compass)
        var remembered1 = composerImpl.K()
        if (invalid1 || remembered1 === empty) {
            remembered1 = `SpeedometerDefaultPortraitKt$SpeedometerDefaultPortrait$1$1$4$3$1`(gpsLocation, compass)
            composerImpl.h0(remembered1)
        }
        val ref1 = remembered1 as Function1<Any?, Unit>
        composerImpl.p(false)
        MiniWeatherWidget(
            q_2.a(
                n_2.c,
                weather,
                ref1
            ),
            weatherForecast,
            composerImpl,
            64,
            0
        )
        composerImpl.p(false)
        // The xxsmall margin is captured by the satellite constraint, and c(margin) puts it in the
        // rebuild test, so a theme size change takes effect.
        val margin = Theme.getSizes(composerImpl, 6).xxsmall
        val satelliteCount = positionDisplayData.satelliteCount
        val satelliteTotalCount = positionDisplayData.satelliteTotalCount
        val accuracy = positionDisplayData.accuracy
        composerImpl.W(634797806)
        // The satellite constraint captures gpsLocation together with the margin.
        val invalid2 = composerImpl.f(gpsLocation) or composerImpl.c(margin)
        var remembered2 = composerImpl.K()
        if (invalid2 || remembered2 === empty) {
            remembered2 = `SpeedometerDefaultPortraitKt$SpeedometerDefaultPortrait$1$1$4$4$1`(gpsLocation, margin)
            composerImpl.h0(remembered2)
        }
        val ref2 = remembered2 as Function1<Any?, Unit>
        composerImpl.p(false)
        SatelliteWidget(
            satelliteCount,
            satelliteTotalCount,
            accuracy,
            q_2.a(
                n_2.c,
                satellite,
                ref2
            ),
            composerImpl,
            0,
            0
        )
        // The small margin is shared by the average-speed and time-of-day constraints, and each
        // checks it with c.
        val margin2 = Theme.getSizes(composerImpl, 6).small
        val averageSpeedTitle = f_2.V(composerImpl, R.string.average_speed_title)
        val averageSpeed1 = positionDisplayData.averageSpeed.toString()
        val recordingAverageFraction = positionDisplayData.recordingAverageSpeed
        // Uses a safe call, so a null recordingAverageSpeed passes null to the meter instead of
        // the string "null".
        val recordingAverage = recordingAverageFraction?.toString()
        val speedUnitLabel = f_2.V(composerImpl, speedUnit.nameResId)
        val subColor = themeColor.sub
        composerImpl.W(634821972)
        // The average meter's constraint captures compass and maxSpeed, the references of its
        // neighbours in the argument lists, plus margin2.
        val invalid3 = composerImpl.f(compass) or composerImpl.c(margin2) or composerImpl.f(maxSpeed)
        var remembered3 = composerImpl.K()
        if (invalid3 || remembered3 === empty) {
            remembered3 = `SpeedometerDefaultPortraitKt$SpeedometerDefaultPortrait$1$1$4$5$1`(compass, margin2, maxSpeed)
            composerImpl.h0(remembered3)
        }
        val ref3 = remembered3 as Function1<Any?, Unit>
        composerImpl.p(false)
        SimpleMeterWidget(
            averageSpeedTitle,
            averageSpeed1,
            recordingAverage,
            3,
            speedUnitLabel,
            subColor,
            q_2.a(
                n_2.c,
                averageSpeed,
                ref3
            ),
            composerImpl,
            3072,
            0
        )
        val maxSpeedTitle = f_2.V(composerImpl, R.string.max_speed_title)
        val maxSpeed1 = positionDisplayData.maxSpeed.toString()
        val recordingMaxFraction = positionDisplayData.recordingMaxSpeed
        // The same null handling as the average: the recording maximum is converted to a string
        // only when it is present.
        val recordingMax = recordingMaxFraction?.toString()
        // Both speed meters use the unit's nameResId, while the distance meter below uses
        // speedUnit.distanceUnit.
        val maxSpeedUnit = f_2.V(composerImpl, speedUnit.nameResId)
        val subColor1 = themeColor.sub
        composerImpl.W(634847091)
        // The max meter captures averageSpeed and distance, and the distance meter captures
        // maxSpeed and averageSpeed. The three meters reference each other in a ring.
        val invalid4 = composerImpl.f(averageSpeed) or composerImpl.f(distance)
        var remembered4 = composerImpl.K()
        if (invalid4 || remembered4 === empty) {
            remembered4 = `SpeedometerDefaultPortraitKt$SpeedometerDefaultPortrait$1$1$4$6$1`(averageSpeed, distance)
            composerImpl.h0(remembered4)
        }
        val ref4 = remembered4 as Function1<Any?, Unit>
        composerImpl.p(false)
        SimpleMeterWidget(
            maxSpeedTitle,
            maxSpeed1,
            recordingMax,
            3,
            maxSpeedUnit,
            subColor1,
            q_2.a(
                n_2.c,
                maxSpeed,
                ref4
            ),
            composerImpl,
            3072,
            0
        )
        val distanceTitle = f_2.V(composerImpl, R.string.distance_title)
        // distance and recordingDistance are passed as they are, with no toString, unlike the
        // speed values.
        val distance1 = positionDisplayData.distance
        val recordingDistanceFraction = positionDisplayData.recordingDistance
        val recordingDistance = recordingDistanceFraction
        val distanceUnit = f_2.V(composerImpl, speedUnit.distanceUnit.nameResId)
        val subColor2 = themeColor.sub
        composerImpl.W(634871941)
        val invalid5 = composerImpl.f(maxSpeed) or composerImpl.f(averageSpeed)
        var remembered5 = composerImpl.K()
        if (invalid5 || remembered5 === empty) {
            remembered5 = `SpeedometerDefaultPortraitKt$SpeedometerDefaultPortrait$1$1$4$7$1`(maxSpeed, averageSpeed)
            composerImpl.h0(remembered5)
        }
        val ref5 = remembered5 as Function1<Any?, Unit>
        composerImpl.p(false)
        SimpleMeterWidget(
            distanceTitle,
            distance1,
            recordingDistance,
            4,
            distanceUnit,
            subColor2,
            q_2.a(
                n_2.c,
                distance,
                ref5
            ),
            composerImpl,
            3072,
            0
        )
        composerImpl.W(-1792783834)
        composerImpl.W(634908148)
        // The time-of-day constraint captures averageSpeed, margin2 and altitude. Its lambda is
        // cached inside the pair opened by -1792783834 and 634908148.
        val invalid6 = composerImpl.f(averageSpeed) or composerImpl.c(margin2) or composerImpl.f(altitude)
        var remembered6 = composerImpl.K()
        if (invalid6 || remembered6 === empty) {
            remembered6 = `SpeedometerDefaultPortraitKt$SpeedometerDefaultPortrait$1$1$4$9$1`(averageSpeed, margin2, altitude)
            composerImpl.h0(remembered6)
        }
        val ref6 = remembered6 as Function1<Any?, Unit>
        composerImpl.p(false)
        val timeOfDayModifier = q_2.a(n_2.c, timeOfDay, ref6)
        TimeOfDayWidget(
            themeColor.sub,
            timeOfDayModifier,
            composerImpl,
            0,
            0
        )
        composerImpl.p(false)
        composerImpl.W(-1792239102)
        composerImpl.W(634925437)
        // The altitude constraint captures timeOfDay and spacer, and the spacer's constraint
        // captures altitude and timeOfDay.
        val invalid7 = composerImpl.f(timeOfDay) or composerImpl.f(spacer)
        var remembered7 = composerImpl.K()
        if (invalid7 || remembered7 === empty) {
            remembered7 = `SpeedometerDefaultPortraitKt$SpeedometerDefaultPortrait$1$1$4$10$1`(timeOfDay, spacer)
            composerImpl.h0(remembered7)
        }
        val ref7 = remembered7 as Function1<Any?, Unit>
        composerImpl.p(false)
        val altitudeModifier = q_2.a(n_2.c, altitude, ref7)
        val altitudeTitle = f_2.V(composerImpl, R.string.altitude_title)
        val altitudeValue = positionDisplayData.alt.toString()
        val subColor3 = themeColor.sub
        // Altitude has no recording value, so null is passed. Its unit is always the
        // distance_unit_m string from the data module, whatever speedUnit is.
        SimpleMeterWidget(
            altitudeTitle,
            altitudeValue,
            null,
            4,
            f_2.V(composerImpl, com.sysazo.local.data.R.string.distance_unit_m),
            subColor3,
            altitudeModifier,
            composerImpl,
            3072,
            4
        )
        composerImpl.p(false)
        composerImpl.W(634972504)
        val invalid8 = composerImpl.f(altitude) or composerImpl.f(timeOfDay)
        var remembered8 = composerImpl.K()
        if (invalid8 || remembered8 === empty) {
            remembered8 = `SpeedometerDefaultPortraitKt$SpeedometerDefaultPortrait$1$1$4$12$1`(altitude, timeOfDay)
            composerImpl.h0(remembered8)
        }
        val ref8 = remembered8 as Function1<Any?, Unit>
        composerImpl.p(false)
        d_2.b(
            composerImpl,
            q_2.a(n_2.c, spacer, ref8)
        )
        composerImpl.W(634982280)
        // Like the compass, the map uses a singleton constraint lambda with no captured
        // references.
        val mapModifier = q_2.a(
            n_2.c,
            map,
            `SpeedometerDefaultPortraitKt$SpeedometerDefaultPortrait$1$1$4$13`.INSTANCE
        )
        val data = mapDisplayData
        val coord1 = positionDisplayData.coord
        val alt = positionDisplayData.alt
        // The map receives only the .to part of degreeDiff, while the compass above gets the whole
        // value.
        val degreeTo = positionDisplayData.degreeDiff.to
        // The caller's $changed bits tell whether each callback is known to be unchanged
        composerImpl.W(635006326)
        // && binds tighter than ||, so this reads (A && f) || B. The bits are the field changed1
        // and 0x70000000. If the field is 0x20000000, B holds and the lambda is rebuilt. If it is
        // 0x30000000, A gives 0 and B fails, so the lambda is rebuilt only on the sentinel. If it
        // is 0, A gives 0x30000000 > 0x20000000, so f decides.
        val invalid9 = ((changed1 and 0x70000000) xor 0x30000000) > 536870912 &&
            (this.composer as W.q_2).f(onMapLayoutPrepared) ||
            (changed1 and 0x30000000) == 536870912
        var remembered9 = composerImpl.K()
        if (invalid9 || remembered9 === empty) {
            remembered9 = `SpeedometerDefaultPortraitKt$SpeedometerDefaultPortrait$1$1$4$14$1`(onMapLayoutPrepared)
            composerImpl.h0(remembered9)
        }
        val ref9 = remembered9 as Function1<Any?, Unit>
        composerImpl.p(false)
        composerImpl.W(635010841)
        // The same three-state test on changed2 bits 1 to 3. A field of 4 forces a rebuild, 6
        // skips the check, and 0 gives 6 > 4, so f decides. A field of 2 gives 4, which is not >
        // 4, so only the sentinel rebuilds.
        val invalid10 = ((changed2 and 0xe) xor 6) > 4 &&
            (this.composer as W.q_2).f(onClickExpandMap) ||
            (changed2 and 6) == 4
        var remembered10 = composerImpl.K()
        if (invalid10 || remembered10 === empty) {
            remembered10 = `SpeedometerDefaultPortraitKt$SpeedometerDefaultPortrait$1$1$4$15$1`(onClickExpandMap)
            composerImpl.h0(remembered10)
        }
        val ref10 = remembered10 as Function0<Unit>
        composerImpl.p(false)
        composerImpl.W(635014583)
        // The same test shifted to changed2 bits 10 to 12 (mask 0x1c00) for onClickCompass.
        val invalid11 = ((changed2 and 0x1c00) xor 0xc00) > 2048 &&
            (this.composer as W.q_2).f(onClickCompass) ||
            (changed2 and 0xc00) == 2048
        var remembered11 = composerImpl.K()
        if (invalid11 || remembered11 === empty) {
            remembered11 = `SpeedometerDefaultPortraitKt$SpeedometerDefaultPortrait$1$1$4$16$1`(onClickCompass)
            composerImpl.h0(remembered11)
        }
        val ref11 = remembered11 as Function0<Unit>
        composerImpl.p(false)
        composerImpl.W(635018266)
        // The slot is bits 7 to 9 (mask 0x380) for onClickMapCurrent. These slots are not in
        // argument order: expand uses shift 1, collapse shift 4, current shift 7 and compass shift
        // 10.
        val invalid12 = ((changed2 and 0x380) xor 0x180) > 256 &&
            (this.composer as W.q_2).f(onClickMapCurrent) ||
            (changed2 and 0x180) == 256
        var remembered12 = composerImpl.K()
        if (invalid12 || remembered12 === empty) {
            remembered12 = `SpeedometerDefaultPortraitKt$SpeedometerDefaultPortrait$1$1$4$17$1`(onClickMapCurrent)
            composerImpl.h0(remembered12)
        }
        val ref12 = remembered12 as Function0<Unit>
        composerImpl.p(false)
        composerImpl.W(635022075)
        // The slot is bits 4 to 6 (mask 0x70) for onClickCollapseMap.
        val invalid13 = ((changed2 and 0x70) xor 0x30) > 32 &&
            (this.composer as W.q_2).f(onClickCollapseMap) ||
            (changed2 and 0x30) == 32
        var remembered13 = composerImpl.K()
        if (invalid13 || remembered13 === empty) {
            remembered13 = `SpeedometerDefaultPortraitKt$SpeedometerDefaultPortrait$1$1$4$18$1`(onClickCollapseMap)
            composerImpl.h0(remembered13)
        }
        val ref13 = remembered13 as Function0<Unit>
        composerImpl.p(false)
        ExpandableMapWidget(
            mapModifier,
            data,
            coord1,
            alt,
            degreeTo,
            ref9,
            ref10,
            ref11,
            ref12,
            ref13,
            composerImpl,
            576,
            0
        )
        // The first p(false) closes the pair opened by W(634982280) before the map lambdas. The
        // second closes W(-1797725915) from the start of the body.
        composerImpl.p(false)
        composerImpl.p(false)
        // onHelpersChanged runs only when scope.b differs from the value saved at the start. When
        // the value is unchanged, nothing is called.
        if (scope.b != constraintLayoutSaveOldId) {
            onHelpersChanged()
        }
    }
}
