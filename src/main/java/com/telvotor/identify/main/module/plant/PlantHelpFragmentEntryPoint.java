package com.telvotor.identify.main.module.plant;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for PlantHelpFragment, installed in app.di.FragmentComponent; called once per fragment instance.
 */
@OriginatingElement(
    topLevelClass = PlantHelpFragment.class
)
@GeneratedEntryPoint
@InstallIn(app.di.FragmentComponent.class)
public interface PlantHelpFragmentEntryPoint {
  void inject();
}
