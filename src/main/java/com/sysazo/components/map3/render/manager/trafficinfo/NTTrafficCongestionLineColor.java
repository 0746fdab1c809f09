/*
 * Holds the congestion-line color parameter sets for four cases, day or night display crossed with
 * ordinary road or urban expressway. The three constructors all lead into the four-argument one,
 * and the shorter ones reuse their arguments to fill the missing cases. createDefaultLineColor
 * supplies a built-in palette. Renderers read a set either through the four fixed getters or
 * through the two mode-aware getters, which pick the day set only for DisplayMode.DAY and the
 * night set otherwise.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import app.traffic.DisplayMode;

/**
 * 渋滞表示の路線色をセットするためのクラス
 */
public class NTTrafficCongestionLineColor {

    /**
     * These fields are assigned only by the four-argument constructor, so the set a getter returns
     * never changes for the life of the instance.
     */
    private NTTrafficCongestionLineColorParam mDayOrdinaryLineColorParam;
    private NTTrafficCongestionLineColorParam mDayExpressLineColorParam;
    private NTTrafficCongestionLineColorParam mNightOrdinaryLineColorParam;
    private NTTrafficCongestionLineColorParam mNightExpressLineColorParam;

    /**
     * コンストラクタ<br>
     * 渋滞表示用の路線色値セットクラス。<br>
     * 全モードにおいて、一般道と都市高速で同じ色値で引き渡される。<br>
     *
     * @param lineColorParam 色
     */
    public NTTrafficCongestionLineColor(NTTrafficCongestionLineColorParam lineColorParam) {
        // Passes one set for all four slots, so every getter, whatever the mode, returns that same
        // object.
        this(lineColorParam, lineColorParam, lineColorParam, lineColorParam);
    }

    /**
     * コンストラクタ<br>
     * 渋滞表示用の路線色値セットクラス。<br>
     * DAY、NIGHTで同じ色値を使い、一般道と都市高速の色値をセットすることができる。<br>
     *
     * @param dayOrdinaryLineColorParam   一般道路線の色値セットクラス
     * @param dayExpressLineColorParam    都市高速路の色値セットクラス
     */
    public NTTrafficCongestionLineColor(NTTrafficCongestionLineColorParam dayOrdinaryLineColorParam,
                                        NTTrafficCongestionLineColorParam dayExpressLineColorParam) {
        // Reuses the day sets as the night sets, so getExpressLineColorParam returns the same
        // object for DAY and for any other mode, and the same holds for the ordinary lookup.
        this(dayOrdinaryLineColorParam, dayExpressLineColorParam, dayOrdinaryLineColorParam, dayExpressLineColorParam);
    }

    /**
     * コンストラクタ<br>
     * 渋滞表示用の路線色値セットクラス。<br>
     * 全モードでの色値セットで、一般道と都市高速の色値をセットすることができる。<br>
     *
     * @param dayOrdinaryLineColorParam   DAY時の一般道路線の通常表示色値セットクラス
     * @param dayExpressLineColorParam    DAY時の都市高速路の通常表示色値セットクラス
     * @param nightOrdinaryLineColorParam NIGHT時の一般道路線の通常表示色値セットクラス
     * @param nightExpressLineColorParam  NIGHT時の都市高速路の通常表示色値セットクラス
     */
    public NTTrafficCongestionLineColor(NTTrafficCongestionLineColorParam dayOrdinaryLineColorParam,
                                        NTTrafficCongestionLineColorParam dayExpressLineColorParam,
                                        NTTrafficCongestionLineColorParam nightOrdinaryLineColorParam,
                                        NTTrafficCongestionLineColorParam nightExpressLineColorParam) {
        mDayOrdinaryLineColorParam = dayOrdinaryLineColorParam;
        mDayExpressLineColorParam = dayExpressLineColorParam;
        mNightOrdinaryLineColorParam = nightOrdinaryLineColorParam;
        mNightExpressLineColorParam = nightExpressLineColorParam;
    }

    /**
     * Builds four separate parameter objects on every call, so each returned instance owns its own
     * sets. The day ordinary and day express sets differ from each other, and so do the two night
     * sets.
     */
    public static NTTrafficCongestionLineColor createDefaultLineColor() {
        final NTTrafficCongestionLineColorParam defaultDayOrdinaryColorParam = new NTTrafficCongestionLineColorParam(
                0x961400,
                0xD22D2D,
                0xD77D41,
                0x419141,
                0xE3E3E3
        );
        final NTTrafficCongestionLineColorParam defaultDayExpressColorParam = new NTTrafficCongestionLineColorParam(
                0xA5230F,
                0xE13C3C,
                0xE68C50,
                0x4B9B4B,
                0xE3E3E3
        );
        final NTTrafficCongestionLineColorParam defaultNightOrdinaryColorParam = new NTTrafficCongestionLineColorParam(
                0x960000,
                0xFF4646,
                0xFA9619,
                0x28733C,
                0
        );
        final NTTrafficCongestionLineColorParam defaultNightExpressColorParam = new NTTrafficCongestionLineColorParam(
                0x960000,
                0xFF4646,
                0xFF9B1E,
                0x37824B,
                0
        );
        return new NTTrafficCongestionLineColor(defaultDayOrdinaryColorParam, defaultDayExpressColorParam, defaultNightOrdinaryColorParam, defaultNightExpressColorParam);
    }

    /**
     * 時間帯、道路種別に応じた色値セットクラスを取得する（DayExpress）
     *
     * @return 色値セットクラス
     */
    public NTTrafficCongestionLineColorParam getDayExpressLineColorParam() {
        return mDayExpressLineColorParam;
    }

    /**
     * 時間帯、道路種別に応じた色値セットクラスを取得する（DayOrdinary）
     *
     * @return 色値セットクラス
     */
    public NTTrafficCongestionLineColorParam getDayOrdinaryLineColorParam() {
        return mDayOrdinaryLineColorParam;
    }

    /**
     * 時間帯、道路種別に応じた色値セットクラスを取得する（Express）
     *
     * @param displayMode 表示モード
     * @return 色値セットクラス
     */
    public NTTrafficCongestionLineColorParam getExpressLineColorParam(DisplayMode displayMode) {
        // Any value other than DAY, including null, falls through to the night set, and the ==
        // test cannot throw on null.
        if (displayMode == DisplayMode.DAY) {
            return mDayExpressLineColorParam;
        }
        return mNightExpressLineColorParam;
    }

    /**
     * 時間帯、道路種別に応じた色値セットクラスを取得する（NightExpress）
     *
     * @return 色値セットクラス
     */
    public NTTrafficCongestionLineColorParam getNightExpressLineColorParam() {
        return mNightExpressLineColorParam;
    }

    /**
     * 時間帯、道路種別に応じた色値セットクラスを取得する（NightOrdinary）
     *
     * @return 色値セットクラス
     */
    public NTTrafficCongestionLineColorParam getNightOrdinaryLineColorParam() {
        return mNightOrdinaryLineColorParam;
    }

    /**
     * 時間帯、道路種別に応じた色値セットクラスを取得する（Ordinary）
     *
     * @param displayMode 表示モード
     * @return 色値セットクラス
     */
    public NTTrafficCongestionLineColorParam getOrdinaryLineColorParam(DisplayMode displayMode) {
        // Follows the same rule as the express lookup: DAY gives the day ordinary set, and
        // anything else, null included, gives the night ordinary set.
        if (displayMode == DisplayMode.DAY) {
            return mDayOrdinaryLineColorParam;
        }
        return mNightOrdinaryLineColorParam;
    }
}
