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
     * Result is prefix + first + separator + second. For example, ("k" before 5, "_" before 2) gives
     * "k5_2".
     */
    public static String buildKeyString(int first, int second, String prefix, String separator) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Removes a single character at index length - offsetFromEnd. For example, offsetFromEnd 1
     * drops the last character, and offsetFromEnd 2 drops the one before it.
     */
    public static void trimTrailingChars(int offsetFromEnd, StringBuilder sb) {
        sb.deleteCharAt(sb.length() - offsetFromEnd);
    }

    /**
     * The builder keeps the appended state and text after the call. tag is only passed as the
     * first log argument.
     */
    public static void appendStateAndLog(StringBuilder sb, LibraStateType state, String text, String tag) {
        sb.append(state);
        sb.append(text);
        LibraLog.d(tag, sb.toString());
    }
}
