package com.sysazo.components.positioning2.location;

/** マップマッチングの状態列挙 */
public enum RouteMatchState {

    /** ON */
    ONROUTE(0),
    /** TEMPON */
    TEMPONROUTE(1),
    /** NEAR */
    NEARROUTE(2),
    /** OFF */
    OFFROUTE(3),
    /** ERROR */
    ERROR(4),
    /** ON/TEMPON/NEAR/OFF/ERRORのどれでもない */
    NONE(99);

    /** コード値 */
    public final int code;

    /**
     * マップマッチングの状態に対するコンストラクタ.
     *
     * @param code マップマッチングの状態に対するコード値
     */
    RouteMatchState(int code) {
        // Codes 0 to 4 follow the declaration order, but NONE is 99. Compare code, not ordinal();
        // getOnRouteState turns unknown codes into ERROR.
        this.code = code;
    }

}
