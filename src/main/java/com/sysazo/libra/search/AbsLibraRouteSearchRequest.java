/*
 * Defines the base of a route search request that sits in a LibraRouteSearchRequestQueue. The
 * queue side sets the request's sequence and owner, orders requests through compareTo, and runs
 * performRequest. performRequest hands off to the subclass's executeRouteSearch with the context's
 * route search handler. The request reports back through started() and finish(), which reach the
 * owning queue, and through the deliver methods. Cancellation is only a flag here: started()
 * checks it, and subclasses read it through isCanceled().
 */
package com.sysazo.libra.search;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraRouteSearchHandler;
import com.sysazo.libra.exception.LibraServiceInvalidException;
import com.sysazo.libra.util.LibraLog;

/**
 * 経路探索リクエストの基本クラス.<br>
 * このクラスを継承して経路探索リクエストを実装する.
 */
public abstract class AbsLibraRouteSearchRequest implements Comparable<AbsLibraRouteSearchRequest> {

    private static final String Tag = LibraLog.GetLogTag(AbsLibraRouteSearchRequest.class);

    public enum Priority {
        LOW, NORMAL, HIGH
    }

    /** 待機中のシーケンス */
    private Integer mSequence;

    /** リクエストが所属しているキュー */
    private LibraRouteSearchRequestQueue mQueue;

    /** キャンセルしているか */
    private boolean mIsCanceled;

    /** リクエストタグ */
    private Object mTag;

    /** リクエストフィルター対象となっているか */
    private boolean mIsRequestFilterCovered;

    /**
     * Higher priority sorts first: with left HIGH (ordinal 2) and right NORMAL (ordinal 1) the
     * result is 1 - 2 = -1. Equal priorities fall back to the queue sequence, so sequence 3 comes
     * before sequence 5. mSequence is unboxed here, so both requests need setSequence called
     * before they are compared.
     */
    @Override
    public final int compareTo(AbsLibraRouteSearchRequest other) {
        final Priority left = getPriority();
        final Priority right = other.getPriority();
        return left == right ? mSequence - other.mSequence : right.ordinal() - left.ordinal();
    }

    /**
     * リクエストをキューから削除する.
     */
    public final void finish() {
        // A request that was never given a queue makes finish a no-op.
        if (mQueue != null) {
            mQueue.finish(this);
        }
    }

    /**
     * リクエストをキャンセルする.
     */
    public void cancel() {
        // Only sets the flag; LibraFollowRoadRouteRequest overrides this to also abort its latch.
        mIsCanceled = true;
    }

    /**
     * リクエストがキャンセルされているか.
     *
     * @return {@code true} キャンセル済み
     */
    public final boolean isCanceled() {
        return mIsCanceled;
    }

    /**
     * リクエストの優先度を返す.<br>
     * オーバーライドして優先度をカスタマイズ可能.<br>
     * 同じ優先度の場合はリクエストキューに追加した順.
     *
     * @return 優先度
     */
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    /**
     * リクエストのタグを取得.
     *
     * @return タグ
     */
    public final Object getTag() {
        return mTag;
    }

    /**
     * リクエストタグを設定.
     *
     * @param tag タグ
     * @return リクエスト
     */
    public final AbsLibraRouteSearchRequest setTag(Object tag) {
        mTag = tag;
        return this;
    }

    /**
     * リクエストのフィルター対象フラグを設定
     *
     * @param isRequestFilterCovered {@code true} リクエストフィルター対象
     */
    public final void setRequestFilterCovered(boolean isRequestFilterCovered) {
        mIsRequestFilterCovered = isRequestFilterCovered;
    }

    /**
     * リクエストがリクエストフィルター対象か.
     *
     * @return 結果コードが{@code true} の場合リクエストフィルター対象.
     */
    public final boolean isRequestFilterCovered() {
        return mIsRequestFilterCovered;
    }

    /**
     * リクエストが所属するキューを設定する.
     *
     * @param queue 経路探索リクエストキュー
     * @return リクエスト
     */
    public final AbsLibraRouteSearchRequest setRouteSearchRequestQueue(LibraRouteSearchRequestQueue queue) {
        mQueue = queue;
        return this;
    }

    /**
     * キューに追加した順番を設定.
     *
     * @param seq 増加中のシーケンス番号
     * @return リクエスト
     */
    public final AbsLibraRouteSearchRequest setSequence(int seq) {
        mSequence = seq;
        return this;
    }

    /**
     * 経路探索の開始を通知する.
     */
    public final void started() {
        // Once the request is canceled, the start is not passed on to the queue.
        if (mIsCanceled) {
            return;
        }

        if (mQueue != null) {
            mQueue.started(this);
        }
    }

    /**
     * リクエストを実行する.<br>
     * 通常、このメソッドはリクエストキューで呼び出される.
     *
     * @param context libraコンテキスト
     * @return リクエストに対するレスポンス
     */
    public final LibraRouteSearchResponse performRequest(LibraContext context) {
        try {
            // A null context throws a NullPointerException here, which the catch below turns into
            // a logged null result.
            return this.executeRouteSearch(context, context.getRouteSearchHandler());
        } catch (LibraServiceInvalidException | NullPointerException e) {
            LibraLog.e(Tag, "performRequest", e);
            return null;
        }
    }

    /**
     * ルート検索を実行.
     *
     * @param context   libraコンテキスト
     * @param routeSearchHandler ルート検索ハンドラ
     */
    public abstract LibraRouteSearchResponse executeRouteSearch(LibraContext context, LibraRouteSearchHandler routeSearchHandler);

    /**
     * 経路探索開始通知を送信する.
     */
    public abstract void deliveryStarted();

    /**
     * 経路探索結果を通知する.
     *
     * @param response 経路探索レスポンス
     */
    public abstract void deliverResponse(LibraSearchRoute response);

    /**
     * 経路探索でエラーが発生することを通知する.
     */
    public abstract void deliverError(LibraInternalRouteSearchResult error);

    /**
     * 経路探索状況を通知するリスナー
     */
    public static class LibraRouteSearchListenerHandler implements LibraRouteSearchHandler.OnRouteSearchListener {

        /**
         * Every callback is empty, so a subclass overrides only the events it needs.
         */
        @Override
        public void onRouteSearchStart(NTRouteSection routeSection) {
        }

        @Override
        public void onRouteCheckResult(LibraGuidanceRoute guidanceRoute) {
        }

        @Override
        public void onRouteSearchResult(LibraGuidanceRoute guidanceRoute, LibraInternalRouteSearchResult result) {
        }

        @Override
        public void onRouteCheckError(NTRouteSection searchRouteSection, LibraInternalRouteSearchResult result) {
        }
    }
}
