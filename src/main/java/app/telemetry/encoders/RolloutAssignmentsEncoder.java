/*
 * Encodes a RolloutAssignments value as one field: encode casts it to RolloutAssignmentsData and
 * adds its assignments object under the "assignments" descriptor of the given EncoderContext.
 */
package app.telemetry.encoders;

import java.io.IOException;

import model.field.EncoderContext;
import model.field.FieldDescriptor;
import model.field.ValueEncoder;

public final class RolloutAssignmentsEncoder implements ValueEncoder {
    public static final RolloutAssignmentsEncoder INSTANCE = new RolloutAssignmentsEncoder();
    public static final FieldDescriptor ASSIGNMENTS = FieldDescriptor.create("assignments");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        RolloutAssignments rolloutAssignments = (RolloutAssignments) value;
        EncoderContext encoderContext = (EncoderContext) context;
        RolloutAssignmentsData assignmentsData = (RolloutAssignmentsData) rolloutAssignments;
        // The assignments object is passed through unchanged, and how it is written is left to the
        // EncoderContext.
        encoderContext.addObject(ASSIGNMENTS, assignmentsData.assignments);
    }
}
