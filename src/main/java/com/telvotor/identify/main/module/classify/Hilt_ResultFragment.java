/*
 * Base fragment that binds ResultFragment to a lazily built Hilt FragmentComponentManager. Each
 * onAttach overload first wraps the base context for this fragment, then casts the component to
 * ResultFragmentEntryPoint and injects itself, with the injected flag limiting that to once per
 * instance. getContext and onGetLayoutInflater return wrapped contexts built from the same fields.
 */
package com.telvotor.identify.main.module.classify;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_ResultFragment extends com.ixrivia.pay.base.BaseFragment implements app.identity.Supplier {
  /**
   * Null until initializeComponentContext first runs and never replaced after; onAttach(Activity)
   * checks its activity against the new host.
   */
  public android.content.ContextWrapper contextWrapper;

  /**
   * Holds the result of isFragmentGetContextFixDisabled, captured together with the wrapper; false
   * until then.
   */
  public boolean contextFixEnabled;

  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager fragmentComponentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object get() {
    if (fragmentComponentManager == null) {
      synchronized (componentLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
        }
      }
    }
    return fragmentComponentManager.generatedComponent();
  }

  public final void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper =
          dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixEnabled =
          dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Example: before attach the base context is null and the flag is false, so null is returned;
    // after a detach null comes back again unless the stored flag is true, in which case the
    // existing wrapper is returned.
    if (super.getContext() == null && !contextFixEnabled) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @androidx.annotation.CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ResultFragmentEntryPoint entryPoint = (ResultFragmentEntryPoint) get();
      ResultFragment fragment = (ResultFragment) this;
      entryPoint.injectResultFragment(fragment);
    }
  }

  @Override
  public final android.view.LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a context bound to this fragment, so views inflated here resolve
    // against its component.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @androidx.annotation.CallSuper
  @androidx.annotation.MainThread
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // On the first attach this is null and the check passes; on a later attach the activity behind
    // the wrapper must be the same instance or checkState throws.
    android.content.ContextWrapper wrapper = contextWrapper;
    // A retained fragment must not be attached again to a different activity.
    dagger.hilt.internal.Preconditions.checkState(
        wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ResultFragmentEntryPoint entryPoint = (ResultFragmentEntryPoint) get();
      ResultFragment fragment = (ResultFragment) this;
      entryPoint.injectResultFragment(fragment);
    }
  }
}
