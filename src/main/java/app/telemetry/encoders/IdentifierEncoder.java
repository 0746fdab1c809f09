/*
 * Writes an identifier into an EncoderContext: encode casts the value through IdentifierInfo and
 * SpecifyTimeType, then adds its identifier field as an object under the "identifier" descriptor.
 */
package app.telemetry.encoders;

import java.io.IOException;

import model.field.EncoderContext;
import model.field.FieldDescriptor;
import model.field.ValueEncoder;

public final class IdentifierEncoder implements ValueEncoder {
    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();
    public static final FieldDescriptor IDENTIFIER = FieldDescriptor.create("identifier");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        ((EncoderContext) context).addObject(IDENTIFIER, ((SpecifyTimeType) ((IdentifierInfo) value)).identifier);
    }
}
