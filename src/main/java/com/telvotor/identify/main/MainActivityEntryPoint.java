/*
 * Hilt entry point on the activity component, generated for MainActivity;
 * MainActivityContextListener casts the component to it and calls its inject method.
 */
package com.telvotor.identify.main;

@dagger.hilt.InstallIn(app.di.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = MainActivity.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface MainActivityEntryPoint {
  void injectMainActivity();
}
