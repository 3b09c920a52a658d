/*
 * Hilt base for MainMenuFragment: on attach it wraps the host context for the fragment component
 * and injects the fragment once through MainMenuFragmentEntryPoint. get() lazily creates a
 * FragmentComponentManager under componentLock, and getContext and onGetLayoutInflater hand out
 * the wrapped context in place of the raw host context.
 */
package com.telvotor.identify.main.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.ixrivia.pay.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_MainMenuFragment extends BaseFragment implements app.identity.Supplier {

  /**
   * Volatile, so a manager published inside the lock is seen by callers that skip the lock.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public android.content.ContextWrapper contextWrapper;

  public boolean contextFixed;

  public boolean injected = false;

  @Override
  public final Object get() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Runs only once per fragment instance; the wrapper and contextFixed are then fixed for its
      // lifetime.
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Example: before the first attach this returns null; after a detach it returns the kept
    // wrapper only when contextFixed came back true.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone's context is a wrapper tied to this fragment, so inflated views can reach the
    // fragment component.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      // Set before injecting, so the onAttach overload that runs second does not inject again.
      injected = true;
      ((MainMenuFragmentEntryPoint) get()).inject((MainMenuFragment) this);
    }
  }

  @CallSuper
  @Override
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Taken before ensureContextWrapper, so only a wrapper from an earlier attach is compared; one
    // tied to a different activity makes checkState throw.
    android.content.ContextWrapper contextWrapper = this.contextWrapper;
    // Passes when no wrapper exists yet or when FragmentComponentManager.b of the wrapper equals this activity.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((MainMenuFragmentEntryPoint) get()).inject((MainMenuFragment) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
