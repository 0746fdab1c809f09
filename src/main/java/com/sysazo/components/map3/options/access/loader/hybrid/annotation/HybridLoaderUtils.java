package com.sysazo.components.map3.options.access.loader.hybrid.annotation;

import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.libra.core.state.LibraStateType;
import com.sysazo.libra.util.LibraLog;

public abstract class HybridLoaderUtils {

    /**
     * Only the passed helper is given the queue limit. The returned check helper is a new instance
     * with no link to it.
     */
    public static <CHECK, PARAM> NTLoaderCheckDatabaseHelper<CHECK> createCheckDatabaseHelper(
            NTLoaderRequestHelper<PARAM, ?> helper, int maxRequestSize) {
        helper.setMaxQueueSize(maxRequestSize);
        return new NTLoaderCheckDatabaseHelper<>();
    }

    /**
     * Result is text + sKey + text1 + nrContent. For example, ("k" before 5, "_" before 2) gives
     * "k5_2".
     */
    public static String buildKeyString(int sKey, int nrContent, String text, String text1) {
        StringBuilder builder = new StringBuilder(text);
        builder.append(sKey);
        builder.append(text1);
        builder.append(nrContent);
        return builder.toString();
    }

    /**
     * Removes a single character at index length - val. For example, val 1 drops the last
     * character, and val 2 drops the one before it.
     */
    public static void trimTrailingChars(int val, StringBuilder sb) {
        sb.deleteCharAt(sb.length() - val);
    }

    /**
     * The builder keeps the appended state and text after the call. text1 is only passed as the
     * first log argument.
     */
    public static void appendStateAndLog(StringBuilder sb, LibraStateType state, String text, String text1) {
        sb.append(state);
        sb.append(text);
        LibraLog.d(text1, sb.toString());
    }
}
