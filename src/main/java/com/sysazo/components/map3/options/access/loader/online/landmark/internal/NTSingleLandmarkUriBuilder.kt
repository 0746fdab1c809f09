package com.sysazo.components.map3.options.access.loader.online.landmark.internal

import android.net.Uri
import com.sysazo.components.common.location.NTDatum

/**
 * ランドマークサーバ用のURI生成ビルダークラス。
 * (Landmark Server Construct Uri Of File.)
 *
 */
internal class NTSingleLandmarkUriBuilder(baseUrl: String?) {

    /** URL生成用ビルダー.(Build URL over there) */
    private val builder: Uri.Builder

    /**
     * コンストラクタ。
     * (Constructor.)
     *
     * @param baseUrl ベースとなるURL
     *                (This time, generate URL)
     */
    init {
        // 生成途中のURLを取り出しやすいよう、渡されたURLをUri.Builderに変換しておきます。
        // (Take out incomplete URL, and converts it in Uri.Builder)
        builder = Uri.parse(baseUrl).buildUpon()
    }

    /**
     * Metaファイルパス生成
     *
     */
    fun makeMetaUrl(datum: NTDatum): String {
        // ビルダーにMetaJsonの正規化系の情報を設定し、URLを生成します。
        // (We generate URL, that we have to make Setting normalization by MetaJson by builder)
        val builder = this.builder.build().buildUpon()
        builder.appendPath(if (datum == NTDatum.TOKYO) DATUM_TOKYO_STRING else DATUM_WGS84_STRING)
        // Any datum other than TOKYO is sent as wgs84. Each call works on a copy of the base
        // builder, so segments from earlier calls on this instance are not kept.
        builder.appendPath(METAJSON_FILENAME)

        // 設定し終えたデータを元にURLを生成し、文字列化してデータを渡します。
        // (Based on the data that you finished setting, you make URL and generates)
        // この文字列化されたURLが、Metaファイル取得用のURLとなります。
        // (String string of URL, is URL for Get Of Meta file.)
        return builder.build().toString()
    }

    /**
     * Mapファイルパス生成
     *
     */
    fun makeMainUrl(version: String, extension: String, fileName: String): String {
        // 与えられた値と、Mapファイル生成に必要なデータを設定します。
        // (Set the data that you want to generate, and the value that you gave a Map file)
        val builder = this.builder.build().buildUpon()
        builder.appendPath(version)
        // This extends a copy of the base builder, so the result keeps no segments from earlier
        // calls on this instance.
        builder.appendPath(extension)
        // The extension is used twice. Example: version "v1", extension "png" and fileName "a"
        // give .../v1/png/a.png.
        builder.appendPath("$fileName.$extension")

        // 規定の値を設定し終えたビルダーをもとにURLを生成し、文字列で返却します。
        // (Return with a character string that finished setting a value of defined builder in this time, generates URL)
        // この文字列化されたURLが、Mapファイル取得用URLとなります。
        // (URL that String string I, you became the URL for Get Of Map file.)
        return builder.build().toString()
    }

    companion object {
        /** 東京測地系文字列.(Tokyo geodetic system)  */
        private const val DATUM_TOKYO_STRING = "tokyo"

        /** 世界測地系文字列.(Geographical system)  */
        private const val DATUM_WGS84_STRING = "wgs84"

        /** Metaファイルの名前.(Name Of Meta file)  */
        private const val METAJSON_FILENAME = "metadata.json"
    }
}
