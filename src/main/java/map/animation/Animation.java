package map.animation;

/**
 * Animates one value from start to end and hands each step to updateListener.
 */
public class Animation extends AnimationTask {

    /**
     * Receives the animated value on every step.
     */
    public interface UpdateListener {
        void onUpdate(double value);
    }

    public double start;
    public double end;
    public UpdateListener updateListener;

    public Animation(double start, double end) {
        this.start = start;
        this.end = end;
    }

    @Override
    protected void apply(double fraction) {
        if (updateListener != null) {
            updateListener.onUpdate(start + (end - start) * fraction);
        }
    }
}
