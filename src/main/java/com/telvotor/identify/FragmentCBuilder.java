/*
 * Hilt's fragment component builder, holding the application and activity components that each
 * fragment component is made from.
 */
package com.telvotor.identify;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * Creates a fragment component under its activity component.
 */
public final class FragmentCBuilder implements FragmentComponentBuilder {
  public final AppComponent singletonCImpl;

  public final ActivityCImpl activityCImpl;

  /**
   * Both parents are held so that each built fragment component can reach their bindings.
   */
  public FragmentCBuilder(AppComponent singletonCImpl, ActivityCImpl activityCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityCImpl = activityCImpl;
  }

  @Override
  public FragmentCBuilder fragment(Fragment fragment) {
    // The fragment is not kept, because build() needs only the two parent components.
    return this;
  }

  @Override
  public FragmentCImpl build() {
    // Each call makes a new fragment component.
    return new FragmentCImpl(singletonCImpl, activityCImpl);
  }
}
