/*
 * Builds the activity-level component and carries the application and retained components down, so
 * every ActivityCImpl it builds shares them.
 */
package com.telvotor.identify;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ActivityCBuilder implements ActivityComponentBuilder {
  public final AppComponent singletonCImpl;

  public final ActivityRetainedCImpl activityRetainedCImpl;

  public ActivityCBuilder(AppComponent singletonCImpl,
      ActivityRetainedCImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  @Override
  public ActivityCBuilder activity(Activity activity) {
    return this;
  }

  @Override
  public ActivityCImpl build() {
    return new ActivityCImpl(singletonCImpl, activityRetainedCImpl);
  }
}
