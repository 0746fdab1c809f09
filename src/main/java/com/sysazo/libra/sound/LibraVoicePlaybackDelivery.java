/*
 * Hands playback outcomes to the main thread. postResponse wraps the request and response in a
 * runnable and posts it through a main-looper Handler. On the main thread, the runnable picks the
 * listener callback and then releases the request from its queue.
 */
package com.sysazo.libra.sound;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 音声再生レスポンスの配信クラス
 */
class LibraVoicePlaybackDelivery {
    private final Executor mResponsePoster;

    public LibraVoicePlaybackDelivery() {
        final Handler handler = new Handler(Looper.getMainLooper());
        mResponsePoster = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    /**
     * Returns at once; delivery happens later on the main thread.
     */
    public void postResponse(LibraVoicePlaybackRequest request, LibraVoicePlaybackResponse response) {
        mResponsePoster.execute(new ResponseDeliveryRunnable(request, response));
    }

    public static class ResponseDeliveryRunnable implements Runnable {
        private final LibraVoicePlaybackRequest mRequest;
        private final LibraVoicePlaybackResponse mResponse;

        public ResponseDeliveryRunnable(LibraVoicePlaybackRequest request,
                                        LibraVoicePlaybackResponse response) {
            mRequest = request;
            mResponse = response;
        }

        @Override
        public void run() {
            // A canceled request gets no callback, yet the finally block still calls finish, so
            // the queue releases the request on every path, including when a listener throws.
            try {
                if (mRequest.isCanceled()) {
                    return;
                }
                if (mResponse.isSuccess()) {
                    mRequest.deliverResponse();
                } else {
                    mRequest.deliverError(mResponse.mErrorCode);
                }
            } finally {
                mRequest.finish();
            }
        }
    }
}
