package obd2;

/**
 * One OBD2 value to read: service mode, parameter id and the interval between two requests in ms.
 */
public final class Obd2ServiceOption {
    public final int mode;
    public final int pid;
    public final int interval;

    public Obd2ServiceOption(int mode, int pid, int interval) {
        this.mode = mode;
        this.pid = pid;
        this.interval = interval;
    }
}
