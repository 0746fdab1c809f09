package com.sysazo.libra.sound;

import android.os.Process;

import com.sysazo.libra.core.LibraContext;

import java.util.concurrent.BlockingQueue;

/**
 * Single background thread that takes playback requests one at a time from the shared queue,
 * runs them (synthesis, then queuing on the player) and posts each response through the delivery.
 */
class LibraVoicePlaybackDispatcher extends Thread {

    private final BlockingQueue<LibraVoicePlaybackRequest> mQueue;
    private final LibraVoicePlaybackDelivery mDelivery;
    private final LibraContext mContext;
    private volatile boolean mQuit = false;

    public LibraVoicePlaybackDispatcher(LibraContext context,
                                        BlockingQueue<LibraVoicePlaybackRequest> queue,
                                        LibraVoicePlaybackDelivery delivery) {
        mContext = context;
        mQueue = queue;
        mDelivery = delivery;
    }

    public void quit() {
        // Set before interrupting so the interrupted take() is recognized as a quit.
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            LibraVoicePlaybackRequest request;
            try {
                request = mQueue.take();
            } catch (InterruptedException e) {
                if (mQuit) {
                    return;
                }
                continue;
            }

            // A request canceled while waiting in the queue is finished without being run.
            if (request.isCanceled()) {
                request.finish();
                continue;
            }

            final LibraVoicePlaybackResponse response = request.performRequest(mContext);
            // A null response (cancelled, or the service is gone) is finished without delivery.
            if (response == null) {
                request.finish();
            } else {
                mDelivery.postResponse(request, response);
            }
        }
    }
}
