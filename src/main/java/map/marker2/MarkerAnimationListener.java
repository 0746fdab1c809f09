/*
 * Ends an animation by posting the marker's start or stop to the marker's main handler, so that
 * call runs on the handler's thread and not inside the animation callback. Start and cancel
 * notifications are ignored.
 */
package map.marker2;

import android.os.Handler;

import map.control.AnimationListener;

/**
 * action selects the end task: 0 posts the marker's start(), any other value its stop().
 */
public final class MarkerAnimationListener implements AnimationListener{


    public final MarkerBase marker;
    public final  int action;



    @Override
    public final void onAnimationStart() {
      // Both cases are empty, so no action value does anything when the animation starts.
      switch (action) {

        case 0: {
        }
        case 1: {
        }
      }
    }

    @Override
    public final void onAnimationCancel() {
        switch (action) {
          case 0: {

          }
          case 1: {

          }
        }
    }

    @Override
    public final void onAnimationEnd() {
        switch (action) {


            case 0: {
                Handler mainHandler = this.marker.mainHandler;
                mainHandler.post(() -> this.marker.start());
                return;
            }
            default: {
                Handler mainHandler = this.marker.mainHandler;
                mainHandler.post(() -> this.marker.stop());
                return;
            }
        }
    }

    public MarkerAnimationListener(MarkerBase marker, int action) {
        this.action = action;
        this.marker = marker;

    }

}
