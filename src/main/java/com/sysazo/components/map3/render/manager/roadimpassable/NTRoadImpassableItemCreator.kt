/*
 * Builds the line, tap-target and marker parts of a road-closure display item for one mesh from a
 * creation task. Both public entry points first keep only line infos available on detailDate.
 * createFocusedItem then keeps ids in focusedIds and returns line renderables only.
 * createNormalItem returns lines, one collidable per line and, when iconSettings exists, start and
 * end markers. Both reuse createLineRenderables, which shares one geometry between an inline
 * renderable and an optional outline renderable, with materials and the click handler supplied as
 * constructor callbacks.
 */
package com.sysazo.components.map3.render.manager.roadimpassable

import app.render.gl.CollidableSegment
import app.render.gl.Material
import app.render.gl.LineRenderable
import app.render.gl.RouteGeometry
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.parse.NTRoadImpassableLineInfo
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.manager.calender.type.NTMapDetailDate
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineGeometryBuilder

/**
 * 通行止め描画アイテム生成補助.
 *
 * 通行止め描画アイテム生成に必要な具体処理を担う.
 *
 * @property context GL描画コンテキスト.
 * @param condition 通行止め描画アイテム生成条件.
 * @property detailDate 詳細描画日時.
 * @property getInlineMaterial インライン素材取得ハンドラ.
 * @property getOutlineMaterial アウトライン素材取得ハンドラ.
 * @property onMarkerClick マーカー選択ハンドラ.
 *
 * @constructor 通行止め描画アイテム生成補助クラスのインスタンスを生成します.
 */
internal class NTRoadImpassableItemCreator(
    private val context: NTMapGLContext,
    condition: NTRoadImpassableCondition,
    private val detailDate: NTMapDetailDate,
    private val getInlineMaterial: (LineType.Inline) -> Material,
    private val getOutlineMaterial: (LineType.Outline) -> Material?,
    private val onMarkerClick: (NTRoadImpassableLineData, NTGeoLocation) -> Unit
) {

    /** 選択としてハイライトすべき通行止めIDセット. */
    private val focusedIds = condition.focusedIds

    /** 通行止め始め/終わりに描画するアイコンの設定. */
    private val iconSettings = condition.iconSettings

    /**
     * May be null; markers then get a null addition view through the safe calls below.
     */
    private val styleMapper = condition.styleMapper

    /**
     * 通行止めライン描画アイテムを生成します.
     *
     * @param mesh メッシュ名.
     * @param lineInfoList 通行止めライン情報リスト.
     * @param inlineType インライン種別.
     * @param outlineType アウトライン種別.
     * @return 通行止めライン描画アイテムのセット.
     */
    private fun createLineRenderables(
        mesh: String,
        lineInfoList: List<NTRoadImpassableLineInfo>,
        inlineType: LineType.Inline,
        outlineType: LineType.Outline
    ): Set<NTRoadImpassableLineRenderable> {
        val disposables = context.renderContext.disposables
        // Every line's location list is passed together, so one RouteGeometry covers all lines of
        // the mesh; if create returns null, an empty set is returned and no renderables are built.
        val geometry = lineInfoList
            .map { it.locations }
            .let { RouteGeometry.create(disposables, it) }
            ?: return emptySet()
        // Inline and outline share the same geometry object, so the set holds at most two entries.
        return buildSet {
            // インラインアイテム生成.
            LineRenderable(
                geometry,
                getInlineMaterial(inlineType),
                inlineType.priority,
            ).apply {
                activate()
                // The key combines mesh and type label, e.g. mesh "m1" with label "inline" gives
                // "renderable_m1_inline"; equality of the wrapper is by key, so the inline and
                // outline entries stay distinct.
                val key = "renderable_${mesh}_${inlineType.label}"
                add(NTRoadImpassableLineRenderable(key, this))
            }
            // アウトラインアイテム生成.
            getOutlineMaterial(outlineType)?.let {
                LineRenderable(
                    geometry,
                    it,
                    outlineType.priority,
                ).apply {
                    activate()
                    val key = "renderable_${mesh}_${outlineType.label}"
                    add(NTRoadImpassableLineRenderable(key, this))
                }
            }
        }
    }

    /**
     * 通行止めマーカー生成.
     */
    private fun createMarkers(
        lineInfoList: List<NTRoadImpassableLineInfo>,
        iconSettings: NTRoadImpassableIconSettings
    ): List<NTRoadImpassableMarker> {
        // Each usable line yields exactly two markers, e.g. three infos where one has a single
        // point give four markers.
        return lineInfoList.flatMap { info ->
            if (info.locations.size < 2) return@flatMap emptyList()
            // Converted once and shared by both markers, so either marker's click reports the same
            // data.
            val lineData = info.property.toLineData()
            // 通行止め始めマーカー生成.
            val startMarker = NTRoadImpassableMarker(
                context = context,
                loc = info.locations.first(),
                iconSettings = iconSettings,
                additionView = styleMapper?.getIconAdditionView(lineData),
                lineData = lineData,
                onClick = onMarkerClick
            )
            // 通行止め終わりマーカー生成.
            val endMarker = NTRoadImpassableMarker(
                context = context,
                loc = info.locations.last(),
                iconSettings = iconSettings,
                additionView = styleMapper?.getIconAdditionView(lineData),
                lineData = lineData,
                onClick = onMarkerClick
            )
            listOf(startMarker, endMarker)
        }
    }

    /**
     * 選択された通行止めアイテム生成.
     *
     * @param task 通行止め描画アイテム生成要求タスク.
     * @return 選択された通行止めアイテム.
     */
    fun createFocusedItem(task: NTRoadImpassableCreateTask): NTRoadImpassableItem {
        // The date filter runs before the focus filter; an empty result still reaches
        // createLineRenderables, which may then return an empty set.
        val renderables = task.mainInfo.lineInfoList
            .filter { it.property.dateSpan.isAvailableOnDate(detailDate) }
            .filter { it.property.id in focusedIds }
            .let {
            createLineRenderables(
                mesh = task.meshName,
                lineInfoList = it,
                inlineType = LineType.Inline.Focused,
                outlineType = LineType.Outline.Focused
            )
        }
        // Focused items carry no collidables or markers, so taps and icons come only from the
        // normal item.
        return NTRoadImpassableItem(
            lineRenderables = renderables,
            lineCollidables = emptySet(),
            markers = emptyList()
        )
    }


    /**
     * 通常表示用通行止めアイテム生成.
     *
     * @param task 通行止め描画アイテム生成要求タスク.
     * @return 通常表示用通行止めアイテム.
     */
    fun createNormalItem(task: NTRoadImpassableCreateTask): NTRoadImpassableItem {
        // This one filtered list feeds lines, collidables and markers, so all three cover the same
        // closures.
        val lineInfoList = task.mainInfo.lineInfoList
            .filter { it.property.dateSpan.isAvailableOnDate(detailDate) }
        val impassableLines = createLineRenderables(
            mesh = task.meshName,
            lineInfoList = lineInfoList,
            inlineType = LineType.Inline.Normal,
            outlineType = LineType.Outline.Normal
        )
        // タップ判定用通行止めライン生成.
        val collidables = buildSet {
            // Unlike the merged render geometry, each line gets its own geometry and collidable,
            // so a tap maps back to that line's data.
            lineInfoList.forEach { info ->
                // 経度, 緯度の順に並べた座標列からジオメトリを生成する.
                val geometry = NativeLineGeometryBuilder.builder()
                    .addLocations(info.locations.flatMap { listOf(it.longitude, it.latitude) }, false)
                    .build(context.renderContext.disposables)
                    ?.let { RouteGeometry(it) }
                // Lines whose native geometry build returns null get no collidable.
                if (geometry != null) {
                    // Keyed by line id; two infos with the same id in one mesh give equal keys,
                    // and the set keeps only the first one added.
                    val key = "collidable_${task.meshName}_${info.property.id}"
                    CollidableSegment.create(
                        disposables = context.renderContext.disposables,
                        routeGeometry = geometry
                    ).let {
                        val lineData = info.property.toLineData()
                        add(NTRoadImpassableLineCollidable(key, it, lineData))
                    }
                }
            }
        }
        // 通行止め始め/終わりマーカー生成.
        val markers = iconSettings?.let {
            createMarkers(lineInfoList, it)
        } ?: emptyList()
        // Arguments are positional: line renderables, collidables, markers.
        return NTRoadImpassableItem(impassableLines, collidables, markers)
    }
}
