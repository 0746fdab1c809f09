/*
 * Runs one small job on a stored target, and the integer kind given at construction picks which
 * job. The target must have the type that kind expects, or the cast throws ClassCastException.
 * Kinds 0 to 26 each have their own branch, and any other value, negative ones included, stops a
 * marker animation. The jobs include map gestures, guidance callbacks, fetching a version file
 * over HTTP, notifying result listeners, and flushing or closing transports, streams and sockets.
 * A throwable that escapes a job leaves run unchanged through rethrow, even when it is a checked
 * exception.
 */
package app.mapview;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import app.bytes2.Buffer2;
import app.net.PostLocks;
import app.delegate.TaggedDelegate;
import app.geom.FloatBounds;
import app.guide.GuidanceController;
import app.guide.VoiceCue;
import app.holder.ServiceHolder;
import app.interval.IntervalBuffer;
import app.jobs.TtsDbWrapper;
import app.loader.OnlineMFLoader;
import app.log.LogUtil;
import app.messaging.ChangeRoadResult;
import app.jaltator.JaltatorSender;
import app.net.AsyncResult;
import app.net.ResultHolder;
import app.net.ResultListener;
import app.overlay.OverlayHolder;
import app.route.MenuPresenter;
import app.route.RoundRouteOptions;
import app.rpc.ConnectivityState;
import app.rpc.Key;
import app.rpc.Status;
import app.socket.CallbackChannel;
import app.socket.SocketWriter;
import app.socket.StreamController;
import app.transport.BackoffPolicy;
import app.transport.CallHandle;
import app.transport.ChannelCloser;
import app.transport.ChannelHolder;
import app.transport.ConnectionTransport;
import app.transport.IntervalState;
import app.transport.LicenseFlag;
import app.transport.Metadata;
import app.transport.NearestResult;
import app.transport.NetworkType;
import app.transport.PingSender;
import app.transport.RecycleTask;
import app.transport.SensorDataBuffer;
import app.transport.ServerStream;
import app.transport.StreamHolder;
import app.transport.ValueEnum;
import app.transport.WidePriority;
import app.ui.fragment.PointerQueue;
import app.util.NtLogger;
import app.util2.StrictGuard;

import egl.MapGestureListener;

import map.control.MapController;
import map.marker2.MarkerAnimationListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object target;

    public BackgroundTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // One try wraps every branch, so any throwable from any kind reaches the single catch at
        // the end.
        try {
            if (this.kind == 0) {
                AppContext surfaceView = (AppContext) this.target;
                // When no locate is pending the task does nothing.
                if (surfaceView.pendingLocate) {
                    MapController mapController = surfaceView.mapController;
                    // The controller's lock is held only around the recenter on the last touch
                    // point.
                    mapController.lock();
                    surfaceView.setCenterInternal(surfaceView.lastTouch.x, surfaceView.lastTouch.y, true);
                    mapController.unlock();
                    return;
                }
                return;
            }
            if (this.kind == 1) {
                MapGestureListener listener = (MapGestureListener) this.target;
                // The drag starts at the recorded tap-down point, not at wherever the pointer is
                // now.
                listener.startDrag(listener.tapDownPoint.x, listener.tapDownPoint.y);
                return;
            }

            if (this.kind == 2) {
                PointerQueue queue = (PointerQueue) this.target;
                GuidanceController controller = (GuidanceController) queue.owner;
                // Both notifications are skipped when no listener is set. The route-finding cue is
                // issued before the listener gets the reroute callback with the queue's entry.
                if (controller.listener != null) {
                    controller.notifyCue(VoiceCue.FIND_ROUTE, false);
                    controller.listener.onEndRequestReasonSuggestingReroute(
                            (com.sysazo.components.routesearch.route.e_2) queue.entry);
                }
                return;
            }

            switch (this.kind) {
                case 3: {
                    ChangeRoadResult result = (ChangeRoadResult) this.target;
                    ((ThreadLocal<Boolean>) result.flag).set(Boolean.TRUE);
                    return;
                }
                case 4: {
                    TaggedDelegate delegate = (TaggedDelegate) this.target;
                    ((JaltatorSender) delegate.target).stopTimer();
                    boolean sent = ((JaltatorSender) delegate.target).send();
                    if (!sent) {
                        JaltatorSender sender = (JaltatorSender) delegate.target;
                        if (sender.autoInterval) {
                            sender.startTimer();
                        }
                    }
                    return;
                }
                case 5: {
                    RoundRouteOptions options = (RoundRouteOptions) this.target;
                    // The drawable is cleared before drawableStateChanged, so that call sees no
                    // drawable.
                    options.drawable = null;
                    options.drawableStateChanged();
                    return;
                }
                case 6: {
                    // The refresh is skipped when the toolbar has no menu view or the menu view
                    // has no presenter.
                    ActionMenuView menuView = ((Toolbar) this.target).c;
                    if (menuView != null) {
                        MenuPresenter presenter = menuView.G;
                        if (presenter != null) {
                            presenter.refresh();
                        }
                    }
                    return;
                }
                case 7: {
                    OverlayHolder holder = (OverlayHolder) this.target;
                    FloatBounds bounds = holder.bounds;
                    // The rect is reset to start at the origin and span the full width and height
                    // before both layers update and the holder refreshes, so all three read the
                    // new bounds.
                    bounds.rect.set(0.0F, 0.0F, bounds.width - 0.0F, bounds.height - 0.0F);
                    holder.layerA.update();
                    holder.layerB.update();
                    holder.refresh();
                    return;
                }
                case 8: {
                    OnlineMFLoader loader = (OnlineMFLoader) this.target;
                    // Without a context nothing is fetched.
                    if (loader.context != null) {
                        ZipInputStream zipInputStream = null;
                        try {
                            try {
                                String baseUrl = loader.context.getBaseUrl();
                                String uri = null;
                                if (baseUrl != null) {
                                    // Two query parameters are added to the base URL. A null base
                                    // URL leaves uri null, and the task returns before any
                                    // connection is opened.
                                    baseUrl = NtLogger.appendQueryParam(baseUrl, "submit", "version");
                                    baseUrl = NtLogger.appendQueryParam(baseUrl, "comp", "compress");
                                    uri = baseUrl;
                                }
                                String packVersionUrlString = uri;
                                if (packVersionUrlString == null) {
                                    return;
                                }
                                URL packVersionUrl = new URL(packVersionUrlString);
                                HttpURLConnection connection = (HttpURLConnection) packVersionUrl.openConnection();
                                // Connect and read timeouts are in milliseconds, so each is 20
                                // seconds.
                                connection.setConnectTimeout(20000);
                                connection.setReadTimeout(20000);
                                connection.setRequestMethod("GET");
                                OnlineMFLoader.applyHeaders(connection, loader.context.getHeaders());
                                // Waits until no other thread holds the lock
                                synchronized (PostLocks.lock) {
                                }
                                // With a gzip content encoding the body is decompressed first, so
                                // the zip reader always sees plain zip bytes.
                                boolean gzipEncoding = "gzip".equals(connection.getContentEncoding());
                                InputStream inputStream = gzipEncoding
                                        ? new GZIPInputStream(connection.getInputStream())
                                        : connection.getInputStream();
                                if (inputStream == null) {
                                    return;
                                }
                                zipInputStream = new ZipInputStream(inputStream);
                                // Only the first entry is read; it must be the version file
                                ZipEntry zipEntry = zipInputStream.getNextEntry();
                                if (zipEntry != null) {
                                    String entryName = zipEntry.getName();
                                    // The entry name must equal "VERSION_T" exactly. Any other
                                    // first entry, or none, sets nothing, but the stream is still
                                    // closed below.
                                    if (entryName != null && entryName.compareTo("VERSION_T") == 0) {
                                        // getSize returns -1 when the zip header does not record
                                        // the size. In that case the loop reads full chunks until
                                        // end of stream.
                                        long entrySize = zipEntry.getSize();
                                        ByteArrayOutputStream entryBytes = new ByteArrayOutputStream();
                                        byte[] chunk = new byte[8192];
                                        long bytesRead = 0;
                                        // For example, a size of 10000 reads min(8192, 10000) =
                                        // 8192 bytes, then min(8192, 1808) = 1808 bytes, and the
                                        // loop stops when bytesRead reaches 10000.
                                        while (entrySize < 0 || bytesRead < entrySize) {
                                            int toRead = entrySize < 0
                                                    ? chunk.length
                                                    : (int) Math.min(chunk.length, entrySize - bytesRead);
                                            int readSize = zipInputStream.read(chunk, 0, toRead);
                                            if (readSize == -1) {
                                                break;
                                            }
                                            entryBytes.write(chunk, 0, readSize);
                                            bytesRead = bytesRead + readSize;
                                        }
                                        // The bytes are decoded with the platform default charset.
                                        String jsonText = new String(entryBytes.toByteArray());
                                        JSONObject json = new JSONObject(jsonText);
                                        // A missing key or malformed JSON throws, and the
                                        // Exception handler below prints it, closes the stream and
                                        // returns without setting a version.
                                        String formatVersion = json.getString("M-Format_Version");
                                        loader.setFormatVersion(formatVersion);
                                    }
                                }
                                // On the normal path a close failure is only logged, and run still
                                // returns normally.
                                try {
                                    zipInputStream.close();
                                    return;
                                } catch (IOException ioException) {
                                    NtLogger.logWarningException("c", ioException);
                                    return;
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                if (zipInputStream != null) {
                                    try {
                                        zipInputStream.close();
                                    } catch (IOException ioException) {
                                        NtLogger.logWarningException("c", ioException);
                                    }
                                }
                                return;
                            }
                        } catch (Throwable throwable) {
                            if (zipInputStream != null) {
                                try {
                                    zipInputStream.close();
                                } catch (IOException ioException) {
                                    NtLogger.logWarningException("c", ioException);
                                }
                            }
                            throw throwable;
                        }
                    }
                    return;
                }
                case 9: {
                    ResultHolder holder = (ResultHolder) this.target;
                    // Nothing happens while the holder has no result. A non-null value counts as
                    // success; otherwise the result's error goes to the failure listeners.
                    if (holder.result != null) {
                        AsyncResult result = holder.result;
                        Object value = result.value;
                        if (value != null) {
                            synchronized (holder) {
                                // The listener list is copied while the holder's lock is held, so
                                // a listener that adds or removes listeners during its callback
                                // does not disturb this iteration.
                                Iterator iterator = new ArrayList(holder.successListeners).iterator();
                                while (iterator.hasNext()) {
                                    ResultListener listener = (ResultListener) iterator.next();
                                    listener.onResult(value);
                                }
                            }
                        } else {
                            Throwable throwable = result.error;
                            synchronized (holder) {
                                ArrayList listeners = new ArrayList(holder.failureListeners);
                                // With no failure listeners, the error is only logged as a warning
                                // and never reaches a caller.
                                if (listeners.isEmpty()) {
                                    LogUtil.warn("Lottie encountered an error but no failure listener was added:", throwable);
                                } else {
                                    Iterator iterator = listeners.iterator();
                                    while (iterator.hasNext()) {
                                        ResultListener listener = (ResultListener) iterator.next();
                                        listener.onResult(throwable);
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
                case 10: {
                    CallbackChannel channel = (CallbackChannel) this.target;
                    Throwable throwable;
                    try {
                        // If the check throws, the channel is failed and the policy is left
                        // untouched.
                        StrictGuard.check();
                    } catch (Throwable thrown) {
                        throwable = thrown;
                        channel.fail(throwable);
                        return;
                    }
                    try {
                        StrictGuard.task.getClass();
                        BackoffPolicy policy = channel.policy;
                        // A closed policy is left alone. Otherwise the pending request count grows
                        // by 2 before deliver runs.
                        if (!policy.isClosed()) {
                            policy.pendingRequests += 2L;
                            policy.deliver();
                        }
                    } catch (Throwable thrown) {
                        // A throw from the policy step is passed to channel.fail. A second throw
                        // during that handling is attached to it as suppressed rather than
                        // replacing it.
                        Throwable primary = thrown;
                        try {
                            StrictGuard.task.getClass();
                        } catch (Throwable suppressed) {
                            try {
                                primary.addSuppressed(suppressed);
                            } catch (Throwable thrown2) {
                                throwable = thrown2;
                                channel.fail(throwable);
                                return;
                            }
                        }
                        try {
                            throw primary;
                        } catch (Throwable thrown2) {
                            throwable = thrown2;
                            channel.fail(throwable);
                            return;
                        }
                    }
                    // A throw from the final getClass also goes to channel.fail.
                    try {
                        StrictGuard.task.getClass();
                        return;
                    } catch (Throwable thrown) {
                        throwable = thrown;
                    }
                    channel.fail(throwable);
                    return;
                }
                case 11:
                    ((LicenseFlag) this.target).handle.close();
                    return;
                case 12:
                    ((StreamHolder) this.target).stream.flush();
                    return;
                case 13: {
                    ValueEnum owner = (ValueEnum) ((WidePriority) this.target).owner;
                    CallHandle closer = owner.closer;
                    owner.transport = null;
                    owner.closer = null;
                    // The owner's transport and closer are cleared before the saved closer is shut
                    // down, so the owner no longer refers to the closed pair. The shutdown status
                    // carries the address-change description.
                    Status status = Status.code.withDescription("InternalSubchannel closed transport due to address change");
                    closer.shutdown(status);
                    return;
                }
                case 14:
                    ((SensorDataBuffer) ((ServiceHolder) this.target).service).reset();
                    return;
                case 15: {
                    SensorDataBuffer buffer = (SensorDataBuffer) this.target;
                    // Nothing happens when the buffer has no channel. Otherwise it disconnects,
                    // closes its transport, logs the IDLE entry at level 2 and records the IDLE
                    // state.
                    if (buffer.channel != null) {
                        buffer.disconnect(true);
                        NetworkType transport = buffer.transport;
                        transport.close(null);
                        buffer.log.write(2, "Entering IDLE state");
                        ConnectivityState state = ConnectivityState.IDLE;
                        buffer.stateTracker.set(state);
                        Object[] events = new Object[]{buffer.subchannelA, transport};
                        TtsDbWrapper wrapper = buffer.policyHolder;
                        Set entries = (Set) wrapper.items;
                        // Both the first subchannel and the transport are checked against the
                        // wrapper's set. reset runs at most once, on the first match, and not at
                        // all if neither is present.
                        for (int index = 0; index < 2; index++) {
                            Object event = events[index];
                            if (entries.contains(event)) {
                                buffer.reset();
                                return;
                            }
                        }
                    }
                    return;
                }
                case 16: {
                    NearestResult result = (NearestResult) this.target;
                    // The tracker is always flushed, but the poller runs only while the subchannel
                    // is active.
                    result.subchannel.tracker.flush();
                    if (result.subchannel.active) {
                        result.subchannel.poller.poll();
                    }
                    return;
                }
                case 17:
                    ((ChannelCloser) this.target).closer.close();
                    return;
                case 18: {
                    ChannelHolder holder = (ChannelHolder) this.target;
                    ValueEnum owner = holder.owner;
                    Status status = SensorDataBuffer.SHUTDOWN_STATUS;
                    owner.getClass();
                    // The shutdown is queued on the owner's executor with the shutdown status
                    // instead of running on this thread.
                    WidePriority task = new WidePriority(15, owner, status);
                    owner.executor.execute(task);
                    return;
                }
                case 19:
                    ((PingSender) this.target).keepAlive.ping();
                    return;
                case 20: {
                    ConnectionTransport transport = (ConnectionTransport) this.target;
                    // After shutdown the frame writer is not flushed.
                    if (!transport.shutdown) {
                        transport.frameWriter.flush();
                        return;
                    }
                    return;
                }
                case 21: {
                    ServerStream stream = (ServerStream) this.target;
                    ConnectionTransport netTransport = (ConnectionTransport) stream.holder.transport;
                    Metadata headers = stream.headers;
                    Key key = ConnectionTransport.TRANSPORT_KEY;
                    // The stream's headers are written through the transport that the stream's
                    // holder refers to.
                    netTransport.writeHeaders(headers);
                    return;
                }
                case 22:
                    ((RecycleTask) this.target).recycle();
                    return;
                case 23: {
                    SocketWriter writer = (SocketWriter) this.target;
                    try {
                        // Buffered bytes are written only when a sink exists and the buffer is not
                        // empty. A write failure goes to the stream and closing still proceeds.
                        if (writer.sink != null && writer.buffer.size > 0) {
                            writer.sink.write(writer.buffer, writer.buffer.size);
                        }
                    } catch (IOException exception) {
                        writer.stream.fail(exception);
                    }
                    Buffer2 buffer2 = writer.buffer;
                    StreamController controller = writer.stream;
                    // The sink and the socket are closed in separate try blocks, so a failure
                    // closing one never skips the other. Each failure is reported to the stream.
                    try {
                        if (writer.sink != null) {
                            writer.sink.close();
                        }
                    } catch (IOException exception) {
                        controller.fail(exception);
                    }
                    try {
                        if (writer.socket != null) {
                            writer.socket.close();
                        }
                    } catch (IOException exception) {
                        controller.fail(exception);
                    }
                    return;
                }
                case 24: {
                    IntervalBuffer buffer = (IntervalBuffer) this.target;
                    long base = buffer.base;
                    // The bound doubles, for example 100 becomes 200. If 2 * base overflows to a
                    // negative number, max keeps base, so the value never shrinks.
                    long doubled = Math.max(2L * base, base);
                    IntervalState state = (IntervalState) buffer.state;
                    // The compare-and-set succeeds only while the state still holds base, so a
                    // concurrent change wins and nothing is logged.
                    boolean updated = state.value.compareAndSet(base, doubled);
                    if (updated) {
                        Logger logger = IntervalState.LOGGER;
                        Level warning = Level.WARNING;
                        Object[] logArgs = new Object[]{state.name, Long.valueOf(doubled)};
                        logger.log(warning, "Increased {0} to {1}", logArgs);
                    }
                    return;
                }
                case 25: {
                    ((StreamController) this.target).getClass();
                    StreamController stream2 = (StreamController) this.target;
                    // The stream's task is handed to the executor first. Then, under the lock, the
                    // window is raised to Integer.MAX_VALUE and drain runs.
                    stream2.executor.execute(stream2.task);
                    synchronized (((StreamController) this.target).lock) {
                        ((StreamController) this.target).window = Integer.MAX_VALUE;
                        ((StreamController) this.target).drain();
                    }
                    ((StreamController) this.target).getClass();
                    return;
                }
                case 26:
                    ((MarkerAnimationListener) this.target).marker.start();
                    return;
                default:
                    ((MarkerAnimationListener) this.target).marker.stop();
                    return;
            }
        } catch (Throwable throwable) {
            // The same throwable object leaves run, not a wrapper, even though run cannot declare
            // checked exceptions.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
