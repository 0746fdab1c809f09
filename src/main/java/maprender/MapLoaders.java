package maprender;

import app.map.render.MapRenderer;

import com.sysazo.components.map3.options.access.loader.INTAdditionTileLoader;
import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTAnnotationAlongLineLoader;
import com.sysazo.components.map3.options.access.loader.INTAnnotationPOILoader;
import com.sysazo.components.map3.options.access.loader.INTBusRouteLoader;
import com.sysazo.components.map3.options.access.loader.INTCherryBlossomLoader;
import com.sysazo.components.map3.options.access.loader.INTCrowdInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.INTDefinedRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTElevationLoader;
import com.sysazo.components.map3.options.access.loader.INTGridFrozenRoadLoader;
import com.sysazo.components.map3.options.access.loader.INTGridWeatherLoader;
import com.sysazo.components.map3.options.access.loader.INTHolidayLoader;
import com.sysazo.components.map3.options.access.loader.INTIlluminationLoader;
import com.sysazo.components.map3.options.access.loader.INTLandmarkLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTMapMarsConfigLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.INTMeshClusterLoader;
import com.sysazo.components.map3.options.access.loader.INTOpenedRoadLoader;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.INTParkingStopLoader;
import com.sysazo.components.map3.options.access.loader.INTPollenLoader;
import com.sysazo.components.map3.options.access.loader.INTPostalCodeShapeAreaPolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTPostalCodeShapeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.INTRainfallMeshLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadImpassableLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadWidthLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadsideTreeLoader;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.INTSnowDepthLoader;
import com.sysazo.components.map3.options.access.loader.INTStationPointLoader;
import com.sysazo.components.map3.options.access.loader.INTTemperatureLoader;
import com.sysazo.components.map3.options.access.loader.INTThunderLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficFineLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTTrainRouteLoader;
import com.sysazo.components.map3.options.access.loader.INTTurnRestrictionLoader;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.INTUvRaysLoader;
import com.sysazo.components.map3.options.access.loader.INTWindblowLoader;

import java.util.List;
import java.util.Map;

/**
 * The data loaders of one map context, one field per kind of map data (null when the map access
 * offers none), and the loaders that take the context's pause and destroy events, in registration
 * order.
 */
public final class MapLoaders {
    /** Loaders told about onPause/onDestroy, in the order they were added. */
    public List<INTLoaderEvent> loaderEvents;
    public MapRenderer renderer;

    public INTMapMarsConfigLoader mapMarsConfigLoader;
    public INTHolidayLoader holidayLoader;
    public INTPaletteLoader paletteLoader;
    public INTMapLoader mapLoader;
    public INTMapIndoorLoader indoorLoader;
    public INTMapAnnotationLoader mapAnnotationLoader;
    public INTAnnotationAlongLineLoader annotationAlongLineLoader;
    public INTAnnotationPOILoader annotationPoiLoader;
    public INTStationPointLoader stationPointLoader;
    public INTMapSatelliteLoader satelliteLoader;
    public Map<String, INTAdditionTileLoader> additionTileLoaders;
    public INTTrafficCongestionLoader trafficCongestionLoader;
    public INTTrafficRegulationLoader trafficRegulationLoader;
    public INTTrafficFineLoader trafficFineLoader;
    public INTDefinedRegulationLoader definedRegulationLoader;
    public INTRoadRegulationLoader roadRegulationLoader;
    public INTParkingStopLoader parkingStopLoader;
    public INTRoadWidthLoader roadWidthLoader;
    public INTRoadImpassableLoader roadImpassableLoader;
    public INTAdministrativeCodeLoader administrativeCodeLoader;
    public INTAdministrativePolygonLoader administrativePolygonLoader;
    public INTPostalCodeShapeCodeLoader postalCodeShapeCodeLoader;
    public INTPostalCodeShapeAreaPolygonLoader postalCodeShapeAreaPolygonLoader;
    public INTElevationLoader elevationLoader;
    public INTCrowdInfoLoader crowdInfoLoader;
    public INTUvRaysLoader uvRaysLoader;
    public INTRainfallLoader rainfallLoader;
    public INTRainfallMeshLoader rainfallMeshLoader;
    public INTGridWeatherLoader gridWeatherLoader;
    public INTGridFrozenRoadLoader gridFrozenRoadLoader;
    public INTPollenLoader pollenLoader;
    public INTTemperatureLoader temperatureLoader;
    public INTTyphoonLoader typhoonLoader;
    public INTSnowCoverLoader snowCoverLoader;
    public INTSnowDepthLoader snowDepthLoader;
    public INTThunderLoader thunderLoader;
    public INTWindblowLoader windblowLoader;
    public INTLandmarkLoader landmarkLoader;
    public INTMeshClusterLoader meshClusterLoader;
    public INTMapSpotLoader mapSpotLoader;
    public INTBusRouteLoader busRouteLoader;
    public INTTrainRouteLoader trainRouteLoader;
    public INTOpenedRoadLoader openedRoadLoader;
    public INTCustomizedRouteInfoLoader customizedRouteInfoLoader;
    public INTCustomizedRouteShapeLoader customizedRouteShapeLoader;
    public INTTurnRestrictionLoader turnRestrictionLoader;
    public INTRoadsideTreeLoader roadsideTreeLoader;
    public INTIlluminationLoader illuminationLoader;
    public INTCherryBlossomLoader cherryBlossomLoader;

    public void addLoaderEvent(INTLoaderEvent loader) {
        loaderEvents.add(loader);
    }
}
