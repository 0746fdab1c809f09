package figure;

/**
 * A polygon figure of a GeoJSON figure item. The figure manager only stores, lists and checks
 * them; nothing reads a member.
 */
public final class Polygon {
}
