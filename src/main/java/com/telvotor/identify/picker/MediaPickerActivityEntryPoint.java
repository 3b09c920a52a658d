package com.telvotor.identify.picker;

/**
 * Entry point that the activity component exposes for injecting MediaPickerActivity.
 */
@dagger.hilt.InstallIn(app.di.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = MediaPickerActivity.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface MediaPickerActivityEntryPoint {
  void injectMediaPickerActivity(MediaPickerActivity activity);
}
