/*
 * Base activity that lazily creates a Hilt ActivityComponentManager and returns its generated
 * component from get(). The constructor registers MainActivityContextListener, which reads and
 * sets the injected flag and calls get() to inject once a context is available.
 */
package com.telvotor.identify.main;

public abstract class Hilt_MainActivity extends com.ixrivia.pay.base.BaseTranslateStatusBarActivity implements app.identity.Supplier {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_MainActivity() {
    super();

    addOnContextAvailableListener(new MainActivityContextListener(this));
  }

  @Override
  public final Object get() {
    // Double-checked locking on the volatile field builds one manager per activity even if get()
    // is called from several threads.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
