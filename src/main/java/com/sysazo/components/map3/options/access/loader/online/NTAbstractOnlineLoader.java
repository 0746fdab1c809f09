/*
 * Base for loaders that put tagged map requests on a shared RequestQueue and slow themselves down
 * after failures. Subclasses add requests, sort Volley errors with onRequestError, and report each
 * outcome to onEndMapRequest. That method updates the backoff state (failure count, last failure
 * time, minimum interval) and tells the result listener. checkRequestable reads the same state to
 * decide whether a new request may start, and the methods that touch this state synchronize on the
 * loader.
 */
package com.sysazo.components.map3.options.access.loader.online;

import web.MapWebQueryListener;
import web.WebHeaderListener;

import request.AlternatePriorityRequest;
import request.EmptyRequest;
import request.PrioritizedRequest;
import request.PriorityRequest;
import request.RequestQueue;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.Iterator;
import java.util.List;

public abstract class NTAbstractOnlineLoader {

    /**
     * A last failure time of 0 marks the no-failure state used by the reset and by
     * checkRequestable; all intervals are milliseconds compared against System.currentTimeMillis.
     */
    private static final long DEFAULT_FAILURE_TIME = 0;
    private static final long DEFAULT_INTERVAL = 0;
    /**
     * A no-connection result sets the wait to FAILURE_INTERVAL_MIN, and repeated failures grow the
     * wait up to FAILURE_INTERVAL_MAX, which is four minutes.
     */
    private static final long FAILURE_INTERVAL_MIN = 2000;
    private static final long FAILURE_INTERVAL_MAX = 240000;
    /**
     * Fixed wait after a timeout, which replaces whatever wait was in place.
     */
    private static final long TIMEOUT_INTERVAL = 10000;

    public static int getHttpStatusCode(final VolleyError error) {
        // Returns 0 when the error or its network response is null, so 0 means no status is known.
        if (error != null && error.networkResponse != null) {
            return error.networkResponse.statusCode;
        }
        return 0;
    }

    /**
     * Counts the failures taken in by calcFailureInterval; it is squared to give the backoff step
     * and is cleared only by resetFailureCounters.
     */
    private int mFailureCount;
    /**
     * Time of the last result that started a wait, or DEFAULT_FAILURE_TIME when there has been
     * none.
     */
    private long mLastFailureTime;
    /**
     * Minimum milliseconds after mLastFailureTime before checkRequestable allows a request or
     * before another error result is counted.
     */
    private long mRequestInterval;
    private NTOnMapRequestResultListener mOnRequestResultListener;

    private final RequestQueue mRequestQueue;

    protected final Context mContext;
    protected final WebHeaderListener mWebHeaderListener;
    protected final MapWebQueryListener mWebQueryListener;

    public NTAbstractOnlineLoader(final Context context, final RequestQueue requestQueue, final WebHeaderListener headerListener) {
        this(context, requestQueue, headerListener, null);
    }

    public NTAbstractOnlineLoader(final Context context, final RequestQueue requestQueue, final WebHeaderListener headerListener, final MapWebQueryListener queryListener) {
        mContext = context;
        mRequestQueue = requestQueue;
        mWebHeaderListener = headerListener;
        mWebQueryListener = queryListener;
        resetFailureCounters();
    }

    /**
     * cancelRequest finds requests by comparing this tag with equals, so a loader cancels only the
     * requests it added itself.
     */
    public void addRequest(final PriorityRequest request) {
        request.setTag(this);
        mRequestQueue.add(request);
    }

    public void addRequestList(final List<? extends PriorityRequest> requestList) {
        for (final PriorityRequest request : requestList) {
            request.setTag(this);
            mRequestQueue.add(request);
        }
    }

    public void addRequest(final AlternatePriorityRequest request) {
        request.setTag(this);
        mRequestQueue.add(request);
    }

    public void addRequest(final EmptyRequest emptyRequest) {
        // Always fails with a NullPointerException.
        throw null;
    }

    public void cancelRequest() {
        synchronized (mRequestQueue) {
            // The queue's monitor is held while the pending list is walked and entries are removed
            // through the iterator; each entry is cast to PrioritizedRequest, and entries tagged
            // by other loaders stay in place.
            for (final Iterator it = mRequestQueue.pending.iterator(); it.hasNext(); ) {
                final PrioritizedRequest request = (PrioritizedRequest) it.next();
                if (!request.getTag().equals(this)) continue;
                mRequestQueue.cancelAsync(request);
                it.remove();
            }
            // Sent requests of this loader are cancelled too, and only they leave the shared
            // active count.
            mRequestQueue.cancelSent(this);
        }
    }

    public void destroyRequest() {
        mRequestQueue.stack.requestQueue.stop();
    }

    /**
     * Volley's NoConnectionError is a NetworkError, so it also maps to NO_CONNECTION; any other
     * type, or null, falls through to FAILURE.
     */
    public NTRequestResult onRequestError(final VolleyError volleyError) {
        if (volleyError instanceof NetworkError) {
            return NTRequestResult.NO_CONNECTION;
        } else if (volleyError instanceof TimeoutError) {
            return NTRequestResult.TIMEOUT;
        } else {
            return NTRequestResult.FAILURE;
        }
    }

    public NTRequestResult onRequestCancel() {
        return NTRequestResult.CANCEL;
    }

    /**
     * A cancelled result changes neither the backoff nor the listener. Every other result applies
     * one interval rule, and then the listener gets success only for SUCCESS and failure for
     * everything else, including TIMEOUT and NO_CONNECTION.
     */
    public synchronized void onEndMapRequest(final NTRequestResult result) {
        // キャンセルの場合は何もしない.
        if (result == NTRequestResult.CANCEL) {
            return;
        }
        // 実行間隔計算.
        switch (result) {
            case SUCCESS:
                calcSuccessInterval();
                break;
            case TIMEOUT:
                calcTimeoutInterval();
                break;
            case NO_CONNECTION:
                calcNoConnectionInterval();
                break;
            case FAILURE:
                calcFailureInterval();
                break;
            default:
                break;
        }
        // リスナー通知.
        final NTOnMapRequestResultListener listener = mOnRequestResultListener;
        if (listener != null) {
            if (result == NTRequestResult.SUCCESS) {
                listener.onRequestSuccess();
            } else {
                listener.onRequestFailure();
            }
        }
    }

    /**
     * Example: after a timeout at time T the interval is 10000, so this returns false until
     * T+10000 ms.
     */
    public synchronized boolean checkRequestable() {
        // 失敗時刻が未設定ならtrue.
        if (mLastFailureTime == DEFAULT_FAILURE_TIME) {
            return true;
        }
        // 最低実行間隔が経過していたらtrue.
        final long interval = mRequestInterval;
        return interval <= System.currentTimeMillis() - mLastFailureTime;
    }

    private void resetFailureCounters() {
        mFailureCount = 0;
        mLastFailureTime = DEFAULT_FAILURE_TIME;
        mRequestInterval = DEFAULT_INTERVAL;
    }

    /**
     * Runs under the lock held by onEndMapRequest. A success inside the current wait leaves the
     * backoff as it is; only a success after the wait has passed clears the count, the time and
     * the interval.
     */
    private void calcSuccessInterval() {
        // 前回の結果から最低経過時間が過ぎていたらリセット.
        if (mRequestInterval <= System.currentTimeMillis() - mLastFailureTime) {
            resetFailureCounters();
        }
    }

    /**
     * A failure that arrives before the current wait has passed is ignored completely. Example:
     * from the reset state the first failure gives count 1 and a 1000 base, so the wait is 1000 to
     * 1999 ms. A second counted failure adds 4000 to 7999, and a third adds 9000 to 17999, until
     * the total is capped at 240000.
     */
    private synchronized void calcFailureInterval() {
        final long currentTime = System.currentTimeMillis();
        // 前回の結果から最低経過時間が経っているなら、連続失敗回数を加算.
        if (mRequestInterval <= currentTime - mLastFailureTime) {
            mFailureCount++;
            mLastFailureTime = currentTime;
        } else {
            return;
        }
        // Once the wait has reached the cap, the count still goes up but the interval stays the
        // same.
        final long curInterval = mRequestInterval;
        if (curInterval >= FAILURE_INTERVAL_MAX) {
            return;
        }
        final long addBaseInterval = mFailureCount * mFailureCount * 1000;
        // Adds a random part of the base, so each step falls between the base and just under twice
        // the base.
        final long addInterval = addBaseInterval + (long) (Math.random() * addBaseInterval);
        // インターバルを加算.
        mRequestInterval = curInterval + addInterval;
        if (mRequestInterval > FAILURE_INTERVAL_MAX) {
            mRequestInterval = FAILURE_INTERVAL_MAX;
        }
    }

    /**
     * Sets a fixed 10000 ms wait whatever the wait was before and leaves the failure count alone;
     * as with failures, a timeout inside the current wait is ignored.
     */
    private synchronized void calcTimeoutInterval() {
        final long currentTime = System.currentTimeMillis();
        // 前回の結果から最低経過時間が経っているなら、直前の通信時刻を更新してインターバルを設定.
        if (mRequestInterval <= currentTime - mLastFailureTime) {
            mLastFailureTime = currentTime;
            mRequestInterval = TIMEOUT_INTERVAL;
        }
    }

    /**
     * Follows the same rule as calcTimeoutInterval, but with a 2000 ms wait.
     */
    private synchronized void calcNoConnectionInterval() {
        final long currentTime = System.currentTimeMillis();
        // 前回の結果から最低経過時間が経っているなら、直前の通信時刻を更新してインターバルを設定.
        if (mRequestInterval <= currentTime - mLastFailureTime) {
            mLastFailureTime = currentTime;
            mRequestInterval = FAILURE_INTERVAL_MIN;
        }
    }

    /**
     * 通信結果を取得するためのリスナーを設定.
     */
    public void setOnMapRequestResultListener(final NTOnMapRequestResultListener listener) {
        mOnRequestResultListener = listener;
    }

    /**
     * 通信結果を取得するためのリスナーをクリア.
     */
    public void clearOnMapRequestResultListener() {
        mOnRequestResultListener = null;
    }

    /**
     * 通信結果.
     */
    public enum NTRequestResult {
        /** 成功. */
        SUCCESS,
        /** 失敗. */
        FAILURE,
        /** ネットワーク未接続. */
        NO_CONNECTION,
        /** 期限切れ. */
        TIMEOUT,
        /** キャンセル. */
        CANCEL

    }
}
