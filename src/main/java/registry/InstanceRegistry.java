package registry;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live sensor managers while a registry is installed; instance stays null otherwise.
 */
public final class InstanceRegistry {
    public static InstanceRegistry instance;

    public final List<Object> entries = new ArrayList<>();
}
