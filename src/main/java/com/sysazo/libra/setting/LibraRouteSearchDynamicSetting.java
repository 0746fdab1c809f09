/*
 * Dynamic route-search setting with no fields of its own. Both constructors only delegate to the
 * base class, the second passing source to the base copy constructor.
 */
package com.sysazo.libra.setting;

/**
 * 経路探索機能に関する設定を行う動的設定クラスです.
 */
public final class LibraRouteSearchDynamicSetting extends AbsLibraDynamicSetting {

    /** serialVersionUID. */
    private static final long serialVersionUID = 262651824994874262L;

    public LibraRouteSearchDynamicSetting() {
        super();
    }

    public LibraRouteSearchDynamicSetting(LibraRouteSearchDynamicSetting source) {
        super(source);
    }

}
