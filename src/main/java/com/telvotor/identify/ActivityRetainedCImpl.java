/*
 * Concrete retained component. It builds activity components that share it and hands out one
 * lifecycle object per instance, created lazily on first request.
 */
package com.telvotor.identify;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ActivityRetainedCImpl extends ActivityRetainedComponent {
  public final AppComponent singletonCImpl;

  /**
   * Self reference passed into each ActivityCBuilder so that the activity components it builds
   * point back here.
   */
  public final ActivityRetainedCImpl activityRetainedCImpl = this;

  public Provider<ActivityRetainedLifecycle> repositoryProvider;

  public ActivityRetainedCImpl(AppComponent singletonCImpl) {
    this.singletonCImpl = singletonCImpl;

    // Must run in the constructor so that repositoryProvider is set before
    // getActivityRetainedLifecycle can be called.
    initialize();

  }

  private void initialize() {
    Provider provider = new RepositoryProvider<>();
    // wrap the provider only once so that it hands out a single instance
    this.repositoryProvider = !(provider instanceof DoubleCheck) ? DoubleCheck.provider(provider) : provider;
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // The first call creates the RetainedLifecycleImpl, and every later call on this component
    // returns that same object.
    return repositoryProvider.get();
  }

  @Override
  public ActivityCBuilder activityComponentBuilder() {
    return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
  }

  /**
   * Unscoped on its own: each get creates a new RetainedLifecycleImpl, so single-instance
   * behaviour comes only from the DoubleCheck wrapper.
   */
  public static final class RepositoryProvider<T> implements Provider<T> {
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      return (T) new RetainedLifecycleImpl();
    }
  }
}
