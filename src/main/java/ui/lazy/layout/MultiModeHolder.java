/*
 * One class serving four unrelated roles, chosen by the constructor that runs and recorded in
 * kind. Kind 0 is a pager scroll position. Kind 1 is a purchase-broadcast registrar. Kind 2 is a
 * switch that decides whether automatic crash-report collection is on, from saved preferences,
 * then manifest meta-data, then the app-wide default. Kind 3 is a unary RPC method descriptor with
 * request and response marshallers. Each method casts the untyped fields to what its own kind's
 * constructor stored, and toString treats only kind 3 specially.
 */
package ui.lazy.layout;

import W.O0_2;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;

import java.util.Objects;
import app.jaltator.CompositionUtilsKt;
import app.proto.MessageInputStream;
import app.proto.ProtoParserCache;
import app.proto.ProtoRegistryHolder;
import app.ui.fragment.AnimationQueue;

import com.android.billingclient.api.x_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.k0_2;
import com.google.protobuf.r0_2;
import com.sysazo.local.infra.billing.BillingClientLifecycle;

import core.RoadAlert;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReferenceArray;

import lazylayout.Zone30Restriction;

import messages.CarType2;

import rpc.CallType;
import rpc.KnownLengthStream;
import rpc.SpecifyTimeType;

import state.StateHolder;

import strings.ToStringHelpers;

import text.ColumnDef;

public final class MultiModeHolder {
    // tells which constructor built this holder and so what the untyped fields hold
    public final int kind;
    /**
     * The untyped fields hold different types per kind. Calling a method meant for another kind
     * fails with ClassCastException at the first cast.
     */
    public final Object source;
    public final Object data;
    public final Object extra;
    public final Object secondary;
    public Object primary;
    /**
     * Not final: registerReceivers overwrites it for kind 1. For kind 2 it records whether the
     * manifest supplied the setting, and for kind 3 it starts true.
     */
    public boolean flag;

    /**
     * Kind 0 keeps the pager state in source and holders built from the initial index and offset
     * in data and extra. getScale later reads extra.
     */
    public MultiModeHolder(int i, float f, SkinPagerState skinPagerState) {
        this.kind = 0;
        this.source = skinPagerState;
        this.data = androidx.compose.runtime.d_2.f(i);
        this.extra = androidx.compose.runtime.d_2.e(f);
        this.secondary = new Zone30Restriction(i);
    }

    /**
     * Kind 3 always uses CallType.UNARY. extra is the part of the full name before the last '/',
     * or null when there is no '/'; for example "pkg.Svc/Get" gives "pkg.Svc". flag starts true
     * and appears as sampledToLocalTracing.
     */
    public MultiModeHolder(String str, ProtoParserCache protoParserCache, ProtoParserCache protoParserCache2) {
        this.kind = 3;
        CallType callType = CallType.UNARY;
        new AtomicReferenceArray(2);
        this.source = callType;
        Objects.requireNonNull(str, "fullMethodName");
        this.data = str;
        int iLastIndexOf = str.lastIndexOf(47);
        this.extra = iLastIndexOf == -1 ? null : str.substring(0, iLastIndexOf);
        this.primary = protoParserCache;
        this.secondary = protoParserCache2;
        this.flag = true;
    }

    /**
     * Kind 2 uses primary as the lock object and data as a task that completes once collection is
     * found enabled; extra ends up holding the explicit setting or null.
     */
    public MultiModeHolder(RoadAlert roadAlert) {
        this.kind = 2;
        this.primary = new Object();
        this.data = new TaskCompletionSource();
        this.flag = false;
        this.secondary = new TaskCompletionSource();
        // checkNotDeleted runs before any preference or manifest lookup.
        roadAlert.checkNotDeleted();
        Context context = roadAlert.context;
        this.source = roadAlert;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.crashlytics", 0);
        Boolean storedValue = null;
        // A saved preference wins. flag stays false, which logCollectionState reports as coming
        // from the API.
        if (sharedPreferences.contains("firebase_crashlytics_collection_enabled")) {
            this.flag = false;
            storedValue = Boolean.valueOf(sharedPreferences.getBoolean("firebase_crashlytics_collection_enabled", true));
        }
        Boolean enabled = storedValue;
        // With no saved preference, the manifest meta-data is tried, and flag true marks that the
        // value came from there. If neither source has a value, extra stays null and
        // isCollectionEnabled falls back to the app-wide default.
        if (enabled == null) {
            Boolean manifestValue = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // 128 is PackageManager.GET_META_DATA, without which metaData would not be
                    // filled.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                    BaseBundle bundle;
                    if (applicationInfo != null && (bundle = applicationInfo.metaData) != null && bundle.containsKey("firebase_crashlytics_collection_enabled")) {
                        manifestValue = Boolean.valueOf(applicationInfo.metaData.getBoolean("firebase_crashlytics_collection_enabled"));
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("FirebaseCrashlytics", "Could not read data collection permission from manifest", e);
            }
            if (manifestValue == null) {
                this.flag = false;
            } else {
                this.flag = true;
                enabled = Boolean.valueOf(Boolean.TRUE.equals(manifestValue));
            }
        }
        this.extra = enabled;
        // The task in data is completed while holding the primary lock, and only when collection
        // is enabled at construction time.
        synchronized (this.primary) {
            if (isCollectionEnabled()) {
                ((TaskCompletionSource) this.data).trySetResult(null);
            }
        }
    }

    public MultiModeHolder(Context context, BillingClientLifecycle billingClientLifecycle, AnimationQueue animationQueue) {
        this.kind = 1;
        this.source = context;
        this.data = billingClientLifecycle;
        this.extra = animationQueue;
        this.primary = new x_2(this, true);
        this.secondary = new x_2(this, false);
    }

    /**
     * Joins the two names with '/', the reverse of the split in the kind-3 constructor:
     * ("pkg.Svc", "Get") gives "pkg.Svc/Get". A null argument throws a NullPointerException naming
     * the missing part.
     */
    public static String fullMethodName(String str, String str2) {
        Objects.requireNonNull(str, "fullServiceName");
        Objects.requireNonNull(str2, "methodName");
        return str + "/" + str2;
    }

    public float getScale() {
        return ((O0_2) ((StateHolder) this.extra)).f();
    }

    /**
     * An explicit Boolean in extra wins. Otherwise the app-wide default is asked, and an
     * IllegalStateException from it counts as disabled. Every call also logs the decision.
     */
    public synchronized boolean isCollectionEnabled() {
        Boolean bool = (Boolean) this.extra;
        boolean zBooleanValue;
        if (bool != null) {
            zBooleanValue = bool.booleanValue();
        } else {
            zBooleanValue = false;
            try {
                zBooleanValue = ((RoadAlert) this.source).isDataCollectionDefaultEnabled();
            } catch (IllegalStateException unused) {
            }
        }
        logCollectionState(zBooleanValue);
        return zBooleanValue;
    }

    /**
     * Kind 3 response decoding with the response marshaller in secondary. A MessageInputStream
     * made for the same parser hands back its held message without parsing. A KnownLengthStream
     * with 1 to 4194304 bytes available is read fully into a per-thread buffer. A known-length
     * stream reporting 0 returns the default instance. Anything else is parsed straight from the
     * stream.
     */
    public final k0_2 parseFrom(InputStream inputStream) {
        ProtoParserCache protoParserCache = (ProtoParserCache) this.secondary;
        protoParserCache.getClass();
        // The parsers are compared by reference, so only streams built for this exact parser skip
        // parsing. A stream whose message is gone falls back to parsing its bytes.
        if (inputStream instanceof MessageInputStream && ((MessageInputStream) inputStream).parser == protoParserCache.parser) {
            try {
                k0_2 pendingMessage = ((MessageInputStream) inputStream).pendingMessage;
                if (pendingMessage == null) {
                    throw new IllegalStateException("message not available");
                }
                return pendingMessage;
            } catch (IllegalStateException unused) {
                // fall through and parse the raw stream
            }
        }
        com.google.protobuf.n_2 codedInput = null;
        try {
            if (inputStream instanceof KnownLengthStream) {
                int iAvailable = inputStream.available();
                // A stream reporting more than 4194304 bytes skips the buffer path and is parsed
                // from the stream itself.
                if (iAvailable > 0 && iAvailable <= 4194304) {
                    ThreadLocal threadLocal = ProtoParserCache.parserCache;
                    Reference reference = (Reference) threadLocal.get();
                    // The buffer sits behind a WeakReference in a ThreadLocal, so each thread
                    // reuses its own array until the collector clears it. A bigger array replaces
                    // it when a larger message arrives.
                    byte[] bArr = reference != null ? (byte[]) reference.get() : null;
                    if (bArr == null || bArr.length < iAvailable) {
                        bArr = new byte[iAvailable];
                        threadLocal.set(new WeakReference(bArr));
                    }
                    int length = iAvailable;
                    // read can return fewer bytes than asked, so this loops until the announced
                    // size is filled or the stream ends. A short stream throws with both counts,
                    // for example "size inaccurate: 100 != 60".
                    while (length > 0) {
                        int i = inputStream.read(bArr, iAvailable - length, length);
                        if (i == -1) {
                            break;
                        }
                        length -= i;
                    }
                    if (length != 0) {
                        throw new RuntimeException("size inaccurate: " + iAvailable + " != " + (iAvailable - length));
                    }
                    codedInput = com.google.protobuf.n_2.f(bArr, 0, iAvailable, false);
                } else if (iAvailable == 0) {
                    return protoParserCache.defaultInstance;
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (codedInput == null) {
            codedInput = com.google.protobuf.n_2.g(inputStream);
        }
        int i2 = protoParserCache.memoizedSize;
        if (i2 >= 0) {
            if (i2 < 0) {
                throw new IllegalArgumentException(CompositionUtilsKt.appendInt(i2, "Recursion limit cannot be negative: "));
            }
            codedInput.b = i2;
        }
        try {
            r0_2 parser = protoParserCache.parser;
            com.google.protobuf.v_2 registry = ProtoRegistryHolder.registry;
            // Parsing is partial and then checked with isInitialized, so a message missing
            // required fields becomes an InvalidProtocolBufferException.
            com.google.protobuf.H_2 message = com.google.protobuf.H_2.parsePartialFrom(((com.google.protobuf.D_2) parser).a, codedInput, registry);
            if (message != null && !message.isInitialized()) {
                Throwable thNewUninitializedMessageException = message.newUninitializedMessageException();
                thNewUninitializedMessageException.getClass();
                throw new InvalidProtocolBufferException(thNewUninitializedMessageException.getMessage());
            }
            codedInput.a(0);
            return message;
        } catch (InvalidProtocolBufferException e2) {
            // Any malformed input surfaces as an INTERNAL status runtime exception with the
            // protobuf exception as its cause.
            throw SpecifyTimeType.INTERNAL.withDescription("Invalid protobuf byte sequence").withCause(e2).asRuntimeException();
        }
    }

    /**
     * Kind 3 request side: wraps the message with the parser of the request marshaller in primary.
     * This lets a parseFrom holding the same parser take the message directly.
     */
    public MessageInputStream newMarshalledStream(CarType2 carType2) {
        ProtoParserCache protoParserCache = (ProtoParserCache) this.primary;
        protoParserCache.getClass();
        return new MessageInputStream(carType2, protoParserCache.parser);
    }

    /**
     * Kind 1. The receiver in secondary is always set up with the local filter, which also carries
     * the alternative-billing action. When enabled is false, the receiver in primary is set up the
     * same way. When enabled is true, primary is registered with the platform under the billing
     * permission.
     */
    public void registerReceivers(boolean enabled) {
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        IntentFilter intentFilter2 = new IntentFilter("com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED");
        intentFilter2.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        this.flag = enabled;
        x_2 localReceiver = (x_2) this.secondary;
        Context context = (Context) this.source;
        localReceiver.a(context, intentFilter2);
        if (!this.flag) {
            ((x_2) this.primary).a((Context) this.source, intentFilter);
            return;
        }
        x_2 receiver = (x_2) this.primary;
        Context context2 = (Context) this.source;
        synchronized (receiver) {
            // Checking receiver.a under the receiver's own lock, and setting it true after
            // registering, keeps this path from registering the same receiver twice.
            if (!receiver.a) {
                // From API 33 the flags overload is used: Context.RECEIVER_EXPORTED (2) when
                // receiver.b is true, RECEIVER_NOT_EXPORTED (4) otherwise.
                if (Build.VERSION.SDK_INT >= 33) {
                    context2.registerReceiver(receiver, intentFilter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, true != receiver.b ? 4 : 2);
                } else {
                    context2.registerReceiver(receiver, intentFilter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null);
                }
                receiver.a = true;
            }
        }
    }

    public void logCollectionState(boolean z2) {
        // Names the source with the same precedence as isCollectionEnabled: a null extra means the
        // app-wide setting, flag true means the manifest, and otherwise the API.
        String string = CompositionUtilsKt.concat("Crashlytics automatic data collection ", z2 ? "ENABLED" : "DISABLED", " by ", (Boolean) this.extra == null ? "global Firebase setting" : this.flag ? "firebase_crashlytics_collection_enabled manifest flag" : "API", ".");
        // 3 is Log.DEBUG, so the message appears only when debug logging is on for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", string, null);
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        // Only kind 3 gets a descriptive string. It shows the name, type, marshallers and tracing
        // flag, with the idempotent flag and the other fixed flag always false and no schema
        // descriptor. Other kinds use Object.toString.
        switch (this.kind) {
            case 3:
                ColumnDef builderU = ToStringHelpers.toStringHelper(this);
                builderU.addValue((String) this.data, "fullMethodName");
                builderU.addValue((CallType) this.source, "type");
                builderU.addFlag("idempotent", false);
                builderU.addFlag("safe", false);
                builderU.addFlag("sampledToLocalTracing", this.flag);
                builderU.addValue((ProtoParserCache) this.primary, "requestMarshaller");
                builderU.addValue((ProtoParserCache) this.secondary, "responseMarshaller");
                builderU.addValue(null, "schemaDescriptor");
                builderU.omitNullValues = true;
                return builderU.toString();
            default:
                return super.toString();
        }
    }
}
