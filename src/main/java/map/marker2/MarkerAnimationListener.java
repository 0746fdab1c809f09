package map.marker2;

import android.os.Handler;

import app.mapview.BackgroundTask;
import map.control.AnimationListener;

/**
 * action selects the end task: 0 posts BackgroundTask code 26, any other value posts 27.
 */
public final class MarkerAnimationListener implements AnimationListener{


    public final CalloutLayerBase marker;
    public final  int action;



    /**
     * Start and cancel do nothing for any action.
     */
    @Override
    public final void onAnimationStart() {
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
                // Posted rather than run inline, so the end work runs later on the mainHandler
                // looper.
                Handler mainHandler = this.marker.mainHandler;
                Runnable callback26 = new BackgroundTask(this, 26);
                mainHandler.post(callback26);
                return;
            }
            default: {
                Handler mainHandler = this.marker.mainHandler;
                Runnable callback27 = new BackgroundTask(this, 27);
                mainHandler.post(callback27);
                return;
            }
        }
    }

    public MarkerAnimationListener(CalloutLayerBase marker, int action) {
        this.action = action;
        this.marker = marker;

    }

}
