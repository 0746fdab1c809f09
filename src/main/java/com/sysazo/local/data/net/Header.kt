/*
 * Holds the HTTP header names and on/off values used at the endpoints, as constants in the
 * companion object of a class whose private constructor keeps it from being instantiated
 * elsewhere. Most names are custom x- prefixed headers, while ENCODING and ACCEPT_LANGUAGE are
 * standard HTTP headers. REQUIRED_AUTH_KEY_LIST groups the three token headers needed for
 * authentication.
 */
package com.sysazo.local.data.net

/**
 * エンドポイント上で使用可能なHeader項目
 */
class Header private constructor() {
    /**
     * Every member is a const String except REQUIRED_AUTH_KEY_LIST, a List built when the class
     * initializes, so that list cannot be used where a compile-time constant is required.
     */
    companion object {
        /** Headerのon定数 */
        const val HEADER_VALUE_ON = "on"

        /** Headerのoff定数 */
        const val HEADER_VALUE_OFF = "off"

        /***************************************************************************
         * リクエストヘッダ。ドキュメントに記載のあるハイフンでつながったヘッダ値をそのまま使用する。
         ***************************************************************************/
        const val ENCODING = "Accept-Encoding"
        /**
         * Header names use three prefixes, x-nt-, x-ntj- and x-up-, and each value must match what
         * the endpoint expects, so only the constant names can be renamed freely.
         */
        const val DEVELOP = "x-nt-develop"
        /**
         * The x-ntj-user-* names carry user identity, token and contract details, and three of
         * them also make up REQUIRED_AUTH_KEY_LIST.
         */
        const val USER_NID = "x-ntj-user-nid"
        const val USER_AUTH_TOKEN = "x-ntj-user-auth-token"
        const val USER_TOKEN_EXPIRES = "x-ntj-user-token-expires"
        const val USER_TOKEN_JTI = "x-ntj-user-token-jti"
        const val USER_PAYMENT_TYPE = "x-ntj-user-payment-type"
        const val USER_SERVISE_TYPE = "x-ntj-user-service-type"
        const val USER_COURSE_TYPE = "x-ntj-user-course-type"
        const val MAP_PATTERN = "x-up-map-pattern"
        const val MAP_EDITION = "x-up-map-edition"
        const val PHONE_NAME = "x-up-device-model"
        const val GOOGLE_ACCOUNT = "x-up-devcap-google-account"
        /**
         * LOCATION_TIMESTAMP and LOCATION_TIME further down are different header names and are not
         * interchangeable.
         */
        const val LOCATION_TIMESTAMP = "x-up-location-timestamp"
        const val PRODUCT = "x-up-product"
        const val PHONE_ID = "x-up-phone-id"
        const val APP_VERSION = "x-up-devcap-releaseversion"
        const val ANDROID_OS_VERSION = "x-up-device-sdk-version"
        const val DEVCAP_APPINFO = "x-up-devcap-appinfo"
        const val APP_NAME = "x-nt-app-name"
        const val PLATFORM = "x-nt-platform"
        const val DATUM = "x-up-datum"
        const val FORCED_UPDATE = "x-up-forced-update"
        const val UNIT = "x-up-unit"
        const val LATITUDE = "x-up-devcap-latitude"
        const val LONGITUDE = "x-up-devcap-longitude"
        const val UID = "x-ntj-uid"
        const val ENCRYPT_UNIQUEID = "x-nt-encrypt-uniqueid"
        const val NOTIFICATION_TOKEN = "x-up-notification-token"
        const val DEVCAP_DENSITY = "x-up-devcap-density"
        const val DEVCAP_DISPLAYSIZE_TYPE = "x-up-devcap-displaysize-type"
        // 引数情報追加
        const val DEVCAP_CARRIER_ID = "x-up-devcap-carrier-id"
        const val DEVCAP_CARRIER_NAME = "x-up-devcap-carrier-name"
        const val DEVCAP_CARRIER_APN = "x-up-devcap-apn"
        // インストール時刻追加
        const val INSTALL_TIME = "x-up-devcap-install-time"
        const val LOCATION_TIME = "x-up-devcap-locationtime"
        // 端末の言語設定
        const val ACCEPT_LANGUAGE = "Accept-Language"
        // 自動コース取得
        const val GPS_SEQ = "x-ntj-gps-seq"
        const val CONTENTS_ACCESS_COLOR = "x-ntj-access-color"

        /**
         * This cookie goes by NTCookie on requests and by set-ntcookie on responses.
         */
        const val NTCOOKIE_REQUEST = "NTCookie"
        const val NTCOOKIE_RESPONSE = "set-ntcookie"

        // ログ出力
        // 利用中チェックヘッダ(requestヘッダ)
        const val HEADER_JALTATOR = "x-ntj-jaltator"
        //アラートの出力(requestヘッダ)
        const val HEADER_AI_AR_SETTING = "x-ntj-ai-ar"
        // 認証に必要なヘッダ項目
        val REQUIRED_AUTH_KEY_LIST = listOf(USER_AUTH_TOKEN, USER_TOKEN_EXPIRES, USER_TOKEN_JTI)

        // AR起動フラグ
        const val HEADER_AR_SUPPORT = "x-ntj-ar-support"
        // 移動距離請求 Mileage generation flag(里程生成フラグ)
        const val HEADER_MILEAGE_REGIST = "x-ntj-mileage-regist"

    }
}
