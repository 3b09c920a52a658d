/*
 * The constructor's context listener fetches the component through get() and injects the activity
 * through its entry point, while get() creates the component manager under a lock only on first
 * use. The view-model factory defers to Hilt's activity factory, wrapped around the inherited one.
 */
package com.telvotor.identify.picker;

/**
 * Activity base that builds its component on first use and injects once the context becomes
 * available.
 */
public abstract class Hilt_MediaPickerActivity extends com.ixrivia.pay.base.BaseTranslateStatusBarActivity implements app.identity.Supplier {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_MediaPickerActivity() {
    super();
    addOnContextAvailableListener(context -> {
      // The flag keeps a later context-available call from injecting a second time, and the cast
      // requires this object to be a MediaPickerActivity.
      if (!injected) {
        injected = true;
        ((MediaPickerActivityEntryPoint) get()).injectMediaPickerActivity((MediaPickerActivity) this);
      }
    });
  }

  @Override
  public final Object get() {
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
