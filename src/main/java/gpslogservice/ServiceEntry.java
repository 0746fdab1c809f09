package gpslogservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sysazo.components.jaltator.NTGPSLogService;

import app.jaltator.LogServiceBinder;

/**
 * The connection to one service of a {@link ServiceManager}. state: 1 bound, 2 binding, 3 unbound.
 */
public final class ServiceEntry implements ServiceConnection {
    public final ServiceManager manager;
    public final int type;
    public int state = 3;
    public NTGPSLogService service;

    public ServiceEntry(ServiceManager manager, int type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ((LogServiceBinder) binder).service;
        state = 1;
        manager.listener.onBinded(type);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        state = 3;
        service = null;
        manager.listener.onUnbinded(type);
    }
}
