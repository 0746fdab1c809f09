package com.sysazo.components.map3.options.access.loader.online.roadsidetree.internal

import android.net.Uri

/**
 * On a fresh instance, makeMetaUrl("kanto") yields <baseUrl>/meta/kanto.json. Paths are appended
 * to a fresh copy of the base builder on each call.
 */
class NTRoadsideTreeUriBuilder(baseUrl: String) {

	private val builder = Uri.parse(baseUrl).buildUpon()

	fun makeMetaUrl(areaName: String): String {
		val builder = builder.build().buildUpon()
		builder.appendPath(META_PATH)
		builder.appendPath("$areaName$JSON_EXTENSION")
		return builder.build().toString()
	}

	fun makeMainUrl(mesh: String): String {
		val builder = builder.build().buildUpon()
		builder.appendPath(CONTENT_PATH)
		builder.appendPath("$mesh$PBF_EXTENSION")
		return builder.build().toString()
	}

	companion object {
		private const val META_PATH = "meta"
		private const val CONTENT_PATH = "content"
		private const val JSON_EXTENSION = ".json"
		private const val PBF_EXTENSION = ".pbf"
	}
}
