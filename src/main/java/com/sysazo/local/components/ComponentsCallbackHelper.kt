/*
 * Holds one RxJava PublishSubject per event stream, so producers push Result values to any current
 * subscribers; nothing is replayed to late subscribers.
 */
package com.sysazo.local.components

import app.guide.GuideStatus
import app.location.LocationState
import com.sysazo.libra.core.data.LibraGuidanceInfo
import com.sysazo.libra.core.data.LibraPositionData
import com.sysazo.libra.sound.LibraTextVoice
import com.sysazo.local.common.data.Result
import com.sysazo.local.data.MapCopyright
import io.reactivex.rxjava3.subjects.PublishSubject

class ComponentsCallbackHelper {
    /**
     * Each guidance update bundles optional guidance info, a required position and an optional
     * guide status.
     */
    val updateGuidePublishSubject = PublishSubject.create<Result<Triple<LibraGuidanceInfo?, LibraPositionData, GuideStatus?>, Nothing>>()
    val changeMapPositionPublishSubject = PublishSubject.create<Result<LocationState, Nothing>>()
    val changeMapCopyrightPublishSubject = PublishSubject.create<Result<MapCopyright, Nothing>>()
    val initializedMapPublishSubject = PublishSubject.create<Result<Unit, Nothing>>()
    val changeLogMapCopyrightPublishSubject = PublishSubject.create<Result<MapCopyright, Nothing>>()
    val startTouchScrollLogMapPublishSubject = PublishSubject.create<Result<Unit, Nothing>>()
    /**
     * Unlike the other subjects, whose second Result type argument is Nothing, this one pairs a
     * LibraTextVoice with an Int.
     */
    val ttsPublishSubject = PublishSubject.create<Result<LibraTextVoice, Pair<LibraTextVoice, Int>>>()
}
