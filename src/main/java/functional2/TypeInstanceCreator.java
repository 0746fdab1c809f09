package functional2;

import functional.FunctionFn;

import reflection.RestoreRouteDirection;
import reflection.OnLinkState;

public final class TypeInstanceCreator implements RestoreRouteDirection, FunctionFn {
    public final Class type;

    public TypeInstanceCreator(Class type) {
        this.type = type;
    }

    @Override // functional.FunctionFn
    public Object apply(Object obj) {
        // Throws ClassCastException for a non-instance; null passes through.
        return this.type.cast(obj);
    }

    @Override
    public Object construct() {
        Class cls = this.type;
        try {
            // Any failure is rethrown unchecked, with the class named in the message.
            return OnLinkState.INSTANCE.newInstance(cls);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }
}
