package com.telvotor.identify;

import builders.ViewModelComponentBuilder;

/**
 * Passed to the view model factory in ActivityCImpl. It keeps the two parents that
 * ViewModelCImpl's constructor takes.
 */
public final class ViewModelCBuilder implements ViewModelComponentBuilder {
  public final AppComponent singletonCImpl;

  public final ActivityRetainedCImpl activityRetainedCImpl;

  public ViewModelCBuilder(AppComponent singletonCImpl,
      ActivityRetainedCImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }
}
