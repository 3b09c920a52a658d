/*
 * Carries the application and activity components for view components attached to fragments. It
 * has no build method, so it creates nothing itself.
 */
package com.telvotor.identify;

public final class ViewWithFragmentCBuilder {
  public final AppComponent singletonCImpl;

  public final ActivityCImpl activityCImpl;

  public ViewWithFragmentCBuilder(AppComponent singletonCImpl,
      ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityCImpl = activityCImpl;
  }
}
