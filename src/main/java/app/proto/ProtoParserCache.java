/*
 * Captures a message definition's default instance and its parser at construction, and rejects a
 * null definition with a NullPointerException carrying a message.
 */
package app.proto;

import java.util.Objects;

import com.google.protobuf.H_2;
import com.google.protobuf.r0_2;

public final class ProtoParserCache {
    public static final ThreadLocal parserCache = new ThreadLocal();
    public final r0_2 parser;
    public final H_2 defaultInstance;
    public final int memoizedSize;

    public ProtoParserCache(H_2 messageDefinition) {
        // memoizedSize is fixed at -1.
        this.memoizedSize = -1;
        Objects.requireNonNull(messageDefinition, "defaultInstance cannot be null");
        this.defaultInstance = messageDefinition;
        this.parser = messageDefinition.getParserForType();
    }
}
