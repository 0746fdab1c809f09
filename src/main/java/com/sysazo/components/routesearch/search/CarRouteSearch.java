/*
 * Runs offline car route searches. searchStandard builds one summary per sort type, then calls
 * runSearchForSection for each one. That method loads origins, destinations, waypoints and section
 * options into the shared carSearcher, runs it, optionally runs guidance, and reports a result
 * store or an error through notifySearchComplete or notifySearchError. A Timer with
 * SearchTimeoutTask, and also abortRunning, can abort the searcher from outside by setting
 * timedOut or cancelled, and the search reads those flags after it returns. Both flags are reset
 * at the start of each searchStandard call.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceEngine;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTCarRouteSummary;
import com.sysazo.components.routesearch.route.NTNvCarEntryOption;
import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTNvRouteSummary;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public final class CarRouteSearch extends AbstractRouteSearch {
	/**
	 * Set by abortRunning; it makes a finished search report OFFLINE_ABORT instead of a result.
	 */
	public boolean cancelled;
	public final NTNvCarSearcher carSearcher;
	public final NTNvGuidanceEngine guidanceEngine;
	/**
	 * Set by SearchTimeoutTask on the timer thread; a timed-out search reports OFFLINE_ERROR.
	 */
	public boolean timedOut;
	/**
	 * Non-null only while a searchStandard call with a positive timeout is running; cancelTimer
	 * clears it.
	 */
	public Timer timer;
	/**
	 * RouteSortType entries searched when a section has no explicit priority. The first entry is
	 * also the fallback for sort types that are not accepted. The default list is DEFAULT,
	 * EXPRESS, FREE.
	 */
	public ArrayList priorities;

	public CarRouteSearch(NTFileAccessor fileAccessor, HybridCarRouteSearch hybridSearch) {
		super(NTDatum.TOKYO, hybridSearch);
		this.priorities = new ArrayList(Arrays.asList(
                RouteSortType.DEFAULT, RouteSortType.EXPRESS, RouteSortType.FREE));

		this.carSearcher = new NTNvCarSearcher(fileAccessor);
		this.guidanceEngine = new NTNvGuidanceEngine(fileAccessor);
	}

	/**
	 * Loads one spot into a reusable option. It clears the option, then sets the coordinates, the
	 * direction only when it is not -1, the road category only when it is not NONE or EMPTY, and
	 * the tunnel flag. A null spot returns false and leaves the option untouched, so callers skip
	 * adding it.
	 */
	public static boolean setSpotOption(NTRouteSpotLocation spot, NTNvCarEntryOption option) {
		if (spot != null) {
			option.clear();
			option.setLocation(spot.getLongitudeMillSec(), spot.getLatitudeMillSec());

			int direction = spot.getDirection();
			if (direction != -1) {
				option.setDirection(direction, spot.getBothDirection());
			}

			NTCarRoadCategory roadCategory = spot.getRoadCategory();
			if (roadCategory != NTCarRoadCategory.NONE &&
					roadCategory != NTCarRoadCategory.EMPTY) {
				option.setRoadCategory(roadCategory);
			}

			option.setExcludeTunnel(spot.isExcludeTunnel());
			return true;
		}
		return false;
	}

	/**
	 * Runs one search for one route summary and reports the outcome; it returns true only when a
	 * result store was delivered. carSearcher is cleared first so that entries from the previous
	 * summary do not carry over.
	 */
	public final boolean runSearchForSection(NTCarSection section, NTCarRouteSummary routeSummary, int rerouteId) {
		boolean isSuccess = false;
		int priority = routeSummary.getPriority();
		NTNvCarSearcher carSearcher = this.carSearcher;
		carSearcher.clear();

		// One option object serves every origin location because setSpotOption clears it each
		// time. It is destroyed after the loop even if adding throws.
		NTNvCarEntryOption entryOption = new NTNvCarEntryOption();
		try {
			RouteSpotRequest originSpot = section.getOriginSpot();
			Iterator locationIterator = originSpot.spotLocations.iterator();
			while(locationIterator.hasNext()) {
				NTRouteSpotLocation option = (NTRouteSpotLocation)locationIterator.next();
				if(setSpotOption(option, entryOption)) {
					entryOption.setAlongSideOption(originSpot.version);
					entryOption.setRestrictsEtcOnlyTollgate(section.isETCOnlyTollgateAvoidance());
					carSearcher.addOrigin(entryOption);
				}
			}
		} finally {
			entryOption.destroy();
		}

		entryOption = new NTNvCarEntryOption();
		try {
			RouteSpotRequest destinationSpot = section.getDestinationSpot();
			Iterator locationIterator = destinationSpot.spotLocations.iterator();
			while(locationIterator.hasNext()) {
				NTRouteSpotLocation option = (NTRouteSpotLocation)locationIterator.next();
				if(setSpotOption(option, entryOption)) {
					entryOption.setAlongSideOption(destinationSpot.version);
					entryOption.setRestrictsEtcOnlyTollgate(section.isETCOnlyTollgateAvoidance());
					carSearcher.addDestination(entryOption);
				}
			}
		} finally {
			entryOption.destroy();
		}

		// Each via request adds only its first spot location, with its own option object. The
		// voice guide label carries the enabled flag as "true" or "false".
		Iterator viaIterator = section.getViaSpotList().iterator();
		while(viaIterator.hasNext()) {
			RouteSpotRequest viaSpotList = (RouteSpotRequest)viaIterator.next();
			entryOption = new NTNvCarEntryOption();
			try {
				if(setSpotOption(viaSpotList.getFirstSpotLocation(), entryOption)) {
					entryOption.setStayTime(viaSpotList.getFirstSpotLocation().getStayTime());
					entryOption.setAlongSideOption(viaSpotList.version);
					entryOption.addVoiceGuideLabel(Boolean.toString(viaSpotList.enabled));
					entryOption.setRestrictsEtcOnlyTollgate(section.isETCOnlyTollgateAvoidance());
					carSearcher.addWayPoint(entryOption);
				}
			} finally {
				entryOption.destroy();
			}
		}

		// other sort types fall back to the first configured priority
		boolean result = false;
		switch(RouteSortType.fromValue(priority).ordinal()) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 9:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				result = true;
				break;
		}

		// Example: a sort type whose ordinal is 8, 10 or 11 is not in the accepted list, so
		// priority becomes the value of priorities.get(0). With the constructor's list that is
		// DEFAULT.
		if(!result) {
			priority = ((RouteSortType) priorities.get(0)).value;
		}

		carSearcher.setPriority(priority);
		carSearcher.setJamAvoidance(section.getJamAvoidance().getValue());
		carSearcher.setSmartIC(section.getSmartIC());
		carSearcher.setFerry(section.getFerry() ? 2 : 0);
		carSearcher.setForceStraight(section.getForceStraight());
		// A negative speed means no speed was given, and the call is skipped.
		int vehicleSpeed = section.getVehicleSpeed();
		if(vehicleSpeed >= 0) {
			carSearcher.setVehicleSpeed(vehicleSpeed);
		}

		int specifyTimeType = section.getSpecifyTimeType().getValue();
		carSearcher.setSpecifyTime(section.getSpecifyTimeDate(), specifyTimeType);
		carSearcher.setWidePriority(section.getWidePriority().getValue());

		// tandem is only set for car type ordinals 14 to 17
		switch(section.getCarType().ordinal()) {
			case 14:
			case 15:
			case 16:
			case 17:
				carSearcher.setTandem(section.getTandem());
				break;
		}

		// No attribute is sent when the car type is UNDEF. Each spec limit is forwarded only when
		// it is above -1, so -1 marks an unset limit.
		NTNvCarAttribute attribute = null;
		VehicleType carType = section.getCarType();
		CarSpec spec = section.getCarSpec();
		if(carType != VehicleType.UNDEF) {
			attribute = new NTNvCarAttribute();
			int value;
			// Ordinals 14 to 17, the same types that get tandem, are all sent as car type 12;
			// other types send their own value.
			switch (carType.ordinal()) {
				case 14:
				case 15:
				case 16:
				case 17:
					value = 12;
					break;
				default:
					value = carType.value;
					break;
			}

			attribute.setCarType(value);
			if(spec != null) {
				if(spec.weightLimit > -1) {
					attribute.setWidth(spec.weightLimit);
				}

				if(spec.widthLimit > -1) {
					attribute.setHeight(spec.widthLimit);
				}

				if(spec.heightLimit > -1) {
					attribute.setWeight(spec.heightLimit);
				}

				if(spec.axleWeightLimit > -1) {
					attribute.setLength(spec.axleWeightLimit);
				}

				if(spec.lengthLimit > -1) {
					attribute.setMaxLoad(spec.lengthLimit);
				}

				if(spec.passengerLimit > -1) {
					attribute.setDisplacement(spec.passengerLimit);
				}

				attribute.setDangerousGoods(spec.limitsEnabled);
			}
		}

		if(attribute != null) {
			carSearcher.setCarAttribute(attribute);
			attribute.release();
		}

		carSearcher.setUnwarrantedRoadRestriction(section.getUnwarrantedRoadRestriction().getValue());
		carSearcher.setRoadAlert(section.getRoadAlert(), section.getCarSpec());
		// Each consumption level is sent only when it is non-negative. If none is, the object is
		// released and setElectricVehicleWLTCMode is not called.
		NTNvCarElectricVehicleWLTCMode consumption = new NTNvCarElectricVehicleWLTCMode();
		boolean hasValue = false;
		int value = section.getElectricityConsumption(SearchLevel.LOW);
		if(value >= 0) {
			consumption.setLow(value);
			hasValue = true;
		}

		value = section.getElectricityConsumption(SearchLevel.MEDIUM);
		if(value >= 0) {
			consumption.setMedium(value);
			hasValue = true;
		}

		value = section.getElectricityConsumption(SearchLevel.HIGH);
		if(value >= 0) {
			consumption.setHigh(value);
			hasValue = true;
		}

		value = section.getElectricityConsumption(SearchLevel.TOTAL);
		if(value >= 0) {
			consumption.setTotal(value);
			hasValue = true;
		}

		if(!hasValue) {
			consumption.release();
			consumption = null;
		}

		if(consumption != null) {
			carSearcher.setElectricVehicleWLTCMode(consumption);
			consumption.release();
		}

		carSearcher.setRestrictsEtcOnlyTollgate(section.isETCOnlyTollgateAvoidance());
		carSearcher.setTunnelAvoidance(section.isTunnelAvoidance() ? 1 : 0);
		carSearcher.setBywayMode(section.isEnabledByway());
		carSearcher.setIgnoreRestrictions(section.isIgnoreRestrictionsEnabled());
		carSearcher.setUTurnAllowance(section.isUTurnAllowance());
		// The flags are read after search returns, so an abort from the timer or from abortRunning
		// during the search is caught below.
		long routeHandle = carSearcher.search();
		NTNvRouteResult route = NTNvRouteResult.createRouteResult(routeHandle, NTCarSection.class);
		SearchErrorType errorType = SearchErrorType.OFFLINE_ERROR;
		SearchErrorType abortType = SearchErrorType.OFFLINE_ABORT;
		// Guidance runs only when the section asks for it. The flags are checked again afterwards
		// because a cancel or timeout can arrive while guidance runs. A null guidance result, when
		// guidance was asked for, also discards the route.
		if(!this.cancelled && !this.timedOut && route != null) {
			NTNvGuidanceResult guidanceResult = null;
			boolean hasGuidance = section.getWithGuidance();
			if(hasGuidance) {
				guidanceResult = this.guidanceEngine.execute(routeHandle);
			}

			if(this.cancelled || this.timedOut || hasGuidance && guidanceResult == null) {
				route.destroy();
				if(guidanceResult != null) {
					guidanceResult.release();
				}

				// A cancel reports OFFLINE_ABORT; a timeout, a null route or failed guidance
				// reports OFFLINE_ERROR.
				notifySearchError(section, this.cancelled?abortType:errorType);
			} else {
				NTRouteSection routeSection = route.getRouteSection();
				if(routeSection != null) {
					routeSection.setSectionInfoForResult(section);
				}

				// Distance and time from the search are copied into the caller's summary, which is
				// then attached to the route. The serialized route is saved as debug data keyed by
				// priority.
				NTNvRouteSummary summary = route.getRouteSummary();
				routeSummary.setDistance(summary.getDistance());
				routeSummary.setTime(summary.getTransitTime());
				route.setSummary(routeSummary);
				NTSearchVersion searchVersion = NTSearchVersion.create(route, guidanceResult);
				byte[] serialized = route.serialize();
				saveDebugData("offline_priority_" + routeSummary.getIdentifier().getPriority(), serialized);
				RouteResultStore resultStore = new RouteResultStore(route, guidanceResult, searchVersion, rerouteId, this.datum);
				notifySearchComplete(section, resultStore);
				isSuccess = true;
			}
		} else {
			if(route != null) {
				route.destroy();
			}

			notifySearchError(section, this.cancelled?abortType:errorType);
		}

		return isSuccess;
	}

	/**
	 * The timer is cancelled only when it has not already fired; the field is cleared in both
	 * cases.
	 */
	public final void cancelTimer() {
		if(this.timer != null && !this.timedOut) {
			this.timer.cancel();
		}

		this.timer = null;
	}

	@Override
	public final boolean handleSectionRequest(SectionSearchCondition condition) {
		return false;
	}

	@Override
	public final NTRouteSection createSection(String sectionName, TransportMode transportMode) {
		return null;
	}

	@Override
	public final String getSectionId(NTRouteSection section) {
		return null;
	}

	/**
	 * Snaps a spot to the road network. The spot, with retryCount as the limit distance, goes to
	 * getAdjustEntry, and the adjusted location, road category and mesh/link are copied into a new
	 * spot. It returns null for a null spot or a failed adjustment. Both options are destroyed on
	 * every path, including the early return.
	 */
	@Override
	public final NTRouteSpotLocation adjustSpot(NTRouteSpotLocation spot, int retryCount) {
		if(spot == null) {
			return null;
		} else {
			NTNvCarEntryOption preOption = new NTNvCarEntryOption();
			setSpotOption(spot, preOption);
			preOption.setLimitDistance(retryCount);
			NTNvCarEntryOption postOption = new NTNvCarEntryOption();

			NTRouteSpotLocation adjusted;
			try {
				if(!this.carSearcher.getAdjustEntry(preOption, postOption)) {
					return null;
				}

				NTRouteSpotLocation result = new NTRouteSpotLocation();
				result.set(postOption.getLocation());
				result.setRoadCategory(postOption.getRoadCategory());
				result.setSpecifyLink(postOption.getMeshId(), postOption.getLinkId(), postOption.isPairLink());
				adjusted = result;
			} finally {
				preOption.destroy();
				postOption.destroy();
			}

			return adjusted;
		}
	}

	/**
	 * Marks the search cancelled and aborts the searcher, so runSearchForSection then reports
	 * OFFLINE_ABORT.
	 */
	@Override
	public final void abortRunning() {
		this.cancelled = true;
		this.carSearcher.abort();
	}

	@Override
	public final void release() {
		this.carSearcher.destroy();
		this.guidanceEngine.release();
	}

	/**
	 * Returns true only when every summary produced a result; it stops at the first failed summary
	 * and returns false. The finally block cancels the timer on every exit, including the early
	 * returns.
	 */
	@Override
	public final boolean searchStandard(NTRouteSection section) {
		this.timedOut = false;
		this.cancelled = false;
		// A positive maxRoutes is used as the timer delay in milliseconds; zero or a negative
		// value runs without a timeout.
		int timeout = this.maxRoutes;
		if(timeout > 0) {
			this.timer = new Timer();
			this.timer.schedule(new SearchTimeoutTask(this), timeout);
		}

		// rerouteId is 2 for a reroute section and 1 otherwise, and it is passed into every result
		// store.
		int rerouteId = section.isRerouteSection()?2:1;

		boolean result;
		try {
			// A null list means an endpoint had no location; this is reported as OFFLINE_ERROR.
			ArrayList routeSummaries = this.buildSummaries((NTCarSection)section);
			if(routeSummaries == null) {
				this.notifySearchError(section, SearchErrorType.OFFLINE_ERROR);
				result = false;
				return result;
			}

			if(this.listener != null) {
				this.listener.onSearchSummary(section, routeSummaries);
			}

			Iterator summaryIterator = routeSummaries.iterator();

			do {
				if(!summaryIterator.hasNext()) {
					return true;
				}

				NTRouteSummary summary = (NTRouteSummary)summaryIterator.next();
				result = this.runSearchForSection((NTCarSection)section, (NTCarRouteSummary)summary, rerouteId);
			} while(result);

			result = false;
		} finally {
			this.cancelTimer();
		}

		return result;
	}

	@Override
	public final boolean searchSpecial(NTRouteSection section) {
		return false;
	}

	@Override
	public final boolean searchMiddle(NTRouteSection section) {
		return false;
	}

	/**
	 * Replaces priorities only when the list has one to three entries and every entry has an
	 * accepted ordinal, the same set that runSearchForSection accepts. Otherwise the call is
	 * ignored without notice. Example: a list holding an ordinal-8 type leaves the previous
	 * priorities in place.
	 */
	@Override
	public final void setRoutePoints(List priorities) {
		if(!priorities.isEmpty() && priorities.size() <= 3) {
			Iterator priorityIterator = priorities.iterator();

			while(priorityIterator.hasNext()) {
				RouteSortType routeSortType = (RouteSortType)priorityIterator.next();
				boolean result = false;
				switch(routeSortType.ordinal()) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 9:
					case 12:
					case 13:
					case 14:
					case 15:
					case 16:
						result = true;
						break;
				}

				if(!result) {
					return;
				}
			}

			this.priorities = new ArrayList(priorities);
		}
	}

	@Override
	public final void setUseHighway(boolean isUseHighway) {
		this.guidanceEngine.setUseExpressWayLaneInfo(isUseHighway);
	}

	@Override
	public final void setUseFerry(boolean useFerry) {
		this.carSearcher.setLicenseJson(useFerry);
	}

	@Override
	public final void setSearchType(int searchType) {
	}

	@Override
	public final void setUseTimeCost(boolean useTimeCost) {
	}

	/**
	 * Returns one summary per sort type. Priority -1 means the configured priorities are used, and
	 * the result is null if either endpoint lacks a location. Any other value gives a single
	 * summary for that sort type.
	 */
	public final ArrayList buildSummaries(NTCarSection section) {
		int priority = section.getPriority();
		List sortTypes = null;
		if(priority == -1) {
			NTRouteSpotLocation from = section.getOriginSpot().getFirstSpotLocation();
			NTGeoLocation fromLocation = from == null?null:from.getLocation();
			NTRouteSpotLocation to = section.getDestinationSpot().getFirstSpotLocation();
			NTGeoLocation toLocation = to == null?null:to.getLocation();
			if(fromLocation != null && toLocation != null) {
				sortTypes = Collections.unmodifiableList(priorities);
				// long distances only search the first priority
				if(NTLocationUtil.getDistance(fromLocation, toLocation) > 300000) {
					sortTypes = Collections.singletonList((RouteSortType)sortTypes.get(0));
				}
			}
		} else {
			sortTypes = Collections.singletonList(RouteSortType.fromValue(priority));
		}

		if(sortTypes == null) {
			return null;
		} else {
			// Each summary records its position as its index, with depth 0 and the section's jam
			// avoidance. For reroutes, the first congestion avoidance value is divided by 100, so
			// 50 becomes 0.5; an empty list leaves it unset.
			ArrayList result = new ArrayList();

			for(int i = 0; i < sortTypes.size(); ++i) {
				NTCarRouteSummary summary = new NTCarRouteSummary(NTRouteSummary.CreateFrom.OFFLINE);
				summary.setPriority(((RouteSortType)sortTypes.get(i)).value);
				summary.setIndex(i);
				summary.setDepth(0);
				summary.setJamAvoidance(section.getJamAvoidance().getValue());
				if(section.isRerouteSection()) {
					List avoidanceValue = section.getCongestionAvoidanceValues();
					if(avoidanceValue.size() > 0) {
						summary.setCongestionAvoidance(((Integer)avoidanceValue.get(0)).intValue() / 100.0D);
					}
				}

				result.add(summary);
			}

			return result;
		}
	}
}
