/*
 * Builder contract: pass the Activity through activity, then build an ActivityComponent.
 */
package di.builders;

import android.app.Activity;

import components.ActivityComponent;

public interface ActivityComponentBuilder {
    ActivityComponentBuilder activity(Activity activity);

    ActivityComponent build();
}
