package com.sysazo.local.infra.net.adapter

import android.text.TextUtils

import com.sysazo.local.data.DateFormat

import da.l_2
import da.p_2
import da.v_2

import java.util.Date

class DateAdapter : l_2<Date>() {
    override fun fromJson(reader: p_2): Date? {
        val jsonValue = reader.W()

        // 文字列を変換して元に戻したときに一致するフォーマットを採用する
        val dateFormat = DateFormat.values().firstOrNull { format ->
            format.toDate(jsonValue)?.let { TextUtils.equals(jsonValue, format.toString(it)) } ?: false
        }

        // Parses again with the chosen format, or returns null when no format round-trips.
        return dateFormat?.toDate(jsonValue)
    }

    override fun toJson(writer: v_2, target: Date?) {
        // Writes with the first format giving a non-empty string; first() throws
        // NoSuchElementException if every format gives an empty string.
        val dateString = target?.let { date ->
            DateFormat.values().first { !TextUtils.isEmpty(it.toString(date)) }.toString(date)
        }

        // A null target passes null on to n0.
        writer.n0(dateString)
    }
}
