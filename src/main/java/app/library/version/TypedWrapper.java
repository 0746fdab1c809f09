/*
 * One class implements many callback interfaces, and each instance holds a single payload in value
 * plus an int type code. The constructor used decides the type code and the payload, and that pair
 * decides which interface methods can run. apply and toString switch on type; the other callbacks
 * cast value directly to the payload they expect. The text selection callbacks share a
 * NearestResult payload: onStart resets pending state and anchors the selection, onDrag extends
 * it, and both finish through updateSelectionMode.
 */
package app.library.version;

import app.fling.FlingScope;

import app.coroutine.FlingHelper;
import app.coroutine.FlingResult;
import app.coroutine.StateContinuation;
import app.coroutine.SubtractFloatLambda;
import app.coroutine.SuspendFling;

import app.animation.AnimationCurve;
import app.animation.AnimationCurves;
import app.animation.AnimationSpec;

import app.error.ChangeRoadResult;
import app.error.ContentInfoProvider;

import functional.ConsumerFn;
import functional.FunctionFn;

import app.route.RoundRouteOptions;

import app.alert.RoadAlert;

import functional2.RxPreconditions;

import app.map.render.CacheHandler;

import app.view.lifecycle.CacheEntry;

import app.car.CarNodeProvider;
import app.car.CarNodeInfo;
import app.car.spec.CarSpec;

import app.options.DRFeedbackType;
import app.options.KeyAction;
import app.options.KeyHandler;
import app.options.ValueEnum;
import app.options.ElevatorAvoidance;

import app.jam.JamAvoidance;
import app.jam.JamHolder;

import app.db.DbType;
import app.db.DbConnection;

import app.request.UploadConnectionState;

import app.route.info.RouteAdditionalInfo;

import app.compose.selection.NearestResult;
import app.compose.selection.SelectionGestureListener;
import app.compose.selection.RouteSearchAddInfo;

import app.link.TextRanges;

import app.os.LooperHandlers;

import app.pending.PendingTask;

import app.selection.SelectionTracker;

import app.text.TextPosition;

import app.ui.fragment.BoundedCache;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import app.telemetry.encoders.ListUtils;

import app.analytics.AnalyticsHolder;
import app.analytics.events.AnalyticsEvent;

import app.firebase.EventSource;

import app.zip.ZipUtils;

import app.keys.CodeTable;

import location.provider.FusedLocationSource;
import location.provider.LocationController;

import app.location.timeout.TimeoutTask;

import android.content.ClipData;
import android.os.Bundle;
import android.os.Looper;
import android.view.ContentInfo;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Multi-purpose wrapper around a single value; {@link #type} selects the role an instance plays.
 */
public class TypedWrapper implements SuspendFling, RoadAlert, FunctionFn, CacheHandler, OnFailureListener, CacheEntry, KeyHandler, ContentInfoProvider, SelectionTracker, ConsumerFn, SelectionGestureListener {

    public static volatile TypedWrapper instance;

    /**
     * Role-dependent payload. Each method casts it to the type its role expects, so calling a
     * method meant for a different role fails with ClassCastException.
     */
    public Object value;

    /**
     * Fixed at construction. The constructor, apply and toString read it to choose behaviour.
     */
    public final int type;

    /**
     * Ignores the flag and leaves value null. Callers must assign value before any method that
     * casts it.
     */
    public TypedWrapper(int i, boolean flag) {
        this.type = i;
    }

    public TypedWrapper(Object obj, int i) {
        this.type = i;
        this.value = obj;
    }

    /**
     * Picks the starting payload by type: a map for 6, a car node provider bound to this instance
     * for 18, a main-looper handler for 29, and an empty HashSet for any other code.
     */
    public TypedWrapper(int i) {
        this.type = i;
        switch (i) {
            case 6:
                // Capacity is (int)(8 / 0.75 + 1) = (int)11.67 = 11, so eight entries stay under
                // the default 0.75 load factor without rehashing.
                this.value = new LinkedHashMap<>((int) (8 / 0.75F + 1.0F));
                return;
            case 18:
                this.value = new CarNodeProvider(this);
                return;
            case 29:
                this.value = LooperHandlers.create(Looper.getMainLooper());
                return;
            default:
                this.value = new HashSet<>();
                return;
        }
    }

    /**
     * Type 16 wraps a platform ContentInfo. A null argument throws NullPointerException here, not
     * later in getClip, getSource, getFlags or getWrapped.
     */
    public TypedWrapper(ContentInfo info) {
        this.type = 16;
        this.value = Objects.requireNonNull(info);
    }

    /**
     * Obtains a non-hierarchical CollectionInfo with the given row count, column count and
     * selection mode, and tags it as type 17.
     */
    public static TypedWrapper obtainCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new TypedWrapper(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode), 17);
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.value).getClip();
    }

    /**
     * Requires a ChangeRoadResult payload. The consumed object must be a Throwable and is passed
     * to that result's onError.
     */
    @Override
    public void accept(Object obj) {
        ((ChangeRoadResult) this.value).onError((Throwable) obj);
    }

    /**
     * Type 11 sorts the incoming list in place with the stored Comparator and returns the same
     * list. Type 21 and the default case pass the object inside a one-element array to a zipper or
     * a combiner. Type 25 maps the object to an Iterable. A null from any delegate is rejected
     * with the quoted message.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 11:
                List<Object> listSortedWith = (List<Object>) obj;
                Collections.sort(listSortedWith, (Comparator<? super Object>) this.value);
                return listSortedWith;
            case 21:
                Object zipped = ((BoundedCache) ((JamHolder) this.value).zipper).apply(new Object[]{obj});
                RxPreconditions.requireNonNull(zipped, "The zipper returned a null value");
                return zipped;
            case 25:
                Object mapped = ((FunctionFn) this.value).apply(obj);
                RxPreconditions.requireNonNull(mapped, "The mapper returned a null Iterable");
                // The non-null Iterable from the stored mapper is wrapped in a JamAvoidance built
                // with code 2.
                return new JamAvoidance((Iterable) mapped, 2);
            default:
                // Every type code not matched above lands here, so value must then be a CarSpec.
                Object combined = ((CarSpec) this.value).combiner.apply(new Object[]{obj});
                RxPreconditions.requireNonNull(combined, "The combiner returned a null value");
                return combined;
        }
    }

    /**
     * Each call builds a new DbType from the connection and store held by the RoundRouteOptions
     * payload.
     */
    @Override
    public Object create() {
        return new DbType((DbConnection) ((RoundRouteOptions) this.value).connection, (UploadConnectionState) ((RoundRouteOptions) this.value).store);
    }

    @Override
    public void dispose() {
    }

    @Override
    public Object performFling(FlingScope flingScope, Float f, Float f2, SubtractFloatLambda subtractFloatLambda, StateContinuation stateContinuation) {
        float value = f.floatValue();
        float velocity = f2.floatValue();
        AnimationCurve animationCurve = AnimationCurves.create(28, 0.0f, velocity);
        // The target is the offset's magnitude carrying the velocity's sign. An offset of -120
        // with velocity 300 gives 120; zero velocity gives 0. The stored AnimationSpec drives the
        // motion.
        Object result = FlingHelper.fling(flingScope, Math.abs(value) * Math.signum(velocity), value, animationCurve, (AnimationSpec) this.value, subtractFloatLambda, stateContinuation);
        // The coroutine suspension marker is returned unchanged so the caller can suspend. Any
        // other result is the finished FlingResult.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : (FlingResult) result;
    }

    @Override
    public void subscribe(AnalyticsEvent analyticsEvent) {
        ListUtils.log("Subscribing to analytics events.");
        AnalyticsHolder analyticsHolder = (AnalyticsHolder) this.value;
        // A new RouteAdditionalInfo with code 22 carries the event as its value. It is registered
        // on the holder's event source under the key fiam, and the returned subscription is kept
        // on the holder.
        RouteAdditionalInfo listener = new RouteAdditionalInfo(22, false);
        listener.value = analyticsEvent;
        analyticsHolder.subscription = analyticsHolder.eventSource.subscribe("fiam", listener);
    }

    /**
     * Extends the selection to offset j. It does nothing and returns false unless the state is
     * ready, the laid-out text is non-empty, and a selected value with a non-null value exists.
     */
    @Override
    public boolean onDrag(long j, RouteSearchAddInfo routeSearchAddInfo) {
        NearestResult nearestResult = (NearestResult) this.value;
        if (nearestResult.isReady() && nearestResult.getCurrentState().layout.text.length() != 0) {
            ValueEnum valueEnum = nearestResult.selectedValue;
            if (valueEnum != null && valueEnum.getValue() != null) {
                updateSelectionMode(nearestResult.getCurrentState(), j, false, routeSearchAddInfo);
                return true;
            }
        }
        return false;
    }

    /**
     * Modifiers are checked in the order Shift+Ctrl, Ctrl, Shift, then Alt. So Ctrl+Shift+Left
     * yields SELECT_LEFT_WORD, never LEFT_WORD, and Alt+Backspace maps to DELETE_FROM_LINE_START
     * only when neither Ctrl nor Shift is held.
     */
    @Override
    public KeyAction mapKey(KeyEvent keyEvent) {
        long key;
        KeyAction keyAction = null;
        if (keyEvent.isShiftPressed() && keyEvent.isCtrlPressed()) {
            key = ZipUtils.keyOf(keyEvent.getKeyCode());
            if (CodeTable.isSameCode(key, ElevatorAvoidance.LEFT)) {
                keyAction = KeyAction.SELECT_LEFT_WORD;
            } else if (CodeTable.isSameCode(key, ElevatorAvoidance.RIGHT)) {
                keyAction = KeyAction.SELECT_RIGHT_WORD;
            } else if (CodeTable.isSameCode(key, ElevatorAvoidance.UP)) {
                keyAction = KeyAction.SELECT_PREV_PARAGRAPH;
            } else if (CodeTable.isSameCode(key, ElevatorAvoidance.DOWN)) {
                keyAction = KeyAction.SELECT_NEXT_PARAGRAPH;
            }
        } else if (keyEvent.isCtrlPressed()) {
            key = ZipUtils.keyOf(keyEvent.getKeyCode());
            if (CodeTable.isSameCode(key, ElevatorAvoidance.LEFT)) {
                keyAction = KeyAction.LEFT_WORD;
            } else if (CodeTable.isSameCode(key, ElevatorAvoidance.RIGHT)) {
                keyAction = KeyAction.RIGHT_WORD;
            } else if (CodeTable.isSameCode(key, ElevatorAvoidance.UP)) {
                keyAction = KeyAction.PREV_PARAGRAPH;
            } else if (CodeTable.isSameCode(key, ElevatorAvoidance.DOWN)) {
                keyAction = KeyAction.NEXT_PARAGRAPH;
            } else if (CodeTable.isSameCode(key, ElevatorAvoidance.DELETE_CHAR)) {
                keyAction = KeyAction.DELETE_PREV_CHAR;
            } else if (CodeTable.isSameCode(key, ElevatorAvoidance.FORWARD_DELETE)) {
                keyAction = KeyAction.DELETE_NEXT_WORD;
            } else if (CodeTable.isSameCode(key, ElevatorAvoidance.BACKSPACE)) {
                keyAction = KeyAction.DELETE_PREV_WORD;
            } else if (CodeTable.isSameCode(key, ElevatorAvoidance.DESELECT)) {
                keyAction = KeyAction.DESELECT;
            }
        } else if (keyEvent.isShiftPressed()) {
            key = ZipUtils.keyOf(keyEvent.getKeyCode());
            if (CodeTable.isSameCode(key, ElevatorAvoidance.HOME)) {
                keyAction = KeyAction.SELECT_LINE_START;
            } else if (CodeTable.isSameCode(key, ElevatorAvoidance.END)) {
                keyAction = KeyAction.SELECT_LINE_END;
            }
        } else if (keyEvent.isAltPressed()) {
            key = ZipUtils.keyOf(keyEvent.getKeyCode());
            if (CodeTable.isSameCode(key, ElevatorAvoidance.BACKSPACE)) {
                keyAction = KeyAction.DELETE_FROM_LINE_START;
            } else if (CodeTable.isSameCode(key, ElevatorAvoidance.FORWARD_DELETE)) {
                keyAction = KeyAction.DELETE_TO_LINE_END;
            }
        }
        // Keys left unmatched, including any key pressed without modifiers, fall back to the
        // BoundedCache payload's own mapping.
        return keyAction == null ? ((BoundedCache) this.value).mapKey(keyEvent) : keyAction;
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.value).getSource();
    }

    /**
     * Uses the same guards as onDrag. It then releases any pending task, anchors selectionStart at
     * j, resets pendingIndex to -1 and refreshes state, all before computing the selection with
     * the start flag set.
     */
    @Override
    public boolean onStart(long j, RouteSearchAddInfo routeSearchAddInfo) {
        NearestResult nearestResult = (NearestResult) this.value;
        if (nearestResult.isReady() && nearestResult.getCurrentState().layout.text.length() != 0) {
            ValueEnum valueEnum = nearestResult.selectedValue;
            if (valueEnum != null && valueEnum.getValue() != null) {
                PendingTask pending = nearestResult.pending;
                if (pending != null) {
                    PendingTask.release(pending);
                }
                nearestResult.selectionStart = j;
                nearestResult.pendingIndex = -1;
                nearestResult.update(true);
                updateSelectionMode(nearestResult.getCurrentState(), nearestResult.selectionStart, true, routeSearchAddInfo);
                return true;
            }
        }
        return false;
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.value).getFlags();
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.value;
    }

    public void performAction(int i, CarNodeInfo carNodeInfo, String str, Bundle bundle) {
    }

    /** @noinspection EmptyMethod */
    public CarNodeInfo createNodeProvider(int i) {
        return null;
    }

    /** @noinspection EmptyMethod */
    public CarNodeInfo createNodeProviderForChild(int i) {
        return null;
    }

    /** @noinspection EmptyMethod */
    public boolean performNodeAction(int i, int i2, Bundle bundle) {
        return false;
    }

    /**
     * Acts only when the source still has a timeout listener. In that case, the controller's
     * location listener is called through first when it is set, and the source is then stopped.
     */
    @Override
    public void onFailure(Exception exc) {
        FusedLocationSource fusedLocationSource = (FusedLocationSource) this.value;
        TimeoutTask timeoutTask = fusedLocationSource.listener;
        if (timeoutTask != null) {
            LocationController locationController = (LocationController) timeoutTask.target;
            com.sysazo.components.positioning2.location.i_2 locationListener = locationController.locationListener;
            if (locationListener != null) {
                locationListener.b.b();
            }
            fusedLocationSource.stop();
        }
    }

    /**
     * Recomputes the selection from the position and offset. Feedback becomes Cursor when the
     * resulting range is collapsed and Selection otherwise.
     */
    public void updateSelectionMode(TextPosition textPosition, long j, boolean z, RouteSearchAddInfo routeSearchAddInfo) {
        NearestResult nearestResult = (NearestResult) this.value;
        nearestResult.updateMode(TextRanges.isCollapsed(NearestResult.updateSelection(nearestResult, textPosition, j, z, false, routeSearchAddInfo, false)) ? DRFeedbackType.Cursor : DRFeedbackType.Selection);
    }

    /**
     * Only type 16 gets the ContentInfoCompat form; every other type uses Object's default text.
     */
    @Override
    public String toString() {
        switch (this.type) {
            case 16:
                return "ContentInfoCompat{" + this.value + "}";
            default:
                return super.toString();
        }
    }
}
