/*
 * Turns onClickWebLink into a one-argument callback: the encoded URL goes first, then an empty
 * string, false and true.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

/**
 * エンコード済みURLを onClickWebLink に渡す
 */
internal fun LogListMemberWebLinkUrl(
    onClickWebLink: (String, String, Boolean, Boolean) -> Unit,
): (String) -> Unit {
    return { encodedUrl ->
        onClickWebLink(encodedUrl, "", false, true)
    }
}
