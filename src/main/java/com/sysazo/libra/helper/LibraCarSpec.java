/*
 * Collects vehicle settings for car route search. The two nested enums translate this module's
 * vehicle-class and toll-class constants into the search component's VehicleType and VehicleType2
 * by numeric code, and the outer class stores the converted values plus a km/L figure. Body
 * dimensions, weight, load and a dangerous-goods flag are written straight into a
 * CarRouteSearchLimitsHolder created in the constructor, and getCarSpec returns that holder's
 * getConditions() result. The setters can be called in any order, and each one overwrites its
 * previous value.
 */
package com.sysazo.libra.helper;

import com.sysazo.components.routesearch.search.CarSpec;
import com.sysazo.components.routesearch.search.CarRouteSearchLimitsHolder;
import com.sysazo.components.routesearch.search.VehicleType;
import com.sysazo.components.routesearch.search.VehicleType2;

/**
 * 車両情報設定クラス<br>
 */
public final class LibraCarSpec {

    /**
     * 車種指定<br>
     */
    public enum LibraCarType {
        /** 未定義．<br> */
        UNDEF(0),

        /** 小型車．<br> */
        SMALL(11),

        /** 普通車．<br> */
        STANDARD(1),

        /** 中型車．<br> */
        MEDIUM(2),

        /** 特殊車．<br> */
        SPECIAL(3),

        /** 大型車．<br> */
        LARGE(4),

        /** 普通貨物車．<br> */
        STANDARD_TRUCK(5),

        /** 中型貨物車．<br> */
        MEDIUM_TRUCK(6),

        /** 特殊貨物車．<br> */
        SPECIAL_TRUCK(7),

        /** 大型貨物車．<br> */
        LARGE_TRUCK(8),

        /** 大型特殊車．<br> */
        LARGE_SPECIAL(9),

        /** 小型特殊車．<br> */
        SMALL_SPECIAL(10),

        /** 準中型車．<br> */
        SEMIMEDIUM(13),

        /** 準中型貨物車．<br> */
        SEMIMEDIUM_TRUCK(14);

        /**
         * Numeric code handed to VehicleType.fromValue. The codes don't follow declaration order
         * (SMALL is 11 while STANDARD is 1), so ordinal() can't stand in for it.
         */
        private final int mValue;

        LibraCarType(int value) {
            mValue = value;
        }

        /**
         * 大型車であるかを判定します。<br>
         * 
         * @return {@code true}の場合大きい車種、それ以外は{@code false}
         */
        public boolean isLargeSize() {
            // Eight of the fourteen constants count as large, including every truck type and both
            // semi-medium types; UNDEF, SMALL, STANDARD, MEDIUM, SPECIAL and SMALL_SPECIAL return
            // false.
            switch (this) {
                case LARGE:
                case STANDARD_TRUCK:
                case MEDIUM_TRUCK:
                case SPECIAL_TRUCK:
                case LARGE_TRUCK:
                case LARGE_SPECIAL:
                case SEMIMEDIUM:
                case SEMIMEDIUM_TRUCK:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Converts by numeric code, not by name; for example, SMALL looks up
         * VehicleType.fromValue(11).
         */
        public VehicleType toCarType() {
            return VehicleType.fromValue(mValue);
        }
    }

    /**
     * 有料道路の料金割引区分の設定値<br>
     */
    public enum LibraCarTollSegmentType {

        /** 未定義．<br> */
        UNDEF(0),

        /** 小型<br> */
        SMALL(1),

        /** 普通車<br> */
        STANDARD(2),

        /** 中型<br> */
        MIDDLE(3),

        /** 大型<br> */
        LARGE(4),

        /** 特大型<br> */
        SUPER_LARGE(5);

        private final int mValue;

        LibraCarTollSegmentType(int value) {
            mValue = value;
        }

        /**
         * Converts by numeric code; for example, MIDDLE looks up VehicleType2.fromValue(3). Here
         * the codes equal the declaration order, unlike in LibraCarType.
         */
        public VehicleType2 toTollSegment() {
            return VehicleType2.fromValue(mValue);
        }
    }

    /**
     * Created once in the constructor and never replaced. The dimension, weight, load and
     * dangerous-goods setters write into its limits field, and getCarSpec reads its conditions.
     */
    private final CarRouteSearchLimitsHolder mCarSpecBuilder;

    /**
     * 車種<br>
     */
    private VehicleType mCarType;

    /**
     * 有料道路の料金割引区分<br>
     */
    private VehicleType2 mTollSegment;

    /**
     * 燃費(km/L)<br>
     */
    private int mFuelEfficiencyKmpl;

    /**
     * コンストラクタ．<br>
     *
     */
    public LibraCarSpec() {
        // Until setCarType or setTollSegment is called, both values default to STANDARD, and fuel
        // efficiency stays at 0, the Java int default.
        mCarType = VehicleType.STANDARD;
        mTollSegment = VehicleType2.STANDARD;
        mCarSpecBuilder = new CarRouteSearchLimitsHolder();
    }

    /**
     * 車両情報を取得します。<br>
     *
     * @return 車両情報
     */
    public CarSpec getCarSpec() {
        // Only the holder's data is returned here; car type, toll segment and fuel efficiency are
        // kept solely in this object and are read through their own getters.
        return mCarSpecBuilder.getConditions();
    }

    /**
     * 車種を取得します。<br>
     *
     * @return 車種
     */
    public VehicleType getCarType() {
        return mCarType;
    }

    /**
     * 燃費を取得します。<br>
     *
     * @return 燃費(km/L)
     */
    public int getFuelEfficiencyKmpl() {
        return mFuelEfficiencyKmpl;
    }

    /**
     * 有料道路の料金割引区分を取得します。<br>
     *
     * @return 有料道路の料金割引区分
     */
    public VehicleType2 getTollSegment() {
        return mTollSegment;
    }

    /**
     * 車両の高さを設定します.<br>
     *
     * @param height 車高(cm)<br>
     */
    public void setBodyHeight(int height) {
        mCarSpecBuilder.limits.widthLimit = height;

    }

    /**
     * 車両の長さを設定します.<br>
     *
     * @param length 車長(cm)<br>
     */
    public void setBodyLength(int length) {
        mCarSpecBuilder.limits.axleWeightLimit = length;
    }

    /**
     * 車体の重量を設定します。<br>
     *
     * @param weight 重量(kg)<br>
     */
    public void setBodyWeight(int weight) {
        mCarSpecBuilder.limits.heightLimit = weight;
    }

    /**
     * 車両の幅を設定します.<br>
     *
     * @param width 車幅(cm)<br>
     */
    public void setBodyWidth(int width) {
        mCarSpecBuilder.limits.weightLimit = width;
    }

    /**
     * 車種を設定します。<br>
     *
     * @param carType Libra用に定義された車種
     */
    public void setCarType(LibraCarType carType) {
        // Stores the converted VehicleType rather than the enum passed in; a null argument throws
        // NullPointerException at the toCarType call.
        mCarType = carType.toCarType();
    }

    /**
     * 危険物設定を行います<br>
     *
     * @param isDangerousGoods 危険物を積んでいるか<br>
     */
    public void setDangerousGoods(boolean isDangerousGoods) {
        mCarSpecBuilder.limits.limitsEnabled = isDangerousGoods;
    }

    /**
     * 燃費(km/L)を設定します。<br>
     *
     * @param fuelEfficiencyKmpl km/L単位の燃費を指定してください。
     */
    public void setFuelEfficiency(int fuelEfficiencyKmpl) {
        mFuelEfficiencyKmpl = fuelEfficiencyKmpl;
    }

    /**
     * 荷重を設定します.<br>
     *
     * @param maxLoad 積載量(kg)<br>
     */
    public void setMaxLoad(int maxLoad) {
        mCarSpecBuilder.limits.lengthLimit = maxLoad;
    }

    /**
     * 有料道路の料金割引区分を設定します。<br>
     *
     * @param tollSegment 有料道路の料金割引区分
     */
    public void setTollSegment(LibraCarTollSegmentType tollSegment) {
        // As with setCarType, the converted VehicleType2 is stored, and a null argument throws
        // NullPointerException.
        this.mTollSegment = tollSegment.toTollSegment();
    }
}
