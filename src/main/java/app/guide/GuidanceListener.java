/*
 * Callback receiving a route-match input together with a GuideStatus on each update.
 */
package app.guide;

public interface GuidanceListener {
    void onUpdate(RouteMatchInput input, GuideStatus status);
}
