package com.telvotor.identify.main.module.classify;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for ResultFragment; the u6.c_2 install target decides which component's f()
 * result can be cast to this type.
 */
@OriginatingElement(
    topLevelClass = ResultFragment.class
)
@GeneratedEntryPoint
@InstallIn(u6.c_2.class)
public interface ResultFragmentEntryPoint {
  /**
   * Takes no argument, so injection cannot reach the fragment's own fields through this call.
   */
  void injectResultFragment();
}
