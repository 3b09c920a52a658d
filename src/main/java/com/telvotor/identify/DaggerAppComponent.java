/*
 * Dagger's builder for the application component, which takes one required module holding the
 * application context.
 */
package com.telvotor.identify;

import dagger.internal.Preconditions;
import pay.hilt.modules.ContextModule;

/**
 * Builds the application component from the module that holds the application context.
 */
public final class DaggerAppComponent {
  /**
   * Only the builder creates components.
   */
  private DaggerAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ContextModule contextModule;

    private Builder() {
    }

    public Builder contextModule(ContextModule contextModule) {
      // A null module fails here at once.
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public AppComponent build() {
      // Fails if contextModule() was never called.
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      // Each build() makes a new component.
      return new AppComponent(contextModule);
    }
  }
}
