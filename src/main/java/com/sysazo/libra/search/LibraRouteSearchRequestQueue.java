/*
 * Entry point for route search requests. add() gives each request this queue, a cover flag and an
 * increasing sequence number, records it in mCurrentRequests and puts it on a priority queue that
 * one dispatcher thread drains. Requests leave the tracked set through finish() and post their
 * start callback through started(). destroy() stops the dispatcher and empties both collections
 * under a write lock, after which add and cancelAll do nothing.
 */
package com.sysazo.libra.search;

import com.sysazo.libra.core.LibraContext;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 経路検索のリクエストを行うためのクラス.
 * 登録されたリクエストは1つのスレッドで1件ずつ処理されます。
 */
public final class LibraRouteSearchRequestQueue {

    /** request filter. */
    public interface RequestFilter {
        /**
         * Returns true for requests that should be canceled; it is called while mCurrentRequests
         * is locked.
         */
        boolean apply(AbsLibraRouteSearchRequest request);
    }

    /** 実行中のリクエスト. */
    private final Set<AbsLibraRouteSearchRequest> mCurrentRequests = new HashSet<>();
    private final PriorityBlockingQueue<AbsLibraRouteSearchRequest> mQueue = new PriorityBlockingQueue<>();
    private final LibraRouteSearchDelivery mDelivery;
    /**
     * Starts at zero, so the first request gets sequence 1.
     */
    private AtomicInteger mSequenceGenerator;
    private LibraRouteSearchDispatcher mDispatcher;
    /**
     * Guards mIsDestroyed: isDestroyed reads it under the read lock and destroy() sets it under
     * the write lock.
     */
    private final ReentrantReadWriteLock mDestroyLock = new ReentrantReadWriteLock();
    private boolean mIsDestroyed;
    private LibraContext mContext;

    /**
     * Creates a new request queue and starts processing.
     */
    public LibraRouteSearchRequestQueue(LibraContext context) {
        mDelivery = new LibraRouteSearchDelivery();
        mSequenceGenerator = new AtomicInteger();
        mContext = context;
        // start() runs last because the dispatcher is built with mContext, which must be set by
        // then.
        start();
    }

    /**
     * リクエストを登録します.
     *
     * @return 登録したリクエスト
     */
    public AbsLibraRouteSearchRequest add(AbsLibraRouteSearchRequest request) {
        return add(request, false);
    }

    /**
     * リクエストを登録します.
     *
     * @return 登録したリクエスト
     */
    public AbsLibraRouteSearchRequest add(AbsLibraRouteSearchRequest request, boolean isPreferCovered) {
        if (isDestroyed()) {
            // After destroy nothing is queued and the caller gets null instead of the request.
            return null;
        }
        request.setRouteSearchRequestQueue(this);
        request.setRequestFilterCovered(isPreferCovered);
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        // The sequence is set before the request becomes visible to the dispatcher through mQueue.
        request.setSequence(getSequenceNumber());
        mQueue.add(request);
        return request;
    }

    /**
     * Cancels all requests in this queue for which the given filter applies.
     *
     * @param filter The filtering function to use
     */
    public void cancelAll(RequestFilter filter) {
        if (isDestroyed()) {
            return;
        }
        synchronized (mCurrentRequests) {
            for (AbsLibraRouteSearchRequest request : mCurrentRequests) {
                // Requests added with isPreferCovered true are never canceled through cancelAll,
                // whatever the filter returns.
                if (request.isRequestFilterCovered()) {
                    continue;
                }
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    /**
     * Cancels all requests in this queue with the given tag. Tag may not be <code>null</code>.
     */
    public void cancelAll(final Object tag) {
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        cancelAll(new RequestFilter() {
            @Override
            public boolean apply(AbsLibraRouteSearchRequest request) {
                // Tags are compared by identity, so an equal but different object does not match.
                return request.getTag() == tag;
            }
        });
    }

    private int getSequenceNumber() {
        return mSequenceGenerator.incrementAndGet();
    }

    private boolean isDestroyed() {
        mDestroyLock.readLock().lock();
        try {
            return mIsDestroyed;
        } finally {
            mDestroyLock.readLock().unlock();
        }
    }

    /**
     * インスタンスを廃棄します.
     */
    public void destroy() {
        mDestroyLock.writeLock().lock();
        try {
            mIsDestroyed = true;
            // mContext is nulled only after the flag is set, so a later start() returns early
            // instead of building a dispatcher with a null context.
            stop();
            synchronized (mCurrentRequests) {
                mCurrentRequests.clear();
            }
            mQueue.clear();
            mContext = null;
        } finally {
            mDestroyLock.writeLock().unlock();
        }
    }

    /**
     * Completes the request (regardless of success or failure).
     */
    public void finish(AbsLibraRouteSearchRequest request) {
        // Remove from the set of requests currently being processed.
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
    }

    /**
     * Starts the dispatcher in this queue.
     */
    public void start() {
        // Any running dispatcher is quit first, so repeated calls replace it rather than adding a
        // second thread.
        stop();
        if (isDestroyed()) {
            return;
        }
        mDispatcher = new LibraRouteSearchDispatcher(mContext, mQueue, mDelivery);
        mDispatcher.start();
    }

    public void started(AbsLibraRouteSearchRequest request) {
        // Start callbacks use the same main-thread delivery as responses.
        mDelivery.postStarted(request);
    }

    /**
     * Stops the dispatcher.
     */
    public void stop() {
        if (mDispatcher != null) {
            mDispatcher.quit();
        }
        mDispatcher = null;
    }
}
