package com.telvotor.identify.main.module.plant;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for PlantActivity, installed in app.di.ActivityComponent; its no-argument inject is called once.
 */
@OriginatingElement(
    topLevelClass = PlantActivity.class
)
@GeneratedEntryPoint
@InstallIn(app.di.ActivityComponent.class)
public interface PlantActivityEntryPoint {
  void inject();
}
