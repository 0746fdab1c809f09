/*
 * Loads road-width data in two stages, a metadata JSON and then per-mesh protobuf tiles, and
 * checks the local database before going to the network. Each update cycle starts with onPreUpdate
 * clearing the request queues; callers then enqueue params through addMetaRequestQueue and
 * addMainRequestQueue, and onPostUpdate trims the caches to the displayed meshes and starts
 * fetches on two single-thread executors. A fetch takes the helper's required list, serves what it
 * can from the database into the in-memory cache, and posts the rest as network requests. Every
 * request callback stores its result, drops the param from the requesting list and notifies the
 * listener. Main tiles depend on currentMetaInfo, because its identifier yields the decryption
 * key, and a new meta serial wipes all stored tiles.
 */
package com.sysazo.components.map3.options.access.loader.online.roadwidth

import web.WebHeaderListener
import android.content.Context
import app.network.response.ErrorResponseListener
import app.network.response.SuccessResponseListener
import app.util.NtLogger
import com.android.volley.VolleyError
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent
import com.sysazo.components.map3.options.access.loader.INTRoadWidthLoader
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.NTRoadWidthMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.NTRoadWidthMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMainRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMetaRequestResult
import com.sysazo.components.map3.options.access.loader.hybrid.annotation.HybridLoaderUtils
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest
import com.sysazo.components.map3.options.access.loader.online.roadwidth.database.NTRoadWidthProvider
import com.sysazo.components.map3.options.access.loader.online.roadwidth.internal.NTRoadWidthUriBuilder
import com.sysazo.components.map3.render.ndk.NTNvDigestUtil
import request.MapRequestPriority
import request.RequestCancelListener
import request.RequestQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * metaUrl and mainUrl are base URLs handed to NTRoadWidthUriBuilder on every request. baseDatum,
 * TOKYO by default, is passed to every protobuf parse of a tile.
 */
class NTOnlineRoadWidthLoader(
	context: Context,
	val metaUrl: String,
	val mainUrl: String,
	requestHandler: RequestQueue,
	webHeaderListener: WebHeaderListener,
	private val baseDatum: NTDatum = NTDatum.TOKYO,
) : NTAbstractOnlineLoader(context, requestHandler, webHeaderListener), INTRoadWidthLoader, INTLoaderEvent {

	private val metaRequestHelper = NTLoaderRequestHelper<NTRoadWidthMetaRequestParam, NTRoadWidthMetaInfo>()

	private val mainRequestHelper = NTLoaderRequestHelper<NTRoadWidthMainRequestParam, NTRoadWidthMainInfo>()

	/**
	 * Built from mainRequestHelper and MAX_MAIN_REQUEST_SIZE. It records meta params whose
	 * database lookup has already been done, so loadMetaRequest sends them straight to the network
	 * on the next fetch.
	 */
	private val metaCheckDBHelper =
		HybridLoaderUtils.createCheckDatabaseHelper<NTRoadWidthMetaRequestParam, NTRoadWidthMainRequestParam>(
			mainRequestHelper, MAX_MAIN_REQUEST_SIZE
		)

	/**
	 * Records main params whose database row has already been read. loadMainRequest skips the
	 * database for these, and a successful download removes the mark.
	 */
	private val mainCheckDBHelper = NTLoaderCheckDatabaseHelper<NTRoadWidthMainRequestParam>()

	private val databaseProvider = NTRoadWidthProvider(context)

	/**
	 * Each executor has a single thread, and the busy flag below stops a second fetch being queued
	 * while one is pending or running.
	 */
	private val metaExecutor = Executors.newSingleThreadExecutor()

	private var isMetaBusy = false

	private val mainExecutor = Executors.newSingleThreadExecutor()

	private var isMainBusy = false

	private var loaderListener: NTOnChangeLoaderStatusListener? = null

	/**
	 * Set from a database or network meta. While it is null, onSuccessMainRequest fails every tile
	 * and createRequestableMainParamList lets no main param through.
	 */
	@Volatile
	private var currentMetaInfo: NTRoadWidthMetaInfo? = null

	/**
	 * Set only by a successful network meta response, not by a database load, so isLatestMeta
	 * stays false until the network has answered once.
	 */
	@Volatile
	private var latestMetaSerial: String? = null

	/**
	 * Every request uses the same metadata URL; the param only serves the bookkeeping in the
	 * callbacks. Each of the three outcomes ends in onMetaRequestFinished, so the param leaves the
	 * requesting list whatever happens.
	 */
	private fun createMetaRequestList(paramList: List<NTRoadWidthMetaRequestParam>): List<NTStringRequest> {
		return paramList.map { requestParam ->
			NTStringRequest(
				makeMetaRequestUrl(),
				mWebHeaderListener,
				object : SuccessResponseListener<String> {
					override fun onSuccess(metaJson: String) {
						val result = onSuccessMetaRequest(requestParam, metaJson)
						onMetaRequestFinished(requestParam, result)
					}
				},
				object : ErrorResponseListener {
					override fun onError(error: VolleyError) {
						val result = onRequestError(error)
						onMetaRequestFinished(requestParam, result)
					}
				},
				object : RequestCancelListener {
					override fun onCancel() {
						val result = onRequestCancel()
						onMetaRequestFinished(requestParam, result)
					}
				}
			).apply {
				// Meta uses FORCE priority and tiles use LOW, because tiles cannot be decrypted
				// until meta has arrived.
				mapRequestPriority = META_PRIORITY
			}
		}
	}

	private fun createMainRequest(requestParam: NTRoadWidthMainRequestParam): NTByteRequest {
		return NTByteRequest(
			makeMainRequestUrl(requestParam),
			mWebHeaderListener,
			object : SuccessResponseListener<ByteArray> {
				override fun onSuccess(data: ByteArray?) {
					val result = onSuccessMainRequest(requestParam, data)
					onMainRequestFinished(requestParam, result)
				}
			},
			object : ErrorResponseListener {
				override fun onError(error: VolleyError?) {
					val result = onRequestError(error)
					onMainRequestFinished(requestParam, result)
				}
			},
			object : RequestCancelListener {
				override fun onCancel() {
					val result = onRequestCancel()
					onMainRequestFinished(requestParam, result)
				}
			}
		).apply {
			mapRequestPriority = MAIN_PRIORITY
		}
	}

	private fun createMainRequestList(paramList: List<NTRoadWidthMainRequestParam>): List<NTByteRequest> {
		return paramList.map { createMainRequest(it) }
	}

	/**
	 * The check does not depend on the param, so the result is either the whole list or nothing.
	 * For example, with 5 params and latestMetaSerial null it returns 0, and those params stay
	 * marked as database-checked.
	 */
	private fun createRequestableMainParamList(
		baseParamList: MutableList<NTRoadWidthMainRequestParam>
	): List<NTRoadWidthMainRequestParam> {
		val resultParamList = mutableListOf<NTRoadWidthMainRequestParam>()
		for (param in baseParamList) {
			if (currentMetaInfo != null && latestMetaSerial != null) {
				resultParamList.add(param)
			}
		}
		return resultParamList
	}

	/**
	 * Steps run in order: database lookup first, then the network only for params the database
	 * could not serve.
	 */
	private fun fetchMainData() {
		val requireLoadList = mainRequestHelper.createRequireRequestList()
		if (requireLoadList.isEmpty()) {
			return
		}
		val loadParamList = loadMainRequest(requireLoadList)
		if (loadParamList.isEmpty()) {
			return
		}
		postMainRequest(loadParamList)
	}

	/**
	 * The flag is set before submission, so a call made while a fetch is queued or running is
	 * skipped. It is cleared only after fetchMainData returns.
	 */
	private fun fetchMainDataAsync() {
		if (!isMainBusy && !mainExecutor.isShutdown) {
			isMainBusy = true
			mainExecutor.execute(object : Runnable {
				override fun run() {
					fetchMainData()
					isMainBusy = false
				}
			})
		}
	}

	private fun fetchMetaData() {
		val requireLoadList = metaRequestHelper.createRequireRequestList()
		if (requireLoadList.isEmpty()) {
			return
		}
		val loadParamList = loadMetaRequest(requireLoadList)
		if (loadParamList.isEmpty()) {
			return
		}
		postMetaRequest(loadParamList)
	}

	private fun fetchMetaDataAsync() {
		if (!isMetaBusy && !metaExecutor.isShutdown) {
			isMetaBusy = true
			metaExecutor.execute(object : Runnable {
				override fun run() {
					fetchMetaData()
					isMetaBusy = false
				}
			})
		}
	}

	/**
	 * For each param not yet checked, reads the row by meshName. The empty marker becomes a
	 * default value; other bytes are parsed with baseDatum, and a row that fails to parse is
	 * deleted. A param that is found is cached and triggers a listener update; any other param,
	 * including one checked earlier, is marked and returned for download.
	 */
	private fun loadMainRequest(
		loadParamList: MutableList<NTRoadWidthMainRequestParam>
	): MutableList<NTRoadWidthMainRequestParam> {
		val resultParamList = mutableListOf<NTRoadWidthMainRequestParam>()
		for (param in loadParamList) {
			var dbData: ByteArray? = null
			if (!mainCheckDBHelper.isCheckedData(param)) {
				dbData = databaseProvider.findMainData(param.meshName)
			}
			var loadInfo: NTRoadWidthMainInfo? = null
			if (dbData != null) {
				// contentEquals compares bytes; == on arrays would only compare references.
				loadInfo = if (dbData.contentEquals(EMPTY_PBF_DATA)) {
					NTRoadWidthMainInfo.createDefaultValue()
				} else {
					NTRoadWidthMainInfo.createFromProtoBufData(dbData, baseDatum)
				}
				if (loadInfo == null) {
					databaseProvider.deleteMainDataDatabase(param.meshName)
				}
			}
			if (loadInfo != null) {
				mainRequestHelper.addCache(param, loadInfo)
				onUpdate()
			} else {
				mainCheckDBHelper.addCheckedDatabase(param)
				resultParamList.add(param)
			}
		}
		return resultParamList
	}

	/**
	 * The database meta is read only for params that pass the serial check and have not been
	 * checked yet. A load from the database sets currentMetaInfo but leaves latestMetaSerial
	 * unchanged.
	 */
	private fun loadMetaRequest(
		loadParamList: MutableList<NTRoadWidthMetaRequestParam>
	): MutableList<NTRoadWidthMetaRequestParam> {
		val resultParamList = mutableListOf<NTRoadWidthMetaRequestParam>()
		for (param in loadParamList) {
			var loadInfo: NTRoadWidthMetaInfo? = null
			if (param.serial == "" && !metaCheckDBHelper.isCheckedData(param)) {
				val meta = databaseProvider.findMetaData()
				loadInfo = NTRoadWidthMetaInfo.createFromJson(meta)
			}
			if (loadInfo != null) {
				metaRequestHelper.addCache(param, loadInfo)
				currentMetaInfo = loadInfo
				onUpdate()
			} else {
				metaCheckDBHelper.addCheckedDatabase(param)
				resultParamList.add(param)
			}
		}
		return resultParamList
	}

	/**
	 * A new builder is made per call, and the URL is built from param.serial, meshName and the
	 * .pbf extension.
	 */
	private fun makeMainRequestUrl(param: NTRoadWidthMainRequestParam): String {
		val roadWidthUriBuilder = NTRoadWidthUriBuilder(mainUrl)
		return roadWidthUriBuilder.makeMainUrl(param.serial, param.meshName, PBF_EXTENSION)
	}

	private fun makeMetaRequestUrl(): String {
		val roadWidthUriBuilder = NTRoadWidthUriBuilder(metaUrl)
		return roadWidthUriBuilder.makeMetaUrl(METADATA_FILE_NAME)
	}

	/**
	 * Removing the param from the requesting list before onUpdate means the listener sees the
	 * request as finished.
	 */
	private fun onMainRequestFinished(param: NTRoadWidthMainRequestParam, result: NTRequestResult) {
		mainRequestHelper.removeRequestingList(param)
		onEndMapRequest(result)
		onUpdate()
	}

	private fun onMetaRequestFinished(param: NTRoadWidthMetaRequestParam, result: NTRequestResult) {
		metaRequestHelper.removeRequestingList(param)
		onEndMapRequest(result)
		onUpdate()
	}

	/**
	 * Without current meta the response is dropped and nothing is stored. An empty or null body
	 * stores the empty marker and caches a default value, so the mesh is not downloaded again.
	 */
	private fun onSuccessMainRequest(param: NTRoadWidthMainRequestParam, data: ByteArray?): NTRequestResult {
		val currentMetaInfo = currentMetaInfo
		if (currentMetaInfo == null) {
			return NTRequestResult.FAILURE
		} else {
			if (data == null || data.isEmpty()) {
				databaseProvider.insertMainData(param.meshName, EMPTY_PBF_DATA)
				mainRequestHelper.addCache(param, NTRoadWidthMainInfo.createDefaultValue())
				mainCheckDBHelper.removeCheckedDatabase(param)
				return NTRequestResult.SUCCESS
			} else {
				// The key comes from the current meta identifier, so a tile only decodes under the
				// meta it was fetched for.
				val key = NTNvDigestUtil.encrypt(currentMetaInfo.identifier)
				// A failed decryption is handled like a missing result
				val decrypted = try {
					NtLogger.decryptCbc(key, data)
				} catch (e: Exception) {
					null
				}
				// A tile that cannot be decrypted marks the meta as stale. Clearing the stored
				// meta, all stored tiles and both caches forces the meta to be fetched again, and
				// tiles stay blocked until then because currentMetaInfo is null.
				if (decrypted == null) {
					this.currentMetaInfo = null
					latestMetaSerial = ""
					databaseProvider.deleteMetaDataDatabase()
					databaseProvider.deleteAllMainData()
					metaRequestHelper.clearCache()
					mainRequestHelper.clearCache()
					return NTRequestResult.FAILURE
				} else {
					// The decrypted bytes are stored, so loadMainRequest can later parse rows
					// without a key.
					val mainInfo = NTRoadWidthMainInfo.createFromProtoBufData(decrypted, baseDatum)
					return if (mainInfo != null) {
						databaseProvider.insertMainData(param.meshName, decrypted)
						mainRequestHelper.addCache(param, mainInfo)
						mainCheckDBHelper.removeCheckedDatabase(param)
						NTRequestResult.SUCCESS
					} else {
						// Nothing is stored and the param stays marked as checked, so the next
						// fetch downloads it again.
						NTRequestResult.FAILURE
					}
				}
			}
		}
	}

	/**
	 * Rejects meta that cannot be parsed, has no serial or is invalid. If the serial differs from
	 * the stored one, the stored meta is replaced and every tile is wiped. For example, stored A
	 * and received B inserts B and deletes all tiles; stored A and received A writes nothing.
	 */
	private fun onSuccessMetaRequest(param: NTRoadWidthMetaRequestParam, metaJson: String): NTRequestResult {
		val metaInfo = NTRoadWidthMetaInfo.createFromJson(metaJson)
		return if (metaInfo == null || metaInfo.serial == null || !metaInfo.isValid()) {
			NTRequestResult.FAILURE
		} else {
			// The raw JSON held by metaInfo is what gets stored, not the response string passed
			// into the method.
			val metaJson = metaInfo.metaJson ?: return NTRequestResult.FAILURE
			val databaseMetaInfo = NTRoadWidthMetaInfo.createFromJson(databaseProvider.findMetaData())
			if (databaseMetaInfo == null || metaInfo.serial != databaseMetaInfo.serial) {
				databaseProvider.insertMetaData(metaInfo.serial, metaJson)
				databaseProvider.deleteAllMainData()
				mainRequestHelper.clearCache()
			}
			metaRequestHelper.addCache(param, metaInfo)
			latestMetaSerial = metaInfo.serial
			currentMetaInfo = metaInfo
			// Removing the mark lets a later loadMetaRequest read the database for this param
			// again.
			metaCheckDBHelper.removeCheckedDatabase(param)
			NTRequestResult.SUCCESS
		}
	}

	private fun onUpdate() {
		loaderListener?.onChangeStatus()
	}

	/**
	 * If checkRequestable fails, nothing is posted and the params stay marked as checked.
	 */
	private fun postMainRequest(postParamList: MutableList<NTRoadWidthMainRequestParam>) {
		if (!checkRequestable()) {
			return
		}
		val requestableParamList = createRequestableMainParamList(postParamList)
		val requestList = createMainRequestList(requestableParamList)
		mainRequestHelper.addAllRequestingList(requestableParamList)
		addRequestList(requestList)
	}

	private fun postMetaRequest(postParamList: MutableList<NTRoadWidthMetaRequestParam>) {
		if (!checkRequestable()) {
			return
		}
		val requestableParamList = postParamList
		val requestList = createMetaRequestList(requestableParamList)
		metaRequestHelper.addAllRequestingList(requestableParamList)
		addRequestList(requestList)
	}

	override fun addMainRequestQueue(param: NTRoadWidthMainRequestParam): Boolean {
		return mainRequestHelper.addRequestQueue(param)
	}

	override fun addMetaRequestQueue(param: NTRoadWidthMetaRequestParam): Boolean {
		return metaRequestHelper.addRequestQueue(param)
	}

	/**
	 * Only database rows are deleted; the in-memory caches in the request helpers are left as they
	 * are.
	 */
	override fun clearCache() {
		databaseProvider.deleteAllMetaData()
		databaseProvider.deleteAllMainData()
	}

	override fun getMainCacheData(param: NTRoadWidthMainRequestParam): NTRoadWidthMainRequestResult? {
		val data = mainRequestHelper.getCacheData(param) ?: return null
		return NTRoadWidthMainRequestResult(param, data)
	}

	override fun getMetaCacheData(param: NTRoadWidthMetaRequestParam): NTRoadWidthMetaRequestResult? {
		val data = metaRequestHelper.getCacheData(param) ?: return null
		return NTRoadWidthMetaRequestResult(param, data)
	}

	/**
	 * Returns false until a network meta has succeeded, and after a decryption failure it returns
	 * false for any other serial.
	 */
	override fun isLatestMeta(serial: String): Boolean {
		val latestSerial = latestMetaSerial
		return latestSerial != null && latestSerial == serial
	}

	/**
	 * shutdown lets a running fetch finish. Later async calls are skipped through isShutdown.
	 * The database is destroyed on the mesh thread once both fetch threads are done.
	 */
	override fun onDestroy() {
		destroyRequest()
		metaExecutor.shutdown()
		if (!mainExecutor.isShutdown) {
			mainExecutor.execute {
				// A wait of Long.MAX_VALUE milliseconds is effectively unbounded, so the database
				// is only destroyed after any running meta fetch has finished.
				metaExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS)
				databaseProvider.destroy()
			}
		}
		mainExecutor.shutdown()
		isMetaBusy = false
		isMainBusy = false
	}

	override fun onPause() {
		cancelRequest()
	}

	/**
	 * Trims both caches to the displayed meshes before fetching. The meta and main fetches run on
	 * separate threads with no ordering between them, so in the first cycle the main params may be
	 * filtered out because meta is not yet present.
	 */
	override fun onPostUpdate(displayMesh: Array<String>) {
		metaRequestHelper.reductionCache(displayMesh)
		mainRequestHelper.reductionCache(displayMesh)
		if (metaRequestHelper.requestQueueCount != 0) {
			fetchMetaDataAsync()
		}
		if (mainRequestHelper.requestQueueCount == 0) {
			return
		}
		fetchMainDataAsync()
	}

	/**
	 * Clears both queues, so only params added between this call and onPostUpdate are fetched.
	 */
	override fun onPreUpdate() {
		metaRequestHelper.clearRequestQueue()
		mainRequestHelper.clearRequestQueue()
	}

	override fun setOnChangeLoaderStatusListener(listener: NTOnChangeLoaderStatusListener?) {
		loaderListener = listener
	}

	companion object {
		/**
		 * Marker stored in place of tile bytes when a download had no body; loadMainRequest
		 * recognises it by comparing the content.
		 */
		private val EMPTY_PBF_DATA = "empty".toByteArray()
		private val META_PRIORITY = MapRequestPriority.FORCE
		private val MAIN_PRIORITY = MapRequestPriority.LOW
		private const val PBF_EXTENSION = ".pbf"
		private const val METADATA_FILE_NAME = "metadata.json"
		/**
		 * Used only when creating metaCheckDBHelper.
		 */
		private const val MAX_MAIN_REQUEST_SIZE = 20
	}
}
