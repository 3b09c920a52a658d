/*
 * Hilt entry point on the activity component whose single method injects a SettingsActivity;
 * SettingsActivityContextListener calls it with the activity.
 */
package com.telvotor.identify.main;

@dagger.hilt.InstallIn(app.di.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = SettingsActivity.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface SettingsActivityEntryPoint {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
