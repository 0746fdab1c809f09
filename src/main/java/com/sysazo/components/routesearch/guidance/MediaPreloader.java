/*
 * Prefetches route guidance images and voice clips for an upcoming route section, tracks which IDs
 * are still missing, and fetches them with one combined fix request. preloadMediaData rebuilds the
 * pending ID lists from the route, drops cached media the route no longer references, and then
 * calls buildFixQuery and sendRequest. storeResponseData files each returned item into the image
 * map or a private voice file and removes its ID from the pending lists. requestFixIfPending
 * resends for whatever is still pending, but only while fewer than three requests have been
 * enqueued since the last preload. The static LOCK guards the pending lists and the inherited
 * media maps across all instances. A non-empty requestIds blocks new preloads, and after onDestroy
 * nulls the pending lists, the lock-holding methods find those nulls and return early.
 */
package com.sysazo.components.routesearch.guidance;

import android.content.Context;
import android.net.Uri;

import config.WebRequestConfig;
import web.WebHeaderListener;
import app.util.NtLogger;
import app.util.UrlBuilder;

import com.sysazo.components.routesearch.search.ByteRouteRequest;
import com.sysazo.components.routesearch.search.RequestQueueManager;
import com.sysazo.components.routesearch.search.RouteRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 画像・音声プリロードクラス.
 */
public final class MediaPreloader extends NTMediaLoader {
    /** 音声画像ファイル更新用ロック. */
    public static final Object LOCK = new Object();

    /** リクエスト情報群. */
    public final CopyOnWriteArrayList<Long> requestIds = new CopyOnWriteArrayList<Long>();

    /** リクエストキュー. */
    public final RequestQueueManager requestQueue;

    /** 設定情報. */
    public WebRequestConfig config = null;

    /** リクエストビルダー. */
    public UrlBuilder requestBuilder = null;

    /** リクエスト実行回数. */
    public int retryCount = 0;

    /** 未取得画像ID群. */
    public ArrayList<Integer> pendingImageIds = new ArrayList<Integer>();

    /** 未取得音声ID群. */
    public ArrayList<Integer> pendingVoiceIds = new ArrayList<Integer>();

    /** 未取得音声アドレス群. */
    public ArrayList<String> pendingVoiceNames = new ArrayList<String>();

    /**
     * config must be non-null, because its base URL is read here to seed the single UrlBuilder
     * that buildFixQuery reuses for every request; a null base URL is only rejected later, in
     * preloadMediaData.
     */
    public MediaPreloader(Context context, WebRequestConfig config, ImageOptions option) {
        super(context, option);
        requestQueue = new RequestQueueManager(context);
        this.config = config;
        requestBuilder = new UrlBuilder(config.getBaseUrl());
    }

    /**
     * 保持されているリクエストIDの中から一致するIDを探す.
     *
     * @param id 探索するリクエストID
     * @return リクエストIDの管理位置
     */
    public static int indexOfRequestId(MediaPreloader mediaPreloader, long id) {
        // Linear search over the recorded request IDs; returns the first matching position, or -1
        // when the ID is absent or the list is empty.
        int result = -1;
        CopyOnWriteArrayList<Long> requests = mediaPreloader.requestIds;
        int length = requests.size();
        for (int index = 0; index < length; index++) {
            // The stored Long is unboxed for this comparison, so values are compared numerically,
            // not by reference.
            if (id == requests.get(index)) {
                result = index;
                break;
            }
        }
        return result;
    }

    /**
     * 未取得データがあればリクエストを再送する.
     */
    public static void requestFixIfPending(MediaPreloader mediaPreloader) {
        // Checked under LOCK because onDestroy nulls these lists and storeResponseData removes
        // entries from them, both while holding the same lock.
        synchronized (LOCK) {
            // nullチェック
            if (mediaPreloader.pendingImageIds == null
                    || mediaPreloader.pendingVoiceIds == null
                    || mediaPreloader.pendingVoiceNames == null) {
                // Null lists mean the loader has been destroyed, so no resend is attempted.
                return;
            }
            // 次のリクエストを送るものがなければ何もしない
            if (mediaPreloader.pendingImageIds.isEmpty()
                    && mediaPreloader.pendingVoiceIds.isEmpty()
                    && mediaPreloader.pendingVoiceNames.isEmpty()) {
                return;
            }
        }

        // リクエスト回数チェック (上限3回まで)
        if (mediaPreloader.retryCount < 3) {
            // クエリを作成する
            // 音声画像データを再取得
            String query = mediaPreloader.buildFixQuery();
            // retryCount is reset to 0 by preloadMediaData and raised by each accepted
            // sendRequest, so after the first send (count 1) resends happen at counts 1 and 2
            // only; query is null when there is no builder or the loader is destroyed.
            if (query != null) {
                mediaPreloader.sendRequest(query);
            }
        }
    }

    /**
     * 音声画像データを再取得するためのクエリを構築する.
     *
     * @return リクエストクエリ URL
     */
    public final String buildFixQuery() {
        // Returns null when no builder is set; both callers then skip sending.
        if (requestBuilder == null) {
            return null;
        }

        // builder is the shared requestBuilder itself, not a copy; resetting its query first stops
        // parameters of the previous request from piling up.
        final UrlBuilder builder = requestBuilder;
        builder.query = "";
        builder.appendParam("submit", "fix");

        // 修正データ指定を付与する
        synchronized (LOCK) {
            // A null list means onDestroy has run; the partly built query is then discarded.
            if (pendingImageIds == null
                    || pendingVoiceIds == null
                    || pendingVoiceNames == null) {
                return null;
            }
            // Appended under LOCK so the pending lists cannot change while their IDs are written
            // into the query; mConfig supplies the image format tested for WEBP.
            buildFixData(builder, mConfig, pendingImageIds, pendingVoiceIds, pendingVoiceNames);
        }
        // 画像圧縮サイズの指定をつける
        builder.appendParam("comp", "compress");
        builder.appendIntParam(1024000, "MXSZ");

        // The result carries submit, the fixdata groups, an optional imageformat, then comp and
        // MXSZ, in that order.
        return builder.toString();
    }

    /**
     * 音声画像データを再取得するためのデータを付与する.
     *
     * @param builder リクエストデータ
     * @param config 設定情報
     * @param missImgIds 未取得の画像ID群
     * @param missVoiceIds 未取得の音声ID群
     * @param missVoiceNames 未取得の音声ファイル名群
     */
    public static void buildFixData(UrlBuilder builder, ImageOptions config, ArrayList<Integer> missImgIds,
            ArrayList<Integer> missVoiceIds, ArrayList<String> missVoiceNames) {
        // 分割フラグ
        int divFlag = 1;

        // 画像ゲット
        if (!missImgIds.isEmpty()) {
            // divFlag numbers the fixdata keys consecutively over non-empty groups only, so when
            // no images are missing the voice IDs take fixdata1 rather than fixdata2; each group
            // is a group name, a type prefix and the ID key, joined by joinStrings.
            ArrayList<String> lstFixData = new ArrayList<String>();
            lstFixData.add("imagesignboard");
            lstFixData.add(UrlBuilder.buildPrefixed(6, "type", "carjp"));
            // ブランクIDをセット
            lstFixData.add(UrlBuilder.buildIdKey(missImgIds));

            // The post-increment uses the current number for this key and advances it for the next
            // group.
            builder.appendParam("fixdata" + divFlag++, UrlBuilder.joinStrings(lstFixData, 2));
        }
        // 音声ゲット
        if (!missVoiceIds.isEmpty()) {
            String fixDataKey = "fixdata" + divFlag++;
            ArrayList<String> fixData = new ArrayList<String>();
            fixData.add("voicecross");
            fixData.add(UrlBuilder.buildPrefixed(6, "type", "mp3"));
            fixData.add(UrlBuilder.buildIdKey(missVoiceIds));
            builder.appendParam(fixDataKey, UrlBuilder.joinStrings(fixData, 2));
        }
        // 音声ファイルゲット
        if (!missVoiceNames.isEmpty()) {
            String fixDataKey = "fixdata" + divFlag++;
            ArrayList<String> fixData = new ArrayList<String>();
            fixData.add("voicename");
            fixData.add(UrlBuilder.buildPrefixed(6, "type", "mp3"));
            // ブランクIDをセット
            String voiceNames = "id_";
            // Names are appended as id_ followed by each name and an underscore; for example,
            // names a and b give id_a_b_ before the trailing underscore is cut below.
            for (String name : missVoiceNames) {
                try {
                    // If encoding throws, the raw name is appended instead, so one bad name does
                    // not drop the whole group.
                    voiceNames = voiceNames + Uri.encode(name) + "_";
                } catch (Exception e) {
                    // 変換に失敗した場合はエンコード無しとする
                    voiceNames = voiceNames + name + "_";
                }
            }
            // voiceNames always ends with an underscore here, so removing the last character drops
            // exactly that underscore.
            fixData.add(voiceNames.substring(0, voiceNames.length() - 1));
            builder.appendParam(fixDataKey, UrlBuilder.joinStrings(fixData, 2));
        }

        // 画像取得時にWEBP指定の場合は画像フォーマットを指定する
        if (!missImgIds.isEmpty() && config.format == ImageFormat.WEBP) {
            // Added only when images are requested and the format is WEBP; voice-only requests
            // never carry it.
            builder.appendParam("imageformat", "webp_quality10");
        }
    }

    /**
     * 先頭3件のいずれかが不足、不足が5件以上、もしくは全体が5件以下で1件以上不足ならtrueを返す.
     *
     * @param ids 所持しているID一覧
     * @param apply 指定されているID一覧(必要ID一覧)
     * @return 不足時true
     */
    public static boolean isMostlyMissing(Set<Integer> ids, int[] apply) {
        // Any gap among the first pCount (3) entries returns true at once; later gaps are only
        // counted.
        int pCount = 3;
        int qCount = 5;
        int apllyMissingCount = 0;
        for(int i = 0; i < apply.length; i++) {
            if(!ids.contains(apply[i])) {
                if (i < pCount) {
                    return true;
                } else {
                    apllyMissingCount++;
                }
            }
        }
        // Example: for six IDs where only the fourth is missing, the count is 1, below 5, and the
        // length 6 exceeds 5, so the result is false; if the second were missing, the loop would
        // already have returned true.
        if (apllyMissingCount >= qCount) {
            return true;
        }

        // Lists of at most five entries report any gap; for example, length 4 with the fourth
        // missing returns true. An empty array returns false, and a duplicated ID is checked and
        // counted once per occurrence.
        if (apply.length <= qCount && apllyMissingCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * 未取得ID群を追加する.
     *
     * @param missSignboardIds 未取得看板画像ID
     * @param missGuideImgIds 未取得誘導画像ID
     * @param missEtcImgIds 他サインデータID群
     * @param missVoiceIds 未取得音声ID群
     * @param missVoiceNames 未取得ファイルアドレス群
     */
    public final void addMissingIds(int[] missSignboardIds, int[] missGuideImgIds,
            int[] missEtcImgIds, int[] missVoiceIds, String[] missVoiceNames) {
        // A null array is skipped, which is how preloadMediaData leaves out groups that are not
        // targeted or not mostly missing.
        if(missSignboardIds != null){
            addMissingImageIds(missSignboardIds);
        }
        if(missGuideImgIds != null){
            addMissingImageIds(missGuideImgIds);
        }
        if(missEtcImgIds != null){
            addMissingImageIds(missEtcImgIds);
        }
        if (missVoiceIds != null) {
            // 音声データの確認
            for (int voiceId : missVoiceIds) {
                // -1 marks no voice and is ignored, and IDs already cached in mVoiceMap are not
                // requested again.
                if (-1 != voiceId && !mVoiceMap.containsKey(voiceId)) {
                    pendingVoiceIds.add(voiceId);
                }
            }
        }

        if (missVoiceNames != null) {
            // 音声ファイルの確認
            for (String voiceName : missVoiceNames) {
                // Null names are skipped; a name becomes pending only when existVoiceNameFile
                // reports no file for it.
                if (null != voiceName && !existVoiceNameFile(voiceName)) {
                    pendingVoiceNames.add(voiceName);
                }
            }
        }
    }

    /**
     * Appends each image ID that is not -1 and not already in mImageMap; signboard, guide and
     * other sign images all share this one pending list.
     */
    public final void addMissingImageIds(int[] missImageIds){
        // 画像の確認
        for (int imageId : missImageIds) {
            if (-1 != imageId && !mImageMap.containsKey(imageId)) {
                pendingImageIds.add(imageId);
            }
        }
    }

    /**
     * Returns true once at least one ID is pending and a send has been attempted; returns false
     * when nothing is targeted, the base URL or route is null, a request ID is still recorded, the
     * loader is destroyed, or nothing is missing.
     */
    @Override
    public final boolean preloadMediaData(NTNvGuidanceResult route, GuidancePreloadTarget target, int restSectionIndex) {
        if (!target.voice && !target.guideImage && !target.signboard && !target.etcSignImage) {
            return false;
        }
        if (null == config.getBaseUrl() || null == route) {
            return false;
        }
        // リクエスト中の場合は何もしない
        if (!requestIds.isEmpty()) {
            return false;
        }

        // 取得できてない画像・音声の情報を確認する
        synchronized (LOCK) {
            if (pendingImageIds == null || pendingVoiceIds == null || pendingVoiceNames == null) {
                return false;
            }
            // The lists are rebuilt from scratch for the current section, so IDs left pending from
            // an earlier section are dropped here.
            pendingImageIds.clear();
            pendingVoiceIds.clear();
            pendingVoiceNames.clear();

            // すでに取得されているかを確認し、無ければ追加する
            // 残り区間Indexを引数にとる
            int getIndex = restSectionIndex > 0 ? restSectionIndex - 1 : restSectionIndex;
            // These four arrays must be non-null, because deleteUnusedData iterates them without
            // checks.
            int[] signboardids = route.getRoadSignboardIds(getIndex);
            int[] guideids = route.getGuideImageIds(getIndex);
            int[] etcSignimageIds = route.getEtcSignImageIds(getIndex);
            int[] voiceids = route.getVoiceIds(getIndex);

            // リストにない画像・音声IDに対して削除処理を実施する
            deleteUnusedData(signboardids, guideids, etcSignimageIds, voiceids);

            // A group is requested only when its target flag is set and isMostlyMissing reports
            // enough gaps; otherwise null is passed and the whole group is skipped, even with a
            // few IDs absent. Unresolved voice names are always passed.
            addMissingIds(target.signboard && isMostlyMissing(mImageMap.keySet(), signboardids) ? signboardids : null, target.guideImage && isMostlyMissing(mImageMap.keySet(), guideids) ? guideids : null, target.etcSignImage && isMostlyMissing(mImageMap.keySet(), etcSignimageIds) ? etcSignimageIds : null, target.voice && isMostlyMissing(mVoiceMap.keySet(), voiceids) ? voiceids : null, getNotExistVoiceName());

            // リクエストが不要の場合は、falseを返す
            if (pendingImageIds.isEmpty() && pendingVoiceIds.isEmpty() && pendingVoiceNames.isEmpty()) {
                // Nothing is missing, so no request goes out and retryCount keeps its old value.
                return false;
            }
        }
        // リクエスト回数を初期化する
        retryCount = 0;

        // リクエストを送るクエリを作成する
        String request = buildFixQuery();
        // The reset above gives this preload its own budget of three sends. The query is null only
        // if the builder is unset or the lists were nulled after the lock was released, and true
        // is still returned because IDs were pending.
        if (request != null) {
            sendRequest(request);
        }
        return true;
    }


    /**
     * url is parsed as a key: a GI prefix marks an image and GV a voice, and the ID or voice name
     * is the text after the first dot, so GV.123 gives 123; any other key is ignored.
     */
    public final void storeResponseData(String url, byte[] data) {
        boolean isImage = false;
        boolean isVoice = false;
        if (null != url && 0 != url.length()) {
            if (url.startsWith("GI")) {
                isImage = true;
            } else if (url.startsWith("GV")) {
                isVoice = true;
            }
        }

        // ----------------------------------------------------------
        // 音声ファイルの受け取り
        // ----------------------------------------------------------
        if (isVoice) {
            int devIndex = url.indexOf(".");
            String voiceIdStr = null;
            int length = url.length();
            // Everything after the first dot is kept, so a key with several dots keeps the later
            // dots in the name.
            voiceIdStr = devIndex == -1 ? null : url.substring(devIndex + 1, length);
            if (null != voiceIdStr) {
                int voiceId = -1;
                synchronized (LOCK) {
                    if (null == pendingVoiceIds || null == pendingVoiceNames || null == mVoiceNameMap) {
                        return;
                    }
                    // Pending voice names are matched first and resolve to their ID through
                    // mVoiceNameMap; otherwise the text must parse to a voice ID that is still
                    // pending.
                    if (pendingVoiceNames.contains(voiceIdStr)) {
                        voiceId = mVoiceNameMap.get(voiceIdStr);
                        pendingVoiceNames.remove(voiceIdStr);
                    } else {
                        try {
                            if (pendingVoiceIds.contains(Integer.parseInt(voiceIdStr))) {
                                voiceId = Integer.parseInt(voiceIdStr);
                                // The Integer cast selects List.remove(Object), which removes the
                                // value rather than the element at that index.
                                pendingVoiceIds.remove((Integer)voiceId);
                            }
                        } catch (NumberFormatException e) {
                            // 数値でない場合は保存しない
                            voiceId = -1;
                        }
                    }
                }
                // Only data matching a pending name or ID is saved; unrequested or non-numeric
                // keys leave voiceId at -1.
                if (voiceId != -1) {
                    // ファイルの保存
                    FileOutputStream outputStream = null;
                    try {
                        String fileName = createVoiceFileName(voiceId);
                        // The file is written in app-private mode outside LOCK; only the map
                        // update below is locked.
                        outputStream = mAppContext.openFileOutput(fileName, Context.MODE_PRIVATE);
                        outputStream.write(data);
                        synchronized (LOCK) {
                            // With no mVoiceMap there is nowhere to register the file, so the file
                            // just written is deleted rather than left on disk.
                            if (mVoiceMap == null) {
                                mAppContext.deleteFile(fileName);
                                return;
                            }
                            // Registering the file here is what lets getVoiceFile and
                            // deleteUnusedData see this ID.
                            mVoiceMap.put(voiceId, new VoiceFileRef(fileName));
                        }
                    } catch (final FileNotFoundException e) {
                        NtLogger.logWarningException("n", e);
                    } catch (final IOException e) {
                        NtLogger.logWarningException("n", e);
                    } finally {
                        // Closing in finally releases the stream whether or not the write
                        // succeeded; write failures are only logged, and the ID has already left
                        // the pending list.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                NtLogger.logWarningException("n", e);
                            }
                        }
                    }
                }
            }
        }
        // ----------------------------------------------------------
        // 画像ファイルの受け取り
        // ----------------------------------------------------------
        else if (isImage) {
            int devIndex = url.indexOf(".");
            String imageIdStr = null;
            int length = url.length();
            imageIdStr = devIndex == -1 ? null : url.substring(devIndex + 1, length);
            if (null != imageIdStr) {
                // A non-numeric image key makes parseInt throw NumberFormatException out of this
                // method, because, unlike the voice branch, nothing catches it here.
                int imageId = Integer.parseInt(imageIdStr);
                synchronized (LOCK) {
                    if (null == pendingImageIds || null == mImageMap) {
                        return;
                    }
                    // Images that are not pending are ignored, so an unrequested or repeated reply
                    // does not overwrite a cached entry.
                    if (!pendingImageIds.contains(imageId)) {
                        return;
                    }
                    // 画像の保存
                    mImageMap.put(imageId, new ByteArrayHolder(data));
                    // The cast again removes the value, not an index.
                    pendingImageIds.remove((Integer) imageId);
                }
            }
        }
    }

    /**
     * アプリ内にある音声ファイルを取得します.
     *
     * @param mVoiceId 音声リソースのID
     * @return 音声ファイル、存在しない場合はnull
     */
    @Override
    public final File getVoiceFile(int mVoiceId) {
        // Only IDs registered in mVoiceMap count; the File is built from the same
        // createVoiceFileName used when writing, and getFileStreamPath does not check that the
        // file exists.
        if (null == mVoiceMap || !mVoiceMap.containsKey(mVoiceId)) {
            return null;
        }
        return mAppContext.getFileStreamPath(createVoiceFileName(mVoiceId));
    }

    /**
     * リクエストの破棄と音声データの消去を行う.
     */
    @Override
    public final void clearMediaData() {
        // ----------------------------------------------------
        // リクエストの破棄
        // ----------------------------------------------------
        long firstId = requestQueue.takeNextRequestId();
        // -1 is treated as no request; otherwise that single ID is dropped from requestIds, which
        // lets preloadMediaData start a new request.
        if (firstId != -1L) {
            int index = indexOfRequestId(this, firstId);
            if (index != -1) {
                CopyOnWriteArrayList<Long> requests = requestIds;
                // index is an int, so List.remove(int) removes by position here.
                requests.remove(index);
            }
        }
        synchronized (LOCK) {
            // ----------------------------------------------------
            // 音声データの消去
            // ----------------------------------------------------
            if (null != mVoiceMap) {
                // Each voice file is deleted from app storage before the map is cleared; cached
                // images in mImageMap are left untouched by this method.
                for (VoiceFileRef file : mVoiceMap.values()) {
                    if (null != file) {
                        mAppContext.deleteFile(file.fileName);
                    }
                }
                mVoiceMap.clear();
            }
            // 状態の初期化
            if (null != mVoiceNameMap) {
                // Name mappings are cleared too, so a name can no longer resolve to a deleted
                // voice ID.
                mVoiceNameMap.clear();
            }
        }
    }

    /**
     * 不要な画像音声データの消去を行う.
     *
     * @param signboardids 看板用画像
     * @param guideids 誘導用画像
     * @param etcSignimageIds 他サイン用画像
     * @param voiceids 音声情報
     */
    public final void deleteUnusedData(int[] signboardids, int[] guideids, int[] etcSignimageIds, int[] voiceids) {
        // 画像IDリスト
        ArrayList<Integer> imageData = new ArrayList<Integer>(mImageMap.keySet());

        // 看板画像情報を削除する
        for (int key : signboardids) {
            // Starts from every cached image ID and removes those the route still uses, and
            // whatever remains is deleted; for example, cached 1, 2, 3 with route ID 2 passes 1
            // and 3 to deleteImageData. The cast picks remove(Object).
            imageData.remove((Integer) key);
        }
        // 誘導画像
        for (int key : guideids) {
            imageData.remove((Integer) key);
        }
        // 他サイン画像
        for (int key : etcSignimageIds) {
            imageData.remove((Integer) key);
        }
        // 画像データを削除する
        deleteImageData(imageData);

        // mVoiceMap and mVoiceNameMap are read without null checks, so they must still be set when
        // this runs.
        HashMap<Integer, VoiceFileRef> voiceMap = mVoiceMap;
        HashMap<String, Integer> voiceNameMap = mVoiceNameMap;
        // 音声IDリスト
        ArrayList<Integer> voiceIdData = new ArrayList<Integer>(voiceMap.keySet());
        // 音声情報を削除する
        for (int key : voiceids) {
            voiceIdData.remove((Integer) key);
        }
        // 音声の名前
        for (Integer key : voiceNameMap.values()) {
            // Voice IDs reachable through a voice name are kept even when the route's voice ID
            // list omits them.
            voiceIdData.remove(key);
        }
        // 音声データを削除する
        deleteVoiceData(voiceIdData);
    }

    /**
     * リクエストクエリを発行する.
     *
     * @param request リクエストクエリ
     */
    public final void sendRequest(String request) {
        // The request carries the common headers of the connection config.
        WebHeaderListener deliverer = () -> config == null ? null : config.getHeaders();
        // Both the callback and the error listener are given this loader.
        VoiceZipCallback callback = new VoiceZipCallback(this);
        RouteRequest errorListener = new RouteSearchErrorListener(this, 0);
        ByteRouteRequest byteRequest = new ByteRouteRequest(request, deliverer, callback, errorListener);
        byteRequest.setTimeout(20000);
        // A request the queue refuses is neither recorded nor counted against retryCount.
        if (!requestQueue.enqueue(byteRequest)) {
            return;
        }
        // Counting only accepted requests is what limits requestFixIfPending to three sends per
        // preload.
        retryCount++;
        long id = byteRequest.getRequestId();
        requestIds.add(id);
        // The error listener was built before the request, so it receives the request ID
        // afterwards.
        errorListener.setRequestId(id);
    }

    @Override
    public final void onDestroy() {
        // Drops the recorded request and deletes voice files before the queue is released.
        clearMediaData();
        requestQueue.release();
        synchronized (LOCK) {
            if (null != pendingVoiceIds) {
                pendingVoiceIds.clear();
                // The lists are nulled, not just cleared, and the other methods' null checks rely
                // on this to detect a destroyed loader.
                pendingVoiceIds = null;
            }
            if (null != pendingImageIds) {
                pendingImageIds.clear();
                pendingImageIds = null;
            }
            if (null != pendingVoiceNames) {
                pendingVoiceNames.clear();
                pendingVoiceNames = null;
            }
            // super.onDestroy runs inside LOCK, so its cleanup cannot interleave with the locked
            // map updates elsewhere in this class.
            super.onDestroy();
        }
    }

}
