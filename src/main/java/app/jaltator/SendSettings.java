package app.jaltator;

import app.util2.CompatHelper;

import java.util.ArrayList;

/**
 * Plain holder of values; applySettings copies them into the sender's own instance.
 */
public final class SendSettings {
    public TravelMode transportType;

    public AppState appState;

    public CompatHelper queue;

    public int sendRetries;

    public int intervalMs;

    public int timeoutMs;

    public String tag;

    public ArrayList pendingLogs;

    public HeaderSource policy;
}
