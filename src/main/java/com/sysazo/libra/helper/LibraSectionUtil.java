/*
 * Returns the service's latest position, or null in two cases: when LibraService isn't initialised
 * (its exception is swallowed) and when it has no position yet. Callers therefore need only one
 * null check.
 */
package com.sysazo.libra.helper;

import com.sysazo.libra.core.LibraService;
import com.sysazo.libra.core.data.LibraPositionData;
import com.sysazo.libra.exception.LibraServiceInvalidException;

final class LibraSectionUtil {

    public LibraSectionUtil() {}

    /**
     * 現在の最新の {@link LibraPositionData} を取得する.<br>
     *
     * @return 最新の {@link LibraPositionData}、取得できない場合は null
     */
    public static LibraPositionData getLatestCurrentPosition() {
        final LibraPositionData currentPosition;
        try {
            currentPosition = LibraService.getInstance().getLatestPosData();
        } catch (LibraServiceInvalidException e) {
            // サービスが起動していない場合は処理しない
        	return null;
        }
        if (currentPosition == null) {
            // サービスは起動してるのだが、現在地が取れていない場合は処理しない
            return null;
        }
        return currentPosition;
    }
}
