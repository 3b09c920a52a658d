/*
 * Hilt base for PlantActivity. The constructor registers a PlantActivityContextListener that
 * injects on first context, get() lazily builds one ActivityComponentManager and returns its
 * generated component, and the view-model factory is routed through Hilt.
 */
package com.telvotor.identify.main.module.plant;

import androidx.lifecycle.ViewModelProvider;

import com.ixrivia.pay.base.BaseTranslateStatusBarActivity;

public abstract class Hilt_PlantActivity extends BaseTranslateStatusBarActivity implements app.identity.Supplier {

  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_PlantActivity() {
    addOnContextAvailableListener(new PlantActivityContextListener(this));
  }

  @Override
  public final Object get() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // check under componentLock stops two threads from each creating a manager.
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
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
