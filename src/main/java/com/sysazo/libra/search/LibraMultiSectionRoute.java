/*
 * Maps each requested section, in the order given, to the LibraGuidanceRoute found for it. Null
 * stands for a section not searched yet or already destroyed. Guide point cache creation,
 * destruction and the auto-destroy flag are forwarded to every stored route.
 */
package com.sysazo.libra.search;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.util.LibraLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ルート情報を取り扱うクラスです.<br>
 * 複数の経路と{@link LibraGuidanceRoute}との対応を保持しています.<br>
 * 本クラスの値を破棄する際は、{@link #destroy}の呼び出しを行う必要があります.<br>
 */
public final class LibraMultiSectionRoute implements LibraSearchRoute {

    private static final String Tag = LibraLog.GetLogTag(LibraMultiSectionRoute.class);

    /**
     * LinkedHashMap keeps sections in insertion order for getSections; a section given twice keeps
     * a single entry.
     */
    private Map<NTRouteSection, LibraGuidanceRoute> mRouteMap = new LinkedHashMap<>();

    /**
     * Defaults to false, unlike LibraGuidanceRoute; whatever is set here is copied into each
     * stored route.
     */
    private boolean mIsAutoDestroy = false;

    /**
     * コンストラクタ.
     * 
     * @param sections 経路のリスト
     */
    public LibraMultiSectionRoute(NTRouteSection... sections) {
        for (NTRouteSection section : sections) {
            mRouteMap.put(section, null);
        }
    }

    /**
     * コンストラクタ.
     * 
     * @param list 経路のリスト
     */
    public LibraMultiSectionRoute(List<NTRouteSection> list) {
        for (NTRouteSection section : list) {
            mRouteMap.put(section, null);
        }
    }

    @Override
    public void createGuidePointCache() {
        for (LibraGuidanceRoute route : mRouteMap.values()) {
            if (route != null) {
                route.createGuidePointCache();
            }
        }
    }

    @Override
    public void destroy() {
        LibraLog.d(Tag, "destroyService:" + this);

        // Keys are kept and only values are reset to null, so getSections still returns every
        // section and isFullResult becomes false. Replacing the value of an existing key is
        // allowed during key iteration.
        for (NTRouteSection section : mRouteMap.keySet()) {
            if (mRouteMap.get(section) != null) {
                mRouteMap.get(section).destroy();
            }
            mRouteMap.put(section, null);
        }

    }

    /**
     * 指定した経路に対する経路探索の結果を返す.
     * もし経路探索が行われていなかったらnullを返す.<br>
     * 
     * @param section 経路探索をしたOD情報
     * @return 経路探索の結果情報
     */
    public LibraGuidanceRoute getRoute(NTRouteSection section) {
        return mRouteMap.get(section);
    }

    /**
     * このクラスが属するマルチ経路探索の経路情報群を返す.<br>
     * 
     * @return 経路情報群
     */
    public List<NTRouteSection> getSections() {
        // Copies the keys, so the returned list does not change when sections are removed later.
        return Collections.unmodifiableList(new ArrayList<>(mRouteMap.keySet()));
    }

    public boolean isAutoDestroy() {
        return mIsAutoDestroy;
    }

    /**
     * すべての経路において経路探索の結果があるかどうか.<br>
     * 
     * @return すべての経路において経路探索の結果がある場合 true
     */
    public boolean isFullResult() {
        // Returns true for a map with no sections, since no value is null.
        for (NTRouteSection section : mRouteMap.keySet()) {
            if (mRouteMap.get(section) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * 渡された経路とその経路探索結果を削除し、結果を破棄します.
     * 
     * @param section 対象の経路情報
     */
    public void removeSection(NTRouteSection section) {
        // Unlike destroy, this drops the section itself, so it no longer counts toward
        // isFullResult or getSections.
        final LibraGuidanceRoute routeInfo = mRouteMap.remove(section);
        if (routeInfo != null) {
            routeInfo.destroy();
        }
    }

    public void setAutoDestroy(boolean destroy) {
        mIsAutoDestroy = destroy;
        // Routes already stored are updated too; routes stored later take the flag in setRoute.
        for (LibraGuidanceRoute route : mRouteMap.values()) {
            if (route != null) {
                route.setAutoDestroy(destroy);
            }
        }
    }

    /**
     * 指定した経路に対する経路探索の結果を設定する.<br>
     * 経路がこのクラスに含まれていない場合は false を返す.<br>
     * 
     * @param section 経路探索をしたOD情報
     * @param route 経路探索の結果情報
     * @return 経路がマルチ経路探索に含まれ、結果を設定できた場合 true
     */
    public boolean setRoute(NTRouteSection section, LibraGuidanceRoute route) {
        // Sections not given to the constructor are rejected, so the map never gains keys after
        // construction.
        if (!mRouteMap.containsKey(section)) {
            return false;
        }
        route.setAutoDestroy(mIsAutoDestroy);
        mRouteMap.put(section, route);
        return true;
    }

}
