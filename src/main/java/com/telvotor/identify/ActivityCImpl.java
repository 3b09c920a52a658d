/*
 * Concrete activity component that holds the application and retained components. It uses them to
 * inject activity fields, hand out fragment and view-with-fragment builders, and produce the
 * factory Hilt uses to create view models. Each activity inject method either sets a field from
 * values taken from the application component or does nothing.
 */
package com.telvotor.identify;

import android.content.Context;

import com.telvotor.identify.main.SettingsActivity;
import com.telvotor.identify.main.debug.DebugActivity;
import com.telvotor.identify.picker.MediaPickerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import dagger.internal.Preconditions;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import app.debug.DebugConfig;

public final class ActivityCImpl extends ActivityCComponent {
  public final AppComponent singletonCImpl;

  public final ActivityRetainedCImpl activityRetainedCImpl;

  /**
   * Self reference, passed to child builders so fragment components can reach this component's
   * view-model factory.
   */
  public final ActivityCImpl activityCImpl = this;

  public ActivityCImpl(AppComponent singletonCImpl,
      ActivityRetainedCImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // The four keys name the view-model classes Hilt may build through this activity. Each must
    // match a key in ViewModelCImpl's provider map, or that view model will not come from the Hilt
    // factory.
    ArrayList<String> viewModelKeys = new ArrayList<>(4);
    viewModelKeys.add("com.telvotor.identify.main.module.classify.ClassifyViewModel");
    viewModelKeys.add("com.telvotor.identify.main.MainViewModel");
    viewModelKeys.add("com.widget.storin.picker.vm.MediaPickerViewModel");
    viewModelKeys.add("com.telvotor.identify.main.module.plant.PlantViewModel");
    // Picks the smallest fitting set: empty, singleton, or an unmodifiable HashSet copy. With the
    // four keys here the last branch runs, and any duplicate key would collapse into one entry.
    Set<String> keySet = viewModelKeys.isEmpty() ? Collections.<String>emptySet()
        : viewModelKeys.size() == 1 ? Collections.singleton(viewModelKeys.get(0))
        : Collections.unmodifiableSet(new HashSet<>(viewModelKeys));
    // The builder is handed to the factory, which uses it to create a separate ViewModelCImpl for
    // the view models it makes; each one shares this activity's application and retained
    // components.
    ViewModelCBuilder viewModelCBuilder = new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keySet, viewModelCBuilder);
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    // Fragment components hang off this activity component rather than the retained one, which
    // lets them reuse its view-model factory.
    return new FragmentCBuilder(singletonCImpl, activityCImpl);
  }

  public ViewWithFragmentCBuilder getViewWithFragmentCBuilder() {
    return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
  }

  @Override
  public void injectMediaPickerActivity(MediaPickerActivity activity) {
    // Each call asks the application component for prefs; that component decides whether the same
    // object comes back.
    activity.identifyConfig = singletonCImpl.providePrefs();
  }

  /**
   * Empty inject methods satisfy the entry-point interfaces and leave the activity untouched.
   */
  @Override
  public void injectPushActivity() {
  }

  @Override
  public void injectSettingsActivity(SettingsActivity activity) {
    activity.config = singletonCImpl.providePrefs();
  }

  @Override
  public void injectRangeActivity() {
  }

  @Override
  public void injectDebugActivity(DebugActivity activity) {
    // Fails with a NullPointerException if the application component holds no context, before any
    // DebugConfig is created.
    Context context = singletonCImpl.contextModule.context;
    Preconditions.checkNotNull(context);
    activity.debugConfig = new DebugConfig(context);
  }

  @Override
  public void inject() {
  }

  @Override
  public void injectPushSettings() {
  }

  @Override
  public void injectMainActivity() {
  }

  @Override
  public void injectClassifyActivity() {
  }
}
