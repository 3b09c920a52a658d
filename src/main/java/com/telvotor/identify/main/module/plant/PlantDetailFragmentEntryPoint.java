package com.telvotor.identify.main.module.plant;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for PlantDetailFragment, installed in app.di.FragmentComponent; called once per fragment
 * instance.
 */
@OriginatingElement(
    topLevelClass = PlantDetailFragment.class
)
@GeneratedEntryPoint
@InstallIn(app.di.FragmentComponent.class)
public interface PlantDetailFragmentEntryPoint {
  void injectPlantDetailFragment(PlantDetailFragment plantDetailFragment);
}
