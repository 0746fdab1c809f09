/*
 * Runs the playback loop for one MediaQueuePlayer: under the player's monitor it advances the
 * queue when needed and starts the next file when idle. It then sleeps until notified, and setting
 * stopRequested ends the loop.
 */
package com.sysazo.components.common.media;

/**
 * プレイヤーの再生を制御するスレッド
 */
public final class PlaybackThread extends Thread implements Runnable {

    public final MediaQueuePlayer player;
    public boolean stopRequested = false;

    public PlaybackThread(MediaQueuePlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        boolean wait = true;
        boolean busy = false;
        while (!stopRequested) {
            synchronized (player) {
                int size = player.queue.size();
                if (size != player.queueSize || player.dataIndex >= player.dataCount) {
                    MediaQueuePlayer.advanceQueue(player);
                }
                if (player.idle) {
                    wait = MediaQueuePlayer.playNextData(player);
                } else {
                    wait = true;
                }
                busy = !player.idle;
            }

            synchronized (this) {
                // Skips the wait when the player was busy but is now idle, meaning a completion
                // arrived between the two blocks.
                if (wait && !stopRequested && !(busy && player.idle)) {
                    try {
                        wait();
                    } catch (Exception e) {
                        player.playbackThread = null;
                    }
                }
            }
        }
    }
}
