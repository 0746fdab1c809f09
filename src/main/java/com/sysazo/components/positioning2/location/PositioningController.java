/*
 * Connects live positioning with log playback. The constructor starts a dedicated HandlerThread
 * whose looper runs the PositioningHandler and later the live sensors, next to a SensorLogParser.
 * resume acts only while the parser has a handler. It then sends message 48 to the parser and,
 * when a request is active, sends message 13 to the engine and restarts LocationSensorManager with
 * the engine's transport mode and the engine as listener.
 */
package com.sysazo.components.positioning2.location;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.sysazo.components.common.location.NTDatum;

public final class PositioningController {
    public boolean expressLinkExcluded = false;
    public boolean generalLinkExcluded = false;
    public boolean carOnlyLinkExcluded = false;
    public final Looper looper;
    public final PositioningHandler positioningEngine;
    public final SensorLogParser parser;
    public boolean hasActiveRequest;
    public final LocationSensorManager sensorController;

    public PositioningController(Context context, LocationSensorManager sensorController, NTDatum datum) {
        this.sensorController = sensorController;
        // The thread name includes hashCode, so each controller instance gets a separately named
        // thread.
        HandlerThread handlerThread = new HandlerThread("positioning" + hashCode());
        handlerThread.start();
        this.looper = handlerThread.getLooper();
        this.positioningEngine = new PositioningHandler(context, this.looper, datum);
        this.parser = new SensorLogParser();
        this.hasActiveRequest = false;
    }

    /**
     * Returns false and does nothing when no playback handler exists. Otherwise it returns true,
     * whether or not live positioning was restarted.
     */
    public final boolean resume() {
        if (!this.parser.hasHandler()) {
            return false;
        }
        if (this.parser.handler != null) {
            this.parser.handler.sendMessage(this.parser.handler.obtainMessage(48));
        }
        if (this.hasActiveRequest) {
            this.positioningEngine.sendMessage(this.positioningEngine.obtainMessage(13));
            TransportMode transportMode = this.positioningEngine.settings.transportMode;
            Looper looper = this.looper;
            LocationSensorManager locationSensorManager = this.sensorController;
            PositioningHandler positioningEngine = this.positioningEngine;
            locationSensorManager.start(transportMode, looper, positioningEngine);
        }
        return true;
    }
}
