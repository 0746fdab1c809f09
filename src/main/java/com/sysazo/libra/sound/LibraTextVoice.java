/*
 * Holds up to eight text phrases for speech, built through Builder, and turns them into one
 * playable media item. synthesize asks the shared TtsController to synthesize only the phrases it
 * has not cached yet. It tracks the outstanding phrases in one shared list and reports at most one
 * outcome to the listener on the main thread: success once all finish, or the first failure.
 * isSynthesized and getPlayMedia read the controller's cache, not state kept here. Builder
 * collects phrases, priority, media type, vibration and speaker into Parameter, and build applies
 * the speaker id; the constructor copies the phrase list, so a built voice stays fixed.
 */
package com.sysazo.libra.sound;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.common.media.MediaItem;
import com.sysazo.components.common.media.MediaPriority;
import com.sysazo.components.texttospeech.NTTtsParameter;
import com.sysazo.components.texttospeech.SynthesizeListener;
import com.sysazo.components.texttospeech.SynthesizeResult;
import com.sysazo.components.texttospeech.TtsController;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.util.LibraLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * テキスト音声レスポンスクラスを表します。
 *
 * @see LibraTextVoice.Builder
 */
public final class LibraTextVoice {

    /**
     * 音声合成完了時に呼ばれるリスナー
     */
    public interface LibraSynthesizeListener {
        /**
         * 音声合成が成功した時に通知されます。
         * {@link LibraTextVoice#synthesize(LibraSynthesizeListener)} または連続して
         * {@link LibraTextVoice#synthesize(LibraSynthesizeListener)}
         * が実行された場合に呼ばれます。
         * 音声の再生とは関係は無く、音声データの合成が完了すると呼ばれます。
         */
        void onSuccessSynthesise();

        /**
         * 音声データの合成に失敗した時に通知されます。
         *
         * @param errorCode エラーコード
         */
        void onFailedSynthesise(int errorCode);
    }

    private static final String TAG = LibraLog.GetLogTag(LibraTextVoice.class);

    /**
     * Limit on phrases per voice; addTtsParameter throws once the list already holds this many, so
     * the ninth addText fails.
     */
    private static final int MAX_PHRASE_COUNT = 8;

    private final com.sysazo.components.common.media.MediaType mMediaType;
    private final List<NTTtsParameter> mTtsParameterList;
    private final app.util.VibrationPattern mPattern;
    private final MediaPriority mPriority;
    private final Context mContext;
    /**
     * Bound to the main looper, so every listener callback from synthesize, whether posted here
     * directly or through runOnUiThread, runs on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Serializes synthesize calls on this instance while requests are issued; it is released once
     * all requests are handed to the controller, not when synthesis finishes.
     */
    private final ReentrantLock mSynthesizeLock = new ReentrantLock();
    private final TtsController mTtsController = TtsController.instance;

    /**
     * Called only by Builder.build. The phrase list is copied into an unmodifiable list, so
     * phrases added to the builder afterwards do not reach this voice. Media type and vibration
     * pattern must be non-null, because their getters are called here.
     */
    private LibraTextVoice(Parameter parameter) {
        mContext = parameter.mContext;
        mMediaType = parameter.mMediaType.getType();
        mPriority = convertMediaPriority(parameter.mPriority);
        mTtsParameterList = Collections.unmodifiableList(new ArrayList<>(parameter.mTtsParameterList));
        mPattern = parameter.mVibrationPattern.getPattern();
    }

    /**
     * Maps the builder's priority 1 to 5 onto the media priorities in ascending order. Any other
     * value, including the default 0 when setPriority is never called, gives SKIP_LOW; for
     * example, setPriority(3) yields NORMAL and setPriority(9) yields SKIP_LOW.
     */
    private static MediaPriority convertMediaPriority(int priority) {
        switch (priority) {
            case 0x01:
                return MediaPriority.MEDIA_PRIORITY_SKIP;
            case 0x02:
                return MediaPriority.MEDIA_PRIORITY_WAIT;
            case 0x03:
                return MediaPriority.MEDIA_PRIORITY_NORMAL;
            case 0x04:
                return MediaPriority.MEDIA_PRIORITY_FORCE_LOW;
            case 0x05:
                return MediaPriority.MEDIA_PRIORITY_FORCE;
            default:
                return MediaPriority.MEDIA_PRIORITY_SKIP_LOW;
        }
    }

    /**
     * Depends on the declaration order of SynthesizeResult: ordinals 1 to 7 map to specific result
     * codes, while ordinal 0 and any ordinal above 7 return UNKNOWN. Reordering or inserting
     * constants in that enum changes which code is reported here.
     */
    private static int convertVoiceSynthesizeError(SynthesizeResult failedResult) {
        // 合成エラー種別の定義順で結果コードへ変換する
        switch (failedResult.ordinal()) {
            case 1:
                return LibraResultCode.UNDEFINED_URL;
            case 2:
                return LibraResultCode.CONNECTION_ERROR;
            case 3:
                return LibraResultCode.CONNECT_CLIENT_ERROR;
            case 4:
                return LibraResultCode.BAD_PARAMETER;
            case 5:
                return LibraResultCode.CONNECT_SERVER_ERROR;
            case 6:
                return LibraResultCode.UNINITIALIZED;
            case 7:
                return LibraResultCode.UNSUPPORTED_LANGUAGE;
            default:
                return LibraResultCode.UNKNOWN;
        }
    }

    /**
     * Returns a new mutable list, in phrase order, of the phrases the controller has not cached
     * yet. synthesize uses it as the shared set of outstanding phrases, so it must be a fresh list
     * on every call.
     */
    private List<NTTtsParameter> createSynthesizeParameterList() {
        List<NTTtsParameter> list = new ArrayList<>();
        for (NTTtsParameter ttsParameter : mTtsParameterList) {
            if (mTtsController.isCached(ttsParameter, false)) {
                continue;
            }
            list.add(ttsParameter);
        }
        return list;
    }

    /**
     * UIスレッド上で実行.
     *
     * @param r 実行対象の runnable.
     */
    private void runOnUiThread(Runnable r) {
        // Runs the task inline when the caller is already the main looper's thread, so a callback
        // arriving there reaches the listener before this method returns; other threads post it.
        if (Thread.currentThread() != mHandler.getLooper().getThread()) {
            mHandler.post(r);
        } else {
            r.run();
        }
    }

    /**
     * メディアタイプ取得
     *
     * @return メディアタイプ
     */
    public com.sysazo.components.common.media.MediaType getMediaType() {
        return mMediaType;
    }

    /**
     * Collects cached audio for every phrase in order and wraps the texts and data in a
     * LibraVoicePlaybackData. If any phrase has no cached data or an empty array, it returns null
     * instead of a partial item, so it only yields media once isSynthesized would be true.
     */
    public MediaItem getPlayMedia() {
        int phraseCount = mTtsParameterList.size();
        List<String> contentList = new ArrayList<>(phraseCount);
        List<byte[]> dataList = new ArrayList<>(phraseCount);
        for (int i = 0; i < phraseCount; i++) {
            NTTtsParameter param = mTtsParameterList.get(i);
            byte[] dataItem = mTtsController.getCachedData(param);
            if (dataItem == null || dataItem.length <= 0) {
                return null;
            }
            contentList.add(param.getText());
            dataList.add(dataItem);
        }

        return new LibraVoicePlaybackData(mContext, mMediaType, mPriority, mPattern, contentList, dataList);
    }

    /**
     * テキスト音声データが全て合成済みか判定します。
     *
     * @return true: テキスト音声データが全て合成済み／false: 合成未完了又は合成に失敗しているテキストが存在<br>
     */
    public boolean isSynthesized() {
        // Passes the same false second argument to isCached as createSynthesizeParameterList, so
        // both methods agree on which phrases count as done.
        for (NTTtsParameter ttsParameter : mTtsParameterList) {
            if (!mTtsController.isCached(ttsParameter, false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 音声データの合成を開始します。<br>
     * {@link #synthesize(LibraSynthesizeListener)}を実行すると非同期に
     * 音声データを合成します。<br>
     * 合成に要する時間はテキストの数に依存するため、合成が完了するまで
     * 時間がかかることに注意してください。
     * 合成完了後、以下のいずれかが呼び出されます。
     * [成功] {@link LibraSynthesizeListener#onSuccessSynthesise()}
     * [失敗] {@link LibraSynthesizeListener#onFailedSynthesise(int)}
     *
     * @param listener 音声合成完了リスナー
     * @see Builder#addText(String)
     * @see Builder#addText(String, NTGeoLocation, NTDatum)
     * @see Builder#setPriority(int)
     * @see Builder#setVibrationPatter(VibrationPattern)
     */
    public void synthesize(final LibraSynthesizeListener listener) {
        final List<NTTtsParameter> synthesizingList;
        // The lock is taken before the initialization check and released in finally, which also
        // covers the early returns below.
        mSynthesizeLock.lock();
        try {
            // An uninitialized controller fails at once; the callback is posted rather than
            // called, so the listener never runs inside this call on this path.
            if (!mTtsController.isInitialized()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailedSynthesise(LibraResultCode.UNINITIALIZED);
                    }
                });
                return;
            }

            // [合成パラメータ]実行時の合成カウントを表す値（listener#onFailedSynthesize#synthesizingListキャプチャ対象用）
            synthesizingList = createSynthesizeParameterList();
            // Every phrase is already cached, so success is posted without contacting the
            // controller.
            if (synthesizingList.isEmpty()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccessSynthesise();
                    }
                });
                return;
            }

            // Phrases are requested in the voice's own order. The contains check holds the list's
            // monitor because callbacks may modify the list concurrently; once a failure has
            // cleared it, every remaining phrase is skipped and never requested.
            for (NTTtsParameter ntTtsParameter : mTtsParameterList) {
                synchronized (synthesizingList) {
                    if (!synthesizingList.contains(ntTtsParameter)) {
                        continue;
                    }
                }

                // Each phrase gets its own callback, and all of them share synthesizingList. Only
                // the change from non-empty to empty, made under the monitor by the first failure
                // or the last success, notifies the listener, so at most one outcome is reported.
                mTtsController.synthesize(ntTtsParameter, new SynthesizeListener() {
                    @Override
                    public void onFailedSynthesize(final NTTtsParameter ntTtsParameter,
                                                   final SynthesizeResult failedResult) {
                        // Example with three phrases: if the second fails, the list is cleared and
                        // onFailedSynthesise fires once; later callbacks for the first or third
                        // find the list empty and return.
                        synchronized (synthesizingList) {
                            if (synthesizingList.isEmpty()) {
                                return; // 失敗イベントの多重発行防止
                            }
                            synthesizingList.clear();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailedSynthesise(convertVoiceSynthesizeError(failedResult));
                            }
                        });
                    }

                    @Override
                    public void onFinishedSynthesize(final NTTtsParameter ntTtsParameter) {
                        // Example with phrases A and B outstanding: finishing A leaves [B] and
                        // returns; finishing B then empties the list and success is reported.
                        synchronized (synthesizingList) {
                            if (synthesizingList.isEmpty()) {
                                return; // 既に失敗している
                            }
                            synthesizingList.remove(ntTtsParameter);
                            if (!synthesizingList.isEmpty()) {
                                return;
                            }
                        }
                        // 成功の場合のみリストは空になり通知される
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccessSynthesise();
                            }
                        });
                    }
                });
            }
        } finally {
            mSynthesizeLock.unlock();
        }
    }

    /**
     * 音声メディアデータ種別
     */
    public enum MediaType {
        /**
         * 指定なし
         */
        NONE(com.sysazo.components.common.media.MediaType.MEDIA_TYPE_NONE),
        /**
         * 音声制御
         */
        VOICE_CONTROL(com.sysazo.components.common.media.MediaType.MEDIA_TYPE_VOICE_CONTROL);

        private final com.sysazo.components.common.media.MediaType mType;

        MediaType(com.sysazo.components.common.media.MediaType type) {
            this.mType = type;
        }

        /**
         * Read by LibraTextVoice's constructor, so only the component type reaches the media
         * layer.
         */
        public com.sysazo.components.common.media.MediaType getType() {
            return mType;
        }
    }

    /**
     * バイブレーションパターン
     */
    public enum VibrationPattern {
        /** 指定なし */
        NONE(app.util.VibrationPattern.VIBRATION_NONE),
        /** 1回 */
        SINGLE(app.util.VibrationPattern.VIBRATION_PATTERN_4),
        /** 2回 */
        TWICE(app.util.VibrationPattern.VIBRATION_PATTERN_3),
        /** 3回 */
        THREE_TIMES(app.util.VibrationPattern.VIBRATION_PATTERN_2),
        /** 4回 */
        FOUR_TIMES(app.util.VibrationPattern.VIBRATION_PATTERN_1);

        private final app.util.VibrationPattern mPattern;

        VibrationPattern(app.util.VibrationPattern pattern) {
            this.mPattern = pattern;
        }

        /**
         * Read in the constructor. The component pattern numbers run opposite to the counts, with
         * SINGLE mapped to pattern 4 and FOUR_TIMES to pattern 1.
         */
        public app.util.VibrationPattern getPattern() {
            return mPattern;
        }
    }

    /**
     * Mutable holder filled by Builder and read once by the constructor; its private constructor
     * means only code inside LibraTextVoice creates it. The defaults give media type NONE,
     * priority 0 (mapped to SKIP_LOW) and no vibration.
     */
    public static class Parameter {
        private final List<NTTtsParameter> mTtsParameterList = new ArrayList<>(MAX_PHRASE_COUNT);
        private Context mContext;
        private MediaType mMediaType = MediaType.NONE;
        private int mPriority = 0;
        private VibrationPattern mVibrationPattern = VibrationPattern.NONE;

        private Parameter() {
        }
    }

    /**
     * {@link LibraTextVoice}を構築するためのヘルパークラスです。<br>
     * 音声フレーズ（再生および再生前まで保持できる音声メディアデータの最小単位）は
     * 最大{@value #MAX_PHRASE_COUNT}個の文字列で生成できます。
     */
    public static class Builder {
        private final Parameter mParameter = new Parameter();
        /**
         * Kept in the builder rather than on each phrase and applied to all phrases in build, so
         * it covers phrases added before or after this setter.
         */
        private int mSpeakerId = 0;

        /**
         * コンストラクタ
         *
         * @param context コンテキスト
         * @param text    テキスト
         */
        public Builder(Context context, String text) {
            mParameter.mContext = context;
            // The required first phrase goes through the same validation and limit as later
            // addText calls, so a built voice always has at least one phrase.
            addText(text);
        }

        /**
         * コンストラクタ
         *
         * @param context    コンテキスト
         * @param text       テキスト
         * @param geoLocaton 位置情報
         * @param datum      測地系
         */
        public Builder(Context context,
                       String text,
                       NTGeoLocation geoLocaton,
                       NTDatum datum) {
            mParameter.mContext = context;
            addText(text, geoLocaton, datum);
        }

        /**
         * テキスト音声の登録.<br>
         * 複数回実行によるテキストの追加が可能です。<br>
         * テキストは{@link #MAX_PHRASE_COUNT}個まで追加可能です。
         *
         * @param text テキスト
         * @return Builderオブジェクト
         */
        public Builder addText(String text) {
            validParameter(text, null);
            NTTtsParameter param = new NTTtsParameter(text, null);
            addTtsParameter(param);
            return this;
        }

        /**
         * テキスト音声の登録. <br>
         * 複数回実行によるテキストの追加が可能です。<br>
         * テキストは{@link #MAX_PHRASE_COUNT}個まで追加可能です。
         *
         * @param text       テキスト
         * @param geoLocaton 位置情報
         * @param datum      測地系
         * @return Builderオブジェクト
         */
        public Builder addText(String text,
                               NTGeoLocation geoLocaton,
                               NTDatum datum) {
            validParameter(text, geoLocaton);
            // Only the TOKYO datum converts the location to WGS before storing it; any other
            // datum, including null, stores the location as given.
            if (datum == NTDatum.TOKYO) {
                addTtsParameter(new NTTtsParameter(text, NTLocationUtil.changedLocationWGS(geoLocaton)));
            } else {
                addTtsParameter(new NTTtsParameter(text, geoLocaton));
            }
            return this;
        }

        /**
         * 音声再生メディアデータの種別を設定します。
         *
         * @param mediaType 再生データ種別
         * @return Builderオブジェクト
         */
        public Builder setMediaTpe(MediaType mediaType) {
            // A null value is accepted here and only fails later, when build reaches the
            // constructor's getType call.
            mParameter.mMediaType = mediaType;
            return this;
        }

        /**
         * メディア優先度.<br>
         * 引数は1〜5のいずれかを指定し、それ以外の場合は最低優先度のスキップが適用される。<br>
         *
         * @param priority メディア優先度
         * @return Builderオブジェクト
         */
        public Builder setPriority(int priority) {
            mParameter.mPriority = priority;
            return this;
        }

        /**
         * 話者IDの設定
         *
         * @param speakerId 話者ID
         * @return Builderオブジェクト
         */
        public Builder setSpeakerId(final int speakerId) {
            this.mSpeakerId = speakerId;
            return this;
        }

        /**
         * バイブレーション再生メディアデータの設定/再生するバイブレーションパターンを指定します。
         *
         * @param pattern バイブレーションパターン
         * @return Builderオブジェクト
         */
        public Builder setVibrationPatter(VibrationPattern pattern) {
            mParameter.mVibrationPattern = pattern;
            return this;
        }

        /**
         * テキスト音声の構築.<br>
         * 構築後のデータは不変。<br>
         *
         * @return テキスト音声オブジェクト
         */
        public LibraTextVoice build() {
            // Each build takes fresh parameter objects, so a later build leaves the speaker id of
            // voices already built unchanged.
            for (int i = 0; i < mParameter.mTtsParameterList.size(); i++) {
                // The replacement is written back into the builder's list, so a later addText
                // still counts these phrases against the limit of eight.
                NTTtsParameter ttsParameter = mParameter.mTtsParameterList.get(i);
                ttsParameter = new NTTtsParameter(ttsParameter.getText(), ttsParameter.getLocationWGS());
                ttsParameter.setSpeaker(mSpeakerId);
                mParameter.mTtsParameterList.set(i, ttsParameter);
            }
            return new LibraTextVoice(mParameter);
        }

        private void addTtsParameter(NTTtsParameter param) {
            // The check runs before adding, so lists of size 0 through 7 accept the new phrase and
            // a list of size 8 throws IllegalStateException.
            if (mParameter.mTtsParameterList.size() == MAX_PHRASE_COUNT) {
                throw new IllegalStateException("Text that can be added exceeds the limit.");
            }
            mParameter.mTtsParameterList.add(param);
        }

        private void validParameter(String text, NTGeoLocation geoLocation) {
            // TextUtils.isEmpty is true for null as well as for an empty string, so both are
            // rejected; a null location passes, while a non-null one must report existValue.
            if (TextUtils.isEmpty(text)) {
                throw new IllegalStateException("Text size zero.");
            }
            if (geoLocation != null && !geoLocation.existValue()) {
                throw new IllegalStateException("Invalid geolocation.");
            }
        }
    }
}
