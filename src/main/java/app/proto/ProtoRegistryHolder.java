/*
 * Holds one shared registry instance, declared volatile so a replacement is visible to every
 * thread.
 */
package app.proto;

import com.google.protobuf.v_2;

public abstract class ProtoRegistryHolder {
    public static volatile v_2 registry = v_2.a();
}
