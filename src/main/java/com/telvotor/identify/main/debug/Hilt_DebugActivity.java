/*
 * Base activity that lazily creates a Hilt ActivityComponentManager and returns its generated
 * component from get(), using double-checked locking on a volatile field. The constructor
 * registers DebugActivityContextListener with this activity.
 */
package com.telvotor.identify.main.debug;

import app.identity.Supplier;

import androidx.lifecycle.ViewModelProvider;

import com.ixrivia.pay.base.BaseTranslateStatusBarActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import app.debug.DebugActivityContextListener;

public abstract class Hilt_DebugActivity extends BaseTranslateStatusBarActivity implements Supplier {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_DebugActivity() {
        // Registered in the constructor so the listener is in place before the activity's context
        // becomes available.
        this.addOnContextAvailableListener(new DebugActivityContextListener(this));
    }

    @Override
    public final Object get() {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass default factory with Hilt's activity factory, so ViewModels
        // obtained through it can be created from this activity's component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
