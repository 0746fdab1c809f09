/*
 * Holds one runtime flag that turns guidance for recommended spots on or off, and copies it,
 * together with the base state, in the copy constructor.
 */
package com.sysazo.libra.setting;

public class LibraRecommendSpotGuidanceDynamicSetting extends AbsLibraDynamicSetting {

    private static final long serialVersionUID = -1713117946643221461L;

    /**
     * No initializer, so guidance starts disabled (false) until set.
     */
    private boolean mIsGuidanceEnabled;

    public LibraRecommendSpotGuidanceDynamicSetting() {
        super();
    }

    public LibraRecommendSpotGuidanceDynamicSetting(LibraRecommendSpotGuidanceDynamicSetting setting) {
        super(setting);
        // Null setting throws on this read unless the base constructor already failed.
        mIsGuidanceEnabled = setting.mIsGuidanceEnabled;
    }

    /**
     * おまかせスポットのガイダンスを行うかどうかを取得します。
     *
     * @return trueなら有効
     */
    public boolean isRecommendSpotGuidanceEnabled() {
        return mIsGuidanceEnabled;
    }

    /**
     * おまかせスポットのガイダンスを行うかどうかを設定します。
     *
     * @param enabled 有効にする場合はtrue
     */
    public void setRecommendSpotGuidanceEnabled(boolean enabled) {
        mIsGuidanceEnabled = enabled;
    }

}
