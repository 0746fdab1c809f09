package com.sysazo.components.map3.render.manager.turnrestriction.data;

import androidx.annotation.Nullable;

import app.traffic.WeekdayFlag;

import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkLimitedTime;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkRestriction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 出リンク経由禁止の制限情報クラス.
 */
public class NTTurnRestrictionOutLinkRestrictionData {

    /** 月日の表示フォーマット */
    private final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("MM/dd", Locale.US);

    /** 時間の表示フォーマット */
    private final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("HH:mm", Locale.US);

    /** コピーライトデータ */
    private final String mCopyright;

    /** 出リンク経由禁止コードタイプ(規制/補助情報) */
    private final int mRestrictionType;

    /** 通行制限開始月日Dateオブジェクト */
    private final Date mRestrictionStartDate;

    /** 通行制限終了月日Dateオブジェクト */
    private final Date mRestrictionEndDate;

    /** 通行制限開始時刻Dateオブジェクト */
    private final Date mRestrictionStartTime;

    /** 通行制限終了時刻Dateオブジェクト */
    private final Date mRestrictionEndTime;

    /** 通行制限可能曜日リスト {@link WeekdayFlag} */
    @Nullable
    private List<WeekdayFlag> mOnDateTypeList;

    /** 車両制限情報 */
    @Nullable
    private NTTurnRestrictionOutLinkRestrictionCarData mCarData;

    /**
     * constructor
     * @param restriction 出リンク経由禁止の制限情報
     */
    public NTTurnRestrictionOutLinkRestrictionData(final NTTurnRestrictionOutLinkRestriction restriction) {
        mCopyright = restriction.getCopyright();
        mRestrictionType = restriction.getRestrictionType();
        // The time window is kept only if all four hour and minute values exist and the window is
        // not zero-length. Otherwise both time fields are null, so the time getters return null.
        NTTurnRestrictionOutLinkLimitedTime limitedTime = restriction.getLimitedTime();
        if (isLimitedTimeEnabled(limitedTime)) {
            // The year and day are placeholders, because TIME_FORMATTER prints only hours and
            // minutes. For example, begin 8:30 formats as "08:30". The calendar is lenient by
            // default, so an hour of 24 rolls over and prints as "00".
            mRestrictionStartTime = new GregorianCalendar(
                    0,  //年に意味はない
                    Calendar.JANUARY,
                    0,  //日に意味はない
                    limitedTime.getBeginHour(),
                    limitedTime.getBeginMin()
            ).getTime();
            mRestrictionEndTime = new GregorianCalendar(
                    0,  //年に意味はない
                    Calendar.JANUARY,
                    0,  //日に意味はない
                    limitedTime.getEndHour(),
                    limitedTime.getEndMin()
            ).getTime();
        } else {
            mRestrictionStartTime = null;
            mRestrictionEndTime = null;
        }
        // Start and end dates are built on their own, so one can be present while the other is
        // null.
        mRestrictionStartDate = createRestrictionStartDate(restriction.getLimitedTime());
        mRestrictionEndDate = createRestrictionEndDate(restriction.getLimitedTime());
        // This stays null, not an empty list, when there is no limited time or no weekday mask. A
        // mask of 0 gives an empty list.
        if (restriction.getLimitedTime() != null && restriction.getLimitedTime().getOnDay() != null) {
            mOnDateTypeList = createOnDateTypeList(restriction.getLimitedTime().getOnDay());
        }
        // Without vehicle limits, mCarData stays null.
        if (restriction.getLimitedCar() != null) {
            mCarData = new NTTurnRestrictionOutLinkRestrictionCarData(restriction.getLimitedCar());
        }
    }

    /**
     * 通行制限可能曜日リストを生成する.
     *
     * @param onDay 調査対象曜日のビット配列
     * @return 通行制限可能曜日リスト
     */
    private List<WeekdayFlag> createOnDateTypeList(final int onDay) {
        List<WeekdayFlag> dateTypeList = new ArrayList<>();
        for (WeekdayFlag onDayType : WeekdayFlag.values()) {
            // Keeps each flag whose bit is set in the mask, and scans in declaration order.
            if ((onDay & onDayType.bit) != 0) {
                dateTypeList.add(onDayType);
            }
        }
        //values()とは逆の順にする
        Collections.reverse(dateTypeList);
        // Because of the reverse, if flags A and B both match and A is declared first, the result
        // is [B, A].
        return dateTypeList;
    }

    /**
     * 制限終了日Dateオブジェクトを作成する.
     *
     * @param limitedTime 規制時間/日時情報
     * @return 制限終了日Dateオブジェクト, または null:作成できなかった場合
     */
    @Nullable
    private Date createRestrictionEndDate(final NTTurnRestrictionOutLinkLimitedTime limitedTime) {
        // Both the month and the day must exist. A missing part makes the whole end date null.
        if (limitedTime != null && limitedTime.getLimitedDate() != null && limitedTime.getLimitedDate().getEndMonth() != null && limitedTime.getLimitedDate().getEndDay() != null) {
            // For example, endMonth 12 and endDay 31 become calendar month 11, day 31, which
            // formats as "12/31".
            int endMonth = limitedTime.getLimitedDate().getEndMonth() - 1;  //Date型のフォーマットとしてカウントが「0」始まりなので1引く
            int endDay = limitedTime.getLimitedDate().getEndDay();
            return new GregorianCalendar(
                    0,  //年に意味はない
                    endMonth,
                    endDay,
                    0,  //時間に意味はない
                    0   //時間に意味はない
            ).getTime();
        } else {
            return null;
        }
    }

    /**
     * 制限開始日Dateオブジェクトを作成する.
     *
     * @param limitedTime 規制時間/日時情報
     * @return 制限開始日Dateオブジェクト, または null:作成できなかった場合
     */
    @Nullable
    private Date createRestrictionStartDate(final NTTurnRestrictionOutLinkLimitedTime limitedTime) {
        // This mirrors createRestrictionEndDate for the begin month and day. For example, 4/1
        // becomes calendar month 3, day 1, shown as "04/01".
        if (limitedTime != null && limitedTime.getLimitedDate() != null && limitedTime.getLimitedDate().getBeginMonth() != null && limitedTime.getLimitedDate().getBeginDay() != null) {
            int beginMonth = limitedTime.getLimitedDate().getBeginMonth() - 1;  //Date型のフォーマットとしてカウントが「0」始まりなので1引く
            int beginDay = limitedTime.getLimitedDate().getBeginDay();
            return new GregorianCalendar(
                    0,  //年に意味はない
                    beginMonth,
                    beginDay,
                    0,  //時間に意味はない
                    0   //時間に意味はない
            ).getTime();
        } else {
            return null;
        }
    }

    /**
     * 時間規制の有無
     *
     * @param limitedTime 規制時間/日時情報
     * @return true:時間規制がある false:時間規制がない, または limitedTime が nullの場合
     */
    private boolean isLimitedTimeEnabled(final NTTurnRestrictionOutLinkLimitedTime limitedTime) {
        // A window whose begin equals its end, such as 0:00 to 0:00, counts as no time limit. The
        // equals calls compare the boxed values.
        if (limitedTime == null || (limitedTime.getBeginHour() == null || limitedTime.getBeginMin() == null || limitedTime.getEndHour() == null || limitedTime.getEndMin() == null)
                || (limitedTime.getBeginHour().equals(limitedTime.getEndHour()) && limitedTime.getBeginMin().equals(limitedTime.getEndMin()))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 車両制限情報を取得する.
     *
     * @return 車両制限情報
     */
    @Nullable
    public NTTurnRestrictionOutLinkRestrictionCarData getCarData() {
        return mCarData;
    }

    /**
     * コピーライトデータを取得する.
     *
     * @return コピーライトデータ
     */
    public String getCopyright() {
        return mCopyright;
    }

    /**
     * 通行制限可能曜日リストを取得する
     * @return 通行制限可能曜日リスト
     */
    @Nullable
    public List<WeekdayFlag> getOnDateTypeList() {
        return mOnDateTypeList;
    }

    /**
     * 通行制限終了日文字列を返す.
     *
     * @return 制限終了日文字列
     */
    @Nullable
    public String getRestrictionEndDate() {
        // Formatting happens on each call, using this instance's own formatter. Locale.US keeps
        // the digits ASCII.
        if (mRestrictionEndDate == null) {
            return null;
        }
        return DATE_FORMATTER.format(mRestrictionEndDate);
    }

    /**
     * 通行制限終了時刻文字列を返す.
     *
     * @return 制限終了時刻文字列
     */
    @Nullable
    public String getRestrictionEndTime() {
        // Null here means the constructor found no usable time window.
        if(mRestrictionEndTime == null) {
            return null;
        }
        return TIME_FORMATTER.format(mRestrictionEndTime);
    }

    /**
     * 通行制限開始日文字列を返す.
     *
     * @return 通行制限開始日文字列
     */
    @Nullable
    public String getRestrictionStartDate() {
        // Null here means the begin month or day was missing.
        if (mRestrictionStartDate == null) {
            return null;
        }
        return DATE_FORMATTER.format(mRestrictionStartDate);
    }

    /**
     * 通行制限開始時刻文字列を返す.
     *
     * @return 制限開始時刻文字列
     */
    @Nullable
    public String getRestrictionStartTime() {
        // This is null whenever getRestrictionEndTime is null, since both times are set or cleared
        // together.
        if (mRestrictionStartTime == null) {
            return null;
        }
        return TIME_FORMATTER.format(mRestrictionStartTime);
    }

    /**
     * 出リンク経由禁止コードタイプ(規制/補助情報)を取得する.
     *
     * @return 出リンク経由禁止コードタイプ(規制/補助情報)
     */
    public int getRestrictionType() {
        return mRestrictionType;
    }
}
