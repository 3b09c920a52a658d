/*
 * Concrete fragment component built with an activity component. It fills config fields on the menu
 * and picture fragments from the application component and forwards view-model factory requests to
 * that activity component. Its other inject methods leave their fragment untouched.
 */
package com.telvotor.identify;

import com.telvotor.identify.main.module.classify.PictureRangingFragment;
import com.telvotor.identify.main.module.classify.PictureTakeFragment;
import com.telvotor.identify.main.module.classify.RangingResultFragment;
import com.telvotor.identify.main.ui.MainMenuFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentCImpl extends FragmentComponent {
  public final AppComponent singletonCImpl;

  public final ActivityCImpl activityCImpl;

  public FragmentCImpl(AppComponent singletonCImpl, ActivityCImpl activityCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityCImpl = activityCImpl;
  }

  /**
   * Empty inject methods satisfy the fragment entry-point interfaces without setting any field.
   */
  @Override
  public void injectResultFragment(com.telvotor.identify.main.module.classify.ResultFragment fragment) {
  }

  @Override
  public void injectPlantDetailFragment(com.telvotor.identify.main.module.plant.PlantDetailFragment fragment) {
  }

  @Override
  public void inject() {
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegating keys the fragment's factory to the same four view models as its activity. A fresh
    // factory and ViewModelCBuilder are made on every call.
    return activityCImpl.getHiltInternalFactoryFactory();
  }

  @Override
  public void injectCropFragment(com.telvotor.identify.main.module.classify.CropFragment fragment) {
  }

  @Override
  public void inject(MainMenuFragment fragment) {
    // Same prefs binding the activities receive. The three picture fragments below take it into
    // identifyConfig instead of config.
    fragment.config = singletonCImpl.providePrefs();
  }

  @Override
  public void injectPictureTakeFragment(PictureTakeFragment fragment) {
    fragment.identifyConfig = singletonCImpl.providePrefs();
  }

  @Override
  public void inject(PictureRangingFragment fragment) {
    fragment.identifyConfig = singletonCImpl.providePrefs();
  }

  @Override
  public void injectRangingResultFragment(RangingResultFragment fragment) {
    fragment.identifyConfig = singletonCImpl.providePrefs();
  }
}
