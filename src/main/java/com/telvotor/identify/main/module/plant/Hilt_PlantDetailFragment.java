/*
 * Hilt base for PlantDetailFragment that injects it once on attach and hands out a context wrapped
 * for the fragment component. Either onAttach overload first builds the wrapper through
 * ensureContextWrapper, then, while injected is false, casts the component from get() to
 * PlantDetailFragmentEntryPoint and passes the fragment in. getContext and onGetLayoutInflater
 * expose the wrapped context, and get() creates its FragmentComponentManager lazily under
 * componentLock.
 */
package com.telvotor.identify.main.module.plant;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.ixrivia.pay.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_PlantDetailFragment extends BaseFragment implements app.identity.Supplier {

  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Built once from the host context and kept afterwards; the Activity overload of onAttach checks
   * it against a new host.
   */
  public android.content.ContextWrapper contextWrapper;

  /**
   * Result of FragmentGetContextFix.isFragmentGetContextFixDisabled for the host; stays false
   * until the first wrapper is built.
   */
  public boolean contextFixed;

  public boolean injected = false;

  @Override
  public final Object get() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Example: before attach, the host context is null and contextFixed is false, so null is
    // returned; after detach, the old wrapper is returned only if contextFixed was set to true.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a context bound to the fragment, not only to the
    // activity.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      // Set before injecting, so whichever onAttach overload runs first injects and the other
      // skips it.
      injected = true;
      PlantDetailFragmentEntryPoint entryPoint = (PlantDetailFragmentEntryPoint) get();
      PlantDetailFragment fragment = (PlantDetailFragment) this;
      entryPoint.injectPlantDetailFragment(fragment);
    }
  }

  @CallSuper
  @Override
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before ensureContextWrapper, so the check below sees only a wrapper left from an
    // earlier attach.
    android.content.ContextWrapper contextWrapper = this.contextWrapper;
    // Passes when no wrapper exists yet or when FragmentComponentManager.b of the wrapper is this same activity.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      PlantDetailFragmentEntryPoint entryPoint = (PlantDetailFragmentEntryPoint) get();
      PlantDetailFragment fragment = (PlantDetailFragment) this;
      entryPoint.injectPlantDetailFragment(fragment);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
