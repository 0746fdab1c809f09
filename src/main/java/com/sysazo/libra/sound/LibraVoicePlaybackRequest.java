/*
 * Carries one playback request for a LibraTextVoice through its life. compareTo orders requests by
 * creation sequence. performRequest synthesizes any missing phrases, builds the media item and
 * hands it to the service's playback handler; the delivery runnable then calls deliverResponse or
 * deliverError, followed by finish. Cancellation is a volatile flag checked after synthesis and
 * again before delivery. performRequest blocks its thread until synthesis reports, so it has to
 * run off the main thread, where the synthesis callbacks are delivered.
 */
package com.sysazo.libra.sound;

import com.sysazo.components.common.media.MediaItem;
import com.sysazo.components.common.media.MediaType;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.exception.LibraServiceInvalidException;
import com.sysazo.libra.util.LibraLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

import app.util.VibrationPattern;

/**
 * 音声再生リクエストクラス
 */
public final class LibraVoicePlaybackRequest  implements Comparable<LibraVoicePlaybackRequest> {
    private static final String TAG = LibraLog.GetLogTag(LibraVoicePlaybackRequest.class);
    private final LibraTextVoice mVoice;
    private final LibraVoicePlaybackRequestListener mListener;
    private final LibraPlayMediaEventHandler mEventHandler;
    private static final AtomicLong sSequenceGenerator = new AtomicLong();
    /**
     * Taken from a static counter at construction, so numbers increase across all requests in the
     * order they were created.
     */
    private final long mSequence = sSequenceGenerator.getAndIncrement();
    /**
     * Volatile because cancel may be called on a different thread from the ones running
     * performRequest and delivery.
     */
    private volatile boolean mIsCanceled;
    private LibraVoicePlaybackRequestQueue mQueue;
    private LibraVoicePlaybackResponse mResponse;

    @Override
    public final int compareTo(LibraVoicePlaybackRequest another) {
        // Ordered by creation sequence so requests are taken in FIFO order.
        return Long.compare(mSequence, another.mSequence);
    }

    public LibraVoicePlaybackRequest(LibraTextVoice voice,
                                     LibraVoicePlaybackRequestListener listener) {
        mVoice = voice;
        mListener = listener;
        mEventHandler = new LibraPlayMediaEventHandler(voice, listener);
    }

    /**
     * Sets the flag only; playback already handed to the handler is not stopped.
     */
    public final void cancel() {
        mIsCanceled = true;
    }

    public final void deliverError(int errorCode) {
        if (mListener != null) {
            mListener.onFailedVoicePlaybackRequest(mVoice, errorCode);
        }
    }

    public final void deliverResponse() {
        if (mListener != null) {
            mListener.onCompletedVoicePlaybackRequest(mVoice);
        }
    }

    /**
     * Does nothing until setPlayVoiceRequestQueue has supplied a queue.
     */
    public final void finish() {
        if (mQueue != null) {
            mQueue.finish(this);
        }
    }

    /**
     * 音声種別取得
     * @return 音声種別
     */
    public MediaType getMediaType() {
        return mVoice.getMediaType();
    }

    public final boolean isCanceled() {
        return mIsCanceled;
    }

    public final LibraVoicePlaybackResponse performRequest(LibraContext context) {

        //合成未実行の場合、必ず合成実行する
        boolean isSynthesized = mVoice.isSynthesized();

        // The latch turns the asynchronous synthesis into a blocking wait; mResponse, written by
        // the failure callback, is visible here after await returns.
        if (!isSynthesized) {
            final CountDownLatch latch = new CountDownLatch(1);
            mVoice.synthesize(new LibraTextVoice.LibraSynthesizeListener() {
                @Override
                public void onSuccessSynthesise() {
                    latch.countDown();
                }

                @Override
                public void onFailedSynthesise(int errorCode) {
                    mResponse = LibraVoicePlaybackResponse.error(errorCode);
                    latch.countDown();
                }
            });

            try {
                latch.await();
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and the method continues before synthesis has
                // finished; if phrases are still uncached, getPlayMedia returns null and the
                // result is an UNKNOWN error.
                Thread.currentThread().interrupt();
            }
        }

        // A canceled request returns null without playing, even when synthesis succeeded.
        if (isCanceled()) {
            return null;
        }
        if (mResponse != null) {
            return mResponse;
        }

        final MediaItem data = mVoice.getPlayMedia();
        if (data == null) {
            return LibraVoicePlaybackResponse.error(LibraResultCode.UNKNOWN);
        }
        // Attaches the event handler's listener before playback starts.
        data.setListener(mEventHandler.getPlayMediaListener());

        List<MediaItem> dataList = new ArrayList<>();
        dataList.add(data);

        try {
            // Vibration is requested whenever the voice's pattern is anything other than NONE.
            boolean vibratable = data.getVibrationPattern() != VibrationPattern.VIBRATION_NONE;
            context.getVoicePlaybackHandler().playMediaList(dataList, vibratable);
        } catch (LibraServiceInvalidException e) {
            LibraLog.w(TAG, e);
            // An invalid service gives null rather than an error response.
            return null;
        }

        return LibraVoicePlaybackResponse.success();
    }

    public final LibraVoicePlaybackRequest setPlayVoiceRequestQueue(LibraVoicePlaybackRequestQueue queue) {
        mQueue = queue;
        return this;
    }
}
