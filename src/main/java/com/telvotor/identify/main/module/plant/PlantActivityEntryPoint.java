package com.telvotor.identify.main.module.plant;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for PlantActivity, installed in u6.a_2; its no-argument inject is called once.
 */
@OriginatingElement(
    topLevelClass = PlantActivity.class
)
@GeneratedEntryPoint
@InstallIn(u6.a_2.class)
public interface PlantActivityEntryPoint {
  void inject();
}
