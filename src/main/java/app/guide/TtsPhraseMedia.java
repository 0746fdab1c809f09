/*
 * Turns navigation voice-guide phrase data into playable media items whose audio is synthesized by
 * the shared TtsController. The static helpers run before construction: resolveSpotPhrases fills
 * in spot-specific wording, createMediaList filters and edits phrases by
 * GuideMediaData.filterFlags, and each remaining phrase set becomes one TtsPhraseMedia. The
 * constructor keeps either all online phrases or, failing that, the offline ones as NTTtsParameter
 * entries in the inherited dataList. getData later synthesizes one entry into a private temporary
 * file and returns its descriptor. closePlayMedia must follow playback so the stream holding that
 * descriptor is closed and the file removed.
 */
package app.guide;

import android.content.Context;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.media.MediaFileData;
import com.sysazo.components.common.media.MediaItem;
import com.sysazo.components.common.media.MediaType;
import com.sysazo.components.navi.navigation.NTPlayMediaGuideTts;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTTtsPhraseData;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.texttospeech.NTTtsParameter;
import com.sysazo.components.texttospeech.TtsController;

import app.util.AppLogger;
import app.util.VibrationPattern;

import app.common.ExceptionFactory;
import app.navi.CarAlongSideOption;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 音声フレーズクラス。
 */
public final class TtsPhraseMedia extends GuideMediaData {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Stream over the temporary audio file whose descriptor getData last handed out. It stays open
     * so the descriptor remains valid during playback, and clearTempFile closes it and sets it
     * back to null.
     */
    public FileInputStream openStream;
    public final Context context;
    /**
     * Speaker id set on each parameter before synthesis. 0 is the default speaker that getData
     * falls back to when synthesis with this speaker yields nothing.
     */
    public final int speaker;

    /**
     * コンストラクタ。
     */
    public TtsPhraseMedia(Context context, NTPlayMediaGuideTts.PhraseData data, int speaker) {
        mediaLoader = null;
        // データ設定
        this.context = context;
        type = MediaType.MEDIA_TYPE_GUIDANCE;
        priority = GuideMediaData.toPriority(data.getPriority());
        // Vibration codes 0 to 3 map to patterns 1 to 4. For example, code 2 gives
        // VIBRATION_PATTERN_3, and any other value, negative ones included, gives no vibration.
        switch (data.getVibPattern()) {
            case 0:
                vibPattern = VibrationPattern.VIBRATION_PATTERN_1;
                break;
            case 1:
                vibPattern = VibrationPattern.VIBRATION_PATTERN_2;
                break;
            case 2:
                vibPattern = VibrationPattern.VIBRATION_PATTERN_3;
                break;
            case 3:
                vibPattern = VibrationPattern.VIBRATION_PATTERN_4;
                break;
            default:
                vibPattern = VibrationPattern.VIBRATION_NONE;
                break;
        }
        // 話者情報
        this.speaker = speaker;

        // オンラインのフレーズが使用できる場合はオンラインから再生する。
        List<NTTtsParameter> parameterList;
        NTTtsPhraseData[] onlineTtsPhraseData = data.onlineTtsPhraseData;
        // Online phrases are used all or nothing. If any one of them cannot be spoken, the whole
        // list is cleared and nothing online is added, so a guide never mixes online and offline
        // wording.
        if (onlineTtsPhraseData != null && onlineTtsPhraseData.length != 0) {
            parameterList = new ArrayList<>();

            TtsController ttsController = TtsController.INSTANCE;
            for (NTTtsPhraseData phraseData : onlineTtsPhraseData) {
                NTTtsParameter parameter = toParameter(phraseData);
                // The false argument is passed as is. The only thing this code relies on is that a
                // false result rejects the whole online set.
                if (!ttsController.canSpeak(parameter, false)) {
                    // 使用できないフレーズがある場合はオンラインのフレーズを使用しない
                    parameterList.clear();
                    break;
                }
                parameterList.add(parameter);
            }
        } else {
            parameterList = Collections.emptyList();
        }
        dataList.addAll(parameterList);

        //==============================================================================================
        // 以下、オンラインのフレーズが使用できない場合のみ適用
        //==============================================================================================
        if (dataList.isEmpty()) {
            // TTSフレーズ
            NTTtsPhraseData[] ttsPhraseArray = data.offlineTtsPhraseData;
            if (ttsPhraseArray != null && ttsPhraseArray.length != 0) {
                parameterList = new ArrayList<>();
                for (NTTtsPhraseData d : ttsPhraseArray) {
                    NTTtsParameter parameter = toParameter(d);
                    // ロケーション情報は無条件に無視する
                    parameter.setLocationWGS(null);
                    parameterList.add(parameter);
                }
            } else {
                parameterList = Collections.emptyList();
            }

            dataList.addAll(parameterList);
        }
    }

    /**
     * メディアリストを作成する。
     *
     * @param context メディアファイルを読み込むcontext。
     * @param phraseDataArray 音声ガイドのフレーズデータ。
     * @return 成功した場合はTTS音声ガイドのリスト。失敗時はnull。
     */
    public static ArrayList<MediaItem> createMediaList(final Context context,
                                                       NTPlayMediaGuideTts.PhraseData[] phraseDataArray,
                                                       int speaker) {
        // 引数チェック
        if (phraseDataArray == null || phraseDataArray.length == 0) {
            return null;
        }

        // 設定に応じて音声ガイドを除外・編集
        int flags = GuideMediaData.filterFlags;
        List<NTPlayMediaGuideTts.PhraseData> filteredList = new ArrayList<>();
        phraseLoop:
        for (NTPlayMediaGuideTts.PhraseData phraseData : phraseDataArray) {
            // Bit 1 of the filter flags drops every phrase set that contains the first START group
            // key. The labelled continue skips the whole outer iteration, so that set is never
            // added.
            if ((flags & 1) != 0) {
                // 開始キーを含む音声ガイドは除外
                int startKey = GuideKeyGroup.START.keys[0];
                for (int key : phraseData.keys) {
                    if (key == startKey) {
                        continue phraseLoop;
                    }
                }
            }
            // Bit 2 applies only when the keys contain every ARRIVAL group key, in any order. Such
            // a set keeps playing, but two keys and the two listed closing phrases are stripped
            // from both its online and offline lists.
            if ((flags & 2) != 0) {
                int[] keys = phraseData.keys;
                int[] arrivalKeys = GuideKeyGroup.ARRIVAL.keys;
                if (keys.length != 0 && arrivalKeys.length != 0) {
                    // 到着キーをすべて含むか判定
                    boolean containsAll = true;
                    for (int arrivalKey : arrivalKeys) {
                        boolean found = false;
                        for (int key : keys) {
                            if (key == arrivalKey) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            containsAll = false;
                            break;
                        }
                    }
                    if (containsAll) {
                        // phraseData is changed in place, so the caller's array elements see the
                        // new keys and phrase arrays as well.
                        phraseData.keys = GuideMediaData.removeKeys(phraseData.keys, -2113927936, -2113927935);
                        phraseData.offlineTtsPhraseData = removePhrases(phraseData.offlineTtsPhraseData,
                                "音声案内を終了します。", "お疲れ様でした。");
                        phraseData.onlineTtsPhraseData = removePhrases(phraseData.onlineTtsPhraseData,
                                "音声案内を終了します。", "お疲れ様でした。");
                        filteredList.add(phraseData);
                        // Skips the bit 4 check as well, so a set already edited for arrival is
                        // never also edited as indoor arrival.
                        continue;
                    }
                }
            }
            // Bit 4 needs the keys to equal ARRIVAL_INDOOR exactly, with the same order and
            // length, not just contain them. The matching key and the listed interruption phrase
            // are then removed, and the set is still added below.
            if ((flags & 4) != 0 && Arrays.equals(phraseData.keys, GuideKeyGroup.ARRIVAL_INDOOR.keys)) {
                phraseData.keys = GuideMediaData.removeKeys(phraseData.keys, -2113927168);
                phraseData.offlineTtsPhraseData = removePhrases(phraseData.offlineTtsPhraseData,
                        "音声案内を中断します。");
                phraseData.onlineTtsPhraseData = removePhrases(phraseData.onlineTtsPhraseData,
                        "音声案内を中断します。");
            }
            filteredList.add(phraseData);
        }
        if (filteredList.isEmpty()) {
            return null;
        }
        phraseDataArray = filteredList.toArray(new NTPlayMediaGuideTts.PhraseData[filteredList.size()]);

        ArrayList<MediaItem> list = new ArrayList<>();
        for (NTPlayMediaGuideTts.PhraseData phraseData : phraseDataArray) {
            if (phraseData != null) {
                // Each surviving phrase set becomes its own media item, and a set is kept only
                // when its media reports a data size above zero.
                TtsPhraseMedia media = new TtsPhraseMedia(context, phraseData, speaker);
                // 有効な音声ガイドのみ追加
                if (media.getDataSize() > 0) {
                    list.add(media);
                }
            }
        }
        // Returns null rather than an empty list, so callers see the same result for empty input,
        // for a fully filtered input and for input that yields no playable media.
        return (!list.isEmpty()) ? list : null;
    }

    /**
     * フレーズデータをパラメータに変換する。
     */
    public static NTTtsParameter toParameter(NTTtsPhraseData data) {
        // Integer.MIN_VALUE marks an unset value in the phrase data. An unset type becomes 0,
        // while unset volume, speed, pitch and depth are not set at all, which leaves the
        // parameter's own values in place.
        NTTtsParameter parameter = new NTTtsParameter(
                data.getType() == Integer.MIN_VALUE ? 0 : data.getType(),
                data.getPhrase(),
                data.getLocation());
        if (data.getVolume() != Integer.MIN_VALUE) {
            parameter.setVolume(data.getVolume());
        }
        if (data.getSpeed() != Integer.MIN_VALUE) {
            parameter.setSpeed(data.getSpeed());
        }
        if (data.getPitch() != Integer.MIN_VALUE) {
            parameter.setPitch(data.getPitch());
        }
        if (data.getDepth() != Integer.MIN_VALUE) {
            parameter.setDepth(data.getDepth());
        }
        if (data.isCacheInvalidation()) {
            parameter.setCacheInvalidation(true);
        }
        if (!data.getAdvertiser().isEmpty()) {
            parameter.setAdvertiser(data.getAdvertiser());
        }
        return parameter;
    }

    public static NTTtsPhraseData[] removePhrases(NTTtsPhraseData[] phraseDataArray, String... phrases) {
        // Returns the same array object when there is nothing to remove or nothing to remove from.
        // Otherwise it returns a new array that keeps the order of every element whose phrase is
        // not an exact match for one of the given strings.
        if (phraseDataArray.length == 0 || 0 == phrases.length) {
            return phraseDataArray;
        }

        List<NTTtsPhraseData> phraseDataList = new ArrayList<>();
        List<String> phraseList = Arrays.asList(phrases);
        for (NTTtsPhraseData phraseData : phraseDataArray) {
            if (!phraseList.contains(phraseData.getPhrase())) {
                phraseDataList.add(phraseData);
            }
        }

        return phraseDataList.toArray(new NTTtsPhraseData[phraseDataList.size()]);
    }

    public static NTTtsPhraseData localizePhrase(NTTtsPhraseData data) {
        // Only the destination-nearby phrase is replaced, and only when voiceType is not 1. The
        // replacement is built from the text ExceptionFactory.getPhrase returns for voiceType, and
        // every other phrase is returned unchanged.
        if (voiceType == 1) {
            return data;
        }
        if (!TextUtils.equals("目的地付近です。", data.getPhrase())) {
            return data;
        }
        return new NTTtsPhraseData(ExceptionFactory.getPhrase(voiceType));
    }

    public static NTTtsPhraseData buildNearbyPhrase(NTTtsPhraseData data, RouteSpotRequest spot, NTDatum datum) {
        // Without a spot or a non-empty nodeKey, the original phrase comes back untouched, so the
        // caller still speaks its generic wording.
        String anchor = spot == null ? null : spot.nodeKey;
        if (TextUtils.isEmpty(anchor)) {
            return data;
        }

        String nearbyPhrase = ExceptionFactory.concat(anchor, "付近です。");
        int category = 0;
        // When the built text equals the phrase ExceptionFactory.getPhrase gives for any id from
        // CarAlongSideOption.values(6), category becomes that id. It serves only as a flag that
        // suppresses the location.
        for (int sourceGuideId : CarAlongSideOption.values(6)) {
            if (TextUtils.equals(nearbyPhrase, ExceptionFactory.getPhrase(sourceGuideId))) {
                category = sourceGuideId;
                break;
            }
        }
        int latitudeMillSec = 0;
        int longitudeMillSec = 0;
        // 定型フレーズに該当しない場合のみ地点の位置を設定する
        if (category == 0) {
            NTGeoLocation location = spot.getFirstSpotLocation() == null ? null : spot.getFirstSpotLocation().getLocation();
            if (location != null && location.existValue()) {
                latitudeMillSec = location.getLatitudeMillSec();
                longitudeMillSec = location.getLongitudeMillSec();
            }
        }
        return new NTTtsPhraseData(nearbyPhrase,
                latitudeMillSec,
                longitudeMillSec,
                datum);
    }

    public static NTPlayMediaGuideTts.PhraseData[] resolveSpotPhrases(NTPlayMediaGuideTts.PhraseData[] phraseDataArray,
                                                                      NTRouteSection section,
                                                                      NTDatum datum,
                                                                      NTGuidanceRouteMatchResult routeMatchResult) {
        if (phraseDataArray == null || phraseDataArray.length == 0) {
            return phraseDataArray;
        }

        List<NTPlayMediaGuideTts.PhraseData> resolvedList = new ArrayList<>(phraseDataArray.length);
        // 経由地の探索開始インデックス
        int viaIndex = routeMatchResult == null ? -1 : routeMatchResult.getSubRouteIndex();
        for (NTPlayMediaGuideTts.PhraseData phraseData : phraseDataArray) {
            List<NTTtsPhraseData> onlineResolved = new ArrayList<>();
            // spot is reset for each phrase set. A spot description placeholder can therefore
            // refer only to a spot chosen earlier within the same online list.
            RouteSpotRequest spot = null;
            for (NTTtsPhraseData phrase : phraseData.onlineTtsPhraseData) {
                String sourcePhrase = phrase.getPhrase();
                if (TextUtils.equals("目的地付近です。", sourcePhrase)) {
                    spot = section == null ? null : section.getDestinationSpot();
                    NTTtsPhraseData resolved = buildNearbyPhrase(phrase, spot, datum);
                    onlineResolved.add(localizePhrase(resolved));
                    continue;
                } else if (TextUtils.equals("経由地付近です。", sourcePhrase)) {
                    // 探索開始インデックス以降で最初に該当する経由地を選ぶ
                    int selectedViaIndex = -1;
                    List<RouteSpotRequest> viaSpots = section == null ? null : section.getViaSpotList();
                    // Searches from viaIndex for the first enabled via spot. For example, with
                    // viaIndex 1 and spots [enabled, disabled, enabled], index 2 is chosen and
                    // viaIndex becomes 3. A later via phrase then finds 3 out of range, gets a
                    // null spot, and keeps its original wording.
                    if (viaIndex >= 0 && viaSpots != null && viaIndex < viaSpots.size()) {
                        for (int index = viaIndex; index < viaSpots.size(); index++) {
                            if (viaSpots.get(index).enabled) {
                                selectedViaIndex = index;
                                break;
                            }
                        }
                    }
                    // When nothing is selected, viaIndex stays where it was, so a later via phrase
                    // searches from the same starting point again.
                    viaIndex = selectedViaIndex >= 0 ? selectedViaIndex + 1 : viaIndex;
                    spot = section != null && selectedViaIndex != -1 ? section.getViaSpotList().get(selectedViaIndex) : null;
                    NTTtsPhraseData resolved = buildNearbyPhrase(phrase, spot, datum);
                    onlineResolved.add(localizePhrase(resolved));
                    continue;
                } else if (TextUtils.equals("%spot_description_phrase%", sourcePhrase)) {
                    // 直前に選ばれた地点の説明文に置き換える
                    NTTtsPhraseData ttsPhraseData = null;
                    // The placeholder becomes the alias of the spot chosen just before it, with
                    // "。" appended when missing, and it uses the first spot location's coordinates
                    // or 0 when there is none. Without a spot or alias the placeholder is dropped
                    // from the list entirely.
                    String alias = spot == null ? null : spot.alias;
                    if (!TextUtils.isEmpty(alias)) {
                        NTRouteSpotLocation spotLocation = spot.getFirstSpotLocation();
                        int latitudeMillSec = spotLocation == null ? 0 : spotLocation.getLatitudeMillSec();
                        int longitudeMillSec = spotLocation == null ? 0 : spotLocation.getLongitudeMillSec();
                        ttsPhraseData = new NTTtsPhraseData(
                                alias.endsWith("。") ? alias : alias + "。", latitudeMillSec, longitudeMillSec, datum);
                    }
                    if (ttsPhraseData != null) {
                        onlineResolved.add(ttsPhraseData);
                    }
                    continue;
                }
                onlineResolved.add(phrase);
            }

            // Offline phrases get only the voice-type localization. Spot wording and placeholders
            // are resolved in the online list alone.
            NTTtsPhraseData[] offlineTtsPhraseDataArray = new NTTtsPhraseData[phraseData.offlineTtsPhraseData.length];
            for (int index = 0; index < phraseData.offlineTtsPhraseData.length; index++) {
                offlineTtsPhraseDataArray[index] = localizePhrase(phraseData.offlineTtsPhraseData[index]);
            }
            // A new PhraseData is built for each input, so unlike createMediaList this method
            // leaves the input sets' phrase arrays as they were.
            resolvedList.add(new NTPlayMediaGuideTts.PhraseData(
                    phraseData.priority,
                    phraseData.vibPattern,
                    phraseData.phraseTypes,
                    phraseData.keys,
                    onlineResolved.toArray(new NTTtsPhraseData[onlineResolved.size()]),
                    offlineTtsPhraseDataArray));
        }
        return resolvedList.toArray(new NTPlayMediaGuideTts.PhraseData[resolvedList.size()]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void closePlayMedia() {
        // Ends playback by releasing the stream and deleting the shared temporary file that
        // getData wrote.
        clearTempFile();
    }

    /**
     * 一時ファイルを削除する。
     */
    public final void clearTempFile() {
        FileInputStream openStream = this.openStream;
        if (openStream != null) {
            try {
                openStream.close();
            } catch (Exception e) {
                // nothing.
            }
            this.openStream = null;
        }
        // Every instance uses the same file name in the app's private file directory, so only one
        // synthesized phrase exists on disk at a time. A failed delete is only logged.
        File tmpFile = context.getFileStreamPath("ttssound.ogg");
        if (tmpFile != null && tmpFile.exists() && !tmpFile.delete()) {
            AppLogger.logWarning("z", "deleteTmpMediaFile: failed");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final MediaFileData getData(int dataId) {
        final Context context = this.context;

        // An id at or past the list size gives null instead of throwing. Negative ids are not
        // checked here.
        if (dataList.size() <= dataId) {
            return null;
        }

        // TTSでデータを生成する
        NTTtsParameter ttsParam = (NTTtsParameter) dataList.get(dataId);
        TtsController ttsController = TtsController.INSTANCE;

        // 話者設定
        ttsParam.setSpeaker(speaker);

        byte[] bytes = ttsController.synthesize(ttsParam);

        // Retries once with the default speaker, but only when a non-default speaker produced no
        // audio. If speaker is already 0, a null result ends the call at once.
        if (bytes == null && speaker != 0) {
            // 指定の話者で音声取得失敗時は、デフォルト話者で再取得を行う
            ttsParam.setSpeaker(0);
            bytes = ttsController.synthesize(ttsParam);
        }

        if (bytes == null) {
            // 音声ガイドを読み込めない場合は再生しない
            return null;
        }

        // 一時ファイルを削除
        clearTempFile();

        // 音声ガイド
        try {
            // MODE_PRIVATE truncates or creates the file, and the inner finally closes the writer
            // even when write fails. Either IOException is logged and turns into a null result.
            FileOutputStream writer = context.openFileOutput("ttssound.ogg", Context.MODE_PRIVATE);
            try {
                // 取得した音声を一時ファイルに書き込み
                writer.write(bytes);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            AppLogger.logWarningException("z", e);
            return null;
        }

        // 音声ガイドファイルをファイルディスクリプタに変換
        FileInputStream in;
        try {
            File tmpFile = context.getFileStreamPath("ttssound.ogg");
            in = (tmpFile != null && tmpFile.exists()) ? new FileInputStream(tmpFile) : null;
        } catch (IOException e) {
            AppLogger.logWarningException("z", e);
            in = null;
        }
        // The stream is stored before the descriptor is checked, so clearTempFile can still close
        // it if a later step fails or once playback ends.
        openStream = in;
        if (in == null) {
            return null;
        }

        MediaFileData mediaFileData;
        try {
            FileDescriptor fd = in.getFD();
            // The length comes from available() on a freshly opened file stream, which here is the
            // size of the bytes just written, with a start offset of 0. An invalid or missing
            // descriptor gives null.
            mediaFileData = (fd != null && fd.valid()) ? new MediaFileData(fd, 0L, in.available()) : null;
        } catch (IOException e) {
            AppLogger.logWarningException("z", e);
            mediaFileData = null;
        }
        // On failure the stream is closed at once, since no caller receives a descriptor that
        // would need it. The temporary file is left for clearTempFile to delete.
        if (mediaFileData == null && openStream != null) {
            try {
                openStream.close();
            } catch (IOException e) {
                // nothing.
            }
            openStream = null;
        }
        return mediaFileData;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getDataId(int keyId) {
        // キーによる検索不可
        return -1;
    }

}
