/*
 * Turns media-guide phrase data into playable guidance items, each holding voice data ids, a
 * playback priority, a vibration pattern and the loader used to fetch audio. Before items are
 * built, the static mediaFlags filter or trim whole phrases, and the static voiceType swaps one
 * key for a voice variant. Both statics are read at build time and are shared by every caller.
 * Players then fetch ids with getDataId and file-backed audio with getData.
 */
package app.guide;

import android.content.res.AssetFileDescriptor;

import com.sysazo.components.navi.navigation.NTPlayMediaGuide;
import com.sysazo.components.routesearch.guidance.NTMediaLoader;

import app.util.VibrationPattern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PathDrawTarget extends com.sysazo.components.common.media.g_2 {
    /** Selects the voice variant used for key -2113928448; 1 keeps the key as it is. */
    public static int voiceType = 1;
    /** Bit flags: 1 drops phrases with the start cue, 2 trims arrival phrases, 4 trims indoor arrival phrases. */
    public static int mediaFlags;
    /**
     * Stays null until buildPhraseList assigns it; getData dereferences it for every in-range
     * index.
     */
    public NTMediaLoader mediaLoader;

    /**
     * Codes 0 to 3 map to the four named priorities; any other value, including negatives, gives
     * SKIP_LOW.
     */
    public static com.sysazo.components.common.media.d_2 toPriority(int value) {
        switch (value) {
            case 0:
                return com.sysazo.components.common.media.d_2.MEDIA_PRIORITY_FORCE;
            case 1:
                return com.sysazo.components.common.media.d_2.MEDIA_PRIORITY_FORCE_LOW;
            case 2:
                return com.sysazo.components.common.media.d_2.MEDIA_PRIORITY_NORMAL;
            case 3:
                return com.sysazo.components.common.media.d_2.MEDIA_PRIORITY_WAIT;
        }
        return com.sysazo.components.common.media.d_2.MEDIA_PRIORITY_SKIP_LOW;
    }

    /**
     * Returns the same array when either argument is empty, otherwise a new one. Each removal
     * value drops only its first match, so keys {5, 7, 5} with removal {5} give {7, 5}. The
     * (Object) cast selects List.remove(Object), not removal by index.
     */
    public static int[] removeDuplicateKeys(int[] keys, int... removal) {
        if (keys.length == 0 || removal.length == 0) {
            return keys;
        }
        List<Integer> list = new ArrayList<>();
        for (int i : keys) list.add(i);
        // Removes the first occurrence of each given key
        for (int i2 : removal) list.remove((Object) i2);
        return list.stream().mapToInt(i -> i).toArray();
    }

    /**
     * Returns null when the input is null or empty, when the first phrase has no keys, or when
     * filtering leaves nothing. Otherwise it returns one PathDrawTarget for each kept phrase that
     * still has keys.
     */
    public static ArrayList buildPhraseList(NTMediaLoader loader, NTPlayMediaGuide.PhraseData[] phraseDataList) {
        if (phraseDataList == null || phraseDataList.length <= 0) {
            return null;
        }
        final NTPlayMediaGuide.PhraseData firstPhraseData = phraseDataList[0];
        final int[] firstKeys = firstPhraseData == null ? null : firstPhraseData.getKeys();
        if (firstKeys == null || firstKeys.length <= 0) {
            return null;
        }

        // Filter phraseData
        ArrayList<NTPlayMediaGuide.PhraseData> keptPhraseDataList = new ArrayList<>();
        final int flags = mediaFlags;
        phraseLoop:
        for (NTPlayMediaGuide.PhraseData phraseData : phraseDataList) {
            // Flag 1 drops any phrase containing the first sound id of the START cue.
            if ((flags & 1) != 0) {
                final int startKey = VoiceCue.START.soundIds[0];
                for (int key : phraseData.keys) {
                    if (key == startKey) {
                        continue phraseLoop;
                    }
                }
            }
            if ((flags & 2) != 0) {
                final int[] keys = phraseData.keys;
                final int[] arrivalKeys = VoiceCue.ARRIVAL.soundIds;
                if (keys.length != 0 && arrivalKeys.length != 0) {
                    // Trim only when every arrival key is present
                    boolean containsAll = true;
                    cueLoop:
                    for (int arrivalKey : arrivalKeys) {
                        for (int key : keys) {
                            if (key == arrivalKey) {
                                continue cueLoop;
                            }
                        }
                        containsAll = false;
                        break;
                    }
                    if (containsAll) {
                        phraseData.keys = removeDuplicateKeys(phraseData.keys, -2113927936, -2113927935);
                        keptPhraseDataList.add(phraseData);
                        continue;
                    }
                }
            }
            // Flag 4 needs an exact, ordered match with the ARRIVAL_INDOOR ids. Trimming rewrites
            // phraseData.keys in place, so the caller's array objects change.
            if ((flags & 4) != 0 && Arrays.equals(phraseData.keys, VoiceCue.ARRIVAL_INDOOR.soundIds)) {
                phraseData.keys = removeDuplicateKeys(phraseData.keys, -2113927168);
                keptPhraseDataList.add(phraseData);
            } else {
                keptPhraseDataList.add(phraseData);
            }
        }

        final NTPlayMediaGuide.PhraseData[] keptPhraseData = keptPhraseDataList.isEmpty()
                ? null
                : keptPhraseDataList.toArray(new NTPlayMediaGuide.PhraseData[keptPhraseDataList.size()]);
        if (keptPhraseData == null || keptPhraseData.length == 0) {
            return null;
        }

        // Parse the filtered list
        ArrayList list = new ArrayList<>();

        for (NTPlayMediaGuide.PhraseData phraseData : keptPhraseData) {
            if (phraseData.getKeys() != null && phraseData.getKeys().length != 0) {
                PathDrawTarget target = new PathDrawTarget();
                target.mediaLoader = null;

                final int[] keys = phraseData.getKeys();
                if (keys != null && keys.length != 0) {
                    target.priority = toPriority(phraseData.getPriority());
                    // Vibration codes 0 to 3 select patterns 1 to 4; any other code selects
                    // VIBRATION_NONE.
                    switch (phraseData.getVibPattern()) {
                        case 0:
                            target.vibPattern = VibrationPattern.VIBRATION_PATTERN_1;
                            break;
                        case 1:
                            target.vibPattern = VibrationPattern.VIBRATION_PATTERN_2;
                            break;
                        case 2:
                            target.vibPattern = VibrationPattern.VIBRATION_PATTERN_3;
                            break;
                        case 3:
                            target.vibPattern = VibrationPattern.VIBRATION_PATTERN_4;
                            break;
                        default:
                            target.vibPattern = VibrationPattern.VIBRATION_NONE;
                            break;
                    }

                    for (int i : keys) {
                        // Keys equal to -1 are skipped and never reach dataList.
                        if (i != -1) {
                            final int voice = voiceType;
                            int dataId;
                            // Only this one key is remapped, and only when voiceType is not 1.
                            // Values 2 to 6 pick a variant id, while any other value reaches throw
                            // null and raises a NullPointerException.
                            if (voice != 1 && i == -2113928448) {
                                switch (voice) {
                                    case 1:
                                        dataId = -2113928448;
                                        break;
                                    case 2:
                                        dataId = -2113928432;
                                        break;
                                    case 3:
                                        dataId = -2113928416;
                                        break;
                                    case 4:
                                        dataId = -2113928400;
                                        break;
                                    case 5:
                                        dataId = -2113928384;
                                        break;
                                    case 6:
                                        dataId = -2113928704;
                                        break;
                                    default:
                                        throw null;
                                }
                            } else {
                                dataId = i;
                            }
                            target.dataList.add(dataId);
                        }
                    }
                    // The loader and guidance type are set after the ids, so every target added to
                    // the list has both.
                    target.mediaLoader = loader;
                    target.type = com.sysazo.components.common.media.e_2.MEDIA_TYPE_GUIDANCE;
                }

                list.add(target);
            }
        }

        return list;
    }

    @Override
    public com.sysazo.components.common.media.f_2 getData(int index) {
        // Returns null when the index is past the end or the loader has no voice data for the id.
        // Otherwise it wraps the descriptor's file, start offset and declared length.
        if (index < this.getDataSize()) {
            int i = (Integer) this.dataList.get(index);
            final AssetFileDescriptor voiceData = this.mediaLoader.getVoiceData(i);
            if (voiceData != null) {
                return new com.sysazo.components.common.media.f_2(voiceData.getFileDescriptor(), voiceData.getStartOffset(), voiceData.getDeclaredLength());
            }
        }
        return null;
    }

    @Override
    public int getDataId(int index) {
        // Returns -1 for any index at or beyond the data size.
        return index >= this.getDataSize()
                ? -1
                : (Integer) this.dataList.get(index);
    }

    @Override
    public void closePlayMedia() {
    }
}
