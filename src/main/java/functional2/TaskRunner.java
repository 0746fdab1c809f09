/*
 * Runs one of seven jobs chosen by kind on a payload whose type must match it: 0 returns the
 * payload, 1 trims and may rebuild a DiskCache, 2 replays an OptimalSearchMode, 3 wraps a JS reply
 * proxy in a CarType2, 4 runs the billing service setup for a connection payload, 5 performs a
 * LoadTask's background load, and any other kind builds a WorkResult. apply ignores its argument
 * and returns the payload. Case 4 probes the service for its highest supported API levels, records
 * per-level flags on connection.b, updates its state, logs the outcome and reports a result to the
 * connection.
 */
package functional2;

import billinglog.UsageLogger;

import callbacks.ConnectionListener;

import diskcache.DiskCache;

import functional.FunctionFn;

import loader.LoadTask;

import reactive.OptimalSearchMode;

import webbridge.CarType2;

import work.WorkResult;
import work.WorkSpec;

import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.os.OperationCanceledException;

import com.android.billingclient.api.u_2;
import com.android.billingclient.api.w_2;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzke;
import com.google.android.gms.internal.play_billing.zzki;
import com.google.android.gms.internal.play_billing.zzlo;
import com.google.android.gms.internal.play_billing.zzlq;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class TaskRunner implements Callable, FunctionFn {
    public final int kind;
    public final Object payload;

    public TaskRunner(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override // functional.FunctionFn
    public Object apply(Object obj) {
        return this.payload;
    }

    @Override
    public Object call() throws IOException {
        switch (this.kind) {
            case 0:
                return payload;
            case 1: {
                DiskCache cache = (DiskCache) payload;
                // Work runs under the cache's monitor and only while writer is non-null;
                // operationCount is reset to 0 only after a rebuild.
                synchronized (cache) {
                    if (cache.writer != null) {
                        cache.trim();
                        if (cache.needsRebuild()) {
                            cache.rebuild();
                            cache.operationCount = 0;
                        }
                    }
                }
                return null;
            }
            case 2:
                return ((OptimalSearchMode) payload).replay();
            case 3:
                CarType2 carType2 = new CarType2();
                carType2.proxy = (JsReplyProxyBoundaryInterface) payload;
                return carType2;
            case 4: {
                com.android.billingclient.api.n_2 connection = (com.android.billingclient.api.n_2) payload;
                int previousState;
                // Fields of connection.b are read and changed under the monitor of b.a. A b.b of 3
                // ends the job with null here and again before the final state change, so a 3 set
                // by another thread during the probes is still honoured; the value read here, kept
                // as previousState, later picks logMode.
                synchronized (connection.b.a) {
                    if (connection.b.b == 3) {
                        return null;
                    }
                    previousState = connection.b.b;
                }
                int errorReason;
                int responseCode;
                String exceptionDetails;
                int logMode;
                try {
                    Bundle bundle;
                    if (!TextUtils.isEmpty(null)) {
                        bundle = new Bundle();
                        bundle.putString("accountName", null);
                        com.android.billingclient.api.c_2 client = connection.b;
                        zze.zzc(bundle, client.c, client.y);
                    } else {
                        bundle = null;
                    }
                    zzan service;
                    synchronized (connection.b.a) {
                        service = connection.b.h;
                    }
                    // Without a service object nothing is probed: the state is set through m(0), t
                    // is called with 119 and 6, and the connection receives w_2.l.
                    if (service == null) {
                        connection.b.m(0);
                        com.android.billingclient.api.f_2 result = w_2.l;
                        connection.b.t(119, 6, result);
                        connection.a(result);
                        return null;
                    }
                    String packageName = connection.b.f.getPackageName();
                    responseCode = 3;
                    // Find the highest API level that supports subscriptions, counting down from 23
                    int subsLevel = 23;
                    // If no level from 23 down to 3 answers 0, subsLevel ends at 0. E.g. a first 0
                    // at level 9 leaves subsLevel 9, j true and errorReason 1; no 0 at all leaves
                    // j false and errorReason 9.
                    while (true) {
                        if (subsLevel < 3) {
                            subsLevel = 0;
                            break;
                        }
                        if (bundle == null) {
                            responseCode = service.zzy(subsLevel, packageName, "subs");
                        } else {
                            responseCode = service.zzc(subsLevel, packageName, "subs", bundle);
                        }
                        if (responseCode == 0) {
                            zze.zzk("BillingClient", "highestLevelSupportedForSubs: " + subsLevel);
                            break;
                        }
                        subsLevel--;
                    }
                    connection.b.j = subsLevel >= 3;
                    if (subsLevel < 3) {
                        zze.zzk("BillingClient", "In-app billing API does not support subscription on this device.");
                        errorReason = 9;
                    } else {
                        errorReason = 1;
                    }
                    // Same downward probe for in-app, but k is written only on success, so with no
                    // 0 answer k keeps its earlier value; responseCode ends as the last answer
                    // received, and it alone decides success below.
                    for (int inAppLevel = 23; inAppLevel >= 3; inAppLevel--) {
                        if (bundle == null) {
                            responseCode = service.zzy(inAppLevel, packageName, "inapp");
                        } else {
                            responseCode = service.zzc(inAppLevel, packageName, "inapp", bundle);
                        }
                        if (responseCode == 0) {
                            connection.b.k = inAppLevel;
                            zze.zzk("BillingClient", "mHighestLevelSupportedForInApp: " + inAppLevel);
                            break;
                        }
                    }
                    com.android.billingclient.api.c_2 client = connection.b;
                    // Each flag compares k with its own threshold; e.g. k = 17 sets r, q, p, o, n,
                    // m and l and clears t and s.
                    int level = client.k;
                    client.t = level >= 21;
                    client.s = level >= 19;
                    client.r = level >= 17;
                    client.q = level >= 16;
                    client.p = level >= 15;
                    client.o = level >= 14;
                    client.n = level >= 10;
                    client.m = level >= 9;
                    client.l = level >= 6;
                    // errorReason 36 replaces 1 or 9 here; errorReason reaches the log only when
                    // responseCode is not 0.
                    if (level < 3) {
                        zze.zzl("BillingClient", "In-app billing API version 3 is not supported on this device.");
                        errorReason = 36;
                    }
                    // On success the state is rechecked, m(2) is called and listener e is captured
                    // inside the lock, but onConnected runs after the lock is released, receiving
                    // flag t.
                    if (responseCode == 0) {
                        ConnectionListener listener;
                        synchronized (connection.b.a) {
                            if (connection.b.b == 3) {
                                return null;
                            }
                            if (previousState == 1) {
                                logMode = 0;
                            } else {
                                logMode = 1;
                            }
                            connection.b.m(2);
                            if (connection.b.e != null) {
                                listener = connection.b.e;
                            } else {
                                listener = null;
                            }
                        }
                        if (listener != null) {
                            listener.onConnected(connection.b.t);
                        }
                    } else {
                        // On a non-zero answer logMode follows the same rule and the state is set
                        // through m(0), without telling the listener.
                        if (previousState == 1) {
                            logMode = 0;
                        } else {
                            logMode = 1;
                        }
                        connection.b.m(0);
                    }
                    exceptionDetails = null;
                } catch (Exception e) {
                    logMode = previousState == 1 ? 0 : 1;
                    zze.zzm("BillingClient", "Exception while checking if billing is supported; try to reconnect", e);
                    if (e instanceof DeadObjectException) {
                        errorReason = 101;
                    } else if (e instanceof RemoteException) {
                        errorReason = 100;
                    } else if (e instanceof SecurityException) {
                        errorReason = 102;
                    } else {
                        errorReason = 42;
                    }
                    exceptionDetails = errorReason == 42 ? u_2.a(e) : null;
                    connection.b.m(0);
                    responseCode = 6;
                }
                // logMode 0, meaning previousState was 1, logs through client.l; logMode 1 builds
                // a zzlq event for logger g. Each route is wrapped so a logging error is only
                // recorded and the connection still receives w_2.k.
                if (responseCode == 0) {
                    try {
                        if (1 != logMode) {
                            com.android.billingclient.api.c_2 client = connection.b;
                            try {
                                client.l(u_2.d(6));
                            } catch (Throwable e) {
                                zze.zzm("BillingClient", "Unable to log.", e);
                            }
                        } else {
                            UsageLogger logger = connection.b.g;
                            zzlo logEvent = zzlq.zzc();
                            zzke details = zzki.zzc();
                            details.zzn(0);
                            logEvent.zza(details);
                            logger.log((zzlq) logEvent.zzf());
                        }
                    } catch (Throwable e) {
                        zze.zzm("BillingClient", "Unable to log.", e);
                    }
                    connection.a(w_2.k);
                } else {
                    // Either logging route receives errorReason and any exceptionDetails, the zzlq
                    // route also w_2.a's fields a and b, and the connection then receives w_2.a.
                    com.android.billingclient.api.f_2 result = w_2.a;
                    try {
                        if (1 != logMode) {
                            connection.b.u(errorReason, 6, result, exceptionDetails);
                        } else {
                            zzke details = zzki.zzc();
                            details.zzn(result.a);
                            details.zzm(result.b);
                            details.zzo(errorReason);
                            if (exceptionDetails != null) {
                                details.zza(exceptionDetails);
                            }
                            UsageLogger logger = connection.b.g;
                            zzlo logEvent = zzlq.zzc();
                            logEvent.zzm((zzki) details.zzf());
                            logger.log((zzlq) logEvent.zzf());
                        }
                    } catch (Throwable e) {
                        zze.zzm("BillingClient", "Unable to log.", e);
                    }
                    connection.a(w_2.a);
                }
                return null;
            }
            case 5: {
                // invoked is set before loading starts, and the load runs at thread priority 10,
                // which Android's Process defines as background priority.
                LoadTask task = (LoadTask) payload;
                AtomicBoolean invoked = task.invoked;
                AtomicBoolean cancelled = task.cancelled;
                invoked.set(true);
                Object result = null;
                try {
                    android.os.Process.setThreadPriority(10);
                    try {
                        result = task.loader.onLoadInBackground();
                    } catch (OperationCanceledException e) {
                        if (!cancelled.get()) {
                            throw e;
                        }
                    }
                    Binder.flushPendingCommands();
                } catch (Throwable e) {
                    try {
                        cancelled.set(true);
                        throw e;
                    } finally {
                        task.postResult(result);
                    }
                }
                task.postResult(result);
                return result;
            }
            // Any kind other than 0 to 5 builds a WorkResult, so the payload must then be a
            // WorkSpec.
            default:
                return new WorkResult((WorkSpec) payload);
        }
    }
}
