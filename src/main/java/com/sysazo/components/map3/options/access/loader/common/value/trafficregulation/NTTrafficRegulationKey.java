/*
 * Value key for a traffic regulation request, made of a request date and a ClosureMode, for use in
 * hashed collections. A null date is replaced by an epoch sentinel on construction, so equals and
 * hashCode never see a null date. getRequestDate turns the sentinel back into null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation;

import app.traffic.ClosureMode;

import java.util.Date;

/**
 * 交通規制の一意性を保証するキー
 */
public class NTTrafficRegulationKey {

    /**
     * Epoch sentinel for "no date": new Key(null, m) equals new Key(new Date(0), m), and both
     * return null from getRequestDate.
     */
    private static final Date DEFAULT_REQUEST_DATE = new Date(0);

    private Date mRequestDate;
    private ClosureMode mRequestMode;

    @Override
    public boolean equals(final Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof NTTrafficRegulationKey) {
            return this.equals((NTTrafficRegulationKey) object);
        }
        return false;
    }

    /**
     * Safe against a null date because the constructor substitutes the sentinel; modes are
     * compared by reference.
     */
    private boolean equals(final NTTrafficRegulationKey key) {
        return mRequestDate.equals(key.mRequestDate) &&
                mRequestMode == key.mRequestMode;
    }

    public NTTrafficRegulationKey(final Date requestDate, final ClosureMode requestMode) {
        // Only the date is defaulted; requestMode is stored as given, and hashCode needs it to be
        // non-null.
        mRequestDate = requestDate == null ? DEFAULT_REQUEST_DATE : requestDate;
        mRequestMode = requestMode;
    }

    public static NTTrafficRegulationKey createDefaultKey() {
        return new NTTrafficRegulationKey(DEFAULT_REQUEST_DATE, ClosureMode.DEFAULT);
    }

    /**
     * リクエスト日時を取得する。
     *
     * @return リクエスト日時。デフォルトの場合はnullを返す
     */
    public Date getRequestDate() {
        if (mRequestDate.equals(DEFAULT_REQUEST_DATE)) {
            return null;
        }
        return mRequestDate;
    }

    /**
     * リクエストモードを取得する。
     *
     * @return リクエストモード
     */
    public ClosureMode getRequestMode() {
        return mRequestMode;
    }

    @Override
    public int hashCode() {
        // Equal keys share date and mode, so XOR of their hashes keeps hashCode consistent with
        // equals.
        return (mRequestDate.hashCode() ^ mRequestMode.hashCode());
    }

}
