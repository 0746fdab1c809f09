package com.sysazo.libra.core.data;

/**
 * 道路IDを表すクラス。<br>
 * {@link LibraGuidePoint#getRoadId()}から取得可能。
 */
public final class LibraRoadId {

    /**
     * 公式道路ID
     */
    private final int mOfficialId;

    /**
     * 呼称道路ID
     */
    private final int mPopularId;

    /**
     * 公式道路IDと呼称道路IDを指定してインスタンスを作成
     * @param officialId 公式道路ID
     * @param popularId  呼称道路ID
     */
    public LibraRoadId(int officialId, int popularId) {
        // Stored without checks. empty() uses -1 in both fields to mean no road ID, so a real ID
        // of -1 cannot be told apart from it.
        mOfficialId = officialId;
        mPopularId = popularId;
    }

    /**
     * 空のインスタンスを取得
     * @return 両IDが-1のインスタンス
     */
    public static LibraRoadId empty() {
        return new LibraRoadId(-1, -1);
    }

    /**
     * 公式道路IDを取得
     * @return 公式道路ID
     */
    public int getOfficialId() {
        return mOfficialId;
    }

    /**
     * 呼称道路IDを取得
     * @return 呼称道路ID
     */
    public int getPopularId() {
        return mPopularId;
    }

}
