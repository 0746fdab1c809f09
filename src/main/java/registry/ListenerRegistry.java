package registry;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import broadcast.LocalBroadcastReceiver;
import broadcast.MapAction;

/**
 * The map context's event listeners by event type; {@link #lock} guards {@link #listeners}, and
 * listeners are called on {@link #handler} (the main thread).
 */
public final class ListenerRegistry {
    public final ReentrantLock lock = new ReentrantLock();
    public final LinkedHashMap<MapAction, List<LocalBroadcastReceiver>> listeners = new LinkedHashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
}
