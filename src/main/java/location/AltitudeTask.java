/*
 * Periodic task that copies the shared sensor manager's latest position, replaces its accuracy
 * with a smoothed value from AltitudeConfig, and gives each registered listener's map-match state
 * its own copy. updateListener adds or removes listeners and sets the interval. run reschedules
 * itself only while the list is non-empty, so removing the last listener stops the cycle, and
 * nothing runs until listeners is assigned.
 */
package location;

import android.content.Context;

import com.sysazo.components.positioning.location.NTPositioningManager;

import java.util.concurrent.CopyOnWriteArrayList;

import mapmatch.MapMatchHolder;
import positioning.AltitudeConfig;
import sensor.PeriodicTask;
import sensor.SharedSensorManager;

/** 補正した座標データを登録済みのリスナへ渡す定期タスク. */
public final class AltitudeTask extends PeriodicTask {

    /** リスナリスト. */
    public CopyOnWriteArrayList listeners;

    /** 補正用の設定. */
    public AltitudeConfig config;

    /**
     * リスナを登録または解除する.
     * 負の値を渡すと解除, それ以外は間隔を設定して登録する.
     */
    public final boolean updateListener(NTPositioningManager listener, int s) {
        SharedSensorManager.getInstance(context);
        final boolean ret;
        // With no list assigned, nothing is added or removed, the interval stays unchanged and
        // false is returned.
        if (listeners == null) {
            ret = false;
        } else if (0 > s) {
            ret = listeners.remove(listener);
        } else {
            interval = s;
            ret = listeners.addIfAbsent(listener);
        }
        return ret;
    }

    @Override
    public final void run() {
        if (listeners != null) {
            SharedSensorManager manager = SharedSensorManager.getInstance(context);
            PositionData latest = manager.latestPosition;
            PositionData position = null;
            // The copy is made only while getRequestCount(4) is positive, so later changes to the
            // manager's object do not reach listeners.
            if (latest != null && manager.getRequestCount(4) > 0) {
                position = manager.latestPosition.clone();
            }
            if (position != null) {
                final AltitudeConfig config = this.config;
                // 5 を超えて変化した場合のみ補正値を更新する
                if (5.0F < Math.abs(position.getAccuracy() - config.lastValue)) {
                    config.lastValue = position.getAccuracy();
                }

                // E.g. lastValue 10 with accuracy 13 stays 10, while accuracy 16.5 sets it to
                // 16.5.
                final float smoothed = config.lastValue;
                final float accuracy = position.getAccuracy();
                final float speed = position.speed;
                final float bearing = position.bearing;
                final int status = position.status;
                final long time = position.time;

                // The smoothed value goes in the altitude slot, which PositionDataWithSpeed
                // returns from getAccuracy, so listeners read it as accuracy.
                final PositionData updated = new PositionDataWithSpeed(time, status, accuracy, speed, bearing, smoothed);
                // リスナーを呼び出す
                for (PositionObserver observer : (CopyOnWriteArrayList<PositionObserver>) listeners) {
                    MapMatchHolder state = ((NTPositioningManager) observer).mapMatchState;
                    // Under the state's lock, each listener gets its own clone, with time replaced
                    // by the state's current time.
                    synchronized (state) {
                        (state.position = updated.clone()).time = state.currentTime();
                    }
                }
            }
        }
        if (listeners != null && 0 != listeners.size()) {
            schedule();
        }
    }

    public AltitudeTask(Context context) {
        super(context);
    }
}
