/*
 * Handles a successful online route response. The holder's timestamp picks the pending section out
 * of the searcher. Header extras update a car section's main network time, and the body stream
 * goes to the receive method that matches the request type. Once a section is found, the
 * searcher's worker is woken on every exit path, including parse failures.
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;

import app.util.NtLogger;
import app.network.response.SuccessResponseListener;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

public final class RouteResponseHandler implements SuccessResponseListener
{
  public final OnlineRouteSearcher searcher;
  public final int requestType;

  public RouteResponseHandler(OnlineRouteSearcher searcher, int requestType)
  {
    this.searcher = searcher;
    this.requestType = requestType;
  }

  @Override
  public final void onSuccess(Object success)
  {
    SearchResultHolder holder = (SearchResultHolder) success;
    int requestType = this.requestType;
    long timestamp = holder.timestamp;

    OnlineRouteSearcher routeSearcher = this.searcher;
    // If no pending section matches the timestamp, the response is dropped and the worker is not
    // woken.
    NTRouteSection section = routeSearcher.removePendingSection(timestamp);
    if (section == null) {
      return;
    }

    try
    {
      Map extras = holder.extras;
      String mainNetTime = (String)extras.get("x-ntj-content-mainnet-time");
      // The main network time is parsed only for car sections when highways are not avoided. An
      // unparsable value reports ONLINE_ERROR and skips the body.
      if ((section instanceof NTCarSection) && (!TextUtils.isEmpty(mainNetTime)) && (!routeSearcher.avoidHighway))
      {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN);
        try {
          ((NTCarSection)section).setCurrentMainNetTime(dateFormatter.parse(mainNetTime));
        } catch (ParseException e) {
          NtLogger.logErrorException("J", e);
          routeSearcher.notifySearchError(section, SearchErrorType.ONLINE_ERROR);
          return;
        }
      }

      String routeId = (String)extras.get("x-ntj-content-route-id");
      // dispatch the response by the kind of request
      switch (requestType - 1)
      {
        // Request types 1, 2 and 5 go to the public transport or normal receiver, chosen by
        // section class. Types 3 and 6 go to route check and type 4 to follow-road. Any other type
        // is ignored, but the worker is still woken.
        case 0:
        case 1:
        case 4:
          if ((section instanceof NTPublicTransportSection))
          {
            OnlineRouteSearcher.receivePublicTransSearch2(routeSearcher, (InputStream) holder.value, requestType, (NTPublicTransportSection)section);
          }
          else
          {
            OnlineRouteSearcher.receiveNormalSearchResponse2(routeSearcher, (InputStream) holder.value, requestType, section, routeId);
          }
          break;
        case 2:
          OnlineRouteSearcher.receiveRouteCheckResponse2(routeSearcher, (InputStream) holder.value, requestType, section, routeId);
          break;
        case 3:
          OnlineRouteSearcher.receiveFollowRoadResponse2(routeSearcher, (InputStream) holder.value, section);
          break;
        case 5:
          OnlineRouteSearcher.receiveRouteCheckResponse2(routeSearcher, (InputStream) holder.value, requestType, section, routeId);
          break;
      }

    }
    finally
    {
      routeSearcher.wakeWorker();
    }
  }
}
