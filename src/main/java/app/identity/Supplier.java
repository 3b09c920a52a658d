package app.identity;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Implemented by the application and the Hilt_ bases: get() hands out the component, which is what
 * the Hilt runtime asks of a GeneratedComponentManager.
 */
public interface Supplier extends GeneratedComponentManager<Object> {
  Object get();

  @Override
  default Object generatedComponent() {
    return get();
  }
}
