package com.telvotor.identify.main.module.classify;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for PictureRangingFragment, installed in the fragment component; takes the fragment to inject.
 */
@OriginatingElement(
    topLevelClass = PictureRangingFragment.class
)
@GeneratedEntryPoint
@InstallIn(app.di.FragmentComponent.class)
public interface PictureRangingFragmentInjector {
  void inject(PictureRangingFragment fragment);
}
