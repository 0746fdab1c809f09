/*
 * Builds the landscape speedometer screen inside a ConstraintLayoutScope. A compass strip runs
 * along the top. Coordinates and weather sit beneath it. Below them is a row of average speed, max
 * speed and distance meters, and then a row of time of day, altitude and a spacer. A map is pinned
 * to the top end corner. All data and callbacks are fixed when the class is built, and calling
 * invoke emits the widgets into the scope. Each call resets the scope, creates fresh references
 * and constrains every widget against refs from the same call. It then fires onHelpersChanged when
 * the scope's helpers hash code differs from the value it had before the reset.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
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
import com.sysazo.local.speedometer.ui.screen.meter.widget.SimpleMeterWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.TimeOfDayWidget
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Holds one frame's inputs for the layout. Invoke must run during composition inside the content
 * of the ConstraintLayout that owns scope, because constrainAs and createRefs act on that shared
 * scope.
 */
internal class SpeedometerDefaultLandscapeConstraintLayout(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val positionDisplayData: SpeedometerPositionDisplayData,
    private val weatherForecast: Forecast,
    private val speedUnit: SpeedUnit,
    private val themeColor: ThemeColor,
    private val mapDisplayData: SpeedometerMapDisplayData,
    private val onMapLayoutPrepared: (LayoutCoordinates) -> Unit,
    private val onClickExpandMap: () -> Unit,
    private val onClickCompass: () -> Unit,
    private val onClickMapCurrent: () -> Unit,
    private val onClickCollapseMap: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // The hash is read before reset so that the check at the end compares the helpers declared
        // in this pass against those of the previous pass, not against an empty scope.
        val previousHelpersHashCode = scope.helpersHashCode
        // Clears refs and helpers left by the previous composition so that createRefs starts from
        // a clean scope; otherwise declarations from earlier passes would stay in the scope
        // alongside new ones.
        scope.reset()

        with(scope) {
            // start Create references
            val (compassRef, latLonRef, weatherRef, averageSpeedRef, maxSpeedRef, distanceRef, timeOfDayRef, altitudeRef, spareRef, spacerRef, mapRef) = createRefs()
            // end Create references

            // start HorizontalCompassWidget()
            val degreeDiff = positionDisplayData.degreeDiff
            // The compass is the anchor for the rest of the left side, since the lat/lon, weather
            // and average speed widgets all take their top from compassRef.bottom.
            val degreeDiffModifier = Modifier.constrainAs(compassRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }

            HorizontalCompassWidget(degreeDiff, degreeDiffModifier)
            // end HorizontalCompassWidget()
            // start LatLonWidget()
            val latLonDisplayData = positionDisplayData.coord
            // The constraint lambda is rebuilt only when compassRef changes, so recompositions
            // with the same ref hand constrainAs the same lambda instance.
            val latLonWidgetVertical = remember<ConstrainScope.() -> Unit>(compassRef) {
                {
                    top.linkTo(compassRef.bottom)
                    start.linkTo(parent.start)
                }
            }

            val latLonDisplayModifier = Modifier.constrainAs(latLonRef, latLonWidgetVertical)
            LatLonWidget(latLonDisplayData, latLonDisplayModifier)
            // end LatLonWidget()
            // start MiniWeatherWidget()
            val miniWeatherTop = remember<ConstrainScope.() -> Unit>(latLonRef, compassRef) {
                {
                    // Weather shares the lat/lon top edge (compass bottom) and starts at the
                    // lat/lon end, so the two widgets sit side by side.
                    top.linkTo(compassRef.bottom)
                    start.linkTo(latLonRef.end)
                }
            }

            val weatherDataModifier = Modifier.constrainAs(weatherRef, miniWeatherTop)
            MiniWeatherWidget(weatherDataModifier, weatherForecast)
            // end MiniWeatherWidget()
            val simpleMeterWidgetShape = Theme.sizes.small
            val averageSpeedTitle = stringResource(R.string.average_speed_title)
            val averageSpeed = positionDisplayData.averageSpeed.toString()
            // The safe call keeps this null when there is no recording value, instead of turning
            // it into the text "null" as a plain toString would.
            val recordingAverageSpeed = positionDisplayData.recordingAverageSpeed?.toString()
            val averageSpeedUnit = stringResource(speedUnit.nameResId)
            val averageSubColor = themeColor.sub
            // start SimpleMeterWidget()
            val modifier3 = remember<ConstrainScope.() -> Unit>(compassRef, simpleMeterWidgetShape, maxSpeedRef) {
                {
                    // The small theme size is the gap below the compass. Average links its end to
                    // max's start and max links its start back to average's end, which ties the
                    // first meter row together horizontally.
                    top.linkTo(compassRef.bottom, margin = simpleMeterWidgetShape)
                    start.linkTo(parent.start)
                    end.linkTo(maxSpeedRef.start)
                }
            }
            val averageSpeedModifier = Modifier.constrainAs(averageSpeedRef, modifier3)

            SimpleMeterWidget(
                windowTitle = averageSpeedTitle,
                currentDisplayValue = averageSpeed,
                recordingMaxDisplayValue = recordingAverageSpeed,
                widthBasicLabels = 3,
                unitString = averageSpeedUnit,
                subColor = averageSubColor,
                modifier = averageSpeedModifier
            )
            // end SimpleMeterWidget()
            val maxSpeedTitle = stringResource(R.string.max_speed_title)
            val maxSpeed = positionDisplayData.maxSpeed.toString()
            val recordingMaxSpeed = positionDisplayData.recordingMaxSpeed?.toString()
            val maxSpeedUnit = stringResource(speedUnit.nameResId)
            val maxSubColor = themeColor.sub
            // start SimpleMeterWidget()
            val modifier4 = remember<ConstrainScope.() -> Unit>(averageSpeedRef, distanceRef) {
                {
                    // Sharing averageSpeedRef.top keeps max speed on the same top edge as average
                    // speed, and its end points at distance to continue the row.
                    top.linkTo(averageSpeedRef.top)
                    start.linkTo(averageSpeedRef.end)
                    end.linkTo(distanceRef.start)
                }
            }
            val maxSpeedModifier = Modifier.constrainAs(maxSpeedRef, modifier4)

            SimpleMeterWidget(
                windowTitle = maxSpeedTitle,
                currentDisplayValue = maxSpeed,
                recordingMaxDisplayValue = recordingMaxSpeed,
                widthBasicLabels = 3,
                unitString = maxSpeedUnit,
                subColor = maxSubColor,
                modifier = maxSpeedModifier
            )
            // end SimpleMeterWidget()
            val distanceTitle = stringResource(R.string.distance_title)
            // Unlike the other meter values, distance is passed on as given, with no toString
            // call.
            val distance = positionDisplayData.distance
            val recordingDistance = positionDisplayData.recordingDistance?.toString()
            // The distance label follows speedUnit through its distanceUnit, so the chosen speed
            // unit also picks the distance unit.
            val distanceUnit = stringResource(speedUnit.distanceUnit.nameResId)
            val distanceSubColor = themeColor.sub
            // start SimpleMeterWidget()
            val modifier5 = remember<ConstrainScope.() -> Unit>(maxSpeedRef, averageSpeedRef) {
                {
                    // Distance has only top and start constraints. With no end link, it simply
                    // follows max speed and closes the first row.
                    top.linkTo(averageSpeedRef.top)
                    start.linkTo(maxSpeedRef.end)
                }
            }
            val distanceModifier = Modifier.constrainAs(distanceRef, modifier5)

            SimpleMeterWidget(
                windowTitle = distanceTitle,
                currentDisplayValue = distance,
                recordingMaxDisplayValue = recordingDistance,
                widthBasicLabels = 4,
                unitString = distanceUnit,
                subColor = distanceSubColor,
                modifier = distanceModifier
            )
            // end SimpleMeterWidget()
            // start TimeOfDayWidget()
            val topEnd = remember<ConstrainScope.() -> Unit>(averageSpeedRef, simpleMeterWidgetShape, altitudeRef) {
                {
                    // The second row begins below average speed with the same small margin used
                    // under the compass. Time of day spans from the parent start to altitude's
                    // start.
                    top.linkTo(averageSpeedRef.bottom, margin = simpleMeterWidgetShape)
                    start.linkTo(parent.start)
                    end.linkTo(altitudeRef.start)
                }
            }
            val timeModifier = Modifier.constrainAs(timeOfDayRef, topEnd)
            TimeOfDayWidget(themeColor.sub, timeModifier)
            // end TimeOfDayWidget()
            val composeModifier2 = remember<ConstrainScope.() -> Unit>(timeOfDayRef, spacerRef) {
                {
                    // Altitude shares time of day's top and sits between time of day and the
                    // spacer. Its end needs spacerRef, which is why the spacer is declared
                    // afterwards.
                    top.linkTo(timeOfDayRef.top)
                    start.linkTo(timeOfDayRef.end)
                    end.linkTo(spacerRef.start)
                }
            }
            val simpleMeterWidgetModifier = Modifier.constrainAs(altitudeRef, composeModifier2)
            val simpleMeterWidgetTitle = stringResource(R.string.altitude_title)
            // Altitude is always labelled with the metre unit string from the data module,
            // whatever speedUnit is selected.
            val simpleMeterWidgetValue = positionDisplayData.alt.toString()
            val simpleMeterWidgetSubColor = themeColor.sub
            // start SimpleMeterWidget()
            SimpleMeterWidget(
                windowTitle = simpleMeterWidgetTitle,
                currentDisplayValue = simpleMeterWidgetValue,
                widthBasicLabels = 4,
                unitString = stringResource(com.sysazo.local.data.R.string.distance_unit_m),
                subColor = simpleMeterWidgetSubColor,
                modifier = simpleMeterWidgetModifier
            )
            // end SimpleMeterWidget()
            val composeModifier3 = remember<ConstrainScope.() -> Unit>(altitudeRef, timeOfDayRef) {
                {
                    // The spacer gives altitude's end constraint a target and takes the second
                    // row's top from time of day.
                    top.linkTo(timeOfDayRef.top)
                    start.linkTo(altitudeRef.end)
                }
            }
            val unitModifier = Modifier.constrainAs(spacerRef, composeModifier3)

            // start Spacer()
            Spacer(unitModifier)
            // end Spacer()
            val mapWidth = Theme.sizes.medium
            // The map is anchored only by top and end. The same medium theme size is used as the
            // margin from both parent edges, so the map keeps an equal inset from the top and the
            // end.
            val mapModifier = remember<ConstrainScope.() -> Unit>(mapWidth) {
                {
                    top.linkTo(parent.top, margin = mapWidth)
                    end.linkTo(parent.end, margin = mapWidth)
                }
            }
            val mapModifierConstrained = Modifier.constrainAs(mapRef, mapModifier)
            // The qualified this reads the class property, which makes clear that this local is
            // the constructor's map data and not anything reached through the with(scope)
            // receiver.
            val mapDisplayData = this@SpeedometerDefaultLandscapeConstraintLayout.mapDisplayData
            val displayCoord = positionDisplayData.coord
            val mapAlt = positionDisplayData.alt
            // The map bearing is the to component of the same degreeDiff the compass uses, so the
            // map and the compass read from one value.
            val bearing = positionDisplayData.degreeDiff.to
            val measurePolicy = remember<(LayoutCoordinates) -> Unit>(onMapLayoutPrepared) {
                { onMapLayoutPrepared(it) }
            }
            // Each callback is wrapped in a lambda remembered on that callback. The map widget
            // gets the same instance across recompositions until the underlying callback object
            // changes.
            val onExpand = remember<() -> Unit>(onClickExpandMap) { { onClickExpandMap() } }
            val mapDirectionChange = remember<() -> Unit>(onClickCompass) { { onClickCompass() } }
            val resetTemplateId = remember<() -> Unit>(onClickMapCurrent) {
                { onClickMapCurrent() }
            }
            val notifyStateChange = remember<() -> Unit>(onClickCollapseMap) {
                { onClickCollapseMap() }
            }
            // Arguments are positional, so their order must match ExpandableMapWidget's parameter
            // list exactly; swapping two of the callbacks would still compile.
            ExpandableMapWidget(
                mapModifierConstrained,
                mapDisplayData,
                displayCoord,
                mapAlt,
                bearing,
                measurePolicy,
                onExpand,
                mapDirectionChange,
                resetTemplateId,
                notifyStateChange
            )
        }

        // Helpers declared during composition changed, so the layout has to be measured again
        if (scope.helpersHashCode != previousHelpersHashCode) {
            // This runs only after every widget has declared its constraints, because the helpers
            // hash code reflects the whole pass only at this point.
            onHelpersChanged()
        }
    }
}
