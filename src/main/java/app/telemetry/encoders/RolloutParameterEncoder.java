/*
 * Encodes a RolloutParameter into an EncoderContext as four named fields in fixed order:
 * rolloutVariant, parameterKey, parameterValue and templateVersion. The values are read from the
 * value cast to RolloutParameterData.
 */
package app.telemetry.encoders;

import java.io.IOException;

import model.field.EncoderContext;
import model.field.FieldDescriptor;
import model.field.ValueEncoder;

public final class RolloutParameterEncoder implements ValueEncoder {
    public static final RolloutParameterEncoder INSTANCE = new RolloutParameterEncoder();
    public static final FieldDescriptor ROLLOUT_VARIANT = FieldDescriptor.create("rolloutVariant");
    public static final FieldDescriptor PARAMETER_KEY = FieldDescriptor.create("parameterKey");
    public static final FieldDescriptor PARAMETER_VALUE = FieldDescriptor.create("parameterValue");
    public static final FieldDescriptor TEMPLATE_VERSION = FieldDescriptor.create("templateVersion");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        RolloutParameter rolloutParameter = (RolloutParameter) value;
        EncoderContext encoderContext = (EncoderContext) context;
        RolloutParameterData parameterData = (RolloutParameterData) rolloutParameter;
        // rolloutVariant, parameterKey and parameterValue all go through addObject, so the context
        // decides how each one is encoded.
        encoderContext.addObject(ROLLOUT_VARIANT, parameterData.rolloutVariant);
        encoderContext.addObject(PARAMETER_KEY, parameterData.parameterKey);
        encoderContext.addObject(PARAMETER_VALUE, parameterData.parameterValue);
        // templateVersion is the only field written with addLong, as a 64-bit number.
        encoderContext.addLong(TEMPLATE_VERSION, parameterData.templateVersion);
    }
}
