package com.sysazo.libra.setting;

/**
 * 機能の設定のリスナインターフェースです.
 */
public interface LibraSettingListener {

    /**
     * 動的設定が更新された際に呼び出します.
     *
     * @param newSettings 更新したあとの設定
     */
    void onUpdateDynamicSetting(AbsLibraDynamicSetting newSettings);

    /**
     * 初期設定が更新された際に呼び出します.
     *
     * @param newSettings 変更後の設定
     */
    void onUpdateStarterSetting(AbsLibraStarterSetting newSettings);

    /**
     * 現在の動的設定を取得します.
     *
     * @return 現在の動的設定
     */
    AbsLibraDynamicSetting getCurrentDynamicSetting();

    /**
     * 登録されている初期設定を取得します.
     *
     * @return 機能に対する初期設定
     */
    AbsLibraStarterSetting getRegisterStarterSetting();

}
