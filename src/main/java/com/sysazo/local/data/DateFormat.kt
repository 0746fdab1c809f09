package com.sysazo.local.data

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * アプリ内で使用する日付フォーマット.
 * @param formatStr 日付フォーマット文字列
 */
enum class DateFormat(
    val formatStr: String,
) {
    /** 日付：`2020/01/01` */
    DATE_SPLIT_SLASH("yyyy/MM/dd"),

    /** 時刻：`12:10` */
    TIME_SPLIT_COLON("HH:mm"),

    /** 日付、時刻：`20/01/01 01:10` */
    DATE_TIME_WITHOUT_HALF_YEAR("yy/MM/dd HH:mm"),

    /** 日付と曜日:`2020.01.01 (水)` */
    DATE_SPLIT_PERIOD_WITH_DAY_OF_WEEK("yyyy.MM.dd (E)"),

    /** 日付と曜日:`2020年1月1日(水)` */
    DATE_SPLIT_JAPANESE_WITH_DAY_OF_WEEK("yyyy年M月d日(E)"),

    /** 年月日（日本語曜日） */
    DATE_SPLIT_JAPANESE_WITH_DAY_OF_WEEK_TIME("yyyy年M月d日(E) HH:mm"),

    /** 時刻：`12:10:10` */
    TIME_SECOND_SPLIT_COLON("HH:mm:ss"),

    /** 日時(秒):`20200101010155` */
    DATE_TIME_SECOND("yyyyMMddHHmmss"),

    /** 日時(分):`202001010101` */
    DATE_TIME_MINUTE("yyyyMMddHHmm"),

    /** 日時：`2020.01.01 01:10` */
    DATE_TIME_SPLIT_PERIOD("yyyy.MM.dd HH:mm"),

    /** 日時 `2020-01-01T12:10:10` */
    DATE_TIME_ISO8601("yyyy-MM-dd'T'HH:mm:ss"),

    /** 英語 `01/01/2020` */
    DATE_SPLIT_ENGLISH("dd/MM/yyyy"),

    /** 英語 時刻あり `01/01/2020 11:10` */
    DATE_SPLIT_ENGLISH_WITH_TIME("dd/MM/yyyy HH:mm"),

    /** 英語 `Wed, 01 January 2020` */
    DATE_SPLIT_ENGLISH_WITH_DAY_OF_WEEK("E, dd MMMM yyyy"),

    /** 英語　時刻あり:`01 January 2020 11:10` */
    DATE_SPLIT_ENGLISH_WITH_DAY_OF_WEEK_TIME("dd MMMM yyyy HH:mm"),

    /** 日付(8桁) */
    DATE("yyyyMMdd"),

    /** 月(6桁) */
    MONTH("yyyyMM"),

    /** 年(4桁) */
    YEAR("yyyy"),

    /** 時(数字) */
    HOUR("H"),

    /** 時分(4桁) */
    HOUR_MINUTE("HHmm"),
    ;

    // 初期化済みのフォーマット
    private val simpleDateFormat = SimpleDateFormat(formatStr, if (name.startsWith("DATE_SPLIT_ENGLISH")) Locale.ENGLISH else Locale.JAPAN)

    /**
     * 文字列をDate型に変換する。
     * @param string 変換する文字列
     * @return 変換された値。変換出来ない場合nullを返す。
     */
    @Synchronized
    fun toDate(string: String): Date? {
        return try {
            // Parsing is lenient by default, so "2020/13/01" becomes 2021/01/01 rather than
            // failing. Text left after a match is ignored.
            simpleDateFormat.parse(string)
        } catch (e: ParseException) {
            // Only ParseException becomes null; other exceptions still propagate.
            null
        }
    }

    /**
     * Date型を文字列に変換する
     * @param date 変換するDate
     * @return 変換された値
     */
    @Synchronized
    fun toString(date: Date): String = simpleDateFormat.format(date)
}
