/*
 * Online searcher that changes only how finished guidance is routed: guidance for a section the
 * hybrid search still tracks is forwarded through it, and all other guidance is released.
 */
package com.sysazo.components.routesearch.search;

import android.content.Context;

import config.WebRequestConfig;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;

public final class GuidanceSearch extends OnlineRouteSearcher {
	@Override
	public final void notifyGuidanceUpdate(NTRouteSection section, NTNvGuidanceResult guidance) {
		RouteSearchListener listener = this.listener;
		// Only a HybridCarRouteSearch listener holds the per-section state; with any other
		// listener the guidance is released.
		if (listener instanceof HybridCarRouteSearch) {
			HybridCarRouteSearch hybrid = (HybridCarRouteSearch) listener;
			SectionState state = hybrid.activeSearches.get(section);
			if (state == null) {
				guidance.release();
			} else {
				state.completed = true;
				// Summaries saved for this section are sent once, ahead of the guidance, then
				// cleared so a later update does not repeat them.
				if (state.summaries != null) {
					// サマリーはハイブリッド検索側のリスナーへ通知する
					RouteSearchListener outer = hybrid.listener;
					if (outer != null) {
						outer.onSearchSummary(section, state.summaries);
					}
					state.summaries = null;
				}
				hybrid.notifyGuidanceUpdate(section, guidance);
			}
		} else {
			guidance.release();
		}
	}

	public GuidanceSearch(Context context, WebRequestConfig codec, HybridCarRouteSearch listener,
						  TransportMode mode, String clientTcpId, String clientSession, NTDatum datum) {
		super(context, codec, listener, mode, clientTcpId, clientSession, datum);
	}
}
