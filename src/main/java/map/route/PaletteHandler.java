package map.route;

import android.content.Intent;

import app.map.render.MapRenderer;
import app.traffic.DisplayMode;
import app.traffic.PaletteType;

import broadcast.LocalBroadcastReceiver;

import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.palette.NTPaletteManager;

import java.util.Calendar;

/**
 * The map's palette choice: the palette type and the day/night mode the map is drawn with. A
 * change is only requested here (pending); the next camera update hands it to the palette
 * manager and tells the managers (HandlerType.PALETTE, ACTION_CHANGE_PALETTE_TYPE_MODE). In
 * AUTOMATIC mode the day or night palette follows the time of day: timerTask re-evaluates it,
 * registered by the map controller on the map's one-minute event. Callers synchronize on it.
 */
public final class PaletteHandler extends RouteLayerBase {
    public static final String ACTION_CHANGE_PALETTE_TYPE_MODE =
            "com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_TYPE_MODE";

    public PaletteType paletteType;
    public DisplayMode dayNightMode;
    /** DAY or NIGHT as the time of day gives it in AUTOMATIC mode; null until evaluated. */
    public DisplayMode resolvedMode;
    public boolean timerRegistered;
    public final LocalBroadcastReceiver timerTask = this::onTimer;
    /** The palette type and mode waiting for the next camera update, or null. */
    public Object pending;
    public boolean requested;

    public PaletteHandler(NTMapGLContext mapContext) {
        super(mapContext);
    }

    private synchronized void onTimer() {
        updateTimeOfDay();
    }

    /**
     * Day from 6:00 to 17:59, night otherwise. A changed result requests the palette again.
     */
    public synchronized void updateTimeOfDay() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        DisplayMode mode = hour >= 6 && hour < 18 ? DisplayMode.DAY : DisplayMode.NIGHT;
        if (mode != resolvedMode) {
            resolvedMode = mode;
            applyPalette(paletteType, dayNightMode);
        }
    }

    /**
     * Requests the palette for the given type and mode; AUTOMATIC stands for the resolved day or
     * night mode.
     */
    public synchronized void applyPalette(PaletteType type, DisplayMode mode) {
        if (type == null || mode == null) {
            return;
        }
        if (mode == DisplayMode.AUTOMATIC) {
            if (resolvedMode == null) {
                return;
            }
            mode = resolvedMode;
        }
        pending = new Object[] {type, mode};
        requested = true;
    }

    @Override
    public void applyPendingUpdate(MapRenderer mapView) {
        Object[] request;
        synchronized (this) {
            if (!requested) {
                return;
            }
            request = (Object[]) pending;
            pending = null;
            requested = false;
        }
        NTPaletteManager palette = mapContext.getPaletteManager();
        if (palette != null) {
            palette.setPaletteTypeMode((PaletteType) request[0], (DisplayMode) request[1]);
        }
        mapContext.notifyHandlerEvent(HandlerType.PALETTE, new Intent(ACTION_CHANGE_PALETTE_TYPE_MODE));
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        if (timerRegistered) {
            mapContext.removeMapEventListener(timerTask);
            timerRegistered = false;
        }
    }
}
