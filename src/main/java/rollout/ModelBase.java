package rollout;

import encoding.EncoderRegistry;

public abstract class ModelBase {

    public static final int defaultVersion = 0;

    // Registers the same encoder for the base type and its subclass.
    static {
        // Runs once, when ModelBase is first initialized. That happens before any
        // RolloutAssignment is constructed.
        EncoderRegistry registry = new EncoderRegistry();
        Class<ModelBase> type = ModelBase.class;
        RolloutAssignmentEncoder encoder = RolloutAssignmentEncoder.INSTANCE;
        registry.register(type, encoder);
        registry.register(RolloutAssignment.class, encoder);
    }

}
