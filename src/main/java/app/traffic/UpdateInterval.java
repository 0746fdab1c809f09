/*
 * Refresh intervals of one, three, five or ten minutes, or once per date, each tied to the
 * MapAction constant named for the same interval.
 */
package app.traffic;

import broadcast.MapAction;

public enum UpdateInterval {
    /**
     * 1分間隔で情報の再取得
     */
    INTERVAL_1_MIN(MapAction.ACTION_UPDATE_TIMER_INTERVAL_1_MIN),

    /**
     * 3分間隔で情報の再取得
     */
    INTERVAL_3_MIN(MapAction.ACTION_UPDATE_TIMER_INTERVAL_3_MIN),

    /**
     * 5分間隔で情報の再取得
     */
    INTERVAL_5_MIN(MapAction.ACTION_UPDATE_TIMER_INTERVAL_5_MIN),

    /**
     * 10分毎に情報の再取得
     */
    INTERVAL_10_MIN(MapAction.ACTION_UPDATE_TIMER_INTERVAL_10_MIN),

    /**
     * 日付単位で情報の再取得
     *
     */
    INTERVAL_DATE(MapAction.ACTION_UPDATE_TIMER_INTERVAL_DATE);

    /**
     * Set once in the constructor; this is the MapAction that goes with the interval, e.g.
     * INTERVAL_5_MIN holds ACTION_UPDATE_TIMER_INTERVAL_5_MIN.
     */
    public final MapAction action;

    UpdateInterval(MapAction action) {
        this.action = action;
    }
}
