/*
 * Application base that builds the application-wide component lazily, on first request, and
 * injects the app once in onCreate before the platform's own setup runs.
 */
package com.telvotor.identify;

import android.app.Application;

import androidx.annotation.CallSuper;

import pay.hilt.modules.ContextModule;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import app.identity.Supplier;

/**
 * Base class used by Hilt to perform setup on the application.
 */
public abstract class BaseApplication extends Application implements Supplier {
  /**
   * The supplier runs when the manager first needs the component. It builds the component with a
   * ContextModule wrapping this application.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerAppComponent.builder().contextModule(new ContextModule(BaseApplication.this)).build();
    }
  });

  /**
   * Set before injection so that a repeated onCreate call does not inject a second time.
   */
  public boolean injected = false;

  @Override
  public final Object get() {
    return componentManager.generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      // get returns Object, so this cast relies on the built component implementing
      // GeneratedApplicationComponent.
      GeneratedApplicationComponent component = (GeneratedApplicationComponent) get();
      // the application instance has to be an App
      App app = (App) this;
      component.injectApp();
    }
    // Called after injection, so fields are already set when the platform's setup runs.
    super.onCreate();
  }
}
