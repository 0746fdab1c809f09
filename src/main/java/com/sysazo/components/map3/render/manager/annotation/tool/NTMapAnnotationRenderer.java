/*
 * Turns one pending annotation request into drawable annotation objects, one
 * NTMapAnnotationObjectsData per region. A producer places a task with addRendererTask, which
 * accepts a single task at a time, and createAnnotationTask later consumes it. For each region,
 * createAnnotationTask asks the listener for a current palette and a draw palette, updates the
 * draw palette's layer from the task, and builds note, mark and one-way lists. Each entry is kept
 * only if its paint is valid and its icon position is usable. Most methods that touch the pending
 * task or build objects lock this renderer, so task placement and consumption do not overlap.
 */
package com.sysazo.components.map3.render.manager.annotation.tool;

import map.annotation.IconData;
import map.annotation.MarkData;
import map.annotation.DecorationData;
import map.annotation.NoteData;
import map.annotation.TextData;

import android.graphics.Point;
import android.graphics.Typeface;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationDecoration;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationMark;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationNote;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationNoteGroup;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationRootData;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.render.manager.annotation.type.NTMapAnnotationObjects;
import com.sysazo.components.map3.render.manager.annotation.type.NTMapAnnotationObjectsData;
import com.sysazo.components.map3.render.ndk.NTNvMesh;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteAnnotationPaint;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteIconPaint;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteMarkPaint;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteMatPaint;

import app.location.MeshKey;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NTMapAnnotationRenderer {

    /**
     * Supplies both palettes per region; it must be set before createAnnotationTask reaches a
     * non-empty region, because it is called without a null check.
     */
    private NTMapAnnotationRendererListener mListener;
    /**
     * Passed to text paints only when the zoom level is 4; in every other case the paint gets
     * null.
     */
    private Typeface mExternalCharTypeface;

    private final NTMapAnnotationRasterizer rasterizer = new NTMapAnnotationRasterizer();

    /**
     * Text scaling factor handed to getAnnotationPaint for every text note; changeStringRatio
     * changes it.
     */
    private float mRatio = 1.0f;

    /**
     * Single pending task slot; it is non-null from a successful addRendererTask until
     * createAnnotationTask, clearRendererTask or destroy resets it.
     */
    private NTMapAnnotationRendererTask mRendererTask = null;

    public interface NTMapAnnotationRendererListener {

        public INTNvPalette getCurrentPalette(NTMapRegion regionKey);

        public INTNvPalette getDrawPalette(NTMapRegion regionKey);

    }

    private static final int MINUS_ICON_POS = -1;
    private static final int INVALID_ICON_POS = 65535;

    public NTMapAnnotationRenderer() {
    }

    // Returns true when the icon position is unusable
    private boolean checkIconPos(Point pos) {
        // Examples: (65535, 10) and (3, -1) are rejected, while (0, 0) and (3, 10) pass, because
        // only -1 and lower, or exactly 65535, count as unusable.
        return pos.x == INVALID_ICON_POS || pos.y == INVALID_ICON_POS || pos.x <= MINUS_ICON_POS || pos.y <= MINUS_ICON_POS;
    }

    private List<MarkData> createMarkAnnotationObjectList(List<NTMapAnnotationMark> infoList, NTMapRegion regionKey, INTNvPalette palette, INTNvPalette drawPalette) {
        if (infoList == null || infoList.isEmpty()) {
            return new ArrayList<>();
        }
        LinkedList<MarkData> marks = new LinkedList<>();
        for (NTMapAnnotationMark mark : infoList) {
            NTNvPaletteMarkPaint annotationPaint;
            synchronized (this) {
                // A null palette ends the call with an empty list, dropping any marks already
                // built in this call.
                if (palette == null || drawPalette == null)
                    return new ArrayList<>();
                annotationPaint = drawPalette.getMarkPaint(mark.getNtjCode());
                // Marks whose paint is invalid or whose icon position is unusable are skipped
                // rather than failing the whole list.
                if (!annotationPaint.isValid()) {
                    continue;
                }

                if (checkIconPos(annotationPaint.getIconPos())) {
                    continue;
                }

                MarkData markerItem = new MarkData(mark);
                markerItem.textBitmap = rasterizer.createMarkTextBitmap(annotationPaint, mark.getAppearance());
                annotationPaint.getOffset();
                markerItem.iconPosition = annotationPaint.getIconPos();
                // The image size comes from the current palette's mark image, while the paint and
                // icon position come from the draw palette.
                markerItem.imageWidth = palette.getMarkImage().getOneWidth();
                markerItem.imageHeight = palette.getMarkImage().getOneHeight();
                markerItem.scale = annotationPaint.getScale();
                markerItem.region = regionKey;

                MarkData cacheEntry = markerItem;

                // Duplicate detection relies on MarkData equality. contains() on a LinkedList
                // makes this quadratic in the number of marks.
                if (marks.contains(cacheEntry)) {
                    continue;
                }
                marks.add(cacheEntry);
            }
        }
        return marks;
    }

    /**
     * Builds one NoteData per group. A group with no notes still adds an empty entry with
     * its text and icon lists unset.
     */
    private List<NoteData> createNoteAnnotationObjectList(int zoom, List<NTMapAnnotationNoteGroup> infoList, NTMapRegion
            regionKey, INTNvPalette palette, INTNvPalette drawPalette) {
        if (infoList == null || infoList.isEmpty()) {
            return new ArrayList<>();
        }
        LinkedList<NoteData> noteLabel = new LinkedList<>();
        for (NTMapAnnotationNoteGroup groupData : infoList) {
            // The group entry is created up front so that a group with no notes still yields an
            // entry.
            NoteData groupingInfo = new NoteData();

            groupData.getGroupingId();
            List<NTMapAnnotationNote> annotationNoteList = groupData.getGroupList();
            if (annotationNoteList == null || annotationNoteList.isEmpty()) {
                noteLabel.add(groupingInfo);
                continue;
            }

            LinkedList<TextData> textList = new LinkedList<>();
            LinkedList<IconData> iconList = new LinkedList<>();
            for (NTMapAnnotationNote note : annotationNoteList) {
                // Notes whose type is neither text nor icon contribute nothing to the group.
                if (note.getType().equals("text")) {
                    NTNvPaletteAnnotationPaint annotationPaint;
                    long areaCode = note.getNtjCode();
                    synchronized (this) {
                        // Returning here discards every group built so far in this call, not just
                        // the current note.
                        if (palette == null || drawPalette == null)
                            return new ArrayList<>();
                        // The zoom reaches getExternalCharTypeface as its level, so the external
                        // typeface is used only when this value is 4.
                        annotationPaint = drawPalette.getAnnotationPaint(areaCode, mRatio, getExternalCharTypeface(zoom));
                        if (!annotationPaint.isValid()) {
                            continue;
                        }

                        NTNvPaletteMatPaint matPaint = drawPalette.getMatPaint(note.getNtjCode());
                        TextData dbTypeInfo = new TextData(note);
                        dbTypeInfo.bitmap = rasterizer.createTextBitmap(annotationPaint, matPaint, note.getAppearance(), note.isHorizon());
                        dbTypeInfo.offset = annotationPaint.getOffset();
                        dbTypeInfo.origin = annotationPaint.getOrigin();
                        dbTypeInfo.bullet = annotationPaint.isBullet();
                        dbTypeInfo.force = annotationPaint.isForce();
                        // Width and height are copied from the bitmap only when rasterizing
                        // produced one; otherwise they keep the values TextData starts with.
                        if (dbTypeInfo.bitmap != null) {
                            dbTypeInfo.width = dbTypeInfo.bitmap.getWidth();
                            dbTypeInfo.height = dbTypeInfo.bitmap.getHeight();
                        }
                        textList.add(dbTypeInfo);

                    }
                } else if (note.getType().equals("icon")) {
                    NTNvPaletteIconPaint annotationPaint;
                    synchronized (this) {
                        if (drawPalette == null)
                            return new ArrayList<>();
                        annotationPaint = drawPalette.getIconPaint(note.getNtjCode());
                        if (!annotationPaint.isValid()) {
                            continue;
                        }
                        if (checkIconPos(annotationPaint.getIconPos())) {
                            continue;
                        }

                        // Besides an invalid paint and an unusable position, a scale of zero or
                        // less also drops the icon.
                        if (annotationPaint.getScale() <= 0) {
                            continue;
                        }

                        String bodyAppearance = null;
                        // An icon with a node id takes as its label the appearance of the first
                        // text note in the same group that has the same node id; it gets null if
                        // there is none.
                        if (note.getNodeId() != null)
                            bodyAppearance = findAppearanceByNodeId(annotationNoteList, note.getNodeId());

                        IconData iconItem = new IconData(note);
                        iconItem.offset = annotationPaint.getOffset();
                        iconItem.iconPosition = annotationPaint.getIconPos();
                        iconItem.imageWidth = palette.getSymbolImage().getOneWidth();
                        iconItem.imageHeight = palette.getSymbolImage().getOneHeight();
                        iconItem.scale = annotationPaint.getScale();
                        iconItem.region = regionKey;
                        iconItem.label = bodyAppearance;

                        iconList.add(iconItem);
                    }
                }
            }
            groupingInfo.texts = textList;
            groupingInfo.icons = iconList;

            noteLabel.add(groupingInfo);
        }
        return noteLabel;
    }

    private List<DecorationData> createOneWayAnnotationObjectList(List<NTMapAnnotationDecoration> infoList, NTMapRegion
            regionKey, INTNvPalette palette, INTNvPalette drawPalette) {
        if (infoList == null || infoList.isEmpty()) {
            return new ArrayList<>();
        }
        LinkedList<DecorationData> markItemList = new LinkedList<>();

        for (NTMapAnnotationDecoration decoration : infoList) {
            NTNvPaletteIconPaint annotationPaint;
            synchronized (this) {
                if (palette == null || drawPalette == null)
                    return new ArrayList<>();
                annotationPaint = drawPalette.getIconPaint(decoration.getNtjCode());
                // The same validity and icon-position filters used for marks apply to one-way
                // decorations.
                if (!annotationPaint.isValid())
                    continue;
                if (checkIconPos(annotationPaint.getIconPos())) {
                    continue;
                }

                DecorationData iconItem = new DecorationData(decoration);
                annotationPaint.getOffset();
                iconItem.iconPosition = annotationPaint.getIconPos();
                iconItem.imageWidth = palette.getSymbolImage().getOneWidth();
                palette.getSymbolImage().getOneHeight();
                iconItem.scale = annotationPaint.getScale();
                iconItem.region = regionKey;

                markItemList.add(iconItem);

            }
        }
        return markItemList;
    }

    private String findAppearanceByNodeId(List<NTMapAnnotationNote> annotationNoteList, String nodeId) {
        // Returns null for a missing list, an empty list, a missing node id, or no matching text
        // note; icon notes are never matched.
        if (annotationNoteList == null || annotationNoteList.isEmpty() || nodeId == null)
            return null;

        for (NTMapAnnotationNote note : annotationNoteList) {
            if (note.getType().equals("text") && nodeId.equals(note.getNodeId()))
                return note.getAppearance();
        }

        return null;
    }

    private Typeface getExternalCharTypeface(int level) {
        if (mExternalCharTypeface != null && level == 4) {
            return mExternalCharTypeface;
        } else {
            return null;
        }
    }

    /**
     * The slot holds one task with no queue: a second task is refused with false until the first
     * is consumed or cleared.
     */
    public synchronized boolean addRendererTask(NTMapAnnotationRendererTask task) {
        if (mRendererTask != null) {
            return false;
        }
        mRendererTask = task;
        return true;
    }

    public synchronized void changeStringRatio(float ratio) {
        mRatio = ratio;
    }

    public synchronized void clearRendererTask() { mRendererTask = null; }

    /**
     * Returns null when no task is pending; otherwise it consumes the task and returns one entry
     * per region that was processed.
     */
    public synchronized List<NTMapAnnotationObjectsData> createAnnotationTask(long zoomId) {
        if (mRendererTask == null) {
            return null;
        }

        MeshKey groupKey = mRendererTask.getMeshPaletteLevel();
        String meshCode = groupKey.meshCode;
        ArrayList<NTMapAnnotationObjectsData> annotationList = new ArrayList<>();

        for (Map.Entry<NTMapRegion, NTMapAnnotationMainInfo> entry : mRendererTask.getMainInfoGroup().getAnnotationMainInfoMap().entrySet()) {
            NTMapRegion regionKey = entry.getKey();
            // An empty region produces one placeholder with three empty lists, and break then ends
            // the loop, so later map entries are not processed.
            if (regionKey.isEmpty()) {
                NTMapAnnotationObjects annotationObjects = new NTMapAnnotationObjects();
                annotationObjects.setNoteList(new ArrayList<>());
                annotationObjects.setMarkList(new ArrayList<>());
                annotationObjects.setOneWayList(new ArrayList<>());
                annotationList.add(new NTMapAnnotationObjectsData(zoomId, annotationObjects, mRendererTask.getMeshPaletteLevel(), regionKey));
                break;
            }

            INTNvPalette palette = mListener.getCurrentPalette(regionKey);
            INTNvPalette drawPalette = mListener.getDrawPalette(regionKey);
            // A region lacking either palette gets no entry at all in the result.
            if (palette == null || drawPalette == null) {
                continue;
            }
            // The task's mesh scale and zoom are applied to the draw palette before any paint
            // lookup for this region.
            drawPalette.updateLayer(mRendererTask.getMeshScale(), mRendererTask.getMeshZoom());
            NTMapAnnotationMainInfo mainInfo = entry.getValue();

            NTMapAnnotationRootData rootData = mainInfo.getAnnotationRoot();

            NTMapAnnotationObjects annotationObjects = new NTMapAnnotationObjects();
            // NTNvMesh.getScale(meshCode) becomes the zoom level that selects the external
            // typeface.
            annotationObjects.setNoteList(createNoteAnnotationObjectList(NTNvMesh.getScale(meshCode), rootData.getNoteList(), regionKey, palette, drawPalette));
            annotationObjects.setMarkList(createMarkAnnotationObjectList(rootData.getMarkList(), regionKey, palette, drawPalette));
            annotationObjects.setOneWayList(createOneWayAnnotationObjectList(rootData.getDecorationList(), regionKey, palette, drawPalette));

            annotationList.add(new NTMapAnnotationObjectsData(zoomId, annotationObjects, mRendererTask.getMeshPaletteLevel(), regionKey));
        }
        // Clearing the slot lets addRendererTask accept the next task.
        mRendererTask = null;
        return annotationList;
    }

    public synchronized void destroy() {
        mRendererTask = null;
    }

    public boolean hasRendererTask() {
        return mRendererTask != null;
    }

    public synchronized boolean isWaitingRendererTask(MeshKey key) {
        // True only while a task is pending and its mesh key equals the given key.
        return mRendererTask != null && mRendererTask.getMeshPaletteLevel().equals(key);
    }

    public void setExternalCharTypeface(Typeface externalCharTypeface) {
        mExternalCharTypeface = externalCharTypeface;
    }

    public void setListener(NTMapAnnotationRendererListener listener) {
        mListener = listener;
    }
}
