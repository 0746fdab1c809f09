/*
 * Wraps the binary rainfall group data of one mesh, and create substitutes a marker blob for
 * missing input, so the held array is never null or empty.
 */
package com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh

/**
 * メッシュ毎の雨域情報データを保持している [データクラス]です。
 *
 */
class NTRainfallMeshMainInfo(
        /** バイナリデータ */
        val rainfallGroupBlob: ByteArray
) {

    companion object {

        /**
         * NTRainfallMeshMainInfo を生成します。
         *
         * @param rainfallGroupBlob 雨域の反中に用いるバイナリデータ。
         */
        fun create(rainfallGroupBlob: ByteArray?): NTRainfallMeshMainInfo {
            return if (rainfallGroupBlob == null || rainfallGroupBlob.isEmpty()) {
                // A null or zero-length array becomes the five bytes of "empty", encoded as UTF-8
                // by toByteArray.
                createEmptyBlobInfo()
            } else {
                NTRainfallMeshMainInfo(rainfallGroupBlob)
            }
        }

        /** 空であることを示す"empty"のデータを生成します */
        private fun createEmptyBlobInfo():NTRainfallMeshMainInfo{
            val emptyStr = "empty".toByteArray()

            return NTRainfallMeshMainInfo(emptyStr)
        }
    }
}
