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
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * Hilt base for PlantHelpFragment: lazy component, wrapped context, and single injection on
 * attach.
 */
public abstract class Hilt_PlantHelpFragment extends BaseFragment implements a7.b_2 {

  public volatile dagger.hilt.android.internal.managers.f_2 componentManager;

  public final Object componentLock = new Object();

  public ViewComponentManager$FragmentContextWrapper contextWrapper;

  public boolean contextFixed;

  public boolean injected = false;

  @Override
  public final Object f() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.f_2(this);
        }
      }
    }
    return componentManager.f();
  }

  /**
   * Built once, from the context present on first call; later calls keep the first wrapper.
   */
  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.a(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // contextFixed is false until ensureContextWrapper runs, so this returns null before the first
    // attach. Once it is true, the cached wrapper is returned even after detach.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper around the inflater each call, separate from the cached contextWrapper.
    return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    // super first so super.getContext() is non-null for the wrapper. In androidx this also invokes
    // onAttach(Activity) when a host activity exists.
    super.onAttach(context);
    ensureContextWrapper();
    // The flag stops a second injection, since both onAttach overloads run on one attach.
    if (!injected) {
      injected = true;
      PlantHelpFragmentEntryPoint entryPoint = (PlantHelpFragmentEntryPoint) f();
      PlantHelpFragment fragment = (PlantHelpFragment) this;
      entryPoint.inject();
    }
  }

  @CallSuper
  @Override
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager$FragmentContextWrapper contextWrapper = this.contextWrapper;
    // Passes when no wrapper exists yet or when f_2.b of the wrapper equals this activity.
    a7.c_2.h(contextWrapper == null || dagger.hilt.android.internal.managers.f_2.b(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      PlantHelpFragmentEntryPoint entryPoint = (PlantHelpFragmentEntryPoint) f();
      PlantHelpFragment fragment = (PlantHelpFragment) this;
      entryPoint.inject();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }
}
