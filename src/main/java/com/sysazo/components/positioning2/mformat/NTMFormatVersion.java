/*
 * Parses a version string of six fields separated by '-' or NUL into service code, version and
 * provider bytes plus three numbers (update month, release number, convert count), and keeps the
 * raw string for getVersionStr, equalsBy and toString. Ordering, equality and hashing read only
 * the three numbers, and validity reads them plus the provider, so two versions that differ only
 * in their byte fields compare equal and hash alike.
 */
package com.sysazo.components.positioning2.mformat;

public class NTMFormatVersion {

    private static final int ARRAY_ITEMS_COUNT = 6;
    private static final int INDEX_SERVICE_CODE = 0;
    private static final int INDEX_VERSION = 1;
    private static final int INDEX_PROVIDER = 2;
    private static final int INDEX_UPDATE_MONTH = 3;
    private static final int INDEX_RELEASE_NUM = 4;
    private static final int INDEX_CONVERT_COUNT = 5;

    /**
     * The default text is never parsed: an object built with the no-argument constructor reports
     * this string but has null byte arrays and zero numbers, so isValidVersion returns false.
     */
    private String mOrgVersionString = "0001-06001-ZEN_-1210-01-01";

    private byte[] mServiceCode;
    private byte[] mVersion;
    private byte[] mDataProvider;
    private short mUpdateMonth;
    private byte mReleaseNumber;
    private byte mConvertCount;

    public NTMFormatVersion() {
    }

    public NTMFormatVersion(String strVersion) {
        setVersion(strVersion);
    }

    public boolean equalsBy(String strVersion) {
        return mOrgVersionString != null && mOrgVersionString.equals(strVersion);
    }

    /**
     * Returns true when the argument is newer. An invalid version is older than any valid one;
     * otherwise month, release and convert count are compared in that order, e.g. this 5/1/1
     * against 5/2/0 first differs on release, 2 > 1, so true. Equal numbers give false, and a
     * valid version checked against an invalid one still falls through to the number comparison.
     */
    public boolean isOlderThan(NTMFormatVersion nvMformatVersion) {
        if (!isValidVersion() && nvMformatVersion.isValidVersion()) {
            return true;
        }
        if (nvMformatVersion.mUpdateMonth != this.mUpdateMonth) {
            return nvMformatVersion.mUpdateMonth > this.mUpdateMonth;
        }
        if (nvMformatVersion.mReleaseNumber != this.mReleaseNumber) {
            return nvMformatVersion.mReleaseNumber > this.mReleaseNumber;
        }
        if (nvMformatVersion.mConvertCount != this.mConvertCount) {
            return nvMformatVersion.mConvertCount > this.mConvertCount;
        }
        return false;
    }

    public byte[] getServiceCode() {
        return mServiceCode;
    }

    public byte[] getVersion() {
        return mVersion;
    }

    public String getVersionStr() {
        return mOrgVersionString;
    }

    public byte[] getDataProvider() {
        return mDataProvider;
    }

    public short getUpdateMonth() {
        return mUpdateMonth;
    }

    public byte getReleaseNumber() {
        return mReleaseNumber;
    }

    public byte getConvertCount() {
        return mConvertCount;
    }

    public void setVersion(String strVersion) {
        if (strVersion != null) {
            // Fields are separated by '-' or NUL characters
            String[] tokens = strVersion.split("[-\\x00]");
            // Any other token count leaves the previous fields untouched, while the raw string
            // below is still replaced, even by null. String.split drops trailing empty tokens, so
            // trailing NUL padding adds no fields.
            if (tokens.length == ARRAY_ITEMS_COUNT) {
                mServiceCode = tokens[INDEX_SERVICE_CODE].getBytes();
                mVersion = tokens[INDEX_VERSION].getBytes();
                mDataProvider = tokens[INDEX_PROVIDER].replaceAll("_", " ").getBytes();
                // Parsed as decimal, so "01" gives 1; a non-numeric or out-of-range token (above
                // 127 for the byte fields) throws NumberFormatException after the arrays are
                // assigned and before the raw string is stored.
                mUpdateMonth = Short.parseShort(tokens[INDEX_UPDATE_MONTH]);
                mReleaseNumber = Byte.parseByte(tokens[INDEX_RELEASE_NUM]);
                mConvertCount = Byte.parseByte(tokens[INDEX_CONVERT_COUNT]);
            }
        }
        mOrgVersionString = strVersion;
    }

    public boolean isValidVersion() {
        return mDataProvider != null
                && mUpdateMonth != 0
                && mReleaseNumber != 0
                && mConvertCount != 0;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (this == other) {
            return true;
        }
        if (!(other instanceof NTMFormatVersion)) {
            // Object.equals compares identity, which the check above has already ruled out, so any
            // other type gives false.
            return super.equals(other);
        }
        NTMFormatVersion that = (NTMFormatVersion) other;
        result = true;
        if (that.mUpdateMonth != this.mUpdateMonth
                || that.mReleaseNumber != this.mReleaseNumber
                || that.mConvertCount != this.mConvertCount) {
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + mUpdateMonth;
        result = 31 * result + mReleaseNumber;
        result = 31 * result + mConvertCount;
        return result;
    }

    @Override
    public String toString() {
        return mOrgVersionString + " / hashCode = " + hashCode();
    }
}
