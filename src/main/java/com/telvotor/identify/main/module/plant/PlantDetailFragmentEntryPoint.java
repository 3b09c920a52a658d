package com.telvotor.identify.main.module.plant;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for PlantDetailFragment, installed in u6.c_2; called once per fragment
 * instance.
 */
@OriginatingElement(
    topLevelClass = PlantDetailFragment.class
)
@GeneratedEntryPoint
@InstallIn(u6.c_2.class)
public interface PlantDetailFragmentEntryPoint {
  void injectPlantDetailFragment();
}
