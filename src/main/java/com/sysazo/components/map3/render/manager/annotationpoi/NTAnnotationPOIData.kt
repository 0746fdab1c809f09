package com.sysazo.components.map3.render.manager.annotationpoi

import com.sysazo.components.common.location.NTGeoLocation

/**
 * @param providerId       データプロバイダID
 * @param spotId           吹き出しID
 * @param spotName         吹き出しタイトル
 * @param location         アンカー座標
 * @param crossPointId     所属する交差点ID
 */
data class NTAnnotationPOIData(
	val providerId: String,
	val spotId: String,
	val spotName: String,
	val location: NTGeoLocation,
	val crossPointId: String
)
