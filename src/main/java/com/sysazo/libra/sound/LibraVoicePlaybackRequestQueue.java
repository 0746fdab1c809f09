/*
 * Keeps voice playback requests for one LibraContext and hands them to a background dispatcher.
 * add wraps the text and listener in a request, records it in mCurrentRequests and pushes it onto
 * mQueue. start builds the dispatcher and gives it mQueue together with mContext and mDelivery,
 * and finish drops a request from the tracked set. The cancel methods cancel tracked requests and
 * ask the context's playback handler to stop media. destroy holds the write lock of mDestroyLock
 * while setting a flag, and after it add, both cancel methods and start return early; isDestroyed
 * reads that flag under the read lock.
 */
package com.sysazo.libra.sound;

import com.sysazo.components.common.media.MediaType;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.exception.LibraServiceInvalidException;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 再生リクエストを保持するキュー.
 */
public final class LibraVoicePlaybackRequestQueue {

    /**
     * 現在の再生リクエスト一覧.
     */
    private final Set<LibraVoicePlaybackRequest> mCurrentRequests
            = new HashSet<LibraVoicePlaybackRequest>();

    /**
     * 未実行の再生リクエストを保持するキュー.
     */
    private final PriorityBlockingQueue<LibraVoicePlaybackRequest> mQueue
            = new PriorityBlockingQueue<LibraVoicePlaybackRequest>();

    /**
     * 実行用dispatcher.
     */
    private LibraVoicePlaybackDispatcher mDispatcher;

    /**
     * 実行結果通知用delivery.
     */
    private final LibraVoicePlaybackDelivery mDelivery = new LibraVoicePlaybackDelivery();

    /**
     * コンテキスト.
     */
    private LibraContext mContext;

    /**
     * 終了フラグ.
     */
    private boolean mIsDestroyed;

    /**
     * 終了ロック用ReadWriteLock.
     */
    private final ReentrantReadWriteLock mDestroyLock = new ReentrantReadWriteLock();

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     */
    public LibraVoicePlaybackRequestQueue(LibraContext context) {
        mContext = context;
        // The dispatcher is started at construction, so the queue is live as soon as it is built;
        // start may be called again later and replaces the dispatcher.
        start();
    }

    /**
     * 終了判定.
     */
    private boolean isDestroyed() {
        mDestroyLock.readLock().lock();
        try {
            return mIsDestroyed;
        } finally {
            mDestroyLock.readLock().unlock();
        }
    }

    /**
     * 再生リクエストをキューに追加.
     *
     * @param textVoice 追加するリクエストデータ
     * @param listener  リスナー
     */
    public LibraVoicePlaybackRequest add(LibraTextVoice textVoice
            , LibraVoicePlaybackRequestListener listener) {
        if (isDestroyed()) {
            // Once destroyed, no request is made and callers get null instead, so they must check
            // the result.
            return null;
        }
        final LibraVoicePlaybackRequest voiceRequest = new LibraVoicePlaybackRequest(textVoice
                , listener);
        // The request keeps a reference back to this queue; its entry in mCurrentRequests is
        // removed by finish or by destroy's clear.
        voiceRequest.setPlayVoiceRequestQueue(this);
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(voiceRequest);
        }
        // mQueue orders requests by their natural ordering, the order they were created here.
        mQueue.add(voiceRequest);
        return voiceRequest;
    }

    /**
     * キューに登録されたリクエストを全て停止する.
     */
    public void cancelAll() {
        if (isDestroyed()) {
            return;
        }
        synchronized (mCurrentRequests) {
            // Only requests still in mCurrentRequests are cancelled, not those already passed to
            // finish; holding the set's lock makes add and finish wait until the loop ends.
            for (LibraVoicePlaybackRequest request : mCurrentRequests) {
                request.cancel();
            }
        }
        try {
            // Stop is requested for both media types even when no request was tracked; if the
            // first call throws LibraServiceInvalidException, the second is skipped and the
            // exception is swallowed.
            mContext.getVoicePlaybackHandler().stopPlayMedia(MediaType.MEDIA_TYPE_VOICE_CONTROL);
            mContext.getVoicePlaybackHandler().stopPlayMedia(MediaType.MEDIA_TYPE_NONE);
        } catch (LibraServiceInvalidException ignore) {
        }
    }

    /**
     * 指定メディアタイプのリクエストを停止する.
     *
     * @param mediaType メディアタイプ
     */
    public void cancelMediaType(MediaType mediaType) {
        if (isDestroyed()) {
            return;
        }
        synchronized (mCurrentRequests) {
            for (LibraVoicePlaybackRequest request : mCurrentRequests) {
                // Types are compared by identity, so only requests with exactly this constant are
                // cancelled and the rest are left alone.
                if (request.getMediaType() == mediaType) {
                    request.cancel();
                }
            }
        }
        try {
            mContext.getVoicePlaybackHandler().stopPlayMedia(mediaType);
        } catch (LibraServiceInvalidException ignore) {
        }
    }

    /**
     * 破棄.
     */
    public void destroy() {
        mDestroyLock.writeLock().lock();
        try {
            // The flag is set while the write lock is held, so concurrent isDestroyed calls wait
            // until teardown finishes and then see true.
            mIsDestroyed = true;
            stop();
            mCurrentRequests.clear();
            mQueue.clear();
            // The context is dropped only after stop, and start returns on the flag before it
            // would use the null context.
            mContext = null;
        } finally {
            mDestroyLock.writeLock().unlock();
        }
    }

    /**
     * キューから削除.
     *
     * @param playVoiceRequest 削除するリクエスト
     */
    public void finish(LibraVoicePlaybackRequest playVoiceRequest) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(playVoiceRequest);
        }
    }

    /**
     * キュー開始.
     */
    public void start() {
        // 既存のdispatcherを停止してから開始する.
        stop();

        // stop runs before this check, so even on a destroyed queue start still quits any existing
        // dispatcher. Without that earlier stop, a second dispatcher would be built on the same
        // mQueue while the first was never quit.
        if (isDestroyed()) {
            return;
        }
        mDispatcher = new LibraVoicePlaybackDispatcher(mContext, mQueue, mDelivery);
        mDispatcher.start();
    }

    /**
     * キュー停止.
     */
    public void stop() {
        if (mDispatcher != null) {
            mDispatcher.quit();
        }
        // Cleared even when already null, so repeated stop calls do nothing further.
        mDispatcher = null;
    }
}
