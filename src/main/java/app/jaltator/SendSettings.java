/*
 * Holder of send settings with no logic; JaltatorSender fills one with defaults, and applySettings
 * copies every field but queue from a caller's instance.
 */
package app.jaltator;

import java.util.ArrayList;
import java.util.function.Supplier;

public final class SendSettings {
    public TravelMode transportType;

    public AppState appState;

    public Supplier<Object> queue;

    public int sendRetries;

    public int intervalMs;

    public int timeoutMs;

    public String tag;

    public ArrayList pendingLogs;

    public HeaderSource policy;
}
