/*
 * Draws one cherry-blossom tree from its GLB model on the map, or drives the model's loading while
 * it is not ready. Each draw call first drops trees whose screen position is outside the
 * viewport's draw area, then copies the tree's placement and color settings into a new
 * TreeRenderStatus stored on the shared GlbModel. Only when the model's state is 4 does it switch
 * the viewport to perspective, render with fog disabled, and then restore fog and the 2D
 * orthographic projection. In any other state it starts a background load once (state 1 becomes 2)
 * and, if showLoading is set, draws a spinning icon whose angle comes from the model's frame
 * counter.
 */
package com.sysazo.components.map3.render.manager.cherryblossoms.type

import app.location.RgbaColor
import app.map.render.MapCamera
import app.map.render.MapRenderer
import app.map.sprite2.BitmapUtils
import app.map.sprite2.TexturedSprite
import app.model.TreeRenderStatus
import app.render.gl.GraphicContext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.SweepGradient

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.layer.internal.math.NTVector2
import com.sysazo.components.map3.render.ndk.gl.NTNvGLFog

import map.marker2.GlbModel
import app.model.ModelTaskFactory
import map.marker2.ZoomUtil

/**
 * 3D桜をレンダリングする
 *
 * @param location ワールド空間での位置
 * @param scale 木のスケール
 * @param angle 木を置く場所の回転
 * @param alpha 透明度
 * @param ambient 照度
 * @param diffuseFilter 拡散フィルタ
 * @param glb 3Dモデル
 */
internal class NTCherryBlossom3DTree(private val location: NTGeoLocation,
                                     private val scale: Float,
                                     private val angle: Float,
                                     private val alpha: Float,
                                     private val ambient: Float,
                                     private val diffuseFilter: Map<String, RgbaColor>,
                                     private val glb: GlbModel) {

    /**
     * レンダリング。
     */
    fun draw(graphicContext: GraphicContext?, env: MapCamera?) {

        // Null context or camera means nothing is drawn and the model's state and frame counter
        // stay unchanged.
        graphicContext ?: return
        env ?: return

        // 表示領域チェック.
        var glbScreenPos: PointF = NTVector2()
        (env as MapRenderer).viewport.worldToClient(location, glbScreenPos)
        // worldToClient writes into glbScreenPos. An off-screen tree returns here, so neither
        // loading nor the spinner frame advances for it.
        if (!env.viewport.getDrawArea().contains(glbScreenPos.x, glbScreenPos.y)) {
            return
        }

        val glbData = glb

        // レンダリング情報を設定
        val treeRenderStatus = TreeRenderStatus()
        treeRenderStatus.location.set(location)
        treeRenderStatus.scale = scale
        treeRenderStatus.angle = angle
        treeRenderStatus.alpha = alpha
        treeRenderStatus.ambient = ambient
        // The specular filter gets the same keys as the diffuse filter, each with one fixed color;
        // an empty diffuseFilter leaves both maps empty.
        diffuseFilter.forEach { (key, value) ->
            treeRenderStatus.diffuseFilter[key] = value
            treeRenderStatus.specularFilter[key] = RgbaColor(0XFF000000.toInt())
        }

        // The render status is rebuilt and replaced on every call, so later reads below see this
        // call's values.
        glbData.renderStatus = treeRenderStatus

        val state = glbData.state
        if (state == 4) {
            // Glbモデルレンダリング
            val nvGlb = glbData.nvGlb
            if (nvGlb != null) {
                val renderStatus = glbData.renderStatus
                if (renderStatus != null) {
                    // レンダリング設定.
                    nvGlb.setAlpha(renderStatus.alpha)
                    nvGlb.setAmbient(renderStatus.ambient)
                    nvGlb.setDiffuseFilter(renderStatus.diffuseFilter)
                    nvGlb.setSpecularFilter(renderStatus.specularFilter)

                    // 3Dパースにした場合に備えて設定.
                    val viewport = env.viewport
                    // Perspective must be set before render, and ortho is restored after it, so
                    // that 2D drawing that follows is unaffected.
                    viewport.setProjectionPerspective()

                    // 3D表示時はフォグ無し.
                    NTNvGLFog.Disable(graphicContext)

                    // ローカル変数に取得しておく.
                    val pos = renderStatus.location
                    val grayln = renderStatus.angle
                    val fScale = renderStatus.scale
                    val direction = viewport.getDirection()
                    val meshScale = viewport.getMeshScale()
                    val meshZoom = viewport.getMeshZoom()

                    // 地上で描画する.
                    val groundVector = viewport.worldToGround(pos)
                    // 3Dモデル回転角度.
                    val rotateAngle = grayln - direction
                    // 3Dモデルの倍率
                    val internalScale = fScale * ZoomUtil.calcZoomFromBase4(
                        meshScale,
                        meshZoom
                    )

                    // 3Dモデルをレンダリング.
                    nvGlb.render(
                        graphicContext, viewport,
                        groundVector,
                        internalScale,
                        rotateAngle,
                        0.0f
                    )

                    // フォグ復帰.
                    NTNvGLFog.Enable(graphicContext, viewport)

                    // 3Dパースから戻す.
                    viewport.setProjectionOrtho2D()
                }
            }
            // Resetting frame means a later loading phase starts its spinner again from rotation
            // 0.
            glbData.frame = 0
        } else {
            // 読み込み実行.
            if (state == 1) {
                // Moving to state 2 before starting the thread keeps later calls from starting a
                // second load.
                glbData.state = 2
                // 別スレッドで読み込み開始.
                Thread { ModelTaskFactory.createModelTask(glbData) }.start()
            }

            // Glbリソースの準備が出来た状態の場合.
            if (glbData.showLoading) {
                val gestureHandler = glbData.gestureHandler
                // The spinner icon is built once per gesture handler and reused while icon slot 1
                // is filled.
                if (gestureHandler.iconForState(1) == null) {
                    val context = glbData.context
                    val r = context.resources
                    val density = r.displayMetrics.density
                    // The bitmap side scales with screen density, e.g. density 2 gives 256 px, a
                    // center of 128, a radius of 64 and a stroke of 16.
                    val length = (128f * density).toInt()
                    val bitmap = Bitmap.createBitmap(length, length, BitmapUtils.BITMAP_CONFIG)
                    val buffer = Canvas(bitmap)
                    buffer.drawColor(0x00000000)

                    val paint = Paint()
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = 8f * density
                    // アンチエイリアスを有効に.
                    paint.isAntiAlias = true

                    // 中心と半径は整数で求める.
                    val cx = (bitmap.width / 2).toFloat()
                    val cy = cx
                    // The radius is a quarter of the width, which leaves room inside the bitmap
                    // for the stroke.
                    val radius = (bitmap.width / 2 / 2).toFloat()

                    // SweepGrad
                    val grad = SweepGradient(cx, cy,
                        intArrayOf(0x004444FF, 0xFF4444FF.toInt(), 0xFF3333FF.toInt()),
                        floatArrayOf(
                            0f,
                            0.75f,
                            1f
                        )
                    )
                    paint.setShader(grad)
                    // Android sweep gradients start at the positive x axis, so rotating the canvas
                    // by 270 degrees moves the gradient's start to the top of the circle.
                    buffer.rotate(270f, cx, cy)
                    buffer.drawCircle(cx, cy, radius, paint)

                    val sprite = TexturedSprite(graphicContext, bitmap)
                    bitmap.recycle()
                    // ジェスチャハンドラにアイコンを設定する.
                    gestureHandler.setIcon(sprite, 1)
                }

                // ジェスチャーハンドラを回転.
                gestureHandler.setRotation(glbData.frame * 6.0f)

                // レンダリング情報を取得.
                val renderStatus = glbData.renderStatus
                if (renderStatus != null) {
                    // スクリーン空間変換
                    var geoPos: NTGeoLocation = renderStatus.location
                    var glbScreenPos = env.viewport.worldToClient(geoPos)

                    var offset = renderStatus.offset
                    // Without an offset the handler is neither positioned nor drawn.
                    if (offset != null) {
                        // スクリーン空間で回転.
                        val rpos = NTVector2(offset.x, offset.y)
                        // The factor converts degrees to radians. For example, angle 90 with
                        // direction 0 turns offset (10, 0) into (0, 10).
                        val radian = (renderStatus.angle - env.viewport.getDirection()) * 0.017453294f
                        val sinD = Math.sin(radian.toDouble()).toFloat()
                        val cosD = Math.cos(radian.toDouble()).toFloat()
                        val x = rpos.x * cosD - rpos.y * sinD
                        val y = rpos.y * cosD + rpos.x * sinD
                        rpos.x = x
                        rpos.y = y

                        // ジェスチャハンドラの座標を更新.
                        gestureHandler.setPositionXY(glbScreenPos.x + rpos.x, glbScreenPos.y + rpos.y)

                        // ジェスチャーハンドラ描画.
                        gestureHandler.render(graphicContext, env.viewport)
                        // The projection is reset to 2D after the handler renders, matching the
                        // cleanup on the model path.
                        env.viewport.setProjectionOrtho2D()
                    }
                }

                // Frame only advances while the loading icon is shown.
                glbData.frame++
            }
        }
    }
}
