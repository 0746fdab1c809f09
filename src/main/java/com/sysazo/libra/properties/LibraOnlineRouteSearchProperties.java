package com.sysazo.libra.properties;

/**
 * ルート探索システム初期化オンラインプロパティクラス
 */
public final class LibraOnlineRouteSearchProperties extends LibraRouteSearchProperties {

    /** 座標列取得リクエスト用URL */
    private String mShapeUrl = null;
    /** POSTリクエスト用URL */
    private String mPostRequestUrl = null;
    /** ルートキャッシュの有効化フラグ */
    private boolean mIsRouteCacheEnabled = false;

    /**
     * POSTリクエスト用URLを取得する
     *
     * @return POSTリクエスト用URL
     */
    public String getPostRequestUrl() {
        // Null until setPostRequestUrl is called.
        return mPostRequestUrl;
    }

    /**
     * 座標列取得リクエスト用URLを取得する
     *
     * @return 座標列取得リクエスト用URL
     */
    public String getShapeUrl() {
        // Null until setShapeUrl is called.
        return mShapeUrl;
    }

    /**
     * ルートキャッシュの有効化フラグを取得する
     *
     * @return ルートキャッシュの有効化フラグ true:有効 false:無効
     */
    public boolean isRouteCacheEnabled() {
        // False by default, so the route cache is off unless it is enabled.
        return mIsRouteCacheEnabled;
    }

    /**
     * POSTリクエスト用URLを設定する
     *
     * @param postRequestUrl POSTリクエスト用URL
     */
    public void setPostRequestUrl(String postRequestUrl) {
        // Stored as given, with no null or format check.
        this.mPostRequestUrl = postRequestUrl;
    }

    /**
     * ルートキャッシュの有効化フラグを設定する
     *
     * @param isEnable ルートキャッシュの有効化フラグ true:有効 false:無効
     */
    public void setRouteCacheEnabled(boolean isEnable) {
        this.mIsRouteCacheEnabled = isEnable;
    }

    /**
     * 座標列取得リクエスト用URLを設定する
     *
     * @param shapeUrl 座標列取得リクエスト用URL
     */
    public void setShapeUrl(String shapeUrl) {
        this.mShapeUrl = shapeUrl;
    }
}
