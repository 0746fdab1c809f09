/*
 * An immutable record for one defined regulation point, built only through the nested Builder.
 * Callers chain Builder setters and then call build, which hands the builder to the private
 * constructor, and that constructor copies all eleven builder fields. The getters then return
 * those values unchanged. Builder defaults are RegulationType.CLOSED, RoadGrade.ORDINARY and a
 * time pattern of 0, and every other field starts as null.
 */
package com.sysazo.components.map3.render.manager.definedregulation;

import app.traffic.ClosureType;
import app.traffic.HolidayPolicy;
import app.traffic.RegulationType;
import app.traffic.RoadGrade;

import app.location.DateSpan;
import app.location.DateRange;

/**
 * 事前規制データクラス
 */
public class NTDefinedRegulationData {


    /**
     * 規制種別名
     * <p>規制地点に設定されている規制種別の名称</p>
     */
    private String mRegulationTypeName;

    /**
     * 規制種別ID
     * <p>規制地点に設定されている規制種別のID</p>
     */
    private RegulationType mRegulationTypeId;

    /**
     * 休日カレンダータイプ
     */
    private HolidayPolicy mHolidayPattern;

    /**
     * 時間カレンダータイプ
     */
    private int mTimePattern;

    /**
     * 期間
     * <p>規制地点が規制となっている期間</p>
     */
    private DateSpan mDateSpan;

    /**
     * 表示期間
     * <p>規制地点の表示期間</p>
     */
    private DateRange mDisplayDateSpan;

    /**
     * 規制道路種別
     */
    private RoadGrade mRoadType;

    /**
     * 規制カテゴリの種別<br>
     * <p>{@link ClosureType} を表すID値</p>
     */
    private ClosureType mRegulationCategoryType;

    /**
     * 規制カテゴリの種別名
     */
    private String mRegulationCategoryName;

    /**
     * 規制カテゴリのサブ種別名
     */
    private String mRegulationCategorySubName;

    /**
     * 排気量情報
     */
    private NTBikeDisplacementRange mDisplacementRange;

    /**
     * Builderを利用してNTDefinedRegulationDataインスタンスを構築するためのコンストラクタ
     * @param builder Builderインスタンス
     */
    private NTDefinedRegulationData(Builder builder) {
        // The field values are copied at build time, so later builder calls do not alter an
        // instance that is already built. Referenced objects such as DateSpan are shared, not
        // duplicated.
        mRegulationCategoryType = builder.mRegulationCategoryType;
        mRegulationCategoryName = builder.mRegulationCategoryName;
        mRegulationCategorySubName = builder.mRegulationCategorySubName;
        mRegulationTypeId = builder.mRegulationTypeId;
        mRegulationTypeName = builder.mRegulationTypeName;
        mRoadType = builder.mRoadType;
        mHolidayPattern = builder.mHolidayPattern;
        mTimePattern = builder.mTimePattern;
        mDateSpan = builder.mDateSpan;
        mDisplayDateSpan = builder.mDisplayDateSpan;
        mDisplacementRange = builder.mDisplacementRange;
    }

    /**
     * 新規にBuilderをビルドするためのファクトリメソッド
     *
     * @return 新規Builder
     */
    public static Builder builder() {
        // Each call gives a new builder holding the defaults, so separate records never share
        // builder state.
        return new Builder();
    }

    /**
     * 期間を返します。
     *
     * @return 期間
     */
    public DateSpan getDateSpan() {
        return mDateSpan;
    }

    /**
     * 排気量範囲を返します。
     *
     * @return 排気量範囲
     */
    public NTBikeDisplacementRange getDisplacementRange() {
        // This is null unless displacementRange was called, and a range that is set may still hold
        // null bounds.
        return mDisplacementRange;
    }

    /**
     * 表示期間を返します。
     *
     * @return 表示期間
     */
    public DateRange getDisplayDateSpan() {
        // This is the value passed to displayDateSpan, which is a DateRange, unlike the DateSpan
        // from getDateSpan.
        return mDisplayDateSpan;
    }

    /**
     * 休日カレンダータイプを返します。
     *
     * @return 休日カレンダータイプ
     */
    public HolidayPolicy getHolidayType() {
        // This is the value set through holidayPattern, and it is null by default.
        return mHolidayPattern;
    }

    /**
     * 規制カテゴリごとの種別名を返します。
     *
     * @return 規制カテゴリごとの種別名
     */
    public String getRegulationCategoryName() {
        return mRegulationCategoryName;
    }

    /**
     * 規制カテゴリごとのサブ種別名を返します。
     *
     * @return 規制カテゴリごとのサブ種別
     */
    public String getRegulationCategorySubName() {
        return mRegulationCategorySubName;
    }

    /**
     * 規制カテゴリごとの種別IDを返します。
     *
     * @return 規制カテゴリごとの種別ID
     */
    public ClosureType getRegulationCategoryType() {
        // The category type and the two category names are set separately, and nothing checks that
        // they agree.
        return mRegulationCategoryType;
    }

    /**
     * 規制種別IDを返します。<br>
     * <p>規制地点に設定されている規制種別ID</p>
     *
     * @return 規制種別ID
     */
    public RegulationType getRegulationTypeId() {
        // It is RegulationType.CLOSED when regulationTypeId was never called.
        return mRegulationTypeId;
    }

    /**
     * 規制地点に設定されている規制種別の名称を返します。
     *
     * @return 規制地点に設定されている規制種別の名称
     */
    public String getRegulationTypeName() {
        return mRegulationTypeName;
    }

    /**
     * 規制道路種別を返します。
     *
     * @return 規制道路種別
     */
    public RoadGrade getRoadType() {
        // It is RoadGrade.ORDINARY when roadType was never called.
        return mRoadType;
    }

    /**
     * 時間カレンダータイプを返します。
     *
     * @return 時間カレンダータイプ
     */
    public int getTimePattern() {
        // It is 0 when timePattern was never called, because the builder field is an int with no
        // initializer.
        return mTimePattern;
    }

    /**
     * {@link NTDefinedRegulationData} をビルドするためのビルダークラス。
     */
    public static final class Builder {

        /**
         * 規制カテゴリ種別の初期値
         */
        private ClosureType mRegulationCategoryType = null;

        /**
         * 規制カテゴリ種別名の初期値
         */
        private String mRegulationCategoryName = null;

        /**
         * 規制カテゴリサブ種別名の初期値
         */
        private String mRegulationCategorySubName = null;

        /**
         * 規制種別IDの初期値
         */
        private RegulationType mRegulationTypeId = RegulationType.CLOSED;

        /**
         * 規制種別名の初期値
         */
        private String mRegulationTypeName = null;

        /**
         * 規制道路種別の初期値
         */
        private RoadGrade mRoadType = RoadGrade.ORDINARY;

        /**
         * 休日カレンダータイプの初期値
         */
        private HolidayPolicy mHolidayPattern = null;

        /**
         * 時間カレンダータイプの初期値
         */
        private int mTimePattern;

        /**
         * 期間の初期値
         */
        private DateSpan mDateSpan = null;

        /**
         * 表示期間の初期値
         */
        private DateRange mDisplayDateSpan = null;

        /**
         * 排気量範囲の初期値
         */
        private NTBikeDisplacementRange mDisplacementRange = null;

        /**
         * {@link NTDefinedRegulationData} を構築します。
         *
         * @return 構築したインスタンス
         */
        public NTDefinedRegulationData build() {
            // A builder can be reused: each call makes a new instance from the current values, so
            // a later build reflects any setters called in between.
            return new NTDefinedRegulationData(this);
        }

        /**
         * DateSpanを外部から設定します。
         *
         * @param dateSpan DateSpan
         * @return self
         */
        public Builder dateSpan(final DateSpan dateSpan) {
            // Each setter returns the same builder, so calls can be chained in any order before
            // build, and the last value set wins.
            mDateSpan = dateSpan;
            return this;
        }

        /**
         * 排気量範囲を外部から設定します。
         *
         * @param displacementRange 排気量範囲
         * @return ビルダー
         */
        public Builder displacementRange(final NTBikeDisplacementRange displacementRange) {
            // The object is stored as given, so it is shared with the built instance.
            mDisplacementRange = displacementRange;
            return this;
        }

        /**
         * 表示期間を外部から設定します。
         *
         * @param dateSpan 表示期間{@link DateRange}
         * @return ビルダー
         */
        public Builder displayDateSpan(final DateRange dateSpan) {
            mDisplayDateSpan = dateSpan;
            return this;
        }

        /**
         * 休日カレンダータイプを外部から設定します。
         *
         * @param pattern 休日カレンダータイプ
         * @return self
         */
        public Builder holidayPattern(final HolidayPolicy pattern) {
            // Stored into the field that getHolidayType returns, and passing null clears it back
            // to the default.
            mHolidayPattern = pattern;
            return this;
        }

        /**
         * 規制カテゴリごとの種別名を外部から設定します。
         *
         * @param categoryName 規制カテゴリごとの種別名
         * @return self
         */
        public Builder regulationCategoryName(final String categoryName) {
            mRegulationCategoryName = categoryName;
            return this;
        }

        /**
         * 規制カテゴリごとのサブ種別名を外部から設定します
         *
         * @param subName 規制カテゴリごとのサブ種別名
         * @return self
         */
        public Builder regulationCategorySubName(final String subName) {
            mRegulationCategorySubName = subName;
            return this;
        }

        /**
         * 規制カテゴリごとの種別IDを外部から設定します。
         *
         * @param categoryType 規制カテゴリの種別ID
         * @return self
         */
        public Builder regulationCategoryType(final ClosureType categoryType) {
            // Any ClosureType is accepted, including null, which keeps the default.
            mRegulationCategoryType = categoryType;
            return this;
        }

        /**
         * 規制種別IDを外部から設定します。
         *
         * @param id 規制種別ID
         * @return self
         */
        public Builder regulationTypeId(final RegulationType id) {
            // Passing null replaces the non-null CLOSED default, so the built record then returns
            // null.
            mRegulationTypeId = id;
            return this;
        }

        /**
         * 規制種別名を外部から設定します。
         *
         * @param regulationTypeName 規制種別名
         * @return self
         */
        public Builder regulationTypeName(final String regulationTypeName) {
            mRegulationTypeName = regulationTypeName;
            return this;
        }

        /**
         * 規制道路種別を外部から設定します。
         *
         * @param type 規制道路種別
         * @return self
         */
        public Builder roadType(final RoadGrade type) {
            // Passing null replaces the ORDINARY default in the same way.
            mRoadType = type;
            return this;
        }

        /**
         * 時間カレンダータイプを外部から設定します。
         *
         * @param timePattern 時間カレンダータイプ
         * @return self
         */
        public Builder timePattern(final int timePattern) {
            // Any int is accepted as is, with no range check.
            mTimePattern = timePattern;
            return this;
        }
    }
}
