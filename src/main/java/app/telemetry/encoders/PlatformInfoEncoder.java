/*
 * Encodes a PlatformInfo value into an EncoderContext as four named fields, using the shared
 * descriptors declared here. encode reads the fields from the value cast to PlatformInfoData.
 */
package app.telemetry.encoders;

import java.io.IOException;

import model.field.EncoderContext;
import model.field.FieldDescriptor;
import model.field.ValueEncoder;

public final class PlatformInfoEncoder implements ValueEncoder {
    public static final PlatformInfoEncoder INSTANCE = new PlatformInfoEncoder();
    public static final FieldDescriptor PLATFORM = FieldDescriptor.create("platform");
    public static final FieldDescriptor VERSION = FieldDescriptor.create("version");
    public static final FieldDescriptor BUILD_VERSION = FieldDescriptor.create("buildVersion");
    public static final FieldDescriptor JAILBROKEN = FieldDescriptor.create("jailbroken");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        PlatformInfo platformInfo = (PlatformInfo) value;
        EncoderContext encoderContext = (EncoderContext) context;
        PlatformInfoData platformData = (PlatformInfoData) platformInfo;
        // Each field uses the add method for its type: platform as an int, version and
        // buildVersion as objects, and jailbroken as a boolean.
        encoderContext.addInt(PLATFORM, platformData.platform);
        encoderContext.addObject(VERSION, platformData.version);
        encoderContext.addObject(BUILD_VERSION, platformData.buildVersion);
        encoderContext.addBoolean(JAILBROKEN, platformData.jailbroken);
    }
}
