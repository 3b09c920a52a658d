package com.telvotor.identify.main.module.classify;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for PictureRangingFragment, installed in u6.c_2; takes the fragment to inject.
 */
@OriginatingElement(
    topLevelClass = PictureRangingFragment.class
)
@GeneratedEntryPoint
@InstallIn(u6.c_2.class)
public interface PictureRangingFragmentInjector {
  void inject(PictureRangingFragment fragment);
}
