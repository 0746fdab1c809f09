/*
 * Encodes a rollout variant into an EncoderContext as two object fields, rolloutId then variantId.
 * encode casts the value through SensorDataBuffer to RolloutVariantData before reading them.
 */
package app.telemetry.encoders;

import java.io.IOException;

import model.field.EncoderContext;
import model.field.FieldDescriptor;
import model.field.ValueEncoder;

public final class RolloutVariantEncoder implements ValueEncoder {
    public static final RolloutVariantEncoder INSTANCE = new RolloutVariantEncoder();
    public static final FieldDescriptor ROLLOUT_ID = FieldDescriptor.create("rolloutId");
    public static final FieldDescriptor VARIANT_ID = FieldDescriptor.create("variantId");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not a SensorDataBuffer fails here with a ClassCastException, before
        // anything is written.
        SensorDataBuffer sensorDataBuffer = (SensorDataBuffer) value;
        EncoderContext encoderContext = (EncoderContext) context;
        RolloutVariantData variantData = (RolloutVariantData) sensorDataBuffer;
        encoderContext.addObject(ROLLOUT_ID, variantData.rolloutId);
        encoderContext.addObject(VARIANT_ID, variantData.variantId);
    }
}
