/*
 * Wraps one SharedPreferences file for account data: string entries by key, a stored trial flag,
 * and membership checks derived from the stored course type. Nothing is cached, so a value saved
 * with set under the course-type key changes isMember and isPlusMember on their next read.
 */
package com.sysazo.local.infra.pref

import android.content.Context

import com.sysazo.local.common.ext.getPrefBoolean
import com.sysazo.local.common.ext.getPrefString
import com.sysazo.local.common.ext.putPrefBoolean
import com.sysazo.local.common.ext.putPrefString
import com.sysazo.local.data.member.CourseType

/**
 * アカウント情報の `SharedPreferences`
 *
 * @property context
 */
class AccountPref(private val context: Context) {

    companion object {
        private const val PREF_NAME = "PREF_KEY_ACCOUNT"

        private const val PREF_KEY_IS_TRIAL = "PREF_KEY_IS_TRIAL"
        /**
         * isTrial reads false until saveIsTrial writes a value.
         */
        private const val DEFAULT_IS_TRIAL = false

        /**
         * get returns this for a missing key, so courseType parses this value when no course type
         * was saved.
         */
        private const val DEFAULT_VALUE = ""
    }

    /**
     * 保持しているvalueを取得
     *
     * @param key
     * @return 指定されたキーに対応する値を返す. 見つからなければ空文字
     */
    fun get(key: String) = context.getPrefString(PREF_NAME, key, DEFAULT_VALUE)

    /**
     * SharedPreferencesに値を保存
     *
     * @param key
     * @param value
     */
    fun set(key: String, value: String) {
        context.putPrefString(PREF_NAME, key, value)
    }

    /**
     * 有料会員かどうか
     */
    val isMember: Boolean
        get() = courseType().let { it == CourseType.PRO || it == CourseType.PRO_PLUS }

    /**
     * Proプラス会員かどうか
     */
    val isPlusMember: Boolean
        get() = courseType() == CourseType.PRO_PLUS

    /**
     * コースの種類を取得(有料会員かどうか)
     */
    fun courseType(): CourseType {
        // Reads the course-type key through get and maps it to a CourseType. PRO and PRO_PLUS
        // count as members; only PRO_PLUS counts as a plus member.
        return CourseType.findByJsonKey(get("x-ntj-user-course-type"))
    }

    /**
     * 会員の購読体験かどうか
     */
    val isTrial: Boolean
        get() {
            return context.getPrefBoolean(PREF_NAME, PREF_KEY_IS_TRIAL, DEFAULT_IS_TRIAL)
        }

    fun saveIsTrial(isTrial: Boolean) {
        context.putPrefBoolean(PREF_NAME, PREF_KEY_IS_TRIAL, isTrial)
    }
}
