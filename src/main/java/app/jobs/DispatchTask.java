package app.jobs;

import map.control.LayerListener;
import map.control.MapLayerCallback;
import map.control.MapPositionListener;

import app.callbacks.ValueConsumer;
import app.compose.support.AsyncValue;
import app.compose.support.BufferUtils;
import app.compose.support.ResultCallback;
import app.constraints.ConstraintWatcher;
import app.endicon.ClearIconDelegate;
import app.endicon.ClearTextWatcher;
import app.endicon.DropdownIconDelegate;
import app.endicon.EndIconHost;
import app.endicon.IconCallback;
import app.endicon.PasswordIconDelegate;
import app.executors.ExecutorHolder;
import app.flow.BaseSource;
import app.flow.Source;
import app.fonts.FontCallback;
import app.foreground.ForegroundDispatcher;
import app.futures.FailureAccessible;
import app.hints.HintRegistry;
import app.library.version.TypedWrapper;
import app.listeners.MapRequestHeaderListener;
import app.location.LocationState;
import app.observers.Receiver;
import app.reactive.ObserverRelay;
import app.reactive.QueueDrainer;
import app.reactive.QueuedEntry;
import app.reactive.UpstreamHolder;
import app.reactive.UpstreamObserver;
import app.requests.Request;
import app.requests.RequestDispatcher;
import app.streams.StreamObserver;
import app.tasks.QueuedTask;
import app.tasks.TaskQueue;
import app.text.ToStringBuilder;
import app.transport.TransportType;
import app.values.ValueHolder;
import app.work.Describer;
import app.work.ForegroundDetails;
import app.work.WorkLog;
import app.work.WorkResult;
import app.work.foreground.ForegroundUpdateTask;
import app.work.foreground.NotificationUpdater;
import app.work.model.WorkEntry;
import app.work.runner.RunnerRegistry;
import app.work.runner.WorkRunner;
import app.work.scheduling.ScheduleRunner;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.room.C_2;
import androidx.work.Worker;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zze;
import com.sysazo.components.routesearch.search.AbstractRouteSearch;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.OnlineRouteSearcher;
import com.sysazo.components.routesearch.search.SearchErrorType;
import com.sysazo.local.infra.billing.BillingClientLifecycle;

import future.Cancellation;
import future.PendingResult;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

// Runs one of several small tasks, selected by kind, on its two arguments.
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run; any value outside 0 to 28 falls to the route-search default.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Arguments land swapped: the first parameter is stored in second and the second in first.
     * lateConstructor has no effect.
     */
    public DispatchTask(Object first, Object second, boolean lateConstructor, int kind){
        this.kind = kind;
        this.first = second;
        this.second = first;
    }

    @Override
    public final void run(){
        // Each branch casts first and second to fixed types, so a mismatched pair throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                CacheHandler cacheHandler = (CacheHandler) first;
                cacheHandler.value = second;
                break;
            }
            case 1: {
                Application application = (Application) second;
                CacheHandler cacheHandler2 = (CacheHandler) first;
                application.unregisterActivityLifecycleCallbacks(cacheHandler2);
                break;
            }
            case 2: {
                Object token = first;
                Object target = second;
                try {
                    // Uses the stop method that takes a reason when it exists, else the older
                    // two-argument form.
                    Method stopWithReason = RecreateHelper.stopWithReasonMethod;
                    if (stopWithReason != null) {
                        stopWithReason.invoke(target, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        RecreateHelper.stopMethod.invoke(target, token, Boolean.FALSE);
                    }
                } catch (RuntimeException e5) {
                    // Only an exact RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; every other throwable is logged and swallowed.
                    if (e5.getClass() == RuntimeException.class && e5.getMessage() != null && e5.getMessage().startsWith("Unable to stop")) {
                        throw e5;
                    }
                } catch (Throwable th) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                }
                break;
            }
            case 3: {
                MapPositionListener mapPositionListener = (MapPositionListener) first;
                LocationState location = (LocationState) second;
                mapPositionListener.onChangeMapPosition(location);
                break;
            }
            case 4: {
                LayerListener layerListener = ((MapLayerCallback) second).host.layerListener;
                // With no layer listener set, the change is dropped.
                if (layerListener != null) {
                    LinkedHashSet set = (LinkedHashSet) first;
                    layerListener.onLayersChanged(set);
                }
                break;
            }
            case 5: {
                FontCallback fontCallback = (FontCallback) ((TypedWrapper) first).value;
                // A null callback skips delivery of the typeface.
                if (fontCallback != null) {
                    Typeface typeface = (Typeface) second;
                    fontCallback.onFontLoaded(typeface);
                    break;
                }
                break;
            }
            case 6: {
                ValueConsumer consumer = (ValueConsumer) first;
                Object param = second;
                consumer.accept(param);
                break;
            }
            case 7: {
                RequestDispatcher dispatcher = (RequestDispatcher) second;
                Request request = (Request) first;
                try {
                    // put may block until the queue has room. On interrupt the request is dropped
                    // and the thread's interrupt flag is restored.
                    dispatcher.queue.put(request);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                break;
            }
            case 8: {
                EndIconHost host = (EndIconHost) second;
                EditText editText = (EditText) first;
                ClearTextWatcher watcher = ((ClearIconDelegate) host.delegate).textWatcher;
                editText.removeTextChangedListener(watcher);
                break;
            }
            case 9: {
                AutoCompleteTextView autoTv = (AutoCompleteTextView) first;
                IconCallback c = (IconCallback) second;
                // The popup state is read once and applied through both the setter and the field.
                boolean showing = autoTv.isPopupShowing();
                ((DropdownIconDelegate) c.owner).setDropdownShowing(showing);
                ((DropdownIconDelegate) c.owner).dropdownShowing = showing;
                break;
            }
            case 10: {
                AutoCompleteTextView intAutoTv = (AutoCompleteTextView) first;
                DropdownIconDelegate delegate = (DropdownIconDelegate) ((EndIconHost) second).delegate;
                IconCallback listener = delegate.textWatcher;
                intAutoTv.removeTextChangedListener(listener);
                break;
            }
            case 11: {
                PasswordIconDelegate textController = (PasswordIconDelegate) ((EndIconHost) second).delegate;
                EditText intEditText = (EditText) first;
                IconCallback listener = textController.textWatcher;
                intEditText.removeTextChangedListener(listener);
                break;

            }
            case 12: {
                Receiver observer = (Receiver) first;
                BaseSource source = (BaseSource)((Source)second);
                source.subscribeWith(observer);
                break;
            }
            case 13: {
                ObserverRelay relay = (ObserverRelay) second;
                try {
                    relay.downstream.onError((Throwable) first);
                } finally {
                    // Dispose runs even if onError throws.
                    relay.disposable.dispose();
                }
                break;
            }
            case 14: {
                ObserverRelay receiver = (ObserverRelay) first;
                Object value = second;
                receiver.downstream.onNext(value);
                break;
            }
            case 15: {
                UpstreamObserver subscriber = (UpstreamObserver) first;
                UpstreamHolder observable = (UpstreamHolder)second;
                observable.source.subscribe(subscriber);
                break;
            }
            case 16: {
                QueueDrainer subject = (QueueDrainer) second;
                if (subject == null) {
                    // A null subject raises NullPointerException.
                    throw null;
                }
                else {
                    QueuedEntry subscription = new QueuedEntry((StreamObserver) first, false);
                    // The entry is queued first; drain runs only when tryEnter returns true,
                    // otherwise the entry waits in the queue.
                    subject.queue.offer(subscription);
                    if (subject.tryEnter()) {
                        subject.drain();
                    }

                }
                break;
            }
            case 17: {
                PendingResult future = (PendingResult) first;
                Worker worker = (Worker) second;
                try {
                    future.complete(worker.getForegroundInfo());
                } catch (Throwable e) {
                    // Any throwable from getForegroundInfo fails the future instead of escaping
                    // run.
                    future.fail(e);
                }
                break;
            }
            case 18: {
                PendingResult first = (PendingResult) this.first;
                WorkRunner runner = (WorkRunner) second;
                // Skipped once the result future is cancelled.
                if (!(runner.resultFuture.value instanceof Cancellation)) {
                    try {
                        // Blocks on the prerequisite. Its failure, like one from startWork, goes
                        // to resultFuture.
                        first.get();
                        WorkLog.get().debug(WorkRunner.TAG, "Starting work for " + runner.workSpec.workerClassName);
                        runner.resultFuture.completeFrom(runner.worker.startWork());
                    } catch (Throwable th) {
                        runner.resultFuture.fail(th);
                    }
                }
                break;
            }
            case 19: {
                String requiredWorkSpecId = (String) this.first;
                WorkRunner helper = (WorkRunner) second;
                try {
                    try {
                        WorkResult workResult = (WorkResult) helper.resultFuture.get();
                        // A null result is logged and result keeps its previous value.
                        if (workResult == null) {
                            WorkLog.get().warn(WorkRunner.TAG, helper.workSpec.workerClassName + " returned a null result. Treating it as a failure.");
                        } else {
                            WorkLog.get().debug(WorkRunner.TAG, helper.workSpec.workerClassName + " returned a " + workResult + ".");
                            helper.result = workResult;
                        }
                    } catch (CancellationException e) {
                        WorkLog log = WorkLog.get();
                        // 4 is Android's Log.INFO level, so the cancellation is logged only when
                        // info output is enabled.
                        if (log.minLevel <= 4) {
                            Log.i(WorkRunner.TAG, requiredWorkSpecId + " was cancelled", e);
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        WorkLog.get().error(WorkRunner.TAG, requiredWorkSpecId + " failed because it threw an exception/error", e);
                    }
                } finally {
                    // finish runs whatever the outcome, including cancellation or failure.
                    helper.finish();
                }
                break;
            }
            case 20: {
                QueuedTask task = (QueuedTask) this.first;
                TaskQueue queue = (TaskQueue) second;
                // The task is flagged cancelled before it leaves the queue.
                task.cancelled = true;
                queue.tasks.remove(task);
                break;
            }
            case 21: {
                ScheduleRunner processor = (ScheduleRunner) second;
                WorkEntry workEntry = (WorkEntry) first;
                WorkLog.get().debug(ScheduleRunner.TAG, "Scheduling work " + workEntry.id);
                processor.scheduler.schedule(workEntry);
                break;
            }
            case 22: {
                ResultCallback receiver = (ResultCallback) second;
                AsyncValue future = (AsyncValue) first;

                if (future instanceof FailureAccessible) {
                    FailureAccessible cookAsFuture = (FailureAccessible) future;
                }

                Object value;
                try {
                    // Waits for the future; the callback gets exactly one of onFailure or
                    // onSuccess.
                    value = HintRegistry.awaitDone(future);
                } catch (ExecutionException e) {
                    Throwable cause;
                    // ExecutionException is unwrapped so the callback receives the original cause.
                    cause = e.getCause();

                    receiver.onFailure(cause);
                    return;
                } catch (RuntimeException | Error e) {
                    // Runtime exceptions and errors from waiting are passed on unwrapped.
                    receiver.onFailure(e);
                    return;
                }

                receiver.onSuccess(value);
                return;
            }
            case 23: {
                ForegroundDispatcher action = (ForegroundDispatcher) second;
                String workSpecId = (String) first;
                RunnerRegistry scheduler = action.workManager.registry;
                WorkEntry workSpec;
                // The runner is looked up under the registry lock; an unknown id leaves workSpec
                // null and nothing is tracked.
                synchronized (scheduler.lock) {
                    WorkRunner workRunner = scheduler.findRunner(workSpecId);
                    if (workRunner != null) {
                        workSpec = workRunner.workSpec;
                    } else {
                        workSpec = null;
                    }
                }
                // Only work with constraints is tracked.
                if (workSpec != null && workSpec.hasConstraints()) {
                    // The spec and its constraint listener are stored under one lock, keyed by the
                    // same id, so both maps stay in step.
                    synchronized(action.lock) {
                        action.workSpecs.put(BufferUtils.idOf(workSpec), workSpec);
                        TransportType constraints = ConstraintWatcher.listen(action.constraintsTracker, workSpec, ((ExecutorHolder) action.taskExecutor).dispatcher, action);
                        action.jobs.put(BufferUtils.idOf(workSpec), constraints);
                    }
                }
                break;
            }

            case 24: {
                C_2 receiver = (C_2) first;
                Runnable runnable = (Runnable) second;
                try {
                    runnable.run();
                } finally {
                    // Runs under the receiver's lock even when the runnable throws.
                    synchronized (receiver.q) {
                        receiver.a();
                    }

                }
                break;
            }
            case 25: {
                PendingResult future = (PendingResult) first;
                ForegroundUpdateTask task = (ForegroundUpdateTask) second;
                // Skipped once the task's future is cancelled.
                if (!(task.future.value instanceof Cancellation)) {
                    try {
                        ForegroundDetails info = (ForegroundDetails) future.get();
                        if (info == null) {
                            // A worker marked important must supply foreground details; null fails
                            // the task's future.
                            throw new IllegalStateException("Worker was marked important (" + task.workSpec.workerClassName + ") but did not provide ForegroundInfo");
                        }
                        WorkLog.get().debug(ForegroundUpdateTask.TAG, "Updating notification for " + task.workSpec.workerClassName);
                        NotificationUpdater updater = task.updater;
                        Context context = task.context;
                        UUID id = task.worker.getId();
                        PendingResult future2 = new PendingResult();
                        androidx.media.f_2 update = new androidx.media.f_2(updater, future2, id, info, context, 2);
                        updater.executor.execute(update);
                        // The task's future follows future2, which is handed to the update posted
                        // on the updater's executor.
                        task.future.completeFrom(future2);
                    } catch (Throwable th) {
                        task.future.fail(th);
                    }
                }
                break;
            }
            case 26: {
                Future future = (Future) first;
                Runnable runnable = (Runnable) second;
                String str;
                // Acts only on a future still running; cancel(true) may interrupt it.
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    str = "Async task is taking too long, cancel it!";
                    zze.zzl("BillingClient", str);
                    // The runnable is optional and runs only after this cancellation.
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                break;
            }
            case 27: {
                com.android.billingclient.api.c_2 client = (com.android.billingclient.api.c_2) first;
                BillingResult billingResult = (BillingResult) second;

                // Without a listener, the update is logged instead of delivered.
                if ((BillingClientLifecycle) client.e.d != null) {
                    ((BillingClientLifecycle) client.e.d).onPurchasesUpdated(billingResult, null);
                }

                else {
                    String tag = "BillingClient";
                    String message = "No valid listener is set in BroadcastManager";
                    zze.zzl(tag, message);
                }
                break;
            }
            case 28: {
                com.android.billingclient.api.c_2 client = (com.android.billingclient.api.c_2) first;
                client.getClass();
                BillingResult result = com.android.billingclient.api.w_2.m;
                // The listener then receives the same result object that was passed here.
                client.t(24, 3, result);
                MapRequestHeaderListener listener = (MapRequestHeaderListener) second;
                listener.onBillingResult(result);
                break;
            }
            default: {
                AbstractRouteSearch search = (OnlineRouteSearcher) second;
                NTRouteSection section = (NTRouteSection) first;
                // The section error is reported before the search finishes.
                search.notifySectionError(section, SearchErrorType.ONLINE_ABORT);
                search.finishSearch();
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 22 gets a custom description; every other kind uses Object's.
        switch (kind) {
            case 22: {
                // Appends the callback as an unnamed value.
                ToStringBuilder builder = Describer.of(this);
                ValueHolder holder = new ValueHolder(12, false);
                ((ValueHolder) builder.tail).next = holder;
                // The new holder becomes the tail, so the callback prints last.
                builder.tail = holder;
                holder.value = (ResultCallback) second;
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }
}
