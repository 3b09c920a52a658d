package com.telvotor.identify.main.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for MainMenuFragment, installed in u6.c_2; takes the fragment to inject.
 */
@OriginatingElement(
    topLevelClass = MainMenuFragment.class
)
@GeneratedEntryPoint
@InstallIn(u6.c_2.class)
public interface MainMenuFragmentEntryPoint {
  void inject(MainMenuFragment fragment);
}
