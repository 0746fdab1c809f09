/*
 * Turns guidance phrase data, where each phrase is an array of integer sound keys, into playable
 * media items. createMediaGuides first filters the phrases by the shared static filterFlags,
 * dropping some phrases or stripping specific keys. It then builds one NTPlayMediaGuide per phrase
 * that still has keys. Each item queues its keys in dataList when constructed and maps the
 * phrase's numeric priority and vibration type to enums. getData later resolves each queued key to
 * a file segment through the NTMediaLoader. The static key-array and enum helpers are also used by
 * NTPlayMediaGuideTts.
 */
package com.sysazo.components.navi.navigation;

import android.content.res.AssetFileDescriptor;

import com.sysazo.components.routesearch.guidance.NTMediaLoader;

import java.util.ArrayList;
import java.util.Arrays;

import com.sysazo.components.common.media.MediaFileData;
import com.sysazo.components.common.media.MediaItem;
import com.sysazo.components.common.media.MediaPriority;
import com.sysazo.components.common.media.MediaType;
import app.guide.VoiceCue;
import app.util.VibrationPattern;

public class NTPlayMediaGuide extends MediaItem {

    /**
     * Assigned at the end of the two-argument constructor and read by getData; it stays null after
     * the no-argument constructor or after the early return for empty keys.
     */
    public NTMediaLoader mediaLoader = null;
    /**
     * Shared by every instance and read at construction time and by the TTS helpers; with 1, keys
     * and texts are used unchanged.
     */
    public static int voiceType = 1;
    /**
     * Bit set read once per createMediaGuides or createTtsGuides call. 0x01 drops phrases that
     * contain the first START sound id, 0x02 strips two keys from phrases holding every ARRIVAL
     * sound id, and 0x04 strips one key from phrases whose keys equal the ARRIVAL_INDOOR ids
     * exactly. With 0, every phrase passes unchanged.
     */
    public static int filterFlags = 0;

    /**
     * Leaves every field at its default; the TTS subclass uses it and fills dataList itself.
     */
    public NTPlayMediaGuide() {
    }

    /** 標準音声の到着案内のキー. */
    static final int ARRIVAL_KEY = -2113928448;
    /** 標準音声の目的地付近の案内文. */
    static final String DESTINATION_NEAR_PHRASE = "目的地付近です。";

    /**
     * 音声種別ごとの到着案内のキー. この版が持つのは標準音声(種別 1)だけなので、どの種別も標準のキーになる.
     */
    static int arrivalKeyFor(final int voiceType) {
        return ARRIVAL_KEY;
    }

    /**
     * 音声種別ごとの目的地付近の案内文. この版が持つのは標準音声の文だけ.
     */
    static String destinationNearPhraseFor(final int voiceType) {
        return DESTINATION_NEAR_PHRASE;
    }

    /**
     * 案内文がどの音声種別の目的地付近の案内文か. 1〜6 の種別を調べ、該当しなければ 0.
     */
    static int voiceTypeOfPhrase(final String phrase) {
        // destinationNearPhraseFor returns the same text for every type, so the loop stops at type
        // 1 for "目的地付近です。" and returns 0 for any other text, null included.
        for (int type = 1; type <= 6; type++) {
            if (destinationNearPhraseFor(type).equals(phrase)) {
                return type;
            }
        }
        return 0;
    }

    /**
     * 指定の値を含んでいるかどうか.
     *
     * @param array 配列.
     * @param value 指定の値.
     * @return 含まれていれば true、含まれていなければ false.
     */
    public static boolean contains(final int[] array, final int value) {
        // Linear scan that returns on the first match, so duplicates in array make no difference.
        for (final int v : array) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * 配列にすべての値を含んでいるかどうか.
     *
     * @param array  配列.
     * @param values 配列にすべて含んでいるか.
     * @return すべての値を含んでいれば true、含まれていなければ false.
     */
    public static boolean containsAll(final int[] array, final int... values) {
        // An empty array or an empty value list both give false, so a call with no values is never
        // true. Duplicated values are each checked, e.g. containsAll({3}, 3, 3) is true.
        if (array.length == 0 || values.length == 0) {
            return false;
        }
        for (int value : values) {
            if (!contains(array, value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 案内行列作成.
     *
     * @param mediaLoader 媒体ローダ.
     * @param phrases     案内データリスト.
     * @return PlayMediaのリスト.
     */
    public static ArrayList<MediaItem> createMediaGuides(final NTMediaLoader mediaLoader, final PhraseData[] phrases) {
        // Only the first element is checked for usable keys; later elements may still have null or
        // empty keys and are handled below.
        boolean validKeys = phrases != null
                && phrases.length > 0
                && phrases[0] != null
                && phrases[0].getKeys() != null
                && phrases[0].getKeys().length > 0;
        if (!validKeys) {
            return null;
        }

        // The phrase objects passed in are modified in place when keys are removed, so the
        // caller's array sees the shortened key arrays afterwards.
        ArrayList<PhraseData> filtered = new ArrayList<>();
        int flags = filterFlags;
        for (PhraseData phrase : phrases) {
            // Phrases without keys skip all filtering and are kept here, but the second loop
            // creates no item for them.
            if (phrase.keys == null) {
                filtered.add(phrase);
                continue;
            }
            if ((flags & 0x01) != 0 && contains(phrase.keys, VoiceCue.START.soundIds[0])) {
                continue;
            }
            // The arrival and indoor-arrival checks are exclusive: when bit 0x02 matches, bit 0x04
            // is not tested for that phrase. The arrival test needs all ARRIVAL ids present in any
            // order, while the indoor test needs an exact, same-order match.
            if ((flags & 0x02) != 0 && containsAll(phrase.keys, VoiceCue.ARRIVAL.soundIds)) {
                phrase.keys = removeKeys(phrase.keys, -2113927936, -2113927935);
                filtered.add(phrase);
            } else if ((flags & 0x04) != 0
                    && Arrays.equals(phrase.keys, VoiceCue.ARRIVAL_INDOOR.soundIds)) {
                phrase.keys = removeKeys(phrase.keys, -2113927168);
                filtered.add(phrase);
            } else {
                filtered.add(phrase);
            }
        }
        // filtered is empty only when bit 0x01 dropped every phrase.
        PhraseData[] result = filtered.isEmpty() ? null : filtered.toArray(new PhraseData[filtered.size()]);

        if (result == null || result.length == 0) {
            return null;
        }

        // Unlike createTtsGuides, this can return an empty list rather than null when no phrase
        // still has keys, e.g. after removeKeys emptied them all.
        ArrayList<MediaItem> ret = new ArrayList<>();
        for (PhraseData phrase : result) {
            int[] phraseKeys = phrase.getKeys();
            NTPlayMediaGuide playMediaGuide = (phraseKeys == null || phraseKeys.length == 0)
                    ? null
                    : new NTPlayMediaGuide(mediaLoader, phrase);
            if (playMediaGuide != null) {
                ret.add(playMediaGuide);
            }
        }
        return ret;
    }

    /**
     * 優先度変換
     *
     * @param priority 優先度
     * @return 優先度
     */
    public static MediaPriority toMediaPriority(final int priority) {
        // Priorities 0 to 3 map to FORCE, FORCE_LOW, NORMAL and WAIT; any other value, such as -1
        // or 4, falls back to SKIP_LOW.
        MediaPriority ret = MediaPriority.MEDIA_PRIORITY_SKIP_LOW;
        switch (priority) {
            case 0:
                ret = MediaPriority.MEDIA_PRIORITY_FORCE;
                break;
            case 1:
                ret = MediaPriority.MEDIA_PRIORITY_FORCE_LOW;
                break;
            case 2:
                ret = MediaPriority.MEDIA_PRIORITY_NORMAL;
                break;
            case 3:
                ret = MediaPriority.MEDIA_PRIORITY_WAIT;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * 振動種別変換
     *
     * @param vibType 振動種別
     * @return 振動種別
     */
    public static VibrationPattern toVibrationPattern(final int vibType) {
        // Types 0 to 3 map to patterns 1 to 4, one higher than the input; any other value gives
        // VIBRATION_NONE.
        VibrationPattern type = VibrationPattern.VIBRATION_NONE;
        switch (vibType) {
            case 0:
                type = VibrationPattern.VIBRATION_PATTERN_1;
                break;
            case 1:
                type = VibrationPattern.VIBRATION_PATTERN_2;
                break;
            case 2:
                type = VibrationPattern.VIBRATION_PATTERN_3;
                break;
            case 3:
                type = VibrationPattern.VIBRATION_PATTERN_4;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * 指定のキーを削除する.
     *
     * @param src  対象の配列.
     * @param keys 指定の値の配列.
     * @return int[] 指定の値を除いた配列.
     */
    public static int[] removeKeys(final int[] src, final int... keys) {
        // Empty input returns the same array instance, not a copy; otherwise a new array is always
        // built, even when no key matched.
        if (src.length == 0 || keys.length == 0) {
            return src;
        }
        ArrayList<Integer> list = new ArrayList<>();
        for (int key : src) {
            list.add(key);
        }
        for (int key : keys) {
            // The Integer cast selects List.remove(Object), so the value is not taken as an index
            // and each listed value removes only its first occurrence; e.g. src {5, 7, 5} with key
            // 5 gives {7, 5}.
            list.remove((Integer) key);
        }
        Object[] array = list.toArray();
        int[] newIds = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            newIds[i] = (int) array[i];
        }
        return newIds;
    }

    /**
     * 再生するデータを取得する.
     *
     * @param index 個別のID.
     * @return 再生するデータ.
     */
    @Override
    public MediaFileData getData(final int index) {
        // dataList holds the Integer keys queued by the constructor; an index past the end yields
        // null instead of an exception.
        if (index >= getDataSize()) {
            return null;
        }

        // The loader's descriptor is reduced to file descriptor, start offset and declared length,
        // so the player reads just that segment of the underlying file; a key the loader cannot
        // resolve gives null.
        final AssetFileDescriptor mediaData = mediaLoader.getVoiceData((Integer) dataList.get(index));
        return mediaData != null
                ? new MediaFileData(mediaData.getFileDescriptor(), mediaData.getStartOffset(), mediaData.getDeclaredLength())
                : null;
    }

    /**
     * 再生するデータ個別の識別のIDを取得する.
     *
     * @param index 個別のID.
     * @return IDを返す.取得できない場合は -1 を返す
     */
    @Override
    public int getDataId(final int index) {
        if (index >= getDataSize()) {
            return -1;
        }
        return (Integer) dataList.get(index);
    }

    /**
     * コンストラクタ.
     *
     * @param mediaLoader 媒体ローダ.
     * @param phrase      案内データ.
     */
    public NTPlayMediaGuide(final NTMediaLoader mediaLoader, final PhraseData phrase) {
        // With no keys the constructor returns before setting priority, vibration, type and
        // loader; createMediaGuides never reaches this case because it checks the keys first.
        int[] keys = phrase.getKeys();
        if (keys == null || keys.length == 0) {
            return;
        }

        priority = toMediaPriority(phrase.getPriority());
        vibPattern = toVibrationPattern(phrase.getVibPattern());

        // Keys are queued in input order, so playback follows the phrase order; e.g. keys {-1, k1,
        // k2} queue {k1, k2}. arrivalKeyFor returns ARRIVAL_KEY for every type, so the voice-type
        // branch below queues the same value either way.
        for (final int key : keys) {
            // 識別データは再生しない
            if (key == -1) {
                continue;
            }
            // When voiceType is not 1, only the arrival key is replaced by that voice's key; every
            // other key is queued unchanged.
            dataList.add(voiceType == 1 || key != ARRIVAL_KEY
                    ? key
                    : arrivalKeyFor(voiceType));
        }
        this.mediaLoader = mediaLoader;
        type = MediaType.MEDIA_TYPE_GUIDANCE;
    }

    @Override
    public void closePlayMedia() {
        // TTS不使用なので処理なし
    }

    /**
     * keys is reassigned by createMediaGuides through direct field access, so getKeys returns the
     * filtered array afterwards.
     */
    public static class PhraseData {

        private int priority;
        private int vibPattern;
        private int[] keys;
        private int[] phraseTypes;

        public PhraseData(final int priority, final int vibPattern, final int[] phraseTypes, final int[] keys) {
            this.priority = priority;
            this.vibPattern = vibPattern;
            this.phraseTypes = phraseTypes;
            this.keys = keys;
        }

        public int[] getKeys() {
            return keys;
        }

        public int[] getPhraseTypes() {
            return phraseTypes;
        }

        public int getPriority() {
            return priority;
        }

        public int getVibPattern() {
            return vibPattern;
        }
    }
}
