/*
 * GPS log dynamic setting holding a send interval and a store interval, which default to 300 and
 * 1, with a copy constructor and plain accessors.
 */
package com.sysazo.libra.setting;

/**
 * GPSログに関するダイナミック設定.
 */
public final class LibraGpsLogDynamicSetting extends AbsLibraDynamicSetting {
    /**
     *  パケット送信間隔.
     */
    private int mSendInterval = 300;
    /**
     *  GPS履歴を保存する間隔.
     */
    private int mStoreInterval = 1;



    public LibraGpsLogDynamicSetting() {}

    /**
     * Copies both intervals, so later setter calls on either object do not change the other.
     */
    public LibraGpsLogDynamicSetting(LibraGpsLogDynamicSetting dynamicSetting) {
        super(dynamicSetting);
        mSendInterval = dynamicSetting.mSendInterval;
        mStoreInterval = dynamicSetting.mStoreInterval;
    }

    public int getSendInterval() {
        return mSendInterval;
    }

    public int getStoreInterval() {
        return mStoreInterval;
    }

    public void setSendInterval(int val) {
        mSendInterval = val;
    }

    public void setStoreInterval(int val) {
        mStoreInterval = val;
    }

    /**
     * The fixed ID keeps earlier serialized forms loadable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -5383545434728775416L;
}
