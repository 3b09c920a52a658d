package com.telvotor.identify.main.module.classify;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for ResultFragment; the fragment component install target decides which component's get()
 * result can be cast to this type.
 */
@OriginatingElement(
    topLevelClass = ResultFragment.class
)
@GeneratedEntryPoint
@InstallIn(app.di.FragmentComponent.class)
public interface ResultFragmentEntryPoint {
  void injectResultFragment(ResultFragment resultFragment);
}
