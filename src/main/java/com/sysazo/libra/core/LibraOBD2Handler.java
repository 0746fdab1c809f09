/*
 * Connects an OBD2 manager to an app-side listener. The constructor adds the handler to the
 * manager's handler list. The public on* methods take connection, start, value,
 * unsupported-service and error events and pass each one to the listener when one is set.
 * Obd2Error values are turned into numeric codes on the way. The option field is cleared by stop
 * and marks whether the handler is running. destroy empties the manager's request queue and
 * unregisters the handler.
 */
package com.sysazo.libra.core;

import obd2.Obd2Error;
import obd2.Obd2Manager;

import java.util.List;

public final class LibraOBD2Handler {

    /**
     * Listener for forwarded events. onError receives the numeric codes built from Obd2Error,
     * while onAccessorError receives its code unchanged.
     */
    public interface OnOBD2HandlerEventListener {
        void onStarted();
        void onResumed();
        void onPaused();
        void onStopped();
        void onUpdateOBD2Value(int mode, int pid, List<Integer> values, long timestamp);
        void onUnsupportedService(int mode, int pid);
        void onError(int errorCode);
        void onAccessorError(int errorCode);
    }

    /**
     * Makes onStarted report onResumed instead of onStarted. It is cleared there and in start.
     */
    private boolean mIsPaused;
    private final Obd2Manager mManager;
    private OnOBD2HandlerEventListener mListener;
    /**
     * Null when not running. pause, resume and onConnected check it before using it.
     */
    private LibraOBD2Option mOption;

    public LibraOBD2Handler(Obd2Manager manager) {
        mManager = manager;
        Obd2Manager registeredManager = this.mManager;
        synchronized(registeredManager.handlers) {
            registeredManager.handlers.add(this);
        }
    }

    public void destroy() {
        Obd2Manager manager = this.mManager;
        // each queued request is dropped from the queue
        manager.requests.clear();
        // Unregisters only this handler from the manager. It uses the same lock as registration,
        // so a removal and an add never interleave.
        synchronized(manager.handlers) {
            manager.handlers.remove(this);
        }
    }

    public void onAccessorError(int errorCode) {
        if (mListener != null) {
            this.mListener.onAccessorError(errorCode);
        }

    }

    public void onConnected() {
        if (mOption != null) {
            this.mOption.getServiceOptionList();
        }
    }

    public void onDisconnected() {
        if (mListener != null) {
            mListener.onStopped();
        }

    }

    public void onError(Obd2Error error) {
        if (mListener == null) {
            return;
        }
        // Each Obd2Error maps to a fixed code. Initialize, connect and input-stream failures share
        // 1010, and any value not listed becomes 9999. With no listener set, the error is dropped
        // before this point.
        switch (error) {
            case INVALID_ACCESSOR_INITIALIZE:
            case INVALID_ACCESSOR_CONNECT:
            case INVALID_ACCESSOR_INPUT_STREAM:
                mListener.onError(1010);
                break;
            case INVALID_ACCESSOR_OUTPUT_STREAM:
                mListener.onError(1012);
                break;
            case INVALID_ACCESSOR_RESPONSE:
                mListener.onError(1013);
                break;
            case INVALID_ACCESSOR_RESPONSE_PID:
                mListener.onError(1015);
                break;
            case INVALID_ACCESSOR_RESPONSE_DATA:
                mListener.onError(1016);
                break;
            case INVALID_REQUEST_TIMEOUT:
                mListener.onError(1000);
                break;
            case INVALID_PID_TYPE:
                mListener.onError(1003);
                break;
            default:
                mListener.onError(9999);
        }
    }

    public void onStarted() {
        if (mListener != null) {
            // The paused flag is used up here, so a second onStarted after a resume reports
            // onStarted.
            if (mIsPaused) {
                mListener.onResumed();
                mIsPaused = false;
            } else {
                mListener.onStarted();
            }
        }

    }

    public void onUnsupportedService(int mode, int pid) {
        if (mListener != null) {
            mListener.onUnsupportedService(mode, pid);
        }

    }

    public void onUpdateOBD2Value(int mode, int pid, List<Integer> values, long timestamp) {
        if (mListener != null) {
            mListener.onUpdateOBD2Value(mode, pid, values, timestamp);
        }

    }

    public boolean pause() {
        if (mOption == null) {
            // With no option, the listener, if one is set, is told NOT_RUNNING.
            if (mListener != null) {
                mListener.onError(LibraResultCode.NOT_RUNNING);
            }
            return false;
        } else {
            return false;
        }
    }

    public boolean resume() {
        if (mOption == null) {
            return false;
        } else {
            mOption.getServiceOptionList();
            return false;
        }
    }

    public void setListener(OnOBD2HandlerEventListener listener) {
        mListener = listener;
    }

    public boolean start(LibraOBD2Option option) {
        // Resets the paused flag so the next onStarted reports a start, not a resume.
        mIsPaused = false;
        LibraOBD2Option previousOption = mOption;
        if (previousOption != null) {
            previousOption.getOBD2Accessor();
            option.getOBD2Accessor();
            // the accessors are not handed on, so switching options fails here
            throw new NullPointerException();
        }

        stop();
        mOption = option;
        option.getOBD2Accessor();
        // the accessor is not handed to the manager, so the manager cannot be started
        throw new NullPointerException();
    }

    public boolean stop() {
        // Only drops the option; the manager and the listener are left as they are, and the result
        // is always true.
        mOption = null;
        return true;
    }
}
