/*
 * Builder contract whose only step, build, returns an ActivityRetainedComponent.
 */
package di.builders;

import components.ActivityRetainedComponent;

public interface ComponentBuilder {
    ActivityRetainedComponent build();
}
