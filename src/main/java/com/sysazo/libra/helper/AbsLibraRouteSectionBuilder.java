package com.sysazo.libra.helper;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.DepartureArrivalType;

import java.util.Date;

/**
 * 各経路検索の区間設定ベースヘルパクラス。
 * @param <TYPE> サブクラスのインスタンス型
 * @param <SECTION> 生成するセクションのインスタンス型
 */
abstract class AbsLibraRouteSectionBuilder<TYPE extends AbsLibraRouteSectionBuilder, SECTION extends NTRouteSection, SPOT extends AbsLibraRouteSpot> {

    /**
     * Supplied by the caller and changed in place by every setter. build works from this same
     * object.
     */
    private final SECTION mSection;

    /**
     * 基本的な検索条件を設定して経路検索リクエストを生成する。
     * @param section 生成済みの検索条件（各種オプションを事前に設定する為に使用）
     * @param origin 出発地情報
     * @param destination 目的地情報
     */
    public AbsLibraRouteSectionBuilder(final SECTION section, final SPOT origin, final SPOT destination) {
        // Origin and destination must be non-null, because getRouteSpot is called on each
        // immediately.
        mSection = section;
        mSection.setOriginSpot(origin.getRouteSpot());
        mSection.setDestinationSpot(destination.getRouteSpot());
    }

    /**
     * 経由地(via)を設定する。
     * @param via 経由地
     * @return 論理構造
     */
    @SuppressWarnings("unchecked")
    public TYPE addVia(final SPOT... via) {
        // Vias are passed to the section in argument order. An empty call adds nothing, and a null
        // array or element throws NullPointerException.
        for (SPOT spot : via) {
            mSection.addViaSpot(spot.getRouteSpot());
        }
        return (TYPE) this;
    }

    /**
     * 検索条件に応じたリクエストデータを生成して返す。
     * @return 生成済みのリクエストデータ
     */
    public abstract NTRouteSection build();

    public SECTION getSection() {
        return mSection;
    }

    /**
     * 出発日時を設定する。
     * @param date 出発/到着日時
     * @param type 出発/到着指定
     * @return 論理構造
     */
    @SuppressWarnings("unchecked")
    public TYPE setDateAndTime(final Date date, final DepartureArrivalType type) {
        mSection.setSpecifyTimeDate(date);
        mSection.setSpecifyTimeType(type);
        return (TYPE) this;
    }

    /**
     * ルートIDを設定する。
     * @param originalRouteId 原ルートID
     * @return 論理構造
     */
    @SuppressWarnings("unchecked")
    public TYPE setOriginalRouteId(final String originalRouteId) {
        mSection.setOriginalRouteId(originalRouteId);
        return (TYPE) this;
    }

    /**
     * 検索地点の日時をUTCとの差で設定する。
     * @param timeUTCOffset UTCとの差
     * @return 論理構造
     */
    @SuppressWarnings("unchecked")
    public TYPE setTimeUTCOffset(final Integer timeUTCOffset) {
        mSection.setTimeUTCOffset(timeUTCOffset);
        return (TYPE) this;
    }

    /**
     * 経由地の順番を自動的に最適化するを設定する。
     * @param isOptimal 有効時はtrue
     */
    @SuppressWarnings("unchecked")
    public TYPE setViaOptimalOrder(final boolean isOptimal) {
        mSection.setViaOptimalOrder(isOptimal);
        return (TYPE) this;
    }
}
