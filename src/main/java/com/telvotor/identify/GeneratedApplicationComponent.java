package com.telvotor.identify;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import app.di.component.SingletonComponentDefinition;

/**
 * Implemented by the application's component, so that the application base class can
 * cast the component instance to this type and call the injectApp() method.
 */
@OriginatingElement(
    topLevelClass = App.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponentDefinition.class)
public interface GeneratedApplicationComponent {
  /**
   * Called from BaseApplication.onCreate, guarded by its injected flag, before super.onCreate
   * runs.
   */
  void injectApp();
}
