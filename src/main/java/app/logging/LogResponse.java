/*
 * Reads the server's JSON reply and keeps only the wait time in nextRequestWaitMillis. parse walks
 * the top-level object's keys, skips every other value, and returns as soon as it finds that key.
 * The value may be a JSON number or a quoted number. The finally block closes the JsonReader
 * whether parse returns or throws.
 */
package app.logging;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Next request wait time specified by the response.
 **/
public final class LogResponse {

    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse parse(BufferedReader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (!jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    jsonReader.skipValue();
                    continue;
                }
                // A quoted value such as "30000" is parsed with Long.parseLong, so a non-numeric
                // string throws NumberFormatException instead of IOException.
                if (jsonReader.peek() == JsonToken.STRING) {
                    return new LogResponse(Long.parseLong(jsonReader.nextString()));
                }
                return new LogResponse(jsonReader.nextLong());
            }
            // Reached when the object ends without the key, for example on {} or on {"other":1}.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            jsonReader.close();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LogResponse that)) {
            return false;
        }
        return this.nextRequestWaitMillis == that.nextRequestWaitMillis;
    }

    @Override
    public int hashCode() {
        // 0xf4243 equals 1000003, which is the value h holds after the first multiply in the other
        // classes' scheme. The result therefore matches that scheme applied to this single field.
        return (int)(this.nextRequestWaitMillis ^ (this.nextRequestWaitMillis >>> 32)) ^ 0xf4243;
    }

    @Override
    public String toString() {
        return "LogResponse{"
                + "nextRequestWaitMillis=" + this.nextRequestWaitMillis
                + "}";
    }
}
