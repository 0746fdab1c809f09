/*
 * Supplies values on demand by asking a NearestResult for its nearest match in the stored
 * direction. Each nextValue call queries again, and nothing is cached.
 */
package app.compose.selection;

public final class ProgressProvider implements CodedTrafficRegulation {
    public final NearestResult source;
    public final boolean reverse;

    public ProgressProvider(NearestResult nearestResult, boolean reverse) {
        this.source = nearestResult;
        this.reverse = reverse;
    }

    @Override
    public final long nextValue() {
        return this.source.findNearest(this.reverse);
    }
}
