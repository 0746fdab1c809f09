/*
 * Binder that holds an NTGPSLogService instance so a bound client can reach it.
 */
package app.jaltator;

import android.os.Binder;

import com.sysazo.components.jaltator.NTGPSLogService;

public final class LogServiceBinder extends Binder {

    public final NTGPSLogService service;

    public LogServiceBinder(NTGPSLogService service) {
        this.service = service;
    }
}
