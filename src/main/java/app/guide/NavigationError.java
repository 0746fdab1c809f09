/*
 * Reasons passed to NavigationListener.onStopNavigation when guidance stops; ERROR_NONE marks no
 * error.
 */
package app.guide;

public enum NavigationError {
    ERROR_NONE,

    /** ユーザー操作により終了*/
    ERROR_USERSTOP,

    /** 指定したrouteに不備があるため、誘導を開始できませんでした。routeをもう一度確認してください。*/
    ERROR_ROUTEERROR,

    ERROR_OUTOFROUTE,

    /** ヒープメモリ不足のため、処理の途中で誘導を停止しました。*/
    ERROR_HEAPMEMORY,

    ERROR_UNKNOWN,
}
