/*
 * Holds one logged event: wall-clock and uptime stamps, an optional code, compliance data, a
 * source extension as bytes or JSON text, a timezone offset, network details and experiment ids.
 * Every field is final and set once by the constructor. equals and hashCode both cover all nine
 * fields, so events that are equal always hash alike. Null object fields match only null, and the
 * byte array is compared and hashed by content through Arrays.
 */
package app.logging;

import java.util.Arrays;

public final class LogEvent extends
        LicenseFlag {

    public final long eventTimeMs;

    public final Integer eventCode;

    public final CodedTrafficIssue complianceData;

    public final long eventUptimeMs;

    /**
     * The constructor keeps the caller's array reference, so later writes to that array change
     * what equals, hashCode and toString report for this event.
     */
    public final byte[] sourceExtension;

    public final String sourceExtensionJsonProto3;

    public final long timezoneOffsetSeconds;

    public final NetworkConnectionInfo networkConnectionInfo;

    public final ExperimentIds experimentIds;

    public LogEvent(
            long eventTimeMs,
            Integer eventCode,
            CodedTrafficIssue complianceData,
            long eventUptimeMs,
            byte[] sourceExtension,
            String sourceExtensionJsonProto3,
            long timezoneOffsetSeconds,
            NetworkConnectionInfo networkConnectionInfo,
            ExperimentIds experimentIds) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.complianceData = complianceData;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
        this.experimentIds = experimentIds;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LogEvent)) {
            return false;
        }
        LogEvent that = (LogEvent) other;
        // Fields are compared in declaration order and the first mismatch ends the check. Longs
        // use ==, objects use a null-safe equals, and the array uses Arrays.equals, so two events
        // holding separate arrays with the same bytes are equal.
        return this.eventTimeMs == that.eventTimeMs
                && (this.eventCode == null ? that.eventCode == null : this.eventCode.equals(that.eventCode))
                && (this.complianceData == null
                ? that.complianceData == null : this.complianceData.equals(that.complianceData))
                && this.eventUptimeMs == that.eventUptimeMs
                && Arrays.equals(
                this.sourceExtension,
                that instanceof LogEvent
                        ? ((LogEvent) that).sourceExtension
                        : that.sourceExtension)
                && (this.sourceExtensionJsonProto3 == null
                ? that.sourceExtensionJsonProto3 == null
                : this.sourceExtensionJsonProto3.equals(that.sourceExtensionJsonProto3))
                && this.timezoneOffsetSeconds == that.timezoneOffsetSeconds
                && (this.networkConnectionInfo == null
                ? that.networkConnectionInfo == null
                : this.networkConnectionInfo.equals(that.networkConnectionInfo))
                && (this.experimentIds == null
                ? that.experimentIds == null : this.experimentIds.equals(that.experimentIds));
    }

    @Override
    public final int hashCode() {
        // For each field in order, h is multiplied by 1000003 and then XORed with that field's
        // hash, starting from 1. Null fields add 0, and the array uses Arrays.hashCode to match
        // the content comparison in equals.
        int h = 1;
        h *= 1000003;
        // A long is folded to an int by XORing its high and low halves. For example, 0x100000002
        // becomes (int)(0x100000002 ^ 0x1) = 3.
        h ^= (int)(this.eventTimeMs ^ (this.eventTimeMs >>> 32));
        h *= 1000003;
        h ^= (this.eventCode == null) ? 0 : this.eventCode.hashCode();
        h *= 1000003;
        h ^= (this.complianceData == null) ? 0 : this.complianceData.hashCode();
        h *= 1000003;
        h ^= (int)(this.eventUptimeMs ^ (this.eventUptimeMs >>> 32));
        h *= 1000003;
        h ^= Arrays.hashCode(this.sourceExtension);
        h *= 1000003;
        h ^=
                (this.sourceExtensionJsonProto3 == null) ? 0 : this.sourceExtensionJsonProto3.hashCode();
        h *= 1000003;
        h ^= (int)(this.timezoneOffsetSeconds ^ (this.timezoneOffsetSeconds >>> 32));
        h *= 1000003;
        h ^= (this.networkConnectionInfo == null) ? 0 : this.networkConnectionInfo.hashCode();
        h *= 1000003;
        h ^= (this.experimentIds == null) ? 0 : this.experimentIds.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        // Arrays.toString lists the byte values, so the text shows the array's contents rather
        // than its identity, and a null array prints as "null".
        return "LogEvent{"
                + "eventTimeMs=" + this.eventTimeMs + ", "
                + "eventCode=" + this.eventCode + ", "
                + "complianceData=" + this.complianceData + ", "
                + "eventUptimeMs=" + this.eventUptimeMs + ", "
                + "sourceExtension=" + Arrays.toString(this.sourceExtension) + ", "
                + "sourceExtensionJsonProto3=" + this.sourceExtensionJsonProto3 + ", "
                + "timezoneOffsetSeconds=" + this.timezoneOffsetSeconds + ", "
                + "networkConnectionInfo=" + this.networkConnectionInfo + ", "
                + "experimentIds=" + this.experimentIds
                + "}";
    }
}
