/*
 * Holds one batch of LogEvents together with the request's wall-clock and uptime stamps, client
 * info, and a numeric and named log source. Equality and hashing cover those six fields plus
 * LabelList.DEFAULT, which toString labels qosTier. clientInfo and logEvents are used without null
 * checks, so both must be non-null for equals and hashCode to work.
 */
package app.logging;

import java.util.ArrayList;

public final class LogRequest extends LogRequestBase {
    public LogRequest(
            long requestTimeMs,
            long requestUptimeMs,
            ClientInfo clientInfo,
            Integer logSource,
            String logSourceName,
            ArrayList<LogEvent> logEvents) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        // The list is stored by reference, so events added to it later change this request's
        // equals, hashCode and toString.
        this.logEvents = logEvents;
    }

    public final long requestTimeMs;

    public final long requestUptimeMs;

    public final ClientInfo clientInfo;

    public final Integer logSource;

    public final String logSourceName;

    public final ArrayList<LogEvent> logEvents;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LogRequest)) {
            return false;
        }
        LogRequest that = (LogRequest) o;
        // clientInfo and logEvents are dereferenced directly, so a null in either throws
        // NullPointerException. The event lists match only when they have the same LogEvents in
        // the same order, compared with LogEvent.equals.
        return this.requestTimeMs == that.requestTimeMs
                && this.requestUptimeMs == that.requestUptimeMs
                && this.clientInfo.equals(that.clientInfo)
                && (this.logSource == null
                ? that.logSource == null : this.logSource.equals(that.logSource))
                && (this.logSourceName == null
                ? that.logSourceName == null : this.logSourceName.equals(that.logSourceName))
                && this.logEvents.equals(that.logEvents)
                && LabelList.DEFAULT.equals(LabelList.DEFAULT);
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-1000003-then-XOR scheme as LogEvent. Because LabelList.DEFAULT
        // is a static value, it adds the same final step to the hash of every request.
        int h = 1;
        h *= 1000003;
        h ^= (int) ((this.requestTimeMs >>> 32) ^ this.requestTimeMs);
        h *= 1000003;
        h ^= (int) ((this.requestUptimeMs >>> 32) ^ this.requestUptimeMs);
        h *= 1000003;
        h ^= clientInfo.hashCode();
        h *= 1000003;
        h ^= (this.logSource == null) ? 0 : this.logSource.hashCode();
        h *= 1000003;
        h ^= (this.logSourceName == null) ? 0 : this.logSourceName.hashCode();
        h *= 1000003;
        h ^= this.logEvents.hashCode();
        h *= 1000003;
        h ^= LabelList.DEFAULT.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "LogRequest{"
                + "requestTimeMs=" + this.requestTimeMs + ", "
                + "requestUptimeMs=" + this.requestUptimeMs + ", "
                + "clientInfo=" + this.clientInfo + ", "
                + "logSource=" + this.logSource + ", "
                + "logSourceName=" + this.logSourceName + ", "
                + "logEvents=" + this.logEvents + ", "
                + "qosTier=" + LabelList.DEFAULT
                + "}";
    }
}
