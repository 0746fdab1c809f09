/*
 * Builder contract for a ViewModelComponent: savedStateHandle and viewModelLifecycle each return
 * the builder for chaining before build.
 */
package di.builders;

import androidx.lifecycle.SavedStateHandle;

import components.ViewModelComponent;

import lifecycle.ViewModelLifecycle;

public interface ViewModelComponentBuilder {
    ViewModelComponent build();

    ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

    ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycleOwner);
}
