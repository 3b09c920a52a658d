package com.telvotor.identify.main.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for MainMenuFragment, installed in app.di.FragmentComponent; takes the fragment to inject.
 */
@OriginatingElement(
    topLevelClass = MainMenuFragment.class
)
@GeneratedEntryPoint
@InstallIn(app.di.FragmentComponent.class)
public interface MainMenuFragmentEntryPoint {
  void inject(MainMenuFragment fragment);
}
