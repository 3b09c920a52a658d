package com.telvotor.identify;

import injection.Provider;
import repository.RepositoryImpl;
import retained.Repository;
import scoping.DoubleCheck;

public final class ActivityRetainedCImpl extends ActivityRetainedComponent {
  public final AppComponent singletonCImpl;

  public final ActivityRetainedCImpl activityRetainedCImpl = this;

  public Provider<Repository> repositoryProvider;

  public ActivityRetainedCImpl(AppComponent singletonCImpl) {
    this.singletonCImpl = singletonCImpl;

    initialize();

  }

  /**
   * RepositoryProvider does no caching, so without the wrapper each get would return a new
   * RepositoryImpl.
   */
  private void initialize() {
    Provider provider = new RepositoryProvider<>();
    Object uninitialized = DoubleCheck.UNINITIALIZED;
    // wrap the provider only once so that it hands out a single instance
    this.repositoryProvider = !(provider instanceof DoubleCheck) ? new DoubleCheck<>(provider) : provider;
  }

  @Override
  public Repository getActivityRetainedComponent() {
    return repositoryProvider.get();
  }

  @Override
  public ActivityCBuilder getActivityCBuilder() {
    return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
  }

  /**
   * Builds a fresh RepositoryImpl on every call. Keeping one instance depends on the wrapper.
   */
  public static final class RepositoryProvider<T> implements Provider<T> {
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      return (T) new RepositoryImpl();
    }
  }
}
