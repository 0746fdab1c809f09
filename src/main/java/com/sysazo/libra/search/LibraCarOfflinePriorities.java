/*
 * Holds the offline sort priorities for car route searches, with the same rules as the bike
 * variant. A caller passes one to three codes, and each must map to an allowed RouteSortType
 * ordinal. The factory and copy() are the only ways to build one, and readers get an unmodifiable
 * view.
 */
package com.sysazo.libra.search;

import com.sysazo.components.routesearch.search.RouteSortType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LibraCarOfflinePriorities extends AbsLibraMotorVehicleOfflinePriorities {

    private static final long serialVersionUID = -3745969057364450976L;

    /**
     * This list is the object's own copy of the codes, kept in the order given. Both constructors
     * fill it by copying, so it never aliases the caller's list.
     */
    private final List<Integer> mPriorities = new ArrayList<>();

    private LibraCarOfflinePriorities(List<Integer> priorities) {
        super();
        mPriorities.addAll(priorities);
    }

    @Override
    public LibraCarOfflinePriorities copy() {
        return new LibraCarOfflinePriorities(this);
    }

    private LibraCarOfflinePriorities(LibraCarOfflinePriorities priorities) {
        super(priorities);
        mPriorities.addAll(priorities.mPriorities);
    }

    /**
     * 自動車向けオフライン探索条件をパラメータから生成
     *
     * @param priorities 条件切り替え検索を実施時の検索条件リスト
     * @return オフライン用検索条件
     */
    public static LibraCarOfflinePriorities createFromCarPriorities(@Priority.CarPriority int... priorities) {
        // An empty argument list, or four or more codes, gives null.
        if (priorities.length < 1 || priorities.length > 3) {
            return null;
        }

        List<Integer> routePriorities = new ArrayList<>();
        for (@Priority.CarPriority int priority : priorities) {
            // A single disallowed code makes the whole call return null, even if the other codes
            // pass.
            if (!isOfflineSearchablePriority(priority)) {
                return null;
            }

            routePriorities.add(priority);
        }

        return new LibraCarOfflinePriorities(routePriorities);
    }

    /**
     * オフライン検索可能な条件を判定.</br>
     * 自動車向け
     *
     * @param type ルート順種別
     * @return {@code true} オフライン検索可能
     */
    public static boolean isOfflineSearchablePriority(@Priority.CarPriority int type) {
        // ルート順種別の序数で判定する
        switch (RouteSortType.fromValue(type).ordinal()) {
            // Only these fourteen ordinals pass; 8, 10, 11 and anything past 16 return false.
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
                return true;
            default:
                return false;
        }
    }

    @Override
    public List<Integer> getPriorities() {
        return Collections.unmodifiableList(mPriorities);
    }
}
