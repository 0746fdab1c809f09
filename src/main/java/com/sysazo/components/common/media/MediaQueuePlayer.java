/*
 * Plays queued MediaItems one file at a time on a single MediaPlayer, using each item's priority
 * to decide whether a queued item waits, replaces the item being played, or is dropped. A
 * PlaybackThread loop holds this player's monitor while it calls advanceQueue, which picks the
 * current item and prunes the queue, and then playNextData, which prepares and starts the next
 * file of that item. MediaPlayer calls onCompletion, which marks the player idle, reports a
 * finished item and wakes the thread. onError and cancelAll stop playback and report every pending
 * item as cancelled. The public fields queue, currentItem, dataIndex, dataCount, idle and
 * queueSize are shared across these paths.
 */
package com.sysazo.components.common.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import app.util.NtLogger;
import app.util.VibrationPattern;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 再生順を制御するプレイヤー
 */
public final class MediaQueuePlayer
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Pending MediaItems in arrival order; index 0 is taken first when a new current item is
     * needed.
     */
    public final LinkedList queue;
    public MediaItem currentItem;
    /**
     * Index of the file of currentItem being played; -1 means the item has not started, and a
     * value at or past dataCount means all its files are done.
     */
    public int dataIndex;
    /**
     * Number of files in currentItem, copied from getDataSize when the item becomes current; 0
     * when there is no current item.
     */
    public int dataCount;
    public PlaybackThread playbackThread;
    /**
     * Queue length recorded at the end of the last advanceQueue; PlaybackThread compares it with
     * the live size to notice added items.
     */
    public int queueSize;
    /**
     * True when no file is playing and the thread should start the next one; set by advanceQueue,
     * onCompletion and failed starts, cleared by playNextData and cancelAll.
     */
    public boolean idle;
    public PlaybackListener playbackListener;

    public final Context context;
    public final MediaPlayer mediaPlayer;
    /**
     * Turned on by the constructor only when the app holds the VIBRATE permission.
     */
    public boolean vibrationEnabled = false;
    /**
     * Passed to setVolume for both channels in the constructor.
     */
    public float volume = 1.0f;
    /**
     * When not null, applied to each file before prepare; null leaves the player's default
     * attributes.
     */
    public AudioAttributes audioAttributes = null;

    public MediaQueuePlayer(Context context) {
        queue = new LinkedList();
        dataIndex = -1;
        dataCount = 0;
        playbackThread = null;
        queueSize = 0;
        idle = false;
        playbackListener = null;

        this.context = context;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setVolume(volume, volume);
        // This instance receives completion and error callbacks, and these drive the queue forward
        // or cancel it.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        if (PackageManager.PERMISSION_GRANTED
                == context.getPackageManager().checkPermission(
                "android.permission.VIBRATE", context.getPackageName())) {
            vibrationEnabled = true;
        }
    }

    /**
     * Caller must hold the player's monitor, as PlaybackThread does. When a new item becomes
     * current it sets idle with dataIndex -1, so the next playNextData starts that item from its
     * first file; when the current item is exhausted and nothing replaces it, the item is released
     * and playbackListener.onFinish is called.
     */
    public static void advanceQueue(MediaQueuePlayer player) {
        LinkedList queue = player.queue;
        // Set whenever currentItem changes, meaning playback must restart from the new item's
        // first file.
        boolean bMkIdle = false;

        if (0 < queue.size()) {
            // Only this first-item path reports onStart to playbackListener; taking the next item
            // after a finished one does not.
            if (null == player.currentItem) {
                bMkIdle = true;
                player.currentItem = (MediaItem) queue.remove(0);
                if (null != player.playbackListener) {
                    player.playbackListener.onStart();
                }
            } else if (player.dataIndex >= player.dataCount) {
                bMkIdle = true;
                player.releaseCurrent();
                player.currentItem = (MediaItem) queue.remove(0);
            }
        }

        MediaItem itemAt;
        // Each remaining queued item is compared with the current one; i is adjusted inside the
        // loop because entries are removed during the scan.
        for (int i = 0; i < queue.size(); i++) {
            itemAt = (MediaItem) queue.get(i);

            MediaPriority curPrio = player.currentItem.getPriority();
            MediaPriority newPrio = itemAt.getPriority();
            int action = ACTION_SKIP;
            // SKIP_ALL makes the queued item replace the current one, PRESERVE leaves it waiting,
            // SKIP drops it. For example, with a NORMAL item playing, a queued FORCE, FORCE_LOW or
            // NORMAL item replaces it, a WAIT item waits, and a SKIP or SKIP_LOW item is dropped.
            switch (curPrio) {
                case MEDIA_PRIORITY_FORCE:
                    switch (newPrio) {
                        case MEDIA_PRIORITY_FORCE:
                            action = ACTION_SKIP_ALL;
                            break;
                        case MEDIA_PRIORITY_FORCE_LOW:
                        case MEDIA_PRIORITY_NORMAL:
                        case MEDIA_PRIORITY_WAIT:
                            action = ACTION_PRESERVE;
                            break;
                        default:
                            action = ACTION_SKIP;
                            break;
                    }
                    break;
                case MEDIA_PRIORITY_FORCE_LOW:
                    switch (newPrio) {
                        case MEDIA_PRIORITY_FORCE:
                        case MEDIA_PRIORITY_FORCE_LOW:
                            action = ACTION_SKIP_ALL;
                            break;
                        case MEDIA_PRIORITY_NORMAL:
                        case MEDIA_PRIORITY_WAIT:
                            action = ACTION_PRESERVE;
                            break;
                        default:
                            action = ACTION_SKIP;
                            break;
                    }
                    break;
                case MEDIA_PRIORITY_NORMAL:
                    switch (newPrio) {
                        case MEDIA_PRIORITY_FORCE:
                        case MEDIA_PRIORITY_FORCE_LOW:
                        case MEDIA_PRIORITY_NORMAL:
                            action = ACTION_SKIP_ALL;
                            break;
                        case MEDIA_PRIORITY_WAIT:
                            action = ACTION_PRESERVE;
                            break;
                        default:
                            action = ACTION_SKIP;
                            break;
                    }
                    break;
                case MEDIA_PRIORITY_WAIT:
                    switch (newPrio) {
                        case MEDIA_PRIORITY_FORCE:
                        case MEDIA_PRIORITY_FORCE_LOW:
                        case MEDIA_PRIORITY_NORMAL:
                            action = ACTION_SKIP_ALL;
                            break;
                        case MEDIA_PRIORITY_WAIT:
                            action = ACTION_PRESERVE;
                            break;
                        default:
                            action = ACTION_SKIP;
                            break;
                    }
                    break;
                // A SKIP item playing yields to every priority except SKIP_LOW, while a SKIP_LOW
                // item yields to all of them.
                case MEDIA_PRIORITY_SKIP:
                    switch (newPrio) {
                        case MEDIA_PRIORITY_FORCE:
                        case MEDIA_PRIORITY_FORCE_LOW:
                        case MEDIA_PRIORITY_NORMAL:
                        case MEDIA_PRIORITY_WAIT:
                        case MEDIA_PRIORITY_SKIP:
                            action = ACTION_SKIP_ALL;
                            break;
                        default:
                            action = ACTION_SKIP;
                            break;
                    }
                    break;
                case MEDIA_PRIORITY_SKIP_LOW:
                    switch (newPrio) {
                        case MEDIA_PRIORITY_FORCE:
                        case MEDIA_PRIORITY_FORCE_LOW:
                        case MEDIA_PRIORITY_NORMAL:
                        case MEDIA_PRIORITY_WAIT:
                        case MEDIA_PRIORITY_SKIP:
                        case MEDIA_PRIORITY_SKIP_LOW:
                            action = ACTION_SKIP_ALL;
                            break;
                        default:
                            action = ACTION_SKIP;
                            break;
                    }
                    break;
            }

            // 同じ優先度で待機指定がある場合は、再生中のアイテムを中断せずに待たせる
            if (action == ACTION_SKIP_ALL
                    && player.currentItem.getPriority() == itemAt.getPriority()) {
                if (itemAt.isShouldWaitForSamePriority()) {
                    action = ACTION_PRESERVE;
                }
            }

            switch (action) {
                case ACTION_SKIP_ALL:
                    // The replaced current item is told it was skipped before its resources are
                    // closed.
                    if (null != player.currentItem && null != player.currentItem.getListener()) {
                        player.currentItem.getListener().onSkippedPlayMedia(player.currentItem);
                    }
                    player.releaseCurrent();
                    bMkIdle = true;
                    player.currentItem = itemAt;
                    // Removes entries 0 to i: items ahead of the replacing one are dropped with
                    // onSkippedPlayMedia even if they were being preserved, and the replacing item
                    // leaves the queue without a callback. E.g. with a FORCE item playing and the
                    // queue [NORMAL, FORCE], at i=1 both entries leave, the NORMAL one gets
                    // onSkippedPlayMedia, and the FORCE one becomes current.
                    for (int j = 0; j <= i; j++) {
                        MediaItem removedItem = (MediaItem) queue.remove(0);
                        if (null != removedItem && removedItem != itemAt) {
                            if (null != removedItem.getListener()) {
                                removedItem.getListener().onSkippedPlayMedia(removedItem);
                            }
                        }
                    }
                    // After the loop's increment the scan restarts at index 0, so every remaining
                    // item is compared with the new current item.
                    i = -1;
                    break;
                case ACTION_SKIP:
                    MediaItem removedItem = (MediaItem) queue.remove(i);
                    if (null != removedItem) {
                        if (null != removedItem.getListener()) {
                            removedItem.getListener().onSkippedPlayMedia(removedItem);
                        }
                    }
                    // Steps back so that the entry which moved into slot i is examined next.
                    i = i - 1;
                    break;
                case ACTION_PRESERVE:
                default:
                    break;
            }
        }

        // dataCount is read from the new current item here because releaseCurrent zeroed it.
        if (bMkIdle) {
            player.idle = true;
            player.dataIndex = -1;
            player.dataCount = player.currentItem.getDataSize();
            player.stopPlayer();
        } else if (player.dataIndex >= player.dataCount) {
            player.releaseCurrent();
            player.stopPlayer();
            if (null != player.playbackListener) {
                player.playbackListener.onFinish();
            }
        }

        // Recorded so that PlaybackThread calls advanceQueue again only when the queue length
        // changes or the current item runs out.
        player.queueSize = queue.size();
    }

    /**
     * Starts the next file of currentItem and returns true only when MediaPlayer began playing it;
     * the caller must hold the player's monitor. When a file cannot be started it sets idle, and
     * the false result lets the thread loop at once to the following file instead of waiting.
     */
    public static boolean playNextData(MediaQueuePlayer player) {
        boolean bMkRunning = false;
        player.idle = false;

        // advanceQueue sets dataIndex to -1 for a new item, so onStartPlayMedia fires once per
        // item, before its first file.
        if (-1 == player.dataIndex) {
            if (null != player.currentItem && null != player.currentItem.getListener()) {
                player.currentItem.getListener().onStartPlayMedia(player.currentItem);
            }
        }

        player.dataIndex = player.dataIndex + 1;
        // Past the last file nothing is played and idle stays false; dataIndex then reaches
        // dataCount, which makes the thread call advanceQueue next.
        if (player.dataIndex < player.dataCount) {
            MediaItem item = player.currentItem;
            if (null != item) {
                MediaFileData data = item.getData(player.dataIndex);
                MediaEventListener listener = item.getListener();
                if (null != data && null != listener) {
                    // Reported before preparing, so it fires even for a file that then fails to
                    // start.
                    listener.onStartPlayMediaFile(data);
                }

                bMkRunning = false;
                MediaPlayer mp = player.mediaPlayer;

                // The player is reset before every file because MediaPlayer accepts setDataSource
                // only in its idle state.
                mp.reset();
                if (null == data) {
                    player.skipInvalidData();
                } else {
                    try {
                        mp.setDataSource(data.fileDescriptor, data.offset, data.length);
                        mp.setLooping(false);
                        if (null != player.audioAttributes) {
                            mp.setAudioAttributes(player.audioAttributes);
                        }
                        // prepare is synchronous, so the playback thread waits here, still holding
                        // the player's monitor, until the file is ready.
                        mp.prepare();
                        mp.start();
                        bMkRunning = true;
                    } catch (Exception e) {
                        player.skipInvalidData();
                    }
                }

                if (!bMkRunning) {
                    player.idle = true;
                } else {
                    // Vibration is tied to the item's first file only, so later files of the same
                    // item do not vibrate again.
                    if (player.vibrationEnabled && 0 == player.dataIndex) {
                        if (VibrationPattern.VIBRATION_NONE != item.getVibrationPattern()) {
                            NtLogger.vibrate(player.context, item.getVibrationPattern());
                        }
                    }
                }
            }
        }

        return bMkRunning;
    }

    /**
     * Outcomes of comparing a queued item's priority with the current item's in advanceQueue.
     */
    private static final int ACTION_SKIP_ALL = 1;
    private static final int ACTION_PRESERVE = 2;
    private static final int ACTION_SKIP = 3;

    /**
     * Closes the current item's resources and resets the counters to -1 and 0, the state that
     * advanceQueue and playNextData treat as having no item.
     */
    public final void releaseCurrent() {
        if (null != currentItem) {
            currentItem.closePlayMedia();
            currentItem = null;
        }
        dataIndex = -1;
        dataCount = 0;
    }

    /**
     * Called when the file at dataIndex could not be played; it may move dataIndex one extra step
     * so that playNextData's next increment also passes over the following file. E.g. with
     * dataIndex 1 and dataCount 4, a matching ID at index 2 sets dataIndex to 2, and the next call
     * plays index 3.
     */
    public final void skipInvalidData() {
        MediaItem item = currentItem;
        // Ensures that a following file exists before its ID is looked up.
        if (dataIndex < dataCount - 1) {
            // 次のデータが特定のIDであればそれも飛ばす
            if (-2097150720 == item.getDataId(dataIndex + 1)) {
                dataIndex++;
            }
        }
    }

    /**
     * プレイヤーを初期状態にし、リクエストされている音声をキャンセルする
     */
    public final void cancelAll() {
        synchronized (this) {
            // Playback stops first, then the current item and every queued item receive
            // onCancelledPlayMedia before the queue is emptied and the current item closed.
            stopPlayer();
            MediaItem item;

            if (null != currentItem && null != currentItem.getListener()) {
                currentItem.getListener().onCancelledPlayMedia(currentItem);
            }

            Iterator i = queue.iterator();
            while (i.hasNext()) {
                item = (MediaItem) i.next();
                if (null != item && null != item.getListener()) {
                    item.getListener().onCancelledPlayMedia(item);
                }
            }
            queue.clear();
            queueSize = 0;
            idle = false;
            releaseCurrent();
            // Sets stopRequested and wakes the thread so that its loop ends; notify requires
            // holding the thread's monitor. The field is then cleared, and the stopped thread does
            // not resume playback.
            if (null != playbackThread) {
                synchronized (playbackThread) {
                    try {
                        if (null != playbackThread) {
                            synchronized (playbackThread) {
                                playbackThread.stopRequested = true;
                                try {
                                    playbackThread.notify();
                                } catch (Exception e) {
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    playbackThread = null;
                }
            }
        }
    }

    /**
     * Stops and resets only while something is playing; otherwise the MediaPlayer is left as it
     * is.
     */
    public final void stopPlayer() {
        MediaPlayer mp = mediaPlayer;
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
                mp.reset();
            }
        }
    }

    /**
     * Called by MediaPlayer when a file ends; it marks the player idle and wakes PlaybackThread so
     * that the next file can start.
     */
    @Override
    public final void onCompletion(MediaPlayer player) {
        synchronized (this) {
            idle = true;
            // True for the last file: with dataCount 3, dataIndex 2 qualifies. onFinishedPlayMedia
            // and releaseCurrent happen here only when the item has a listener; otherwise the item
            // is closed later by advanceQueue.
            if (dataIndex >= dataCount - 1) {
                if (null != currentItem && null != currentItem.getListener()) {
                    MediaEventListener listener = currentItem.getListener();
                    listener.onFinishedPlayMedia(currentItem);
                    releaseCurrent();
                }
            }
            // The notify wakes the thread waiting in PlaybackThread.run; if it throws, all items
            // are cancelled.
            if (null != playbackThread) {
                synchronized (playbackThread) {
                    try {
                        if (null != playbackThread) {
                            playbackThread.notify();
                        }
                    } catch (Exception e) {
                        cancelAll();
                    }
                }
            }
        }
    }

    /**
     * Any playback error cancels the current and queued items; returning true tells MediaPlayer
     * the error was handled, so onCompletion is not called after it.
     */
    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        cancelAll();
        return true;
    }
}
