package com.sysazo.components.positioning2.location;

/**
 * 地磁気学習値を表すクラス.
 */
public class NTMagneticCategory {

    /** カテゴリの中心X座標. */
    private double mCenterX = 0;
    /** カテゴリの中心Y座標. */
    private double mCenterY = 0;
    /** カテゴリの中心Z座標. */
    private double mCenterZ = 0;

    /** カテゴリの正規直行基底ベクトル(E0)のX値. */
    private double mBasisE0X = 0;
    /** カテゴリの正規直行基底ベクトル(E0)のY値. */
    private double mBasisE0Y = 0;
    /** カテゴリの正規直行基底ベクトル(E0)のZ値. */
    private double mBasisE0Z = 0;

    /** カテゴリの正規直行基底ベクトル(E1)のX値. */
    private double mBasisE1X = 0;
    /** カテゴリの正規直行基底ベクトル(E1)のY値. */
    private double mBasisE1Y = 0;
    /** カテゴリの正規直行基底ベクトル(E1)のZ値. */
    private double mBasisE1Z = 0;

    /** 閾値半径中央値. */
    private double mRadiusMedian = 0;

    /** 最終更新日時. */
    private long mLastUpdateTime = 0;

    /**
     * カテゴリの正規直行基底ベクトル(E0) を取得する.
     *
     * @return カテゴリの正規直行基底ベクトル(E0)
     */
    public Vector3d getBasisE0() {
        // Each call builds a new Vector3d from the stored components, so changing the returned
        // vector leaves this category unchanged.
        return new Vector3d(mBasisE0X, mBasisE0Y, mBasisE0Z);
    }

    /**
     * カテゴリの正規直行基底ベクトル(E1) を取得する.
     *
     * @return カテゴリの正規直行基底ベクトル(E1)
     */
    public Vector3d getBasisE1() {
        return new Vector3d(mBasisE1X, mBasisE1Y, mBasisE1Z);
    }

    /**
     * カテゴリの中心座標を取得する.
     *
     * @return カテゴリの中心座標
     */
    public Vector3d getCenter() {
        // Until setCenter is called this returns (0, 0, 0). Every field in this class starts at
        // zero, so an unset category has zero basis vectors and a zero radius median.
        return new Vector3d(mCenterX, mCenterY, mCenterZ);
    }

    /**
     * カテゴリ学習値の最終更新日時を取得する.
     *
     * @return カテゴリ学習値の最終更新日時
     */
    public long getLastUpdateTime() {
        return mLastUpdateTime;
    }

    /**
     * カテゴリの閾値半径中央値を取得する.
     *
     * @return カテゴリの閾値半径中央値
     */
    public double getRadiusMedian() {
        return mRadiusMedian;
    }

    /**
     * カテゴリの正規直行基底ベクトル(E0) を設定する.
     *
     * @param value カテゴリの正規直行基底ベクトル(E0)
     */
    public void setBasisE0(Vector3d value) {
        // Only the components are copied, so later changes to value do not reach this category. A
        // null value throws NullPointerException before any field changes.
        this.mBasisE0X = value.x;
        this.mBasisE0Y = value.y;
        this.mBasisE0Z = value.z;
    }

    /**
     * カテゴリの正規直行基底ベクトル(E1) を設定する.
     *
     * @param value カテゴリの正規直行基底ベクトル(E1)
     */
    public void setBasisE1(Vector3d value) {
        this.mBasisE1X = value.x;
        this.mBasisE1Y = value.y;
        this.mBasisE1Z = value.z;
    }

    /**
     * カテゴリの中心座標を設定する.
     *
     * @param value カテゴリの中心座標
     */
    public void setCenter(Vector3d value) {
        this.mCenterX = value.x;
        this.mCenterY = value.y;
        this.mCenterZ = value.z;
    }

    /**
     * カテゴリ学習値の最終更新日時を設定する.
     *
     * @param value カテゴリ学習値の最終更新日時
     */
    public void setLastUpdateTime(long value) {
        this.mLastUpdateTime = value;
    }

    /**
     * カテゴリの閾値半径中央値を設定する.
     *
     * @param value カテゴリの閾値半径中央値
     */
    public void setRadiusMedian(double value) {
        this.mRadiusMedian = value;
    }
}
