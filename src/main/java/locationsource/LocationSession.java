package locationsource;

/**
 * The positioning manager a {@link LocationSource} is started for.
 */
public interface LocationSession {
}
