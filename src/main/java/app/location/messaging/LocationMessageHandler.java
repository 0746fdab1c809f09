/*
 * Routes Android Handler messages to one of three kinds of target object, chosen once by the mode
 * given at construction. In mode 0 the target is a location source. There, a timeout message
 * publishes a synthetic fix to the session's handler and re-posts itself every 1100 ms, and a
 * restart message notifies the session's listeners with the source's timeout flag, stopping and
 * restarting updates around that when a restart is pending. Mode 1 forwards an event to shared
 * state only while the state still holds that event, and any other mode hands messages to a
 * dispatcher. Returning true marks a message consumed, and false lets the Handler's own
 * handleMessage run.
 */
package app.location.messaging;

import app.util.NtLogger;

import app.location.manager.LocationSession;
import app.location.manager.LocationSource;

import app.event.LocationEvent;

import app.format.JsonUtils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.ui.fragment.SharedState;

import app.dispatch.LocationDispatcher;
import app.dispatch.LocationMessage;

import com.sysazo.components.positioning.location.a_2;
import com.sysazo.components.sensor.location.NTSensorLocation;

import java.util.ArrayList;
import java.util.Iterator;

import app.location.callback.LocationListener;

public final class LocationMessageHandler implements Handler.Callback {
    /**
     * A value of 0 means the target is cast to LocationSource, 1 to SharedState, and any other
     * value to LocationDispatcher; a mismatched target fails with ClassCastException on the first
     * handled message.
     */
    public final int mode;
    public final Object target;

    public LocationMessageHandler(Object target, int mode) {this.mode = mode;this.target = target;}

    @Override
    public final boolean handleMessage(Message msg) {

        // Every inner switch returns on all its paths, so no mode falls through into the next one.
        switch (mode) {
            case 0:{ //LOCATION

                switch(msg.what) {
                    case 16:{
                        // update timed out: publish a synthetic location and re-arm the timeout
                        LocationSource source = (LocationSource)this.target;
                        LocationSession session = source.getSession();
                        // With no session the method returns before re-arming, so the periodic
                        // timeout stops until something posts message 16 again.
                        if (session == null){
                            return true;
                        }
                        NtLogger.debug("NTLocationManager", "expiredUpdateTimeout: is calling");
                        if (source.expiredUpdate) {
                            a_2 positioning = (a_2)session;
                            // A synthetic fix is built only when expiredUpdate is set and f holds
                            // at least one entry.
                            if (!positioning.f.isEmpty()) {
                                synchronized(positioning.a) {
                                    NTSensorLocation location = new NTSensorLocation();
                                    long time;
                                    // When l is positive the timestamp advances by 1100 ms and is
                                    // stored back, so synthetic fixes step evenly (l=5000 gives
                                    // 6100, then 7100); otherwise the wall clock is used and l
                                    // stays unchanged.
                                    if (positioning.l > 0){
                                        time = positioning.l + 1100;
                                        positioning.l = time;
                                    }else{time = System.currentTimeMillis();}
                                    location.c = time;
                                    // The csv text is the location string followed by the JSON
                                    // array of an empty list, and that array text is also stored
                                    // in M.
                                    String csv = JsonUtils.toLocationString(location) + (positioning.M = JsonUtils.toJsonArray(new ArrayList()));
                                    Handler handler = positioning.y;
                                    Bundle data = new Bundle();
                                    data.putParcelable("location", location);
                                    data.putString("csv", csv);
                                    Message update = handler.obtainMessage();
                                    // The receiving handler gets what 0 with the location
                                    // parcelable and the csv text in its data bundle.
                                    update.what = 0;
                                    update.setData(data);
                                    handler.sendMessage(update);

                                }
                            }
                        }

                        // Removing any queued 16 before posting a new one under the source lock
                        // keeps repeated runs from stacking timeouts; the 1100 ms delay matches
                        // the timestamp step above.
                        source.lock.lock();
                        try {
                            // If the source has no handler, no new timeout is posted.
                            if (source.handler != null) {
                                Handler handler = (source.handler);
                                handler.removeMessages(16);
                                Handler timeoutHandler = (source.handler);
                                timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(16), 1100L);
                            }

                        } finally {
                            source.lock.unlock();
                        }
                        return true;
                    }
                    case 32:{
                        // restart updates and notify the listeners of the timeout
                        LocationSource source =((LocationSource)this.target);
                        // Holding the source's monitor keeps the stop, the notifications and the
                        // restart together with respect to other code that synchronizes on the
                        // source.
                        synchronized(source) {
                            LocationSession session = source.getSession();
                            // A missing session or sensor consumes the message without notifying
                            // anyone.
                            if (session == null||(source.getSensor()==null)) {return true;}
                            NtLogger.debug("NTLocationManager", "restartUpdate: is calling");
                            boolean restart = source.restartPending;
                            // The flag is read once, so the stop here and the restart in the
                            // finally block stay paired even if the field changes in between.
                            if (restart) {source.stopUpdates();}
                            try {
                                boolean timedOut = source.timedOut;
                                Iterator listeners = ((a_2)session).f.iterator();
                                while(listeners.hasNext()) {
                                    LocationListener listener = (LocationListener)listeners.next();
                                    listener.onLocationTimeout(timedOut);
                                }
                            } finally {
                                // Running in finally restarts updates even when a listener throws,
                                // so updates are not left stopped.
                                if (restart) {source.startUpdates(session);}
                            }
                        }

                        return true;
                    }
                    default:{
                        return false;
                    }
                }

            }

            case 1:{

                switch(msg.what) {
                    case 0:{
                        SharedState state = (SharedState)this.target;
                        LocationEvent event = (LocationEvent)msg.obj;

                        synchronized(state.primary) {
                            // The identity comparison forwards only an event still held in
                            // tertiary or quaternary; a stale event is consumed silently.
                            if ((LocationEvent)state.tertiary == event || (LocationEvent)state.quaternary == event)
                            {
                                state.dispatchMessage(event, 2);
                            }
                        }

                        return true;
                    }
                    default:{return false;}
                }

            }

            default:{

                switch (msg.what) {
                    case 1:{
                        LocationDispatcher dispatcher = (LocationDispatcher)this.target;
                        LocationMessage message = (LocationMessage)msg.obj;
                        // What 1 is handed to the dispatcher and consumed.
                        dispatcher.dispatch(message);
                        return true;
                    }
                    case 2:{
                        LocationDispatcher dispatcher = (LocationDispatcher)this.target;
                        LocationMessage message = (LocationMessage)msg.obj;
                        dispatcher.sink.accept(message);
                        // not consumed: the handler still gets this message
                        return false;
                    }
                    default:{return false;}
                }

            }
        }

    }
}
