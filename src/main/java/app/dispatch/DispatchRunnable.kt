/*
 * Runs one of many unrelated UI, map, database and network callbacks, chosen by the integer type
 * given at construction. One Runnable class can be posted to handlers, views or executors for all
 * of these jobs. run() picks a branch by type and casts target to the class that branch expects,
 * so each type must be paired with a target of the right class. Some branches re-post this same
 * instance: the blink, the map timer and the list auto-scroll, which turns them into repeating
 * loops until their own state ends them. The Room branch also calls fetchInvalidatedTables, which
 * reads from the same target.
 */
package app.dispatch

import android.content.Context
import android.database.sqlite.SQLiteException
import android.graphics.Point
import android.os.Handler
import android.os.Messenger
import android.os.SystemClock
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.ListFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.action.PendingAction
import app.cache.EntryReference
import app.callback.CallbackRunnable
import app.config.ConfigStreamClient
import app.db.DbOpenHelper
import app.installations.InstallationsSource
import app.library.version.TypedWrapper
import app.location.GlbModelState
import app.model.ModelTaskFactory
import app.scroll.ListAutoScroller
import app.state.StateHolder
import app.tasks.TaskContinuation
import app.transition.ViewListHelper
import app.transition.ViewTransitionEnd
import app.ui.fragment.MapContext2
import app.ui.fragment.SharedState
import app.ui.message.AnimationEndListener
import app.ui.message.DisplayLog
import app.ui.message.MessageWindow
import app.ui.message.SwipeDismissTouchListener
import app.ui.message.WindowSwipeDismissListener
import app.ui.message.binding.DismissibleBinding
import app.ui.platform.AutofillView
import app.ui.resources.IndexedContinuation
import app.ui.resources.MessageShowRequest
import com.bumptech.glide.RequestManager
import com.google.android.gms.tasks.Tasks
import com.sysazo.components.map3.render.NTMapGLContext
import com.skydoves.colorpickerview.ColorPickerView
import java.lang.ref.ReferenceQueue
import java.util.Calendar
import java.util.Date
import map.action.LocalBroadcastReceiver
import broadcast.MapAction
import map.action.MapTimer
import map.control.MapController
import map.control.MapLayerCallback
import map.route.BlinkHandler
import map.state.LayerState
import map.state.LayerStateHolder
import map.state.ModeState
import reactive.CompletionHolder
import reactive.DisposableHolder
import request.PrioritizedRequest

/**
 * The type selects the branch in run(), and target is cast inside that branch, so a type paired
 * with a target of another class fails with ClassCastException when run() executes. Any type with
 * no branch of its own falls to the else branch, which expects a GlbModelState.
 */
class DispatchRunnable(val target: Any, val type: Int) : Runnable {

    /**
     * Fixes type 3 for a MapLayerCallback target; layerState and stateHolder are accepted but
     * never stored.
     */
    constructor(target: MapLayerCallback, layerState: LayerState, stateHolder: LayerStateHolder) : this(target, 3)

    /**
     * Fixes type 4 for a MapController target; modeState is accepted but not kept.
     */
    constructor(target: MapController, modeState: ModeState) : this(target, 4)

    override fun run() {
        when (type) {

            21 -> {
            val requestManager = target as com.bumptech.glide.RequestManager
            requestManager.p.h(requestManager)
            }
            6 -> {
            val autofillView = target as AutofillView
            // Clearing this instance from the view's queue first means a resend that is already
            // posted cannot fire again after this run.
            autofillView.removeCallbacks(this)
            val lastEvent = autofillView.lastMotionEvent
            if (lastEvent == null) return
            // Only the first pointer's tool type is checked; a mouse gesture also ends on hover
            // exit, a touch gesture only on ACTION_UP.
            val isMouseEvent = lastEvent.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE
            val action = lastEvent.actionMasked
            // Re-send the last event unless the gesture has already ended
            val shouldResend = if (isMouseEvent) {
                action != MotionEvent.ACTION_HOVER_EXIT && action != MotionEvent.ACTION_UP
            } else {
                action != MotionEvent.ACTION_UP
            }
            if (shouldResend) {
                // Hover enter or hover move is replayed as hover move; every other unfinished
                // action, such as DOWN or MOVE, is replayed as a plain MOVE.
                val resendAction = if (action == MotionEvent.ACTION_HOVER_MOVE || action == MotionEvent.ACTION_HOVER_ENTER) {
                    MotionEvent.ACTION_HOVER_MOVE
                } else {
                    MotionEvent.ACTION_MOVE
                }
                val autofillView2 = target as AutofillView
                // The stored lastEventTime is passed along with the event, and the final argument
                // is false.
                autofillView2.sendSimulatedEvent(lastEvent, resendAction, autofillView2.lastEventTime, false)
            }
            }
            0 -> {
            val clientInfo = target as ClientInfo
            val state = clientInfo.animationState
            val valueAnimator = clientInfo.animator
            // Only states 1 and 2 start the fade back to zero; state 3 and any other state leave
            // the animator alone, so a repeated run does not restart a fade already running.
            if ((state == 1) || (state == 2)) {
                // State 1 has an animator still running, so it is cancelled before its values are
                // replaced; state 2 is restarted without a cancel.
                if ((state == 1)) valueAnimator.cancel()
                clientInfo.animationState = 3
                // The fade starts from the current animated value, so a half-finished animation at
                // 0.6 goes from 0.6 down to 0 over 500 ms rather than jumping.
                valueAnimator.setFloatValues(valueAnimator.animatedValue as Float, 0f)
                valueAnimator.duration = 500
                valueAnimator.start()
            }
            }
            13 -> {
            val sharedState = target as SharedState
            // Keeps draining the reference queue until the thread is interrupted
            while (true) {
                try {
                    while (true) {
                        // remove() blocks until a reference is enqueued, so this branch returns
                        // only on interrupt and otherwise ties up the thread it runs on.
                        sharedState.onEntryReleased((sharedState.tertiary as ReferenceQueue<*>).remove() as EntryReference)
                    }
                } catch (e11: InterruptedException) {
                    // The interrupt flag is restored before returning, so code higher on this
                    // thread can still see that it was interrupted.
                    Thread.currentThread().interrupt()
                    return
                }
            }
            }
            14 -> {
            val holder = target as CompletionHolder
            // The finally block disposes the holder even if onComplete throws, so the disposable
            // is never left alive after completion.
            try {
                holder.observer.onComplete()
            } finally {
                holder.disposable.dispose()
            }
            }
            9 -> {
            val blinkHandler = target as BlinkHandler
            // The blink flag is flipped before the delay is chosen, so the new state picks the
            // delay: just turned on waits onDelay, just turned off waits offDelay.
            BlinkHandler.changeBlink(blinkHandler, !blinkHandler.blinkOn)
            if (blinkHandler.blinkOn) {
                blinkHandler.postDelayed(this, blinkHandler.onDelay)
            } else {
                blinkHandler.postDelayed(this, blinkHandler.offDelay)
            }
            }
            20 -> {
            val billingTask = target as com.android.billingclient.api.n_2
            val client = billingTask.b
            client.m(0)
            val result = com.android.billingclient.api.w_2.m
            client.t(24, 6, result)
            billingTask.a(result)
            }
            7 -> {
            // The wrapped value must be a PendingAction, or the cast throws.
            val action = (target as TypedWrapper).value as PendingAction
            action.perform()
            }
            24 -> {
            val dialogFragment = target as DialogFragment
                // The dismiss listener receives the fragment's own dialog, as if that dialog had
                // been dismissed.
                dialogFragment.mOnDismissListener.onDismiss(dialogFragment.mDialog)
            }
            19 -> {
            val invalidationTracker = target as androidx.room.n_2
            // Holding closeLock for the read keeps the database from being closed while the log
            // table is queried and updated.
            val lock = invalidationTracker.a.closeLock
            lock.lock()
            val set: Set<Int> = try {
                // Work is done only if the check on a passes, flag e was true and is now
                // atomically switched to false, and no transaction is open. This way two posted
                // runs cannot both handle one invalidation.
                if (invalidationTracker.a() && (invalidationTracker.e.compareAndSet(true, false)) && (invalidationTracker.a.inTransaction() == false)) {
                    val openHelper = invalidationTracker.a.openHelper as DbOpenHelper
                    val database = openHelper.getDatabase()
                    // The read and the follow-up statement in fetchInvalidatedTables run in one
                    // transaction; the change is committed only if both finish without throwing.
                    database.beginTransaction()
                    try {
                        val invalidated = this.fetchInvalidatedTables()
                        database.setTransactionSuccessful()
                        invalidated
                    } finally {
                        database.endTransaction()
                    }
                } else {
                    // This return leaves run() entirely, but the finally below still releases the
                    // lock.
                    return
                }
            } catch (e12: IllegalStateException) {
                Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e12)
                emptySet()
            } catch (e13: SQLiteException) {
                Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e13)
                emptySet()
            } finally {
                lock.unlock()
            }

            // Observers are notified after the lock is released, and only when at least one table
            // id was read.
            if (set.isNotEmpty()) {
                // The observer map is locked while it is walked, so every observer receives the
                // same set of table ids.
                synchronized(invalidationTracker.i) {
                    for (entry in invalidationTracker.i) {
                        (entry.value as androidx.room.m_2).a(set)
                    }
                }
            }
            }
            10 -> {
            target as LocalBroadcastReceiver
            target.onReceive()
            }
            22 -> {
            val transitionRunnable = target as ViewTransitionEnd
            transitionRunnable.container.endViewTransition(transitionRunnable.view)
            transitionRunnable.completion.complete()
            }
            2 -> {
            target as StaggeredGridLayoutManager
            target.w0()
            }
            11 -> {
            val timer = target as MapTimer
            // tickCount grows by one each second, and each interval fires when the count is a
            // multiple of its seconds. At tick 0 every interval fires; at tick 600 the 10 s, 30 s,
            // 1 min, 5 min and 10 min actions fire, but not the 3 min one, since 600 % 180 is 60.
            if (timer.tickCount % 10 == 0L) (timer.glContext as NTMapGLContext).k(
                MapAction.ACTION_UPDATE_TIMER_INTERVAL_10_SEC
            )
            if (timer.tickCount % 30 == 0L) (timer.glContext as NTMapGLContext).k(
                MapAction.ACTION_UPDATE_TIMER_INTERVAL_30_SEC
            )

            // 1分おき
            if (timer.tickCount % 60 == 0L) (timer.glContext as NTMapGLContext).k(
                MapAction.ACTION_UPDATE_TIMER_INTERVAL_1_MIN
            )
            // 3分おき
            if (timer.tickCount % 180 == 0L) (timer.glContext as NTMapGLContext).k(
                MapAction.ACTION_UPDATE_TIMER_INTERVAL_3_MIN
            )
            // 5分おき
            if (timer.tickCount % 300 == 0L) (timer.glContext as NTMapGLContext).k(
                MapAction.ACTION_UPDATE_TIMER_INTERVAL_5_MIN
            )
            // 10分おき
            if (timer.tickCount % 600 == 0L) (timer.glContext as NTMapGLContext).k(
                MapAction.ACTION_UPDATE_TIMER_INTERVAL_10_MIN
            )

            // 日付が変わった時
            if (TextUtils.equals(
                    (timer.lastDate as String?),
                    DateFormat.format("yyyyMMdd", Calendar.getInstance()).toString()
                ).not()
            ) {
                (timer.glContext as NTMapGLContext).k(MapAction.ACTION_UPDATE_TIMER_INTERVAL_DATE)
                // A null lastDate never equals today's string, so the first tick always sends the
                // date action and records the date.
                timer.lastDate =
                    DateFormat.format("yyyyMMdd", Calendar.getInstance()).toString()
            }

            // 毎時
            if ((timer.lastHour != Calendar.getInstance().get(Calendar.HOUR_OF_DAY))) {
                (timer.glContext as NTMapGLContext).k(MapAction.ACTION_UPDATE_TIMER_INTERVAL_HOUR)
                // lastHour starts out unset, so the first tick sends the hourly action too; after
                // that it fires once each time the hour of day changes.
                timer.lastHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            }
            // The counter is advanced and the same runnable is posted again one second later,
            // which keeps the timer running for as long as the handler accepts posts.
            timer.tickCount++
            (timer.handler as Handler).postDelayed(this, 1000L)
            }
            16 -> {
            (target as StateHolder).setState(0)
            }
            17 -> {
            val colorPickerView = target as ColorPickerView
            colorPickerView.a(colorPickerView.color, true)
            colorPickerView.c(colorPickerView.p)
            }
            18 -> {
            val connection = target as androidx.media.a_2
            connection.d.o.remove((connection.b.o as Messenger).binder)
            }
            5 -> {
            val showCallback = target as MessageShowRequest
            val fiamManager = showCallback.display.messageWindow
            // A message counts as active only if the current binding's root view is still shown; a
            // binding whose view is detached does not block a new one.
            val isActive = fiamManager.current?.getRootView()?.isShown ?: false

            val binding = showCallback.binding

                if (isActive) {
                    DisplayLog.logMessage("Fiam already active. Cannot show new Fiam.")
                } else
                if (showCallback.activity.isFinishing || showCallback.activity.isDestroyed) {
                    DisplayLog.logMessage("Activity is finishing or does not have valid window token. Cannot show FIAM.")
                } else {
                // The window is added only when no message is shown and the activity is neither
                // finishing nor destroyed; otherwise the reason is logged and nothing is added.
                val config = binding.getConfig()
                val windowManager = showCallback.activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val rootView = binding.getRootView()
                // Width, height, flags and gravity come from the binding's config, and the window
                // is attached to the activity as a dialog.
                val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams(
                        config.width.toInt(),
                        config.height.toInt(),
                        WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                        config.flags.toInt(),
                        -3
                )
                    val insets = MessageWindow.getInsets(showCallback.activity)
                    // Only when the gravity has all the bits of 48 (Gravity.TOP) set is the window
                    // moved down by the top inset; any other gravity keeps y at 0.
                    if ((config.gravity.toInt() and 48) != 48) {
                    } else {
                        layoutParams.y = insets.top
                    }
                        layoutParams.dimAmount = 0.3f
                        layoutParams.gravity = config.gravity.toInt()
                        layoutParams.windowAnimations = 0

                    // Insets are read again after addView, and these later values are the ones
                    // logged.
                    windowManager.addView(rootView, layoutParams)

                    val newInsets = MessageWindow.getInsets(showCallback.activity)
                    DisplayLog.logValues("Inset (top, bottom)", newInsets.top, newInsets.bottom)
                    DisplayLog.logValues("Inset (left, right)", newInsets.left, newInsets.right)

                // Swipe dismissal is wired only for dismissible bindings; the callback takes type
                // 9 and the binding.
                if (binding is DismissibleBinding) {
                    val dismissCallback = CallbackRunnable(binding, 9)
                    val onTouchListener: SwipeDismissTouchListener

                    // A full-width window uses the plain swipe listener. Any other width uses the
                    // window listener, which also gets the layout params and window manager.
                    if (config.width.toInt() == WindowManager.LayoutParams.MATCH_PARENT) {
                        onTouchListener = SwipeDismissTouchListener(binding.getDialogView(), dismissCallback)
                    } else {
                        onTouchListener =
                            WindowSwipeDismissListener(
                                binding.getDialogView(), dismissCallback,
                                layoutParams,
                                windowManager,
                                binding,
                            )
                        }
                        binding.getDialogView().setOnTouchListener(onTouchListener)
                }
                    // The binding is recorded as current only after its window was added, so the
                    // active check above sees it on the next request.
                    fiamManager.current = binding
                }
                // This block depends only on the config's animate flag and sits outside the show
                // checks above.
                if (binding.getConfig().animate) {
                    val displayView = binding.getRootView()
                    val animationCallback = showCallback.display.animationCallback

                    displayView.alpha = 0f
                    displayView.measure(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    // The view starts fully transparent, one measured height above its place, and
                    // is moved there in 1 ms; AnimationEndListener with code 0 gets the view and
                    // the animation callback.
                    val point = Point(0, -1 * displayView.measuredHeight)
                    displayView.animate().translationX(point.x.toFloat())
                        .translationY(point.y.toFloat()).setDuration(1L)
                        .setListener(
                            AnimationEndListener(
                                0,
                                displayView,
                                animationCallback,
                            )
                        )
                }
            }
            8 -> (target as PrioritizedRequest).cancel()
            3 -> {
            (target as MapLayerCallback).delegate.javaClass
            }
            12 -> {
            // One frame of list auto-scrolling; while animating stays true, the runnable reposts
            // itself each animation frame.
            val autoScroller = (target as ListAutoScroller)

                if (autoScroller.animating) {
                    val fling_pend = autoScroller.needsReset
                    val scroller = autoScroller.scroller

                    // A pending reset restarts the ramp clock: start and last time become now,
                    // stopTime -1 means no stop has been asked for, and stopValue is set to 0.5.
                    if (fling_pend) {
                        autoScroller.needsReset = false
                        val fling_start_time = AnimationUtils.currentAnimationTimeMillis()
                        scroller.startTime = fling_start_time
                        scroller.stopTime = -1L
                        scroller.lastTime = fling_start_time
                        scroller.stopValue = 0.5f
                    }

                    // Scrolling ends once a stop time was set and the ramp-down after it has
                    // passed, or when shouldAnimate says no; clearing animating ends the repost
                    // loop.
                    if ((scroller.stopTime > 0L) && (AnimationUtils.currentAnimationTimeMillis() > (scroller.stopTime + scroller.rampDownDuration)) || autoScroller.shouldAnimate().not()) {
                        autoScroller.animating = false
                        return
                    }

                    val playing = autoScroller.needsCancel
                    val touchView = autoScroller.targetView

                    // The target view gets one ACTION_CANCEL at 0,0 the first time scrolling takes
                    // over, and the event is recycled right after.
                    if (playing) {
                        autoScroller.needsCancel = false
                        // Dispatch a cancel event to the target view
                        val now = SystemClock.uptimeMillis()
                        val cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                        touchView.onTouchEvent(cancel)
                        cancel.recycle()
                    }

                    // lastTime is 0 only before the ramp has been started, and then this throws
                    // instead of scrolling.
                    val fling_delta = if (scroller.lastTime == 0L) {
                        throw RuntimeException("Cannot compute scroll delta before " + "calling start()")
                    } else {
                        val fling_now = AnimationUtils.currentAnimationTimeMillis()
                        val fling_t = scroller.getValueAt(fling_now)
                        // 4t(1−t) gives 0 at t=0 and t=1 and 1 at t=0.5. For example, t=0.5, 16 ms
                        // since the last frame and velocity 2 give (1 × 16 × 2).toInt() = 32
                        // pixels.
                        val fling_delta = (-4.0f * fling_t * fling_t + 4.0f * fling_t)
                        val d = (fling_now - scroller.lastTime)
                        scroller.lastTime = fling_now
                        (fling_delta * d * scroller.velocity).toInt()
                    }

                    // The pixel delta is cast to Int; it is scrolled before the next frame is
                    // posted.
                    autoScroller.listView.scrollListBy(fling_delta)

                    // The repost goes to the target view's animation queue, so each frame runs at
                    // the next display frame.
                    touchView.postOnAnimation(this)
                }
            }
            1 -> {
            val recyclerView = target as RecyclerView
            val itemAnimator = recyclerView.U
            if (itemAnimator != null) {
                val animator = itemAnimator as DbType
                val removals = animator.pendingRemovals
                val removalsEmpty = removals.isEmpty()
                val moves = animator.pendingMoves
                val movesEmpty = moves.isEmpty()
                val changes = animator.pendingChanges
                val changesEmpty = changes.isEmpty()
                val additions = animator.pendingAdditions
                val additionsEmpty = additions.isEmpty()
                // Nothing is scheduled unless at least one of the four pending lists holds items.
                if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                    val removeDuration = animator.removeDuration
                    // Each removal fades to alpha 0 over removeDuration and is tracked in
                    // removeAnimations until its listener handles the end.
                    for (holder in removals) {
                        val view = holder.itemView
                        val viewAnimator = view.animate()
                        animator.removeAnimations.add(holder)
                        viewAnimator.setDuration(removeDuration).alpha(0f)
                            .setListener(RemoveAnimationListener(animator, holder, viewAnimator, view)).start()
                    }
                    // Every pending list is copied before it is cleared, and the copies are kept
                    // in the animator's batch lists, so new pending items can be queued while this
                    // batch runs.
                    removals.clear()
                    if (!movesEmpty) {
                        val moveList = ArrayList<CarType2>()
                        moveList.addAll(moves)
                        animator.movesList.add(moveList)
                        moves.clear()
                        val moveRunner = BicycleType(animator, moveList, 0)
                        // Moves and changes wait for removals to finish: the runner is posted with
                        // a removeDuration delay on the first item's view. Without removals it
                        // runs at once.
                        if (!removalsEmpty) {
                            moveList[0].holder.itemView.postOnAnimationDelayed(moveRunner, removeDuration)
                        } else {
                            moveRunner.run()
                        }
                    }
                    if (!changesEmpty) {
                        val changeList = ArrayList<RoadAlert>()
                        changeList.addAll(changes)
                        animator.changesList.add(changeList)
                        changes.clear()
                        val changeRunner = BicycleType(animator, changeList, 1)
                        if (!removalsEmpty) {
                            changeList[0].holder.itemView.postOnAnimationDelayed(changeRunner, removeDuration)
                        } else {
                            changeRunner.run()
                        }
                    }
                    // Additions run last. The delay is the longer of the move and change durations
                    // plus the removal time. For example, removals of 120 ms, moves of 250 ms and
                    // no changes give max(250, 0) + 120 = 370 ms.
                    if (!additionsEmpty) {
                        val additionList = ArrayList<ItemHolder>()
                        additionList.addAll(additions)
                        animator.additionsList.add(additionList)
                        additions.clear()
                        val addRunner = BicycleType(animator, additionList, 2)
                        if (!removalsEmpty || !movesEmpty || !changesEmpty) {
                            val removeTime = if (removalsEmpty) 0L else removeDuration
                            val moveTime =
                                if (movesEmpty) 0L else animator.moveDuration
                            val changeTime = if (changesEmpty) 0L else animator.changeDuration
                            val totalDelay = Math.max(moveTime, changeTime) + removeTime
                            additionList[0].itemView.postOnAnimationDelayed(addRunner, totalDelay)
                        } else {
                            addRunner.run()
                        }
                    }
                }
            }
            // This flag is cleared whether or not an item animator exists.
            recyclerView.v0 = false
            }
            4 -> {
            target as MapController
            }
            15 -> {
            val holder = target as DisposableHolder
            holder.disposable.dispose()
            }
            23 -> {
            // 4 is the value of View.INVISIBLE; the unchecked cast assumes the target really is a
            // list of views.
            @Suppress("UNCHECKED_CAST")
            ViewListHelper.applyVisibility(target as ArrayList<View>, 4)
            }
            25 -> {
            val fragment = (target as Fragment)
            // Starts the enter transition that the fragment had postponed.
            fragment.startPostponedEnterTransition()
            }
            26 -> {
            (target as androidx.fragment.app.r_2).t(true)
            }
            27 -> {
            val mDefautList = target as ListFragment
            val parent = mDefautList.q

            parent.focusableViewAvailable(parent)
            }
            28 -> {
            val client = target as ConfigStreamClient
            // Nothing happens at all when canMakeRequest is false.
            if (client.canMakeRequest()) {
                val backoffState = client.metadata.getBackoffState()
                // Until the backoff end time has passed, the request is put off via retryLater and
                // no tokens are fetched.
                if (Date(client.clock.currentTimeMillis()).before(backoffState.backoffEndTime)) {
                    client.retryLater()
                } else {
                    val installations = client.installations as InstallationsSource
                    val idTask = installations.getIdTask()
                    val tokenTask = installations.getTokenTask()
                    // whenAllComplete succeeds once both tasks end, even if one of them failed, so
                    // the continuation must check each task itself.
                    val allTask = Tasks.whenAllComplete(idTask, tokenTask)
                    // Continuation code 9 gets the client and both tasks, and its result becomes
                    // connectionTask on the client's executor.
                    val continuation = TaskContinuation(client, idTask, tokenTask, 9)
                    val executor = client.executor
                    val connectionTask = allTask.continueWithTask(executor, continuation)
                    // The follow-up step, code 21, runs after connectionTask ends, whether it
                    // failed or not, on the same executor.
                    Tasks.whenAllComplete(connectionTask).continueWith(executor, IndexedContinuation(21, client, connectionTask))
                }
            }
            }
            else -> {
            // Any type with no branch above lands here, so the target must be a GlbModelState.
            ModelTaskFactory.createModelTask(target as GlbModelState)
             }
        }
    }

    /**
     * Reads the ids of invalidated tables from the modification log and returns them. It is called
     * from type 19 while the lock and a transaction are held.
     */
    fun fetchInvalidatedTables(): Set<Int> {
        val invalidationTracker = target as androidx.room.n_2
        // Column 0 of each matching row is taken as the table id; the set drops duplicates, and
        // use closes the cursor even when reading throws.
        val invalidated = buildSet<Int> {
            invalidationTracker.a.query(
                MapContext2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;")
            ).use { query ->
                while (query.moveToNext()) {
                    val tableId = query.getInt(0)
                    add(tableId)
                }
            }
        }
        // Statement g runs only when some ids were found, so a read with no results writes
        // nothing.
        if (invalidated.isNotEmpty()) {
            checkNotNull(invalidationTracker.g)
            val statement = requireNotNull(invalidationTracker.g)
            statement.execute()
        }
        // The result is an empty set when no rows matched, and the caller then notifies no
        // observers.
        return invalidated
    }

}
