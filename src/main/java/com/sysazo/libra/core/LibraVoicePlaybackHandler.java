package com.sysazo.libra.core;

import android.content.Context;
import android.media.AudioManager;

import com.sysazo.components.common.media.MediaEventListener;
import com.sysazo.components.common.media.MediaFileData;
import com.sysazo.components.common.media.MediaItem;
import com.sysazo.components.common.media.MediaQueuePlayer;
import com.sysazo.components.common.media.MediaType;
import com.sysazo.components.common.media.PlaybackListener;
import com.sysazo.components.common.media.PlaybackThread;
import com.sysazo.components.texttospeech.ChangeLanguageResult;
import com.sysazo.components.texttospeech.Language;
import com.sysazo.components.texttospeech.TtsController;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;
import com.sysazo.libra.setting.LibraSettingListener;
import com.sysazo.libra.setting.LibraVoicePlaybackDynamicSetting;
import com.sysazo.libra.setting.LibraVoicePlaybackStarterSetting;
import com.sysazo.libra.util.LibraLog;

import java.util.Iterator;
import java.util.List;

import app.util.NtLogger;
import app.util.VibrationPattern;

/**
 * 音声再生ハンドラ. Queues media on one {@link MediaQueuePlayer}, whose playback thread plays the
 * files one after another by priority, and reports playback events to the listener.
 */
public final class LibraVoicePlaybackHandler implements LibraSettingListener, PlaybackListener {
    private static final String TAG = LibraLog.GetLogTag(LibraVoicePlaybackHandler.class);

    /**
     * 音声再生イベントリスナ.
     */
    public interface OnVoicePlaybackEventListener {
        void onCancelledPlayMedia(MediaItem playMedia);

        void onSkippedPlayMedia(MediaItem playMedia);

        void onStartedPlayMedia(MediaItem playMedia);

        void onFinishedPlayMedia(MediaItem item);

        void onCompletedChangeStaticDatabaseLanguage(LibraGuideLanguage guideLanguage);

        void onFailedChangeStaticDatabaseLanguage(LibraGuideLanguage guideLanguage, int errorCode);

        void onStartedPlayMediaFile(MediaFileData playMediaFile);
    }

    private final Context mContext;
    private final MediaQueuePlayer mPlayer;
    private final AudioManager mAudioManager;
    private OnVoicePlaybackEventListener mListener;
    private LibraVoicePlaybackStarterSetting mStarterSetting = new LibraVoicePlaybackStarterSetting();
    private LibraVoicePlaybackDynamicSetting mDynamicSetting = new LibraVoicePlaybackDynamicSetting();
    private volatile LibraGuideLanguage mGuideLanguage;

    /**
     * Given to queued media that carry no listener of their own, so their events reach
     * {@link OnVoicePlaybackEventListener}.
     */
    private final MediaEventListener mMediaEventListener = new MediaEventListener() {
        @Override
        public void onStartPlayMedia(MediaItem item) {
            final OnVoicePlaybackEventListener listener = mListener;
            if (listener != null) {
                listener.onStartedPlayMedia(item);
            }
        }

        @Override
        public void onFinishedPlayMedia(MediaItem item) {
            final OnVoicePlaybackEventListener listener = mListener;
            if (listener != null) {
                listener.onFinishedPlayMedia(item);
            }
        }

        @Override
        public void onCancelledPlayMedia(MediaItem item) {
            final OnVoicePlaybackEventListener listener = mListener;
            if (listener != null) {
                listener.onCancelledPlayMedia(item);
            }
        }

        @Override
        public void onSkippedPlayMedia(MediaItem item) {
            final OnVoicePlaybackEventListener listener = mListener;
            if (listener != null) {
                listener.onSkippedPlayMedia(item);
            }
        }

        @Override
        public void onStartPlayMediaFile(MediaFileData data) {
            final OnVoicePlaybackEventListener listener = mListener;
            if (listener != null) {
                listener.onStartedPlayMediaFile(data);
            }
        }
    };

    /**
     * The guide language starts as the one the text-to-speech database was opened with (JA_JP if
     * it is not initialized).
     *
     * @param context アプリケーションコンテキスト
     */
    public LibraVoicePlaybackHandler(Context context) {
        mContext = context;
        mPlayer = new MediaQueuePlayer(context);
        mPlayer.playbackListener = this;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        final Language language = TtsController.instance.getLastLanguage();
        mGuideLanguage = (language == null) ? LibraGuideLanguage.JA_JP : LibraGuideLanguage.toLibraGuideLanguage(language);
    }

    public void setListener(OnVoicePlaybackEventListener listener) {
        mListener = listener;
    }

    public LibraGuideLanguage getGuideLanguage() {
        return mGuideLanguage;
    }

    /**
     * メディアリストを再生キューに追加.
     *
     * @param list  再生するメディア
     * @param clear true の場合、同じ種別の再生待ちメディアを取り消してから追加する
     */
    public void playMediaList(List<? extends MediaItem> list, boolean clear) {
        if (list == null || list.isEmpty()) {
            return;
        }
        synchronized (mPlayer) {
            if (clear) {
                for (final MediaItem item : list) {
                    cancelQueued(item.getType());
                }
            }
            for (final MediaItem item : list) {
                if (item.getListener() == null) {
                    item.setListener(mMediaEventListener);
                }
                mPlayer.queue.add(item);
            }
            startPlaybackThread();
        }
    }

    /**
     * 振動パターンを再生. Does nothing without the VIBRATE permission.
     */
    public void playVibration(VibrationPattern pattern) {
        if (pattern == null || pattern == VibrationPattern.VIBRATION_NONE || !mPlayer.vibrationEnabled) {
            return;
        }
        NtLogger.vibrate(mContext, pattern);
    }

    /**
     * 指定種別のメディア再生を停止. The current media of that type is stopped and the queued ones
     * are dropped; each is reported as cancelled.
     */
    public void stopPlayMedia(MediaType type) {
        synchronized (mPlayer) {
            cancelQueued(type);
            final MediaItem current = mPlayer.currentItem;
            if (current != null && current.getType() == type) {
                mPlayer.stopPlayer();
                if (current.getListener() != null) {
                    current.getListener().onCancelledPlayMedia(current);
                }
                mPlayer.releaseCurrent();
                mPlayer.idle = true;
                final PlaybackThread thread = mPlayer.playbackThread;
                if (thread != null) {
                    synchronized (thread) {
                        thread.notify();
                    }
                }
            }
        }
    }

    /**
     * 読み上げ用静的DBの言語を変更. The result comes back on the main thread through the listener.
     */
    public void changeStaticDatabaseLanguage(final LibraGuideLanguage language) {
        TtsController.instance.changeLanguage(language.toNTTtsLanguage(), (ttsLanguage, result) -> {
            final OnVoicePlaybackEventListener listener = mListener;
            if (result == ChangeLanguageResult.ChangeSuccess) {
                mGuideLanguage = language;
                if (listener != null) {
                    listener.onCompletedChangeStaticDatabaseLanguage(language);
                }
            } else if (listener != null) {
                listener.onFailedChangeStaticDatabaseLanguage(language, toErrorCode(result));
            }
        });
    }

    public void destroy() {
        mPlayer.cancelAll();
        mPlayer.mediaPlayer.release();
        abandonAudioFocus();
        mListener = null;
    }

    /**
     * Called by the player when it starts playing after being idle.
     */
    @Override
    public void onStart() {
        if (mDynamicSetting.isAudioFocusEnabled()) {
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        }
    }

    /**
     * Called by the player when the queue has been played out.
     */
    @Override
    public void onFinish() {
        abandonAudioFocus();
    }

    @Override
    public void onUpdateDynamicSetting(AbsLibraDynamicSetting newSettings) {
        mDynamicSetting = new LibraVoicePlaybackDynamicSetting((LibraVoicePlaybackDynamicSetting) newSettings);
        synchronized (mPlayer) {
            // The amplification scales the volume, and the player takes at most 1.
            final float volume = Math.min(1f, mDynamicSetting.getVolume() * mDynamicSetting.getVoiceDataVolumeAmplification());
            mPlayer.volume = volume;
            mPlayer.mediaPlayer.setVolume(volume, volume);
            mPlayer.audioAttributes = mDynamicSetting.getAudioAttributes();
        }
        if (!mDynamicSetting.isAudioFocusEnabled()) {
            abandonAudioFocus();
        }
    }

    @Override
    public void onUpdateStarterSetting(AbsLibraStarterSetting newSettings) {
        mStarterSetting = new LibraVoicePlaybackStarterSetting((LibraVoicePlaybackStarterSetting) newSettings);
    }

    @Override
    public AbsLibraDynamicSetting getCurrentDynamicSetting() {
        return new LibraVoicePlaybackDynamicSetting(mDynamicSetting);
    }

    @Override
    public AbsLibraStarterSetting getRegisterStarterSetting() {
        return new LibraVoicePlaybackStarterSetting(mStarterSetting);
    }

    /**
     * Caller holds the player lock.
     */
    private void cancelQueued(final MediaType type) {
        final Iterator<?> iterator = mPlayer.queue.iterator();
        while (iterator.hasNext()) {
            final MediaItem item = (MediaItem) iterator.next();
            if (item.getType() == type) {
                iterator.remove();
                if (item.getListener() != null) {
                    item.getListener().onCancelledPlayMedia(item);
                }
            }
        }
    }

    /**
     * Caller holds the player lock. Starts the playback thread once, or wakes it.
     */
    private void startPlaybackThread() {
        PlaybackThread thread = mPlayer.playbackThread;
        if (thread == null || !thread.isAlive() && thread.getState() != Thread.State.NEW) {
            thread = new PlaybackThread(mPlayer);
            mPlayer.playbackThread = thread;
            thread.start();
        } else {
            synchronized (thread) {
                thread.notify();
            }
        }
    }

    private void abandonAudioFocus() {
        mAudioManager.abandonAudioFocus(null);
    }

    private static int toErrorCode(final ChangeLanguageResult result) {
        switch (result) {
            case ChangeFailedUninitialized:
                return LibraResultCode.UNINITIALIZED;
            case ChangeFailedDbConnectError:
                return LibraResultCode.DB_CONNECT_ERROR;
            case ChangeFailedSaveDb:
                return LibraResultCode.FILE_SAVE_ERROR;
            case ChangeFailedHttp:
            case ChangeFailedServerErrorInterval:
                return LibraResultCode.CONNECT_SERVER_ERROR;
            case ChangeFailedOtherTaskConnecting:
                return LibraResultCode.RUNNING;
            case ChangeTaskCanceled:
                return LibraResultCode.USER_CONTROL;
            default:
                return LibraResultCode.UNKNOWN;
        }
    }
}
