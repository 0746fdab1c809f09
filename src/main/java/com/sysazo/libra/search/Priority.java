/*
 * Integer codes for route search conditions, grouped by travel mode: walking, bicycle, public
 * transport, motorbike and car. Codes are plain ints and repeat across modes: 0 means recommended
 * for walking but flat for bicycles, so a code only has meaning together with its mode. Each group
 * has an empty marker annotation kept in class files, and nothing shown links it to the constants.
 * The motorbike and car groups use the same numbers for the same conditions, skip 9, and put their
 * own values at 99 and above.
 */
package com.sysazo.libra.search;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 探索条件の一覧.
 */
public final class Priority {
    /* 徒歩 */
    @Retention(RetentionPolicy.CLASS)
    public @interface WalkPriority {
    }

    /** 推奨. */
    public static final int WALK_RECOMMEND = 0;
    /** 距離. */
    public static final int WALK_DISTANCE = 1;
    /** 歩きやすさ. */
    public static final int WALK_AVENUE = 2;
    /** 裏道. */
    public static final int WALK_ALLEY = 3;
    /** 坂を避ける. */
    public static final int WALK_SLOPE = 4;
    /** 平坦. */
    public static final int WALK_FLAT = 5;

    /* 自転車 */
    @Retention(RetentionPolicy.CLASS)
    public @interface BicyclePriority {
    }

    /** 平坦. */
    public static final int BICYCLE_FLAT = 0;
    /** 距離. */
    public static final int BICYCLE_DISTANCE = 1;
    /** 歩きやすさ. */
    public static final int BICYCLE_AVENUE = 2;
    /** 裏道. */
    public static final int BICYCLE_ALLEY = 3;
    /** 坂を避ける. */
    public static final int BICYCLE_SLOPE = 4;
    /** サイクリング. */
    public static final int BICYCLE_CYCLING = 5;
    /** デフォルト. */
    public static final int BICYCLE_DEFAULT = 6;

    /* 公共交通(乗換) */
    @Retention(RetentionPolicy.CLASS)
    public @interface PublicTransportPriority {
    }

    /** デフォルト. */
    public static final int PUBLIC_DEFAULT = 0;

    /* バイク(二輪車) */
    @Retention(RetentionPolicy.CLASS)
    public @interface BikePriority {
    }

    /**
     * デフォルト
     */
    public static final int BIKE_DEFAULT = 0;
    /**
     * 無料
     */
    public static final int BIKE_FREE = 1;
    /**
     * 高速道路優先
     */
    public static final int BIKE_EXPRESS = 2;
    /**
     * 高速道路優先(Weak)
     */
    public static final int BIKE_EXPRESS_WEAK = 3;
    /**
     * 距離
     */
    public static final int BIKE_DISTANCE = 4;
    /**
     * 距離(Strong)
     */
    public static final int BIKE_DISTANCE_STRONG = 5;
    /**
     * エコ
     */
    public static final int BIKE_ECO = 6;
    /**
     * エコ(無料)
     */
    public static final int BIKE_ECO_FREE = 7;
    /**
     * 景観・観光優先
     */
    public static final int BIKE_SCENIC = 8;
    /**
     * 無料(Strong)
     */
    public static final int BIKE_FREE_STRONG = 10;
    /**
     * 渋滞を避ける
     */
    public static final int BIKE_AVOID_CONGESTION = 11;
    /**
     * 事故多発箇所を避ける
     */
    public static final int BIKE_AVOID_ACCIDENT_POINT = 12;
    /**
     * 無料(表示優先)
     */
    public static final int BIKE_FREE_MAIN_ROAD = 13;
    /**
     * 推奨
     */
    public static final int BIKE_RECOMMEND = 17;
    /**
     * 独自のバイク用の値。<br>
     * 有料道路なしで探索し、要求時のみ有料道路を利用した経路を返す
     */
    public static final int BIKE_TOLL_LIMIT_VARIATION_ROUTE = 101;

    /**
     * Has no description; 99 lies between the standard codes, which run up to 17, and the custom
     * code 101.
     */
    public static final int BIKE_SECOND_DEFAULT = 99;

    /* 自動車 */
    @Retention(RetentionPolicy.CLASS)
    public @interface CarPriority {
    }

    /**
     * デフォルト
     */
    public static final int CAR_DEFAULT = 0;
    /**
     * 無料
     */
    public static final int CAR_FREE = 1;
    /**
     * 高速道路優先
     */
    public static final int CAR_EXPRESS = 2;
    /**
     * 高速道路優先(Weak)
     */
    public static final int CAR_EXPRESS_WEAK = 3;
    /**
     * 距離
     */
    public static final int CAR_DISTANCE = 4;
    /**
     * 距離(Strong)
     */
    public static final int CAR_DISTANCE_STRONG = 5;
    /**
     * エコ
     */
    public static final int CAR_ECO = 6;
    /**
     * エコ(無料)
     */
    public static final int CAR_ECO_FREE = 7;
    /**
     * 景観・観光優先
     */
    public static final int CAR_SCENIC = 8;
    /**
     * 無料(Strong)
     */
    public static final int CAR_FREE_STRONG = 10;
    /**
     * 渋滞を避ける
     */
    public static final int CAR_AVOID_CONGESTION = 11;
    /**
     * 事故多発箇所を避ける
     */
    public static final int CAR_AVOID_ACCIDENT_POINT = 12;
    /**
     * 無料(表示優先)
     */
    public static final int CAR_FREE_MAIN_ROAD = 13;
    /**
     * 推奨
     */
    public static final int CAR_RECOMMEND = 17;
    /**
     * AIナビ
     */
    public static final int CAR_AI_ROUTE = 18;
    /**
     * Declared after the AI route code but numbered 16. With it, the car codes run from 10 to 18
     * with no gaps, and this code and the ones at 14 and 15 have no motorbike counterpart.
     */
    public static final int CAR_AVOID_URBAN_EXPRESS = 16;

    /**
     * 独自の車用の値。<br>
     * 有料道路なしで探索し、要求時のみ有料道路を利用した経路を返す
     */
    public static final int CAR_TOLL_LIMIT_VARIATION_ROUTE = 101;
    /**
     * Has no description; 14 is used by no other car code.
     */
    public static final int CAR_FREE_DISTANCE = 14;
    /**
     * Has no description; 15 fills the gap between 14 and 16.
     */
    public static final int CAR_URBAN_EXPRESS = 15;
    /**
     * 独自の車用の値。<br>
     * 有料道路利用ありで探索し、距離・時間優先で探索する
     */
    public static final int CAR_VARIATION_ROUTE = 100;
    /**
     * Same value, 99, as its motorbike counterpart, and like it has no description.
     */
    public static final int CAR_SECOND_DEFAULT = 99;
}
