/*
 * Builder Hilt uses for view-model components. It carries the application and retained components
 * into every ViewModelCImpl it builds.
 */
package com.telvotor.identify;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ViewModelCBuilder implements ViewModelComponentBuilder {
  public final AppComponent singletonCImpl;

  public final ActivityRetainedCImpl activityRetainedCImpl;

  public ViewModelCBuilder(AppComponent singletonCImpl,
      ActivityRetainedCImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  @Override
  public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
    return this;
  }

  @Override
  public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    return this;
  }

  @Override
  public ViewModelCImpl build() {
    // Can be called any number of times, and each call makes a new component with its own
    // providers.
    return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl);
  }
}
