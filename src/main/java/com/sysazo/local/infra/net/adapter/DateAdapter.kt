/*
 * Converts java.util.Date to and from JSON strings using the DateFormat entries. Reading tries
 * each format in declaration order, and writing uses the first format that gives a non-empty
 * string.
 */
package com.sysazo.local.infra.net.adapter

import android.text.TextUtils

import com.sysazo.local.data.DateFormat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import java.util.Date

class DateAdapter : JsonAdapter<Date>() {
    override fun fromJson(reader: JsonReader): Date? {
        // A JSON null is consumed and yields a null Date.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        val jsonValue = reader.nextString()

        // 文字列を変換して元に戻したときに一致するフォーマットを採用する
        val dateFormat = DateFormat.values().firstOrNull { format ->
            format.toDate(jsonValue)?.let { TextUtils.equals(jsonValue, format.toString(it)) } ?: false
        }

        // The text is parsed a second time here. If no format round-trips it to the same text, the
        // result is null rather than an error.
        return dateFormat?.toDate(jsonValue)
    }

    /**
     * If every format gives an empty string for the date, first throws NoSuchElementException.
     */
    override fun toJson(writer: JsonWriter, target: Date?) {
        val dateString = target?.let { date ->
            DateFormat.values().first { !TextUtils.isEmpty(it.toString(date)) }.toString(date)
        }

        // A null target passes null on to value.
        writer.value(dateString)
    }
}
