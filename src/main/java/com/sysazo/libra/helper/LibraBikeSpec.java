/*
 * Holds the vehicle settings a bike route search needs and converts the library's own enums into
 * the section's VehicleType and VehicleType2 through fromValue on each enum's stored int. Before
 * any setter runs, the type is STANDARD_BIKE, the toll segment is MOTORCYCLE and fuel efficiency
 * is 0. LibraBikeSectionBuilder.setBikeSpec reads these values through the getters.
 */
package com.sysazo.libra.helper;

import com.sysazo.components.routesearch.search.CarSpec;
import com.sysazo.components.routesearch.search.CarRouteSearchLimitsHolder;
import com.sysazo.components.routesearch.search.VehicleType;
import com.sysazo.components.routesearch.search.VehicleType2;

public final class LibraBikeSpec {

    /**
     * バイクの種類.
     */
    public enum LibraBikeType {
        /** 原動機付自転車. */
        MOTORIZED_BICYCLE(20),

        /** 小型バイク. */
        SMALL_BIKE(21),

        /** 標準バイク. */
        STANDARD_BIKE(22),

        /** 大型バイク. */
        LARGE_BIKE(23);

        /**
         * The int passed to VehicleType.fromValue when this enum is converted.
         */
        private final int mValue;

        LibraBikeType(int value) {
            mValue = value;
        }

        public VehicleType toCarType() {
            return VehicleType.fromValue(mValue);
        }
    }

    /**
     * 高速道路の料金区分.
     */
    public enum LibraBikeTollSegmentType {

        /** 未定義. */
        UNDEF(0),
        /** 原付. */
        MOPED(99),
        /** 二輪. */
        MOTORCYCLE(100);

        /**
         * The int passed to VehicleType2.fromValue when this enum is converted.
         */
        private final int mValue;

        LibraBikeTollSegmentType(int value) {
            this.mValue = value;
        }

        public VehicleType2 toTollSegment() {
            return VehicleType2.fromValue(mValue);
        }
    }

    private VehicleType mCarType;

    private VehicleType2 mTollSegment;

    /** 燃費. */
    private int mFuelEfficiencyKmpl;

    /** 車両諸元のビルダー. */
    private final CarRouteSearchLimitsHolder mCarSpecBuilder = new CarRouteSearchLimitsHolder();

    /**
     * コンストラクタ.
     */
    public LibraBikeSpec() {
        mCarType = VehicleType.STANDARD_BIKE;
        mTollSegment = VehicleType2.MOTORCYCLE;
    }

    /**
     * 二輪の車種.
     * @return {@link VehicleType}
     */
    public VehicleType getBikeType() {
        return mCarType;
    }

    /**
     * 二輪の種類を設定.
     * @param bikeType {@link LibraBikeType}
     */
    public void setCarType(LibraBikeType bikeType) {
        this.mCarType = bikeType.toCarType();
    }

    /**
     * 車種情報を取得.
     *
     * @return 車種情報
     */
    public CarSpec getCarSpec() {
        // Returns the conditions held by the internal limits holder, which include any
        // displacement set through setDisplacement.
        return mCarSpecBuilder.getConditions();
    }

    /**
     * 二輪の排気量を設定.
     * 1から10000の範囲外の値は無視する.
     * @param displacement 排気量
     */
    public void setDisplacement(int displacement) {
        CarRouteSearchLimitsHolder carSpecBuilder = this.mCarSpecBuilder;
        // Accepts only values from 1 to 10000 inclusive. For example, 0 or 10001 is ignored and
        // the previous value stays.
        if (displacement >= 1 && 10000 >= displacement) {
            // The displacement is stored in the holder's passengerLimit field.
            carSpecBuilder.limits.passengerLimit = displacement;
        }
    }

    /**
     * 高速道路の料金区分.
     * @return 料金区分
     */
    public VehicleType2 getTollSegment() {
        return mTollSegment;
    }

    /**
     * 高速道路の料金区分を設定.
     * @param bikeTollSegmentType 料金区分
     */
    public void setTollSegment(LibraBikeTollSegmentType bikeTollSegmentType) {
        this.mTollSegment = bikeTollSegmentType.toTollSegment();
    }

    /**
     * 燃費数値を取得.
     * @return 燃費
     */
    public int getFuelEfficiency() {
        return mFuelEfficiencyKmpl;
    }

    /**
     * 燃費数値を設定.
     * @param fuelEfficiency 燃費
     */
    public void setFuelEfficiency(int fuelEfficiency) {
        // The value is stored without any range check, unlike the displacement.
        this.mFuelEfficiencyKmpl = fuelEfficiency;
    }
}
