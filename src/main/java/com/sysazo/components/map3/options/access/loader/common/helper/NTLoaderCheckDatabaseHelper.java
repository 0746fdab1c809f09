package com.sysazo.components.map3.options.access.loader.common.helper;

import java.util.HashSet;
import java.util.Set;

/**
 * ローカルデータベースを確認済みのパラメータを管理する支援クラス.
 * <p>
 * 一度データベースを確認したパラメータはオンライン取得に回し、同じ確認を繰り返さない。
 *
 * @param <PARAM> リクエストパラメータ
 */
public class NTLoaderCheckDatabaseHelper<PARAM> {

    private final Set<PARAM> mCheckedSet = new HashSet<>();

    /**
     * データベース確認済みとして登録する.
     *
     * @param param パラメータ
     */
    public synchronized void addCheckedDatabase(PARAM param) {
        mCheckedSet.add(param);
    }

    /**
     * データベース確認済みの登録を削除する.
     *
     * @param param パラメータ
     */
    public synchronized void removeCheckedDatabase(PARAM param) {
        mCheckedSet.remove(param);
    }

    /**
     * データベース確認済みかどうか.
     *
     * @param param パラメータ
     * @return 確認済みならtrue
     */
    public synchronized boolean isCheckedData(PARAM param) {
        return mCheckedSet.contains(param);
    }
}
