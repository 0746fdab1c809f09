/*
 * Builds guidance items whose audio comes from text-to-speech instead of sound keys, reusing the
 * filter bits and helpers of NTPlayMediaGuide. resolveSpotPhrases returns copies of phrases in
 * which the destination, via-point and spot-description texts are replaced with spot names and
 * coordinates. createTtsGuides filters phrases and builds one item per phrase, and each item
 * queues its online TTS parameters only when every one is cached, otherwise its offline
 * parameters. getData takes the cached audio bytes for a parameter and writes them to the private
 * file ttssound.ogg. It returns a descriptor of an open stream on that file, which stays open
 * until closePlayMedia or the next getData deletes it. Every instance uses that same file name.
 */
package com.sysazo.components.navi.navigation;

import android.content.Context;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTTtsPhraseData;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.texttospeech.NTTtsParameter;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.guide.VoiceCue;

import com.sysazo.components.common.media.MediaFileData;
import com.sysazo.components.common.media.MediaItem;
import com.sysazo.components.common.media.MediaPriority;
import com.sysazo.components.common.media.MediaType;
import app.util.NtLogger;

public class NTPlayMediaGuideTts extends NTPlayMediaGuide {
    /**
     * Fallback speaker for getData when nothing is cached for the chosen speaker.
     */
    public static final int DEFAULT_SPEAKER;
    static {
        DEFAULT_SPEAKER = 0;
    }
    public final Context context;
    /**
     * Stream on the temporary file whose descriptor getData last handed out; it is kept open so
     * that descriptor stays usable, and deleteTmpMediaFile closes it.
     */
    public FileInputStream currentStream;

    /**
     * Written onto each parameter just before its cached audio is looked up in getData.
     */
    public int speaker;

    /**
     * The phrase's sound keys are not used here; only the TTS parameter lists fill dataList, so
     * getDataSize is 0 when neither list yields a parameter.
     */
    public NTPlayMediaGuideTts(final Context context, final PhraseData phrase, int speaker) {
        super();

        this.context = context;
        type = MediaType.MEDIA_TYPE_GUIDANCE;
        priority = toMediaPriority(phrase.getPriority());
        vibPattern = toVibrationPattern(phrase.getVibPattern());
        this.speaker = speaker;

        List<NTTtsParameter> onlineList;
        NTTtsPhraseData[] onlineParams = phrase.onlineTtsPhraseData;
        if (onlineParams == null || onlineParams.length == 0) {
            onlineList = Collections.emptyList();
        } else {
            onlineList = new ArrayList<>();
            // オンライン音声が正常に作成可能か検証
            com.sysazo.components.texttospeech.TtsController ttsEngine = com.sysazo.components.texttospeech.TtsController.instance;

            // Each parameter is checked in turn with isCached(parameter, false); the first miss
            // empties the list, so one item never mixes online and offline parameters.
            for (NTTtsPhraseData param : onlineParams) {
                NTTtsParameter parameter = toTtsParameter(param);
                if (!ttsEngine.isCached(parameter, false)) {
                    // パラメタでひとつでも失敗したら全部オフライン
                    onlineList.clear();
                    break;
                } else {
                    onlineList.add(parameter);
                }
            }
        }
        dataList.addAll(onlineList);

        // Offline parameters are used only when the online list added nothing, either because
        // there was none or because one was not cached.
        if (dataList.isEmpty()) {
            List<NTTtsParameter> offlineList;
            NTTtsPhraseData[] offlineParams = phrase.offlineTtsPhraseData;
            if (offlineParams == null || offlineParams.length == 0) {
                offlineList = Collections.emptyList();
            } else {
                offlineList = new ArrayList<>();
                for (NTTtsPhraseData param : offlineParams) {
                    NTTtsParameter parameter = toTtsParameter(param);
                    // Offline parameters have their WGS location cleared before queuing, while
                    // online ones keep the location from the phrase data.
                    parameter.setLocationWGS(null);
                    offlineList.add(parameter);
                }
            }
            dataList.addAll(offlineList);
        }
    }

    /**
     * 案内行列作成.
     *
     * @param phrases 案内データリスト.
     * @return PlayMediaのリスト.
     */
    public static ArrayList<MediaItem> createTtsGuides(final Context context, final PhraseData[] phrases, final int speaker) {
        // Only null or empty input is rejected here; phrases with null keys still pass the filter,
        // since TTS items do not depend on keys.
        boolean validKeys = phrases != null
                && phrases.length != 0
                && phrases.length != 0;
        if (!validKeys) {
            return null;
        }

        // 案内データを取捨選択する
        ArrayList<PhraseData> filtered = new ArrayList<>();
        int flags = NTPlayMediaGuide.filterFlags;
        for (PhraseData phrase : phrases) {
            // A phrase without keys is kept as is; its TTS lists still decide whether an item is
            // built.
            if (phrase.keys == null) {
                filtered.add(phrase);
                continue;
            }
            if ((flags & 0x01) != 0 && contains(phrase.keys, VoiceCue.START.soundIds[0])) {
                continue;
            }
            // Same bits as createMediaGuides, but a match also removes the matching spoken texts
            // from both TTS lists, so keys and texts shrink together; the phrase objects passed in
            // are changed in place.
            if ((flags & 0x02) != 0 && containsAll(phrase.keys, VoiceCue.ARRIVAL.soundIds)) {
                phrase.keys = removeKeys(phrase.keys, -2113927936, -2113927935);
                phrase.offlineTtsPhraseData = removePhrases(phrase.offlineTtsPhraseData, "音声案内を終了します。", "お疲れ様でした。");
                phrase.onlineTtsPhraseData = removePhrases(phrase.onlineTtsPhraseData, "音声案内を終了します。", "お疲れ様でした。");
                filtered.add(phrase);
            } else if ((flags & 0x04) != 0
                    && Arrays.equals(phrase.keys, VoiceCue.ARRIVAL_INDOOR.soundIds)) {
                phrase.keys = removeKeys(phrase.keys, -2113927168);
                phrase.offlineTtsPhraseData = removePhrases(phrase.offlineTtsPhraseData, "音声案内を中断します。");
                phrase.onlineTtsPhraseData = removePhrases(phrase.onlineTtsPhraseData, "音声案内を中断します。");
                filtered.add(phrase);
            } else {
                filtered.add(phrase);
            }
        }
        PhraseData[] result = filtered.isEmpty() ? null : filtered.toArray(new PhraseData[filtered.size()]);

        if (result == null || result.length == 0) {
            return null;
        }

        // データリストを構築する
        ArrayList<MediaItem> ret = new ArrayList<>();
        for (PhraseData phrase : result) {
            // 案内行を生成する
            if (phrase == null) {
                continue;
            }
            NTPlayMediaGuideTts playMediaGuideTts = new NTPlayMediaGuideTts(context, phrase, speaker);
            // A phrase whose online and offline lists both yield no parameter produces no item.
            if (playMediaGuideTts.getDataSize() > 0) {
                ret.add(playMediaGuideTts);
            }
        }
        // Returns null instead of an empty list, unlike createMediaGuides.
        return ret.isEmpty() ? null : ret;
    }

    @Override
    public void closePlayMedia() {
        // Releases the stream handed to the player and removes the shared temporary file.
        deleteTmpMediaFile();
    }

    public static NTTtsParameter toTtsParameter(NTTtsPhraseData ttsPhraseData) {
        // Integer.MIN_VALUE marks an unset field: an unset type becomes 0, and unset volume,
        // speed, pitch and depth are not passed on, so the parameter keeps its own values for
        // them. Cache invalidation is only ever switched on, and the advertiser is copied only
        // when non-empty.
        int type = ttsPhraseData.getType();
        NTTtsParameter parameter = new NTTtsParameter((type == Integer.MIN_VALUE ? 0 : type), ttsPhraseData.getPhrase(), ttsPhraseData.getLocation());
        if (ttsPhraseData.getVolume() != Integer.MIN_VALUE) {
            parameter.setVolume(ttsPhraseData.getVolume());
        }
        if (ttsPhraseData.getSpeed() != Integer.MIN_VALUE) {
            parameter.setSpeed(ttsPhraseData.getSpeed());
        }
        if (ttsPhraseData.getPitch() != Integer.MIN_VALUE) {
            parameter.setPitch(ttsPhraseData.getPitch());
        }
        if (ttsPhraseData.getDepth() != Integer.MIN_VALUE) {
            parameter.setDepth(ttsPhraseData.getDepth());
        }
        if (ttsPhraseData.isCacheInvalidation()) {
            parameter.setCacheInvalidation(ttsPhraseData.isCacheInvalidation());
        }
        if (!ttsPhraseData.getAdvertiser().isEmpty()) {
            parameter.setAdvertiser(ttsPhraseData.getAdvertiser());
        }
        return parameter;
    }

    /**
     * 指定のフレーズを削除する.
     *
     * @param src     対象のフレーズ配列.
     * @param phrases 削除するフレーズ.
     * @return NTTtsPhraseData[] 指定のフレーズを除いた配列.
     */
    public static NTTtsPhraseData[] removePhrases(final NTTtsPhraseData[] src, final String... phrases) {
        // Empty input returns the same array. Otherwise every element whose text equals any given
        // string is dropped, all occurrences alike, unlike removeKeys, which drops one occurrence
        // per value; e.g. texts {A, B, A} with A removed give {B}.
        if (src.length == 0 || phrases.length == 0) {
            return src;
        }
        ArrayList<NTTtsPhraseData> list = new ArrayList<>();
        List<String> phraseList = Arrays.asList(phrases);
        for (NTTtsPhraseData t : src) {
            if (!phraseList.contains(t.getPhrase())) {
                list.add(t);
            }
        }
        return list.toArray(new NTTtsPhraseData[list.size()]);
    }

    public static boolean isDestinationNearPhrase(final String text) {
        // TextUtils.equals treats null as unequal to this text, so a null phrase returns false.
        return TextUtils.equals("目的地付近です。", text);
    }

    public static NTTtsPhraseData applyVoiceVariant(final NTTtsPhraseData source) {
        // Only the destination-near text is swapped for other voice types. The new phrase is built
        // from the text alone, so nothing else of source is copied by this call.
        // destinationNearPhraseFor gives the same text for every type, so the returned text equals
        // the original.
        if (voiceType == 1) {
            return source;
        }
        if (!isDestinationNearPhrase(source.getPhrase())) {
            return source;
        }
        return new NTTtsPhraseData(destinationNearPhraseFor(voiceType));
    }

    public static NTTtsPhraseData buildNearbyPhrase(final NTTtsPhraseData source,
            final RouteSpotRequest spot,
            final NTDatum datum) {
        // A missing spot or empty node key leaves the phrase untouched, so the original text is
        // kept.
        String spotText = spot == null ? null : spot.nodeKey;
        if (TextUtils.isEmpty(spotText)) {
            return source;
        }
        String phrase = spotText + "付近です。";
        int lat = 0;
        int lon = 0;
        // Latitude and longitude stay 0 unless the phrase is no voice's destination phrase and the
        // spot has a location.
        // E.g. a spot named "X" gives "X付近です。".
        if (voiceTypeOfPhrase(phrase) == 0) {
            // voiceTypeOfPhrase is nonzero only when nodeKey is "目的地", because every voice type
            // maps to "目的地付近です。"; getFirstSpotLocation is read twice, once for the null check and
            // once for the location.
            NTGeoLocation location = spot.getFirstSpotLocation() == null ? null : spot.getFirstSpotLocation().getLocation();
            if (location != null && location.existValue()) {
                lat = location.getLatitudeMillSec();
                lon = location.getLongitudeMillSec();
            }
        }
        // The datum accompanies the coordinates even when they stay 0.
        return new NTTtsPhraseData(phrase, lat, lon, datum);
    }

    public static PhraseData[] resolveSpotPhrases(final PhraseData[] phrases,
            final NTRouteSection section,
            final NTDatum datum,
            final NTGuidanceRouteMatchResult matchResult) {
        // Null or empty input is returned as is, not copied.
        if (phrases == null || phrases.length == 0) {
            return phrases;
        }

        List<PhraseData> ret = new ArrayList<>(phrases.length);
        // nextSearchIndex is shared across all phrases in the array, so each 経由地 text, in any
        // phrase, takes the next enabled via spot after the last one used. It starts at the match
        // result's sub-route index, and a null match result makes every via lookup fail.
        int nextSearchIndex = matchResult == null ? -1 : matchResult.getSubRouteIndex();
        for (final PhraseData phrase : phrases) {
            List<NTTtsPhraseData> resolvedList = new ArrayList<>();
            // viaIndex and currentVia restart for each phrase, so a spot description only refers
            // to a destination or via text earlier in the same phrase.
            int viaIndex = -1;
            RouteSpotRequest currentVia = null;
            for (final NTTtsPhraseData param : phrase.onlineTtsPhraseData) {
                String text = param.getPhrase();
                if (isDestinationNearPhrase(text)) {
                    // After the destination text, currentVia holds the destination spot, so a
                    // following description uses the destination's alias.
                    currentVia = section == null ? null : section.getDestinationSpot();
                    resolvedList.add(applyVoiceVariant(buildNearbyPhrase(param, currentVia, datum)));
                } else if (TextUtils.equals("経由地付近です。", text)) {
                    // Worked case: sub-route index 1 and vias [A enabled, B disabled, C enabled]
                    // give index 2 for the first via text and move the search to 3. A second one
                    // finds nothing, so currentVia is null, the 経由地 text is kept, and
                    // nextSearchIndex stays at 3.
                    viaIndex = findViaIndex(section, nextSearchIndex);
                    if (viaIndex >= 0) {
                        nextSearchIndex = viaIndex + 1;
                    }
                    currentVia = section != null && viaIndex != -1
                            ? section.getViaSpotList().get(viaIndex)
                            : null;
                    resolvedList.add(applyVoiceVariant(buildNearbyPhrase(param, currentVia, datum)));
                } else if (TextUtils.equals("%spot_description_phrase%", text)) {
                    // The description text is dropped entirely when there is no current spot or
                    // its alias is empty. Otherwise the alias is used with "。" appended if
                    // missing, e.g. alias "X" gives "X。", located at the spot's first location or
                    // 0,0.
                    String description = currentVia == null ? null : currentVia.alias;
                    if (!TextUtils.isEmpty(description)) {
                        NTRouteSpotLocation viaLocation = currentVia.getFirstSpotLocation();
                        int latitude = viaLocation == null ? 0 : viaLocation.getLatitudeMillSec();
                        int longitude = viaLocation == null ? 0 : viaLocation.getLongitudeMillSec();
                        resolvedList.add(description.endsWith("。")
                                ? new NTTtsPhraseData(description, latitude, longitude, datum)
                                : new NTTtsPhraseData(description + "。", latitude, longitude, datum));
                    }
                } else {
                    resolvedList.add(param);
                }
            }
            // Offline texts are not spot-resolved; only the voice variant is applied to them. The
            // result holds new PhraseData objects, so the input array is left unchanged.
            NTTtsPhraseData[] offlineResolved = new NTTtsPhraseData[phrase.offlineTtsPhraseData.length];
            for (int i = 0; i < phrase.offlineTtsPhraseData.length; i++) {
                offlineResolved[i] = applyVoiceVariant(phrase.offlineTtsPhraseData[i]);
            }
            ret.add(new PhraseData(
                    phrase.priority,
                    phrase.vibPattern,
                    phrase.phraseTypes,
                    phrase.keys,
                    resolvedList.toArray(new NTTtsPhraseData[resolvedList.size()]),
                    offlineResolved));
        }
        return ret.toArray(new PhraseData[ret.size()]);
    }

    /**
     * Returns the first enabled via index at or after startIndex, or -1 when section is null,
     * startIndex is negative or past the end, the list is null, or no later via is enabled.
     */
    private static int findViaIndex(final NTRouteSection section, final int startIndex) {
        if (section == null || startIndex < 0) {
            return -1;
        }
        List<RouteSpotRequest> viaList = section.getViaSpotList();
        if (viaList == null || startIndex >= viaList.size()) {
            return -1;
        }
        for (int i = startIndex; i < viaList.size(); i++) {
            if (viaList.get(i).enabled) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 再生するデータを取得する.
     *
     * @param index 個別のID.
     * @return 再生するデータ.
     */
    @Override
    public MediaFileData getData(int index) {
        // Unlike the parent class, dataList holds NTTtsParameter objects here.
        if (dataList.size() <= index) {
            return null;
        }
        final NTTtsParameter param = (NTTtsParameter) dataList.get(index);
        com.sysazo.components.texttospeech.TtsController ttsEngine = com.sysazo.components.texttospeech.TtsController.instance;

        // The speaker is written onto the queued parameter itself, so after a fallback the stored
        // parameter keeps DEFAULT_SPEAKER until the next call sets it again.
        param.setSpeaker(speaker);

        byte[] bytes = ttsEngine.getCachedData(param);
        // The second lookup is skipped when the chosen speaker already is the default, since it
        // would repeat the same query.
        if(bytes == null && speaker != DEFAULT_SPEAKER) {
            param.setSpeaker(DEFAULT_SPEAKER);
            bytes = ttsEngine.getCachedData(param);
        }
        // With no cached audio, the earlier temporary file and stream are left untouched.
        if (bytes == null) {
            return null;
        }

        // This item's previous stream is closed and the shared file deleted before it is rewritten
        // with MODE_PRIVATE, which keeps it in the app's private file storage.
        deleteTmpMediaFile();
        boolean isReplay = true;
        try (FileOutputStream outputStream = context.openFileOutput("ttssound.ogg", Context.MODE_PRIVATE)) {
            outputStream.write(bytes);
        } catch (IOException e) {
            NtLogger.logErrorException("NTPlayMediaGuideTts", e);
            isReplay = false;
        }

        // 音声データを取得する
        FileInputStream stream = null;
        // A write failure skips opening the file, so getData returns null.
        if (isReplay) {
            try {
                File file = context.getFileStreamPath("ttssound.ogg");
                if (file != null && file.exists()) {
                    stream = new FileInputStream(file);
                }
            } catch (IOException e) {
                NtLogger.logErrorException("NTPlayMediaGuideTts", e);
            }
        }
        // currentStream is set even when stream is null.
        currentStream = stream;
        if (stream == null) {
            return null;
        }
        // 音声データを取得する
        MediaFileData descriptor = null;
        try {
            // The length handed to the player is what available() reports for the just-opened
            // stream, with offset 0.
            FileDescriptor fileDescriptor = stream.getFD();
            if (fileDescriptor != null && fileDescriptor.valid()) {
                descriptor = new MediaFileData(fileDescriptor, 0, stream.available());
            }
        } catch (IOException e) {
            NtLogger.logErrorException("NTPlayMediaGuideTts", e);
        }
        // If no descriptor could be made, the stream is closed right away so no handle stays open
        // without a user.
        if (descriptor == null && currentStream != null) {
            try {
                currentStream.close();
            } catch (IOException e) {
                // 何もしない
            }
            currentStream = null;
        }
        return descriptor;
    }

    /**
     * 再生するデータ個別の識別のIDを取得する.
     *
     * @param index 個別のID.
     * @return 常に -1 を返す
     */
    @Override
    public int getDataId(int index) {
        // dataList holds TTS parameters, not integer keys, so there is no ID to return and the
        // parent's Integer cast would not apply.
        return -1;
    }

    @Override
    public String getDataText(int index) {
        if (index >= getDataSize()) {
            return null;
        }
        return ((NTTtsParameter) dataList.get(index)).getText();
    }

    @Override
    public List<String> getDataTextList() {
        int size = getDataSize();
        if (size <= 0) {
            return Collections.emptyList();
        }
        // Texts follow queue order, and callers cannot modify the returned list.
        List<String> textList = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            textList.add(((NTTtsParameter) dataList.get(index)).getText());
        }
        return Collections.unmodifiableList(textList);
    }

    /**
     * TTSで生成した音声を格納する媒体ファイルを削除する.
     */
    public final void deleteTmpMediaFile() {
        // The stream handed to the player is closed before its file is removed; close failures are
        // ignored and a failed delete is only logged.
        if (currentStream != null) {
            try {
                currentStream.close();
            } catch (Exception e) {
                // 何もしない.
            }
            currentStream = null;
        }
        File file = context.getFileStreamPath("ttssound.ogg");
        if (file != null && file.exists()) {
            boolean isDeleteTmpMediaFile = file.delete();
            if (!isDeleteTmpMediaFile) {
                NtLogger.logInfo("NTPlayMediaGuideTts", "deleteTmpMediaFile: failed");
            }
        }
    }

    /**
     * Separate from NTPlayMediaGuide.PhraseData and shadows it inside this class; the fields are
     * package-private so the filter and resolve methods above can reassign keys and the TTS lists
     * directly.
     */
    public static class PhraseData {

        int priority;
        int vibPattern;
        int[] keys;
        int[] phraseTypes;
        NTTtsPhraseData[] onlineTtsPhraseData;
        NTTtsPhraseData[] offlineTtsPhraseData;

        public PhraseData(final int priority, final int vibPattern, final int[] phraseTypes, final int[] keys,
                final NTTtsPhraseData[] onlineTtsPhraseData, final NTTtsPhraseData[] offlineTtsPhraseData) {
            this.priority = priority;
            this.vibPattern = vibPattern;
            this.phraseTypes = phraseTypes;
            this.keys = keys;
            this.onlineTtsPhraseData = onlineTtsPhraseData;
            this.offlineTtsPhraseData = offlineTtsPhraseData;
        }

        public int[] getKeys() {
            return keys;
        }

        public NTTtsPhraseData[] getOfflineTtsPhraseData() {
            return offlineTtsPhraseData;
        }

        public NTTtsPhraseData[] getOnlineTtsPhraseData() {
            return onlineTtsPhraseData;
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
