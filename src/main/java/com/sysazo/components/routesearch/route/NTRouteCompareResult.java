package com.sysazo.components.routesearch.route;

/**
 * 経路ステータスチェック結果
 */
public class NTRouteCompareResult {
    /**
     * This value marks a field as not set. The no-arg constructor fills every difference and both
     * branch ends with it.
     */
    public static final int INVALID_VALUE = Integer.MIN_VALUE;

    private RouteChangeState mValid;                     //!< 経路が有効か無効か
    private int mDiffDistance;                                  //!< 距離の差
    private int mDiffTime;                                      //!< 時間の差
    private int mDiffCharge;                                    //!< 料金の差
    private IntPair mBranchInfo;    //!< リンクの差

    /**
     * コンストラクタ。
     * フィールドを初期化します。
     */
    public NTRouteCompareResult() {
        mBranchInfo = new IntPair(Integer.MIN_VALUE, Integer.MIN_VALUE);
        // A new result reports UNCHANGED even while all the differences are still unset.
        mValid = RouteChangeState.UNCHANGED;
        mDiffDistance = Integer.MIN_VALUE;
        mDiffTime = Integer.MIN_VALUE;
        mDiffCharge = Integer.MIN_VALUE;
    }

    /**
     * 経路状態をセットします。
     *
     * @param value 経路状態
     *
     * @hide
     */
    public void setRouteValidity(int value) {
        // 0 means unchanged and 1 means changed. Any other value, including a negative one,
        // becomes INVALID.
        switch (value) {
        case 0:
            mValid = RouteChangeState.UNCHANGED;
            break;
        case 1:
            mValid = RouteChangeState.CHANGED;
            break;
        default:
            mValid = RouteChangeState.INVALID;
            break;
        }
    }

    /**
     * 経路状態をセットします。
     *
     * @param value 経路状態
     */
    public void setRouteValidity(RouteChangeState value) {
        mValid = value;
    }

    /**
     * コンストラクタ。
     *
     * @param value 経路状態
     * @param diffDist 距離の差
     * @param diffTime 時間の差
     * @param diffCharge 料金の差
     * @param branchInfo リンクの差
     *
     * @hide
     */
    public NTRouteCompareResult(RouteChangeState value, int diffDist, int diffTime, int diffCharge, IntPair branchInfo) {
        mValid = value;
        mDiffDistance = diffDist;
        mDiffTime = diffTime;
        mDiffCharge = diffCharge;
        // branchInfo is stored by reference as given, and it may be null here.
        mBranchInfo = branchInfo;
    }

    /**
     * 料金の差を取得します。
     *
     * @return 料金の差
     */
    public int getDiffCharge() {
        return mDiffCharge;
    }

    /**
     * 距離の差を取得します。
     *
     * @return 距離の差
     */
    public int getDiffDistance() {
        return mDiffDistance;
    }

    /**
     * 時間の差を取得します。
     *
     * @return 時間の差
     */
    public int getDiffTime() {
        return mDiffTime;
    }

    /**
     * リンクの差を取得します。
     *
     * @return リンクの差
     */
    public IntPair getRouteChangeBranch() {
        return mBranchInfo;
    }

    /**
     * 経路が変更されているか否かを返します。
     *
     * @return 変更の有無
     */
    public RouteChangeState getRouteValidity() {
        return mValid;
    }

    /**
     * 料金の差を設定します。
     *
     * @param value 差分
     */
    public void setDiffCharge(int value) {
        mDiffCharge = value;
    }

    /**
     * 距離の差を設定します。
     *
     * @param value 差分
     */
    public void setDiffDistance(int value) {
        mDiffDistance = value;
    }

    /**
     * 時間の差を設定します。
     *
     * @param value 差分
     */
    public void setDiffTime(int value) {
        mDiffTime = value;
    }

    /**
     * リンクの差を設定します。
     *
     * @param fromLink 変更元のリンク
     * @param toLink 変更先のリンク
     */
    public void setRouteChangeBranch(int fromLink, int toLink) {
        // A new pair replaces the old one, so a pair returned earlier by getRouteChangeBranch
        // keeps its old values.
        mBranchInfo = new IntPair(fromLink, toLink);
    }
}
